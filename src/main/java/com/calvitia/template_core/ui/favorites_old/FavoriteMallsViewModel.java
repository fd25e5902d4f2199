/*
 * Builds the list of favorite-mall candidates and keeps two views of it: the full list of every
 * fetched item, and a LiveData holding what the screen shows. The shown list is either the full
 * list or a filtered copy of it. fetchFavoriteMalls loads the requested properties on a private
 * HandlerThread, marks those already saved as favorites, and publishes the result. filterMall
 * always derives the shown list from the full one. updateMallSelection swaps a rebuilt item into
 * both lists and saves at once, and saveFavoriteMalls stores the ids selected in the full list
 * through ProfileDataManager.
 */
package com.calvitia.template_core.ui.favorites_old;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.coreObjects.PropertyInfo;
import com.calvitia.template_core.data.manager.ProfileDataManager;
import com.calvitia.template_core.data.models.property.PropertyListItem;
import com.calvitia.template_core.ui.base.AppBaseViewModel;
import com.calvitia.template_core.ui.favorites_old.adapter.FavoriteMallsAdapter;
import com.calvitia.ui.MapUiApi;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

public class FavoriteMallsViewModel extends AppBaseViewModel {

    /**
     * Starts as an empty list, so getValue is non-null before the first fetch and
     * updateMallSelection can copy it.
     */
    private MutableLiveData<List<FavoriteMallsAdapter.FavoriteMallItem>> favoriteMallsLiveData;
    /**
     * Replaced wholesale by the fetch callback and by updateMallSelection, never changed in place.
     * Filtering and saving always read this list.
     */
    private List<FavoriteMallsAdapter.FavoriteMallItem> originalFavoriteMallItems = new ArrayList<>();
    private ProfileDataManager profileDataManager;


    /**
     * Reached only through the factory below.
     */
    private FavoriteMallsViewModel(Application app, MapUiApi mapUiApi){
        super(app, mapUiApi);
        this.favoriteMallsLiveData = new MutableLiveData<>(new ArrayList<>());
        this.profileDataManager = new ProfileDataManager(getApplication(), mapUiApi.getMapApi().getCoreApi());
    }

