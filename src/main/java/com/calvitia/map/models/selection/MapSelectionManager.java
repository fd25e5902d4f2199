package com.calvitia.map.models.selection;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvitia.corepositioning.cppObjects.swig.CppPropertyData;
import com.calvitia.corepositioning.cppObjects.swig.CppPropertyInfo;
import com.calvitia.corepositioning.cppObjects.swig.IZone;
import com.calvitia.corepositioning.cppObjects.swig.Mercator;
import com.calvitia.map.MapApi;
import com.calvitia.map.CalvitiaMapApi;
import com.calvitia.map.position.UpdateMapEvent;
import com.calvitia.map.utils.MapPackageDownloader;
import com.calvitia.map.views.MapParams;
import com.calvitia.map.views.CalvitiaMapBounds;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.coreObjects.BuildingData;
import com.calvitia.positioning.coreObjects.PropertyInfo;
import com.calvitia.positioning.cppObjects.local_interfaces.OnNearbyLocationChangeListener;
import com.calvitia.positioning.interfaces.PropertyDataDownloadListener;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Keeps the map's selected property and building in step with explicit select calls and with
 * nearby-property events. Nearby bookkeeping is posted to a dedicated handler thread, so add and
 * remove events are handled one after another in arrival order.
 */
public class MapSelectionManager implements OnNearbyLocationChangeListener {

    /**
     * This interface is used to receive callbacks when the selection of property/building changes.
     */
    public interface SelectedLocationChangeListener {
        /**
         * This function is called when the property selection changes.
         *
         * @param newPropertyId the new property id selected
         * @param previousPropertyId the previous property id selected.
         */
        void onPropertySelectionChange(int newPropertyId, int previousPropertyId);

        /**
         * This function is called when the building selection changes.
         *
         * @param newPropertyId the property id for the new building id
         * @param newBuildingId the new building id selected.
         * @param previousBuildingId the previous building id selected. This can be same as the new one.
         */
        void onBuildingSelectionChange(int newPropertyId, int newBuildingId, int previousBuildingId);
    }
    private Context context;
    final CalvitiaMapApi mapApi;
    private final CoreApi coreApi;
    private Handler handler;
    /**
     * Current selection.
     */
    SelectedLocation selectedLocation;
    SelectedLocationChangeListener selectionChangeListener;
    private SparseArray<Runnable> removalTasks = new SparseArray<>(); // pending removal tasks by property id
    private SparseArray<Runnable> additionTasks = new SparseArray<>(); // pending selection tasks by property id
    /**
     * Property ids currently counted as nearby. An id leaves this set only when its delayed
     * removal task runs, not when the removal event arrives.
     */
    private Set<Integer> nearbyPropertyIds = new HashSet<>();
    /**
     * Milliseconds. A property must stay out of range for 60 s before it is forgotten and taken
     * off the map.
     */
    private final static int REMOVAL_DELAY = 60000;
    MapPackageDownloader packageDownloader;

    private final static int CHECK_NEARBY_PROPERTY_DELAY = 3000; // 3 seconds
    /**
     * Starts a background looper for the nearby-property tasks. The application context is stored
     * so the manager does not keep an Activity alive.
     */
    public MapSelectionManager(Context context, CalvitiaMapApi mapApi, MapPackageDownloader packageDownloader) {
        HandlerThread handlerThread = new HandlerThread("MapSelectionManager");
        handlerThread.start();
        this.context = context.getApplicationContext();
        this.mapApi = mapApi;
        this.packageDownloader = packageDownloader;
        this.coreApi = mapApi.getCoreApi();
        this.handler = new Handler(handlerThread.getLooper());
        selectedLocation = new SelectedLocation(coreApi);
    }

    /**
     * Seeds the nearby set from the properties already nearby, through the same path the listener
     * callback uses.
     */
    public void setupMapSelectionBasedOnNearbyProperties() {
        onNearbyPropertiesAdded(coreApi.locations().getNearbyProperties());
    }

    /**
     * Get selected location.
     *
     * @return the selection object
     */
    public SelectedLocation getSelectedLocation() {
        return selectedLocation;
    }

