package com.calvitia.template_core.ui.store;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.positioning.core.network.property_metadata.model.Category;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.template_core.ui.base.AppBaseViewModel;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.search.EntityGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/**
 * A view model for store search
 */
public class StoreViewModel extends AppBaseViewModel {

    /**
     * Observers read this list. It holds either the full sorted fetch result or the most recent
     * filtered subset.
     */
    private final MutableLiveData<List<EntityGroup>> filteredResults = new MutableLiveData<>();
    private final MutableLiveData<Integer> mRadiusLiveData = new MutableLiveData<>();
    /**
     * This is the last fetch result, sorted ascending by key. It is written on the executor thread
     * and read by filterResult on the caller's thread.
     */
    private List<EntityGroup> originalResults;
    /**
     * This executor is created lazily by getExecutorService.
     */
    private ExecutorService mExecutorService;
    private final MutableLiveData<String> closeSearchViewLiveData = new MutableLiveData<>();

    /**
     * Constructs a new search view model
     *
     * @param application application
     * @param mapUiModule map UI Module
     */
    private StoreViewModel(Application application, MapUiApi mapUiModule) {
        super(application, mapUiModule);
    }

    /**
     * Return provider of the view model
     *
     * @param application application.
     * @param mapUiModule map UI Module
     * @return viewModelProvider
     */
    public static ViewModelProvider.Factory createProvider(Application application,
                                                           MapUiApi mapUiModule) {
        return new ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                if (modelClass.isAssignableFrom(StoreViewModel.class)) {
                    return (T) new StoreViewModel(application, mapUiModule);
                } else {
                    throw new IllegalArgumentException("Cannot create model for "
                            + modelClass.getName());
                }
            }
        };
    }

    /**
     * Gets the executor service
     *
     * @return executor service
     */
    private ExecutorService getExecutorService() {
        // A new single-thread executor replaces a missing or shut-down one. Fetches therefore run
        // one at a time, in submission order.
        if (mExecutorService == null || mExecutorService.isShutdown()) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        return mExecutorService;
    }

    /**
     * Internal sorting method to sort the entity group based on the selected sort criteria
     *
     * @param sortCriteria selected sort criteria (13: reverse order by key, 14: ascending order by key)
     * @param listToSort   entity group
     */
    private void internalSort(int sortCriteria, List<EntityGroup> listToSort) {

        // The list is sorted in place, so it must be mutable. Any criteria other than 13 or 14
        // leaves the order unchanged. For keys "b", null, "a", 13 gives "b", "a", null and 14
        // gives null, "a", "b".
        switch (sortCriteria) {
            case 13 -> {
                listToSort.sort((o1, o2) -> {
                    if (o2.key == null) {
                        return -1;
                    }

                    if (o1.key == null) {
                        return 1;
                    }

                    return o2.key.compareTo(o1.key);
                });
            }
            case 14 -> listToSort.sort((o1, o2) -> {
                if (o1.key == null) {
                    return -1;
                }

                if (o2.key == null) {
                    return 1;
                }

                return o1.key.compareTo(o2.key);
            });
        }
    }

    /**
     * Method to fetch stores by category id .
     *
     * @param category category object
     * @param radius   radius
     * @param divId    property id
     */
    public void fetchStoresByCategoryId(Category category, int radius, int divId) {
        // A single property id is wrapped in a one-element list for the list-based overload.
        List<Integer> divIds = new ArrayList<>();
        divIds.add(divId);
        fetchStoresByCategoryId(category, radius, divIds);
    }

    /**
     * Keeps entries whose key contains the query, ignoring case, and sorts them ascending. The
     * subset is posted together with the query. If nothing has been fetched yet, a non-empty query
     * posts nothing.
     */
    public void filterResult(String query) {

        // An empty or null query republishes the unfiltered list. The filtering step below is then
        // skipped.
        if (TextUtils.isEmpty(query)) {
            filteredResults.postValue(originalResults);
            return;
        }

        if (originalResults != null && !originalResults.isEmpty()) {
            List<EntityGroup> incomingResult = originalResults.stream()
                    .filter(e -> e.key != null && e.key.toLowerCase().contains(query.toLowerCase()))
                    .collect(Collectors.toList());
            internalSort(14, incomingResult);

            filteredResults.postValue(incomingResult);
            // The query is posted here only when there were results to filter.
            closeSearchViewLiveData.postValue(query);
        }
    }

    public MutableLiveData<String> getCloseSearchViewLiveData() {
        return closeSearchViewLiveData;
    }

    public LiveData<List<EntityGroup>> getFilteredResults() {
        return filteredResults;
    }

    /**
     * postValue lets callers on any thread set the radius.
     */
    public void setRadius(int radius) {
        mRadiusLiveData.postValue(radius);
    }

    /**
     * Method to get stores by category id
     *
     * @param category category object
     * @param radius   radius
     * @param divIds   property ids
     */
    public void fetchStoresByCategoryId(Category category, int radius, List<Integer> divIds) {

        // The search runs on the worker thread. postValue delivers the result to observers on the
        // main thread.
        getExecutorService().execute(() -> {
            try {
                originalResults =
                        EntityGroup.createSearchItemList(getCoreApi().utilities()
                                .getMetaDataRepository()
                                .searchInCategory(category, radius, divIds));
                // Sorting before publishing gives the full list and later filtered lists the same
                // order.
                internalSort(14, originalResults);

                filteredResults.postValue(originalResults);
            } catch (IOException e) {
                // Failures are only logged. Observers keep whatever list was posted before.
                Logger.e(e, "fetchStoresByCategoryId: ");
            }
        });

    }

}
