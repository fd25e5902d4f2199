/*
 * Holds every floor layer of one building, keyed by floor ID, and tracks which floor is current.
 * The constructor builds one FloorLayer per floor in the order the building lists them, with only
 * the default floor visible. switchFloor and setVisible later move the current floor and show it
 * alone. Batch operations, from clearing pins, routes or overlays to styling and destruction, run
 * over all floors while holding the lock on mFloorLayers, which also guards lookups.
 * updateMapOverlay loads a floor's overlays through a repository callback and reports the outcome
 * to onComplete.
 */
package com.calvitia.map.models.layers;

import android.util.SparseArray;

import com.rallevia.layers.VectorElementEventListener;
import com.calvitia.corepositioning.cppObjects.swig.CppBuildingData;
import com.calvitia.corepositioning.cppObjects.swig.CppBuildingInfo;
import com.calvitia.corepositioning.cppObjects.swig.IntVector;
import com.calvitia.map.MapApi;
import com.calvitia.map.MapSelectionChangeListener;
import com.calvitia.map.events.ICalvitiaVectorTileClicked;
import com.calvitia.map.map_overlay.MapOverlayItems;
import com.calvitia.map.views.MapViewAndBaseProjectionProvider;

import java.util.List;
import java.util.function.Consumer;

/**
 * The layers of one building: one FloorLayer per floor, of which the current floor is shown, and
 * the operations that run on all of them together.
 */
public class BuildingLayers {

    private final int mBuildingId;
    private final int mPropertyId;
    private final MapApi mapApi;
    /**
     * Keyed by floor ID. Lookups, visibility changes and the batch operations synchronize on this
     * array.
     */
    private final SparseArray<FloorLayer> mFloorLayers = new SparseArray<>();
    /**
     * volatile, so getCurrentFloorId sees a change made by setVisible on another thread without
     * taking the lock.
     */
    private volatile int mCurrentFloorId = -1;

    /**
     * The same listeners, provider, mapApi and cartoCssZip are handed to every FloorLayer.
     */
    public BuildingLayers(CppBuildingData buildingData, VectorElementEventListener clickEventListener,
                          ICalvitiaVectorTileClicked vectorTileClickListener,
                          MapViewAndBaseProjectionProvider mapViewAndBaseProjectionProvider, MapApi mapApi,
                          CartoCssZip cartoCssZip) {
        CppBuildingInfo buildingInfo = buildingData.getBuildingInfo();
        mBuildingId = buildingData.getBuildingId();
        mPropertyId = buildingData.getPropertyId();
        this.mapApi = mapApi;

        IntVector floorIds = buildingInfo.getFloorIds();
        int defaultFloorId = buildingInfo.getDefaultFloor();
        // A default floor missing from the list falls back to the first listed floor: IDs [3, 5,
        // 7] with default 9 give 3. With no floors the default is kept and no layers exist, so
        // getCurFloorLayer returns null.
        if (floorIds.indexOf(defaultFloorId) < 0 && !floorIds.isEmpty()) {
            defaultFloorId = floorIds.get(0);
        }
        mCurrentFloorId = defaultFloorId;
        synchronized (mFloorLayers) {
            // Floors are stacked in the order the building lists them.
            for (int i = 0; i < floorIds.size(); i++) {
                int floorId = floorIds.get(i);
                // i is the floor's position in the listed order. A floor ID listed twice replaces
                // the earlier layer under the same key, though i keeps counting.
                FloorVars floorVars = new FloorVars(floorId, buildingInfo.getFloorShortName(floorId), i);
                mFloorLayers.put(floorId, new FloorLayer(mBuildingId, floorVars, clickEventListener, vectorTileClickListener,
                        floorId == defaultFloorId, mapViewAndBaseProjectionProvider, mapApi, cartoCssZip));
            }
        }
    }

    public int getBuildingId() {
        return mBuildingId;
    }

    public int getCurrentFloorId() {
        return mCurrentFloorId;
    }

    public FloorLayer getCurFloorLayer() {
        // Null when the current floor ID has no layer, for example after onDestroy.
        return getFloorLayer(mCurrentFloorId);
    }

    public FloorLayer getFloorLayer(int floorId) {
        synchronized (mFloorLayers) {
            return mFloorLayers.get(floorId);
        }
    }

    public SparseArray<FloorLayer> getFloorLayers() {
        return mFloorLayers;
    }

    /**
     * The building data carries no zoom threshold for fading the building, so there is none.
     */
    public Number getZoomOpacityTh() {
        return null;
    }