    /**
     * Select building by its id and draw it if needed. If the building is not cached, it is
     * downloaded and cached first.
     * The method asynchronously fetches for the building data and then draw it if it's not plotted.
     * A building will be automatically plotted if possible. The property id of this building is
     * fetched automatically and the property is plotted first.
     *
     * @param buildingId the building id to be selected.
     * @param resultCallback An optional callback to get the result of whether the building get selected or not.
     *                       This callback could be run async.
     */
    public synchronized void setSelectedBuildingId(int buildingId, @Nullable Consumer<Boolean> resultCallback) {
        // If buildingId already being selected and plotted, call callback and return.
        if(selectedLocation.getBuildingId() == buildingId && mapApi.data().isBuildingPlotted(buildingId)) {
            if(resultCallback != null) resultCallback.accept(true);
            return;
        }

        // If buildingId < 0, unselect the building directly.
        if(buildingId < 0) {
            int previousPropertyId = selectedLocation.getPropertyId();
            int previousBuildingId = selectedLocation.getBuildingId();
            selectedLocation.setSelectedBuildingId(buildingId);

            if(selectionChangeListener != null) {
                selectionChangeListener.onBuildingSelectionChange(previousPropertyId, buildingId,
                                                                  previousBuildingId);
            }

            if(resultCallback != null) resultCallback.accept(true);
            return;
        }

        // If we already cached the building, directly deserialize the property and select both
        // property and building.
        BuildingData buildingData = coreApi.buildings().getCachedBuildingData(buildingId);
        // A cached building already knows its property id, so no download is needed before
        // selecting.
        if(buildingData != null) {
            int propertyIdForBuilding = buildingData.getPropertyId();
            ensurePropertyDataThenSelect(propertyIdForBuilding, buildingId, resultCallback);
            return;
        }

        // If not cached, download the building data.
        coreApi.buildings().downloadAndCache(buildingId, downloadedBuildingData -> {
            // If the building data is still null, it means we failed to download it.
            if(downloadedBuildingData == null) {
                Logger.wtf("setSelectedBuildingId: Failed to select buildingId: %d, could not download building data", buildingId);
                if(resultCallback != null) resultCallback.accept(false);
                return;
            }

            // Select both the property this building belongs to and the building.
            ensurePropertyDataThenSelect(downloadedBuildingData.getPropertyId(), buildingId, resultCallback);
        });
    }

    /**
     * Property data must be available before selecting. If it is null, the caller gets false and
     * the current selection is left unchanged.
     */
    private void ensurePropertyDataThenSelect(int propertyId, int buildingId, @Nullable Consumer<Boolean> resultCallback) {
        coreApi.properties().getData(propertyId, propertyData -> {
            // We didn't fetch building target property as deserialized as we expected.
            if(propertyData == null) {
                Logger.wtf("setSelectedBuildingId: Want to select propertyId: %s, but property data not exists in memory", propertyId);
                if(resultCallback != null) {
                    resultCallback.accept(false);
                }
                return;
            }

            // After getting the propertyData for the property that the building belongs to, we
            // can then select both property and building.
            selectPropertyAndBuilding(propertyId, buildingId, resultCallback);
        });
    }

    public void setSelectedLocationChangeListener(SelectedLocationChangeListener listener) {
        selectionChangeListener = listener;
    }