    public static ViewModelProvider.Factory createProvider(final Application app, final MapUiApi mapUiApi) {
        return new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // Any other requested class throws, so this factory serves this view model alone.
                if (modelClass.isAssignableFrom(FavoriteMallsViewModel.class)) {
                    //noinspection unchecked
                    return (T) new FavoriteMallsViewModel(app, mapUiApi);
                }
                throw new IllegalArgumentException("Cannot create model for " + modelClass.getName());
            }
        };
    }


    /**
     * Load the given properties on a background thread and post them as mall items,
     * marking those already saved as favorites.
     */
    public void fetchFavoriteMalls(List<Integer> propertyIds) {
        // Each call starts its own thread. The thread is quit after the result is posted or after
        // a failure.
        HandlerThread handlerThread = new HandlerThread("FetchFavoriteMalls");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());

        handler.post(() -> {

            // Favorites are read once, before loading, and used to preselect items.
            LinkedHashSet<Integer> favoriteMalls = profileDataManager.getFavoriteMalls();
            try {
                // make sure we have all the properties
                getCoreApi().utilities().getMetaDataRepository().loadProperties(propertyIds).get();

                // The preceding blocking get() waits until the requested properties are loaded.
                // The info list is then narrowed to the requested ids: requesting [3, 7] while
                // infos exist for 1, 3 and 7 yields items for 3 and 7, in the info list's order.
                getCoreApi().properties().getInfoList(
                        (propertyInfos) -> {

                            originalFavoriteMallItems =
                                    propertyInfos.stream()
                                    .filter(propertyInfo -> propertyIds.contains(propertyInfo.getPropertyId()))
                                    .map(propertyInfo ->
                                    {
                                        PropertyListItem propertyListItem = new PropertyListItem(propertyInfo,
                                                0,
                                                getCoreApi().properties().getDownloadStatus(
                                                        propertyInfo.getPropertyId()));
                                        FavoriteMallsAdapter.FavoriteMallItem mallItem = new FavoriteMallsAdapter.FavoriteMallItem(propertyListItem);

                                        // An item starts selected when its id is among the saved
                                        // favorites.
                                        mallItem.selected = favoriteMalls.contains(propertyInfo.getPropertyId());

                                        return mallItem;
                                    }).collect(Collectors.toList());

                            // postValue is used because this may run off the main thread. The
                            // thread is quit only after posting.
                            favoriteMallsLiveData.postValue(originalFavoriteMallItems);
                            handlerThread.quitSafely();

                        });

            } catch (ExecutionException | InterruptedException e) {
                // On failure the error is logged and nothing is posted, so the list keeps its
                // previous value.
                Logger.e(e, "fetchFavoriteMalls: ");
                // The thread is also stopped on failure, so it does not stay alive.
                handlerThread.quitSafely();
            }
        });
    }

    /**
     * Filter malls based on text.  Only show malls that have text contained in their long or short name.
     * @param filterText text to match, ignoring case; empty shows all malls
     */
    public void filterMall(String filterText){
        // Null or empty text restores the full list.
        if(TextUtils.isEmpty(filterText)){
            favoriteMallsLiveData.postValue(originalFavoriteMallItems);
            return;
        }

        List<FavoriteMallsAdapter.FavoriteMallItem> filteredMalls =
                originalFavoriteMallItems.stream().filter(
                        favoriteMallItem ->
                        {
                            String name = favoriteMallItem.propertyListItem.getPropertyInfo().getLongName();
                            String shortName = favoriteMallItem.propertyListItem.getPropertyInfo().getShortName();
                            // The match is case-insensitive and substring-based. For example,
                            // "pla" matches a mall whose long name is "West Plaza", even when its
                            // short name does not contain it.
                            return (name.toLowerCase().contains(filterText.toLowerCase()) ||
                                    shortName.toLowerCase().contains(filterText.toLowerCase()));
                        }).collect(Collectors.toList());

        // The filtered list holds the same item objects as the full list, not copies.
        favoriteMallsLiveData.postValue(filteredMalls);
    }

    public LiveData<List<FavoriteMallsAdapter.FavoriteMallItem>> getFavoriteMallsLiveData() {
        return favoriteMallsLiveData;
    }

    /**
     * Save the chosen malls.
     */
    public void saveFavoriteMalls(){
        // All fetched items are considered, not only the filtered ones, and nothing is
        // saved if that list is null.
        List<FavoriteMallsAdapter.FavoriteMallItem> value = originalFavoriteMallItems;
        if(value == null)
            return;

        // Collected into a set, so each selected id appears once.
        Set<Integer> selectedPropertyIds = value.stream().filter(item -> item.selected)
                .map(item -> item.propertyListItem.getPropertyInfo().getPropertyId())
                        .collect(Collectors.toSet());

        profileDataManager.saveFavoriteMalls(selectedPropertyIds);
    }

    /**
     * Rebuilds the item for propertyId with the new flag and puts it in place of the matching
     * entry in the shown list and in the full list, then saves right away. The shown list is
     * updated with setValue, so this must be called on the main thread.
     */
    public void updateMallSelection(int propertyId, boolean favorite){

        // A copy is made, so the list inside the LiveData is never changed in place.
        List<FavoriteMallsAdapter.FavoriteMallItem> listToCheck = new ArrayList<>(favoriteMallsLiveData.getValue());

        // Build an item for the property carrying the new selection state
        PropertyInfo propertyInfo = getCoreApi().properties().getInfo(propertyId);
        PropertyListItem favoritePropertyListItem = new PropertyListItem(propertyInfo,
                0, getCoreApi().properties().getDownloadStatus(propertyId));

        FavoriteMallsAdapter.FavoriteMallItem newFavoriteItem = new FavoriteMallsAdapter.FavoriteMallItem(favoritePropertyListItem);
        newFavoriteItem.selected = favorite;

        // Put updated item in place of original
        int index = listToCheck.indexOf(newFavoriteItem);
        if(index != -1){
           listToCheck.set(index, newFavoriteItem);
        }else{
            Logger.w("updateMallSelection: could not find the favoriteMallItem.");
        }

        // Keep the full list in step so filtering and saving see the new state
        List<FavoriteMallsAdapter.FavoriteMallItem> allItems = new ArrayList<>(originalFavoriteMallItems);
        // The full list is replaced only when a match is found. The next filter or save then uses
        // the new selection.
        int originalIndex = allItems.indexOf(newFavoriteItem);
        if(originalIndex != -1){
            allItems.set(originalIndex, newFavoriteItem);
            originalFavoriteMallItems = allItems;
        }

        // Push changes to UI
        favoriteMallsLiveData.setValue(listToCheck);

        // Finally save preference
        saveFavoriteMalls();
    }
}
