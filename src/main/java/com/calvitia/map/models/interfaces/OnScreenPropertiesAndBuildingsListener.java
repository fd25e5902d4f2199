/*
 * A single callback that delivers the on-screen IDs as HashSets, each closest-to-centre ID as a
 * single int, and the zoom at the time of the update.
 */
package com.calvitia.map.models.interfaces;

import java.util.HashSet;

/**
 * Told which properties and buildings are on screen and which are closest to the map centre.
 */
public interface OnScreenPropertiesAndBuildingsListener {
    void onScreenPropertiesAndBuildingUpdate(HashSet<Integer> onScreenPropertyIds, HashSet<Integer> onScreenBuildingIds,
                                             int closestToCenterPropertyId, int closestToCenterBuildingId, float zoom);
}