    /**
     * Select property by its id and draw it if needed.
     * The method asynchronously fetches for the property data. If the user is in a building of this
     * property, or there is only 1 building in it, it then selects that building. Otherwise, it
     * won't select a building.
     *
     * @param propertyId the property id to be selected.
     * @param resultCallback An optional callback to get the result of whether the property get selected or not.
     *                       This callback could be run async.
     */
    public synchronized void setSelectedPropertyId(int propertyId, @Nullable Consumer<Boolean> resultCallback) {
        // If propertyId already selected, call callback and return.
        if(selectedLocation.getPropertyId() == propertyId) {
            if(resultCallback != null) resultCallback.accept(true);
            return;
        }

        // If propertyId less than 0, unselect the property directly.
        if(propertyId < 0) {
            // Clearing the property also clears the building (-1, -1).
            selectPropertyAndBuilding(-1, -1, (Boolean result) -> {
                if (resultCallback != null)
                    resultCallback.accept(result);
            });
            return;
        }

        SelectedLocation sl = mapApi.data().getSelectedLocation();
        int currentPropId = sl.getPropertyId();
        // Before switching, the previously selected property is taken off the map unless it is
        // still nearby. Nearby properties stay drawn.
        if (sl.isPropertySelected() && currentPropId != propertyId) {
            if (!nearbyPropertyIds.contains(currentPropId)) {
                mapApi.data().removePropertyFromMap(currentPropId);
            }
        }

        // Fetch the property data, and manually set the selected building if needed.
        coreApi.properties().getData(propertyId, propertyData -> {
            // We didn't fetch target property as deserialized as we expected.
            if(propertyData == null) {
                Logger.wtf("setSelectedPropertyId: Want to select propertyId: %s, but property data not exists in memory", propertyId);
                if(resultCallback != null) {
                    resultCallback.accept(false);
                }
                return;
            }

            // We didn't get property info as expected.
            PropertyInfo propertyInfo = propertyData.getPropertyInfo();
            if(propertyInfo == null) {
                Logger.wtf("setSelectedPropertyId: Want to select property: %s,  but do not have any property info", propertyId);
                if(resultCallback != null) {
                    resultCallback.accept(false);
                }
                return;
            }

            // -1 means no building is selected.
            int buildingId = -1;
            // If user in the current property, select the building the user is in.
            IZone currentUserZone = coreApi.locations().getCurrentUserZone();
            // The building the user is standing in takes precedence over the single-building
            // default. Building ids of 0 or less are ignored here.
            if(currentUserZone != null && currentUserZone.getPropertyId() == propertyId && currentUserZone.getBuildingId() > 0) {
                buildingId = currentUserZone.getBuildingId();
            } else if (propertyInfo.getBuildingInfos().size() == 1) {
                // If only 1 building on this property, we select it.
                buildingId = propertyInfo.getDefaultBuildingId();
            }
            selectPropertyAndBuilding(propertyId, buildingId, (Boolean result) -> {
                if(resultCallback != null) resultCallback.accept(result);
            });
        });
    }

