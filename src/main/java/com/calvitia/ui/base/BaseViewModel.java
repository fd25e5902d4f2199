/*
 * Base view model that gives each screen the map UI, map and core APIs, error events, property
 * selection and indoor/outdoor switching. The constructor takes the map API from the map UI API
 * and the core API from the map API, so all three refer to one chain. Property selection runs on a
 * single-thread executor that is created on first use and shut down in onCleared. Mode changes go
 * through the ModeManager singleton, so every view model built on this class reads and changes the
 * same mode state.
 */
package com.calvitia.ui.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calvitia.map.MapApi;
import com.calvitia.map.models.selection.SelectedLocation;
import com.calvitia.positioning.ConsumableEvents;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.CalvitiaMapUiApi;
import com.calvitia.ui.data.local.db.repositories.search.SearchRepository;
import com.calvitia.ui.managers.ModeManager;
import com.calvitia.ui.managers.PreferenceManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseViewModel extends AndroidViewModel {

    /**
     * Subclasses post error messages here; observers read them through getErrorEventLiveData as
     * read-only LiveData.
     */
    protected final MutableLiveData<ConsumableEvents.Event<String>> errorEventLiveData = new MutableLiveData<>();

    protected MapUiApi mapUiApi;
    protected MapApi mapApi;
    protected CoreApi coreApi;

    /**
     * Stays null until the first selectProperty call, and is set back to null in onCleared.
     */
    private ExecutorService mExecutorService;


    public BaseViewModel(Application application, MapUiApi mapUiApi) {
        super(application);
        this.mapUiApi = mapUiApi;
        mapApi = mapUiApi.getMapApi();
        coreApi = mapApi.getCoreApi();
    }

    /**
     * shutdownNow interrupts a selection that is running and drops any that are queued, so no
     * callback runs after the view model is gone.
     */
    @Override
    public void onCleared() {
        if (mExecutorService != null && !mExecutorService.isShutdown()) {
            mExecutorService.shutdownNow();
        }
        mExecutorService = null;

        super.onCleared();
    }

    public LiveData<ConsumableEvents.Event<String>> getErrorEventLiveData() {
        return errorEventLiveData;
    }

    /**
     * The selection runs on the executor thread, so this returns at once. Callers get their
     * callbacks after the map has been centered, and onCached also switches to indoor mode.
     * Because the executor has one thread, selections run in the order they were submitted.
     */
    public void selectProperty(int propertyId, MapApi.PlotListener plotListener) {
        Logger.dStacktrace("selectProperty: Stack trace");
        getExecutorService().execute(() -> {
            MapApi api = getMapApi();
            if (api == null) return;
            api.data().selectPropertyAndDrawIfNeeded(propertyId, new MapApi.DefaultPropertyPlotListener() {
                @Override
                public void onCached(boolean plottedProperly) {
                    super.onCached(plottedProperly);
                    // Only onCached switches to indoor mode. onPlotted only centers the camera.
                    if (plottedProperly) {
                        api.mapView().camera().centerMapOnProperty(propertyId);
                        ModeManager.getInstance().goIndoor();
                    }
                    if (plotListener != null) {
                        plotListener.onCached(plottedProperly);
                    }
                }

                @Override
                public void onPlotted(boolean plottedProperly) {
                    super.onPlotted(plottedProperly);
                    if (plottedProperly) {
                        api.mapView().camera().centerMapOnProperty(propertyId);
                    }

                    if (plotListener != null) {
                        plotListener.onPlotted(plottedProperly);
                    }
                }
            });
        });
    }

    /**
     * The mode switch, the clearing of itinerary preferences and the itinerary reset all run 300
     * ms later through a Handler on the calling thread's looper. Because of that delay, the
     * selected property is removed from the map before they happen.
     */
    public void goOutdoorMode() {
        new Handler().postDelayed(() -> {
            ModeManager.getInstance().goOutdoor();
            PreferenceManager.getInstance(getApplication().getApplicationContext())
                    .clearItineraryPreferences();
            mapUiApi.itinerary().reset();
        }, 300);

        MapApi api = getMapApi();
        if (api == null) return;
        SelectedLocation selectedLocation = api.data().getSelectedLocation();
        api.data().removePropertyFromMap(
                selectedLocation.getPropertyId());
    }

    public void goIndoorMode() {
        ModeManager.getInstance().goIndoor();
    }

    public LiveData<Boolean> getIsInside() {
        return ModeManager.getInstance().isInsideMode();
    }

    public boolean isInsideAProperty() {
        return ModeManager.getInstance().isInside();
    }

    public SearchRepository getSearchRepository() {
        // This cast requires mapUiApi to be a CalvitiaMapUiApi; any other implementation throws
        // ClassCastException.
        return ((CalvitiaMapUiApi)mapUiApi).getSearchRepository();
    }

    public CoreApi getCoreApi() {
        return coreApi;
    }

    public MapApi getMapApi() {
        return mapApi;
    }

    public MapUiApi getMapUiApi() {
        return mapUiApi;
    }

    /**
     * A new single-thread executor is made when none exists or the old one was shut down, so
     * selections still work after onCleared.
     */
    private ExecutorService getExecutorService() {
        if (mExecutorService == null || mExecutorService.isShutdown()) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        return mExecutorService;
    }

    protected Context getContext() {
        return getApplication().getApplicationContext();
    }
}
