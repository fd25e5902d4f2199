/*
 * Loads the stores of the given properties, marks those found in the user's saved favorites, and
 * lets the screen filter and toggle them. fetchFavoriteStores builds the full list on a background
 * thread and publishes it. filterStore publishes a subset of that full list. updateStoreSelection
 * replaces the toggled item in both the visible list and the full list, then persists the
 * selection through saveFavoriteStores. The full list in originalFavoriteStoresItems is shared by
 * filtering, saving and toggling, so they see no stores until a fetch has finished.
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

import com.calvitia.positioning.core.network.property_metadata.datasource.MetadataRepository;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.template_core.data.manager.ProfileDataManager;
import com.calvitia.template_core.ui.base.AppBaseViewModel;
import com.calvitia.template_core.ui.favorites_old.adapter.FavoriteStoresAdapter;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.search.EntityGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class FavoritesStoresViewModel extends AppBaseViewModel {

    /**
     * The full, unfiltered list of loaded items; it is replaced with a new list rather than
     * changed in place, so lists already handed to observers stay as they were.
     */
    private List<FavoriteStoresAdapter.FavoriteStoreItem> originalFavoriteStoresItems = new ArrayList<>();

    /**
     * Starts as an empty list, so observers and updateStoreSelection get a non-null value before
     * any fetch completes.
     */
    private MutableLiveData<List<FavoriteStoresAdapter.FavoriteStoreItem>> favoriteStoresLiveData = new MutableLiveData<>(new ArrayList<>());

    private ProfileDataManager profileDataManager;

    private FavoritesStoresViewModel(Application application, MapUiApi mapUiApi) {
        super(application, mapUiApi);
        // The manager built here is the one that reads and writes the saved favorite store keys.
        profileDataManager = new ProfileDataManager(getApplication(), mapUiApi.getMapApi().getCoreApi());
    }

    public static ViewModelProvider.Factory createProvider(final Application application, final MapUiApi mapUiApi) {
        return new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // isAssignableFrom also accepts a request for a supertype of this class; any other
                // class gets the exception below.
                if (modelClass.isAssignableFrom(FavoritesStoresViewModel.class)) {
                    return (T) new FavoritesStoresViewModel(application, mapUiApi);
                }
                throw new IllegalArgumentException("Cannot create model for " + modelClass.getName());
            }
        };
    }

    public void fetchFavoriteStores(List<Integer> propertyIdList) {
        // Each call creates its own thread, which the finally block quits once the single posted
        // task has ended.
        HandlerThread handlerThread = new HandlerThread("FetchFavoriteMalls");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        handler.post(() -> {
            // Read on the background thread before the search; these keys decide which items start
            // out selected.
            final Set<String> favoriteStores = this.profileDataManager.getFavoriteStores();
            try {
                MetadataRepository.SearchResult searchResult = getCoreApi().utilities().getMetaDataRepository()
                        .search("", propertyIdList);
                if (searchResult != null) {
                    // Items whose key is null are dropped. Each remaining item is selected when
                    // its key is in the saved set, e.g. saved {"a"} with keys "a" and "b" selects
                    // a but not b.
                    this.originalFavoriteStoresItems = EntityGroup.createSearchItemList(searchResult).stream()
                            .filter(entityGroup -> entityGroup.key != null)
                            .map(poi -> {
                                final FavoriteStoresAdapter.FavoriteStoreItem favoriteStoreItem = new FavoriteStoresAdapter.FavoriteStoreItem(poi);
                                Logger.d("fetchFavoriteStores:poi %s, entityNameId %s", poi, poi.key);
                                favoriteStoreItem.selected = favoriteStores.contains(poi.key);
                                return favoriteStoreItem;
                            }).collect(Collectors.toList());
                    // postValue is used because this runs off the main thread.
                    this.favoriteStoresLiveData.postValue(this.originalFavoriteStoresItems);
                }
            } catch (IOException e) {
                // On an IOException the previous list stays in place; a null search result
                // likewise publishes nothing.
                Logger.e(e, "fetchFavoriteStores: ");
            } finally {
                handlerThread.quitSafely();
            }
        });
    }

    public void filterStore(String filterText) {
        // Null or empty text restores the full list.
        if (TextUtils.isEmpty(filterText)) {
            favoriteStoresLiveData.postValue(originalFavoriteStoresItems);
        } else {
            // A case-insensitive substring match on the key, e.g. "caf" matches "Cafe Nord"; items
            // with a null key never match.
            List<FavoriteStoresAdapter.FavoriteStoreItem> filtered = originalFavoriteStoresItems.stream()
                    .filter(item -> item.poi.key != null && item.poi.key.toLowerCase().contains(filterText.toLowerCase()))
                    .collect(Collectors.toList());
            favoriteStoresLiveData.postValue(filtered);
        }
    }

    public LiveData<List<FavoriteStoresAdapter.FavoriteStoreItem>> getFavoriteStoresLiveData() {
        return favoriteStoresLiveData;
    }

    public void saveFavoriteStores() {
        // All loaded items count, so a selection hidden by an active filter is kept in the saved
        // set.
        final Set<String> selectedPoi = originalFavoriteStoresItems.stream()
                .filter(item -> item.selected)
                .map(item -> item.poi.key)
                .collect(Collectors.toSet());
        // The whole set goes to ProfileDataManager; repeated keys collapse into one because the
        // result is a Set.
        profileDataManager.saveFavoriteStores(selectedPoi);
    }

    public void updateStoreSelection(EntityGroup poi, boolean checked) {
        // The copy means observers receive a new list instance rather than a changed version of
        // the one they already hold.
        List<FavoriteStoresAdapter.FavoriteStoreItem> liveDataArray = new ArrayList<>(favoriteStoresLiveData.getValue());
        // The replacement item carries the new checked state, and indexOf finds the old one
        // through FavoriteStoreItem's equals.
        final FavoriteStoresAdapter.FavoriteStoreItem favoriteStoreItem = new FavoriteStoresAdapter.FavoriteStoreItem(poi);
        favoriteStoreItem.selected = checked;
        int i = liveDataArray.indexOf(favoriteStoreItem);
        if (i >= 0) {
            liveDataArray.set(i, favoriteStoreItem);
        } else {
            // Even when the visible list lacks the item, the method still updates the full list
            // and saves.
            Logger.w("updateStoreSelection: could not find the favoriteMallItem");
        }
        List<FavoriteStoresAdapter.FavoriteStoreItem> originalArray = new ArrayList<>(originalFavoriteStoresItems);
        int j = originalArray.indexOf(favoriteStoreItem);
        if (j >= 0) {
            originalArray.set(j, favoriteStoreItem);
        }
        originalFavoriteStoresItems = originalArray;
        // setValue, unlike postValue, must be called on the main thread and updates the value at
        // once.
        favoriteStoresLiveData.setValue(liveDataArray);
        // Saving on every toggle keeps the stored favorites in step with each change, with no
        // separate save step.
        saveFavoriteStores();
    }
}