    /**
     * Internal function that joins selectedProperty and selectedBuilding operations together by
     * calling MapApi.data to select and draw if needed.
     *
     * @param propertyId the id of the property.
     * @param buildingId the id of the building, where buildingId = -1 means no building being select.
     * @param onResult the callback after operation done to return a boolean result to indicate
     *                 whether there is a problem or not.
     */
    private void selectPropertyAndBuilding(int propertyId, int buildingId, @NonNull Consumer<Boolean> onResult) {
        // The old ids are captured before anything changes, so the listeners receive the previous
        // values.
        int previousPropertyId = selectedLocation.getPropertyId();
        int previousBuildingId = selectedLocation.getBuildingId();
        // The property-change work runs only when the id actually changes. The listener fires
        // before selectedLocation is updated, so reading the selection inside the callback still
        // returns the old property.
        if(propertyId != previousPropertyId) {
            if (selectionChangeListener != null) {
                selectionChangeListener.onPropertySelectionChange(propertyId, previousPropertyId);
            }
            selectedLocation.setSelectedPropertyId(propertyId);
            coreApi.properties().setSelectedPropertyId(propertyId);

            // Figure out map bounds restrictions.
            Integer mapRestrictionsSetting = MapParams.restrictMapPan.getValue();
            // Pan bounds are restricted only when the setting equals 20 and a real property (id >
            // 0) is being selected.
            if (mapRestrictionsSetting != null && mapRestrictionsSetting == 20 && propertyId > 0) {
                PropertyInfo propertyInfo = coreApi.properties().getInfo(propertyId);

                if (propertyInfo != null) {
                    // Pad the property bounds by twice its size (at least 500) on each side and
                    // make the resulting bounds square.
                    Mercator southWestMostPoint = propertyInfo.getSouthWestMostPoint();
                    Mercator northEastMostPoint = propertyInfo.getNorthEastMostPoint();

                    double propertyXDiff = northEastMostPoint.getX() - southWestMostPoint.getX();
                    double propertyYDiff = northEastMostPoint.getY() - southWestMostPoint.getY();

                    // Each side is padded by twice the span, with a minimum of 500. Example: a
                    // property 100 wide and 40 high gets padding of max(200, 500) = 500 and
                    // max(80, 500) = 500, giving bounds 1100 wide and 1040 high.
                    double widthOffset = Math.max(propertyXDiff * 2, 500.0);
                    double heightOffset = Math.max(propertyYDiff * 2, 500.0);

                    Mercator newBoundSW = new Mercator(southWestMostPoint.getX() - widthOffset, southWestMostPoint.getY() - heightOffset);
                    Mercator newBoundNE = new Mercator(northEastMostPoint.getX() + widthOffset, northEastMostPoint.getY() + heightOffset);
                    double newBoundsWidth = newBoundNE.getX() - newBoundSW.getX();
                    double newBoundsHeight = newBoundNE.getY() - newBoundSW.getY();

                    // The shorter axis is widened equally on both sides to make the bounds square.
                    // In the example, 60 is split as 30 above and 30 below, giving 1100 by 1100.
                    if (newBoundsWidth > newBoundsHeight) {
                        newBoundSW.setY(newBoundSW.getY() - (newBoundsWidth - newBoundsHeight) * 0.5);
                        newBoundNE.setY(newBoundNE.getY() + (newBoundsWidth - newBoundsHeight) * 0.5);
                    } else if (newBoundsHeight > newBoundsWidth) {
                        newBoundSW.setX(newBoundSW.getX() - (newBoundsHeight - newBoundsWidth) * 0.5);
                        newBoundNE.setX(newBoundNE.getX() + (newBoundsHeight - newBoundsWidth) * 0.5);
                    }

                    CalvitiaMapBounds bounds = new CalvitiaMapBounds(newBoundSW, newBoundNE);
                    // postValue is used so this update is safe to make from a callback thread.
                    MapParams.restrictMapBounds.postValue(bounds);
                }
            }
        }

        boolean isSelectedBuildingDrawn = false;

        // Building ids of 0 or less are treated as "no building".
        if (buildingId > 0) {
            isSelectedBuildingDrawn = mapApi.data().isBuildingPlotted(buildingId);
        }

        // Building already plotted, just select it.
        if(isSelectedBuildingDrawn && buildingId > 0) {
            if(selectionChangeListener != null)
                selectionChangeListener.onBuildingSelectionChange(propertyId, buildingId, previousBuildingId);
            selectedLocation.setSelectedBuildingId(buildingId);

            if(onResult != null) onResult.accept(true);
            return;
        }

        // Shared by both paths below, so the building is only drawn after its property has been
        // plotted.
        Runnable drawStuff = new Runnable() {
            @Override
            public void run() {
                // Late return if no building need to be selected.
                if (buildingId <= 0) {
                    if(onResult != null)
                        onResult.accept(true);
                    return;
                }

                mapApi.data().selectBuildingAndDrawIfNeeded(buildingId, new MapApi.DefaultPlotListener() {
                    @Override
                    public void onPlotted(boolean result) {
                        super.onPlotted(result);
                        // The selection changes only when plotting succeeds. On failure the
                        // previous building stays selected and false is reported.
                        if(result) {
                            if(selectionChangeListener != null)
                                selectionChangeListener.onBuildingSelectionChange(propertyId, buildingId, previousBuildingId);
                            selectedLocation.setSelectedBuildingId(buildingId);
                        }

                        if(onResult != null) onResult.accept(result);
                    }
                });
            }
        };

        // Draw the property first if it's not plotted yet, then the building.
        boolean isSelectedPropertyDrawn = false;

        if (propertyId > 0) {
            isSelectedPropertyDrawn = mapApi.data().isPropertyPlotted(propertyId);
        }

        // The property is plotted first. If that fails, the building is not attempted and the
        // result is false.
        if(!isSelectedPropertyDrawn && propertyId > 0) {
            mapApi.data().selectPropertyAndDrawIfNeeded(propertyId, new MapApi.DefaultPropertyPlotListener() {
                @Override
                public void onPlotted(boolean result) {
                    super.onPlotted(result);

                    if (result) {
                        drawStuff.run();
                    } else {
                        if (onResult != null) onResult.accept(false);
                    }
                }
            });
        } else {
            drawStuff.run();
        }
    }

