/*
 * Contract for loading map overlays by floor or by property, with optional tooltip text matching.
 * Results are delivered through a callback. Single cached overlays are looked up by id, and
 * onDestroy releases background work.
 */
package com.calvitia.map.map_overlay.datasource;

import com.calvitia.map.MapApi;
import com.calvitia.map.map_overlay.MapOverlayItem;

public interface MapOverlayRepository {
    void getFloorMapOverlays(int propertyId, int buildingId, int floorId, MapApi.MapOverlayRepositoryCallback onCompleted);

    void getPropertyMapOverlays(int propertyId, MapApi.MapOverlayRepositoryCallback onCompleted);

    void getPropertyMapOverlays(String tappedOnText, int propertyId, MapApi.MapOverlayRepositoryCallback onCompleted);

    MapOverlayItem getCachedOverlay(int propertyId, int buildingId, int floorId, String mapOverlayId);

    void onDestroy();
}