    /**
     * Shows the floor and hides the others; the listeners hear of the new floor. False when the
     * building has no such floor.
     */
    public boolean switchFloor(int floorId, List<MapSelectionChangeListener> listeners) {
        // Checking here as well as in setVisible keeps listeners from hearing about a floor that
        // does not exist. Listeners are called on the calling thread after the lock is released.
        if (getFloorLayer(floorId) == null) {
            return false;
        }
        setVisible(floorId);
        if (listeners != null) {
            for (MapSelectionChangeListener listener : listeners) {
                listener.onFloorSelectionChange(mPropertyId, mBuildingId, floorId);
            }
        }
        return true;
    }

    /**
     * Makes the floor the current one: it is shown, every other floor is hidden.
     */
    public void setVisible(int floorId) {
        synchronized (mFloorLayers) {
            // An unknown floor leaves the current floor and all visibility unchanged.
            if (mFloorLayers.get(floorId) == null) {
                return;
            }
            mCurrentFloorId = floorId;
            for (int i = 0; i < mFloorLayers.size(); i++) {
                // Exactly one layer ends up visible: with floors 3, 5 and 7, switching from 3 to 5
                // hides 3 and 7 and shows 5.
                mFloorLayers.valueAt(i).setVisible(mFloorLayers.keyAt(i) == floorId);
            }
        }
    }

    public void setOpacity(float opacity) {
        // Applied to every floor, visible or not.
        forEachFloor(floorLayer -> floorLayer.setOpacity(opacity));
    }

    /**
     * Loads the floor's overlays from the overlay repository into its overlay layer.
     */
    public void updateMapOverlay(int propertyId, int buildingId, int floorId, Consumer<Boolean> onComplete) {
        FloorLayer floorLayer = getFloorLayer(floorId);
        if (floorLayer == null || floorLayer.getOverlayLayer() == null) {
            // onComplete must be non-null, because the failure paths call it directly with false.
            onComplete.accept(false);
            return;
        }
        mapApi.data().getMapOverlayRepo().getFloorMapOverlays(propertyId, buildingId, floorId, items -> {
            // Read again when the items arrive rather than reusing the earlier check. A null at
            // this point also reports false.
            VectorElementMapLayer overlayLayer = floorLayer.getOverlayLayer();
            if (overlayLayer == null) {
                onComplete.accept(false);
                return;
            }
            // Cleared first so the new items replace the old ones instead of adding to them. The
            // zoom is read at this moment, so opacities match the camera when the items arrive.
            overlayLayer.clear();
            overlayLayer.addAll(MapOverlayItems.convert(items, mapApi.mapView().camera().getZoom()));
            overlayLayer.notifyDataChanged();
            onComplete.accept(true);
        });
    }

    public void updateBuildingMapOverlay(int propertyId, int buildingId, int floorId, Consumer<Boolean> onComplete) {
        updateMapOverlay(propertyId, buildingId, floorId, onComplete);
    }

    public void deleteFromMap() {
        forEachFloor(FloorLayer::removeFromMap);
    }

    public void clearPinLayers() {
        forEachFloor(FloorLayer::clearPinLayer);
    }

    public void clearRoutingLayers() {
        forEachFloor(FloorLayer::clearRoutingLayer);
    }

    public void clearOverlayLayers() {
        forEachFloor(FloorLayer::clearOverlayLayer);
    }

    public void refreshAllText() {
        forEachFloor(FloorLayer::refreshAllText);
    }

    public void applyStyle(int model) {
        forEachFloor(floorLayer -> floorLayer.applyStyle(model));
    }

    public void applyMapPerspective(int mapPerspective) {
        forEachFloor(floorLayer -> floorLayer.applyMapPerspective(mapPerspective));
    }

    public void onDestroy() {
        // Each floor is destroyed before the array is emptied. Afterwards lookups return null,
        // switchFloor returns false and updateMapOverlay reports false.
        synchronized (mFloorLayers) {
            for (int i = 0; i < mFloorLayers.size(); i++) {
                mFloorLayers.valueAt(i).onDestroy();
            }
            mFloorLayers.clear();
        }
    }

    private void forEachFloor(Consumer<FloorLayer> operation) {
        // The lock is held for the whole pass, so the set of floors cannot change mid-loop. The
        // operation runs on the calling thread for each floor in ascending floor-ID order.
        synchronized (mFloorLayers) {
            for (int i = 0; i < mFloorLayers.size(); i++) {
                operation.accept(mFloorLayers.valueAt(i));
            }
        }
    }
}