    /**
     * Select and cache the property by given the propertyId
     * @param propertyId the property id.
     * @param resultCallback An optional callback to get the result of whether the property get selected or not.
     *                       This callback could be run async.
     */
    public synchronized void selectAndCacheProperty(int propertyId, @Nullable Consumer<Boolean> resultCallback) {
        // Deserialization is asynchronous. Missing data or missing info ends with false and no
        // selection.
        coreApi.properties().deserializePropertyDataAsync(propertyId, new PropertyDataDownloadListener() {
            @Override
            public void onPropertyDataReady(CppPropertyData propertyData) {
                CppPropertyInfo info = propertyData != null ? propertyData.getPropertyInfo() : null;

                if (info == null) {
                    if(resultCallback != null) resultCallback.accept(false);
                    return;
                }

                // Selection is requested before the tile download starts. The download does not
                // depend on the selection result.
                setSelectedPropertyId(propertyId, resultCallback);

                // We try to download the map tile.
                CppPropertyInfo.CppMapStyle mst = info.getMapTiles();
                if (mst != null) mst.getFilerId();
                // A tile package is requested only when a non-empty filer id exists. On success
                // the map is refreshed so the new tiles are shown.
                if (mst != null && mst.getFilerId() != null && !mst.getFilerId().isEmpty())
                    packageDownloader.updatePackage(propertyId, MapPackageDownloader.PackageType.MAP_TILE_TYPE,
                            mst.getFilerId(), new MapPackageDownloader.Listener() {
                                @Override
                                public void onSuccess() {
                                    mapApi.mapView().camera().refreshMap();
                                }

                                @Override
                                public void onFailure() {
                                }
                            });
            }

            @Override
            public void onPropertyDataProgress(int current, int downloaded) {
            }
        });
    }

    @Override
    public void onNearbyPropertiesAdded(Set<Integer> propertyIds) {
        // The set and both task maps are changed on the handler thread. This keeps add and remove
        // events from interleaving.
        handler.post(() -> {
            for (int id : propertyIds) {
                // 1. If this is in remove task, cancel the removal.
                Runnable taskRemoval = removalTasks.get(id);
                // If a property comes back within REMOVAL_DELAY, its pending removal is cancelled,
                // so it stays in the set and on the map.
                if (taskRemoval != null) {
                    handler.removeCallbacks(taskRemoval);
                    removalTasks.remove(id);
                }

                // 2. If already known, skip it.
                if (nearbyPropertyIds.contains(id)) {
                    continue;
                }

                // 3. Place it in the set.
                nearbyPropertyIds.add(id);

                // 4. If the user is already in a property, don't select it.
                IZone zone = coreApi.locations().getCurrentUserZone();

                // While the user is inside any property, a newly nearby property is only recorded,
                // not selected.
                if (zone != null && zone.getPropertyId() >= 0) {
                    continue;
                }

                // 5. Select it now, retrying every 3 seconds until it succeeds.
                additionTasks.put(id, () -> selectAndCacheProperty(id, b -> {
                    if (b) {
                        UpdateMapEvent event = new UpdateMapEvent();
                        event.setIfRedrawMap(true);
                        mapApi.mapView().camera().onUpdateMapEvent(event);
                        // Once selection succeeds, the task is dropped so a later removal has
                        // nothing to cancel.
                        additionTasks.remove(id);

                        PropertyInfo propertyInfo = coreApi.properties().getInfo(id);
                        if (propertyInfo != null) {
                            packageDownloader.updatePackage(
                                    id,
                                    MapPackageDownloader.PackageType.MAP_TILE_TYPE,
                                    propertyInfo.getMapTiles().getFilerId(),
                                    null
                            );
                        }
                    } else {
                        handler.postDelayed(additionTasks.get(id), CHECK_NEARBY_PROPERTY_DELAY);
                    }
                }));

                // The first attempt runs right away; only retries are delayed.
                handler.post(additionTasks.get(id));


            }
        });
    }

    @Override
    public void onNearbyPropertiesRemoved(Set<Integer> propertyIds) {
        handler.post(() -> {
            for (int id : propertyIds) {
                // 1. If in creation queue remove it.
                Runnable tsk = additionTasks.get(id);
                // This stops any pending selection retry for a property that has left range.
                if (tsk != null) {
                    handler.removeCallbacks(tsk);
                    additionTasks.remove(id);
                }

                // 2. If in removal skip this.
                if (removalTasks.get(id) != null) {
                    continue;
                }

                // 3. set removal task
                removalTasks.put(id, ()-> {
                    // Runs after the delay. The id is forgotten, but it is taken off the map only
                    // when a different property is selected. The selected property, or any
                    // property when nothing is selected, stays drawn.
                    nearbyPropertyIds.remove(id);
                    removalTasks.remove(id);
                    if (selectedLocation.isPropertySelected()) {
                        if (id != selectedLocation.getPropertyId()) {
                            mapApi.data().removePropertyFromMap(id);
                        }
                    }
                });

                handler.postDelayed(removalTasks.get(id), REMOVAL_DELAY);

            }
        });
    }
}
