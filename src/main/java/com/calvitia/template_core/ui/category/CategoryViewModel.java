/*
 * Loads category groups keyed by parent category for a list of property ids on a background
 * thread, keeps the unfiltered map, and publishes either that map or a name-filtered copy through
 * one LiveData for the UI to observe. A fetch has to finish before filterCategories has anything
 * to work with; until then, a non-empty query does nothing. Keyword filtering and the flat
 * category list are handed to the category repository provided by the base class.
 */
package com.calvitia.template_core.ui.category;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.positioning.core.network.property_metadata.model.Category;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.template_core.data.models.categories.ExpandableCategoryGroup;
import com.calvitia.template_core.ui.base.AppBaseViewModel;
import com.calvitia.ui.MapUiApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class CategoryViewModel extends AppBaseViewModel {
    /**
     * The LiveData starts with an empty map, so observers receive a non-null value before the
     * first fetch completes.
     */
    private MutableLiveData<LinkedHashMap<Category, List<ExpandableCategoryGroup>>> mExpandableCategoryGroupsMapMutableLiveData = new MutableLiveData<>(new LinkedHashMap<>());
    /**
     * This holds the unfiltered result of the latest fetch. Every filter starts from it, so
     * widening a query after narrowing it brings back groups that were dropped.
     */
    private LinkedHashMap<Category, List<ExpandableCategoryGroup>> originalResult;

    /**
     * One worker thread runs fetches one at a time in submission order, so a later fetch's result
     * replaces an earlier one.
     */
    private Executor executorService = Executors.newSingleThreadExecutor();

    private CategoryViewModel(@NonNull Application application, MapUiApi mapUiApi) {
        super(application, mapUiApi);
    }


    public static ViewModelProvider.Factory createProvider(Application application, MapUiApi mapUiApi) {
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // The factory accepts only this class or a supertype of it and throws for any
                // other requested type.
                if (modelClass.isAssignableFrom(CategoryViewModel.class)) {
                    //noinspection unchecked
                    return (T) new CategoryViewModel(application, mapUiApi);
                }
                throw new IllegalArgumentException("Cannot create model for " + modelClass.getName());
            }
        };
    }

    public void fetchExpandableParentCategoryGroups(List<Integer> propertyIds) {
        executorService.execute(() -> {
            final LinkedHashMap<Category, List<ExpandableCategoryGroup>> expandableCategoryGroupList = getCategoryRepository().fetchExpandableParentCategoryGroups(propertyIds);
            Logger.d("fetchExpandableParentCategoryGroups: propertyIds %s, expandableCategoryGroupList size=%s", Arrays.toString(propertyIds.toArray()), expandableCategoryGroupList.size());
            // The unfiltered copy is stored before posting, so a filter applied after this update
            // starts from the newest data.
            originalResult = expandableCategoryGroupList;
            mExpandableCategoryGroupsMapMutableLiveData.postValue(expandableCategoryGroupList);
        });
    }

    @SuppressLint("NewApi")
    public void filterCategories(String query) {
        if (TextUtils.isEmpty(query)) {
            // A null or empty query republishes the unfiltered map. Before any fetch completes,
            // that map is null.
            mExpandableCategoryGroupsMapMutableLiveData.postValue(originalResult);
            return;
        }
        if (originalResult == null) {
            return;
        }
        // Every parent key is kept, even when the filter leaves its list empty, so the order of
        // parent sections stays stable.
        LinkedHashMap<Category, List<ExpandableCategoryGroup>> result = new LinkedHashMap<>();
        for (Map.Entry<Category, List<ExpandableCategoryGroup>> entry : originalResult.entrySet()) {
            List<ExpandableCategoryGroup> groups = entry.getValue();
            result.put(entry.getKey(), groups.stream()
                    .filter(item -> {
                        // Matching is a case-insensitive substring test. A group stays if its
                        // parent name matches or any child name matches; for example, the query
                        // "caf" keeps a group whose only matching child is named "Cafe".
                        final boolean parentRes = item.getParentCategory().name.toLowerCase().contains(query.toLowerCase());
                        if (parentRes) {
                            return true;
                        }
                        return item.getExpandableChildCategories().stream()
                                .anyMatch(child -> child.getCategory().name.toLowerCase().contains(query.toLowerCase()));
                    })
                    .collect(Collectors.toList()));
        }
        mExpandableCategoryGroupsMapMutableLiveData.postValue(result);
    }

    public void filterCategoriesByKeyword(String keyword) {
        getCategoryRepository().filterCategoriesByKeyword(keyword);
    }

    public LiveData<ArrayList<Category>> getCategories() {
        return getCategoryRepository().getCategories();
    }

    public LiveData<LinkedHashMap<Category, List<ExpandableCategoryGroup>>> getExpandableCategoryGroupsMap() {
        return mExpandableCategoryGroupsMapMutableLiveData;
    }
}
