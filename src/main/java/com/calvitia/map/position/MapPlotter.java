/*
 * Builds the building, current-position and property plotters from the same fragment, context and
 * map API. It also gives CartoCssMapBuilder the display's density. It exposes the three plotters
 * through accessors, reacts to licence changes by possibly hiding the current position, and
 * forwards teardown to all three.
 */
package com.calvitia.map.position;

import android.content.Context;

import com.calvitia.corepositioning.cppObjects.swig.LicenceStatus;
import com.calvitia.map.MapApi;
import com.calvitia.map.utils.CartoCssMapBuilder;
import com.calvitia.map.views.MainMapFragment;
import com.calvitia.positioning.SdkPermissionsWrapper;

/**
 * Holds the plotters for the current position, buildings and properties.
 */
@SuppressWarnings("deprecation")
public class MapPlotter {
    private final MapPlotterForBuilding buildingPlotter;
    private final MapPlotterForCurrent currentPlotter;
    private final MapPlotterForProperty propertyPlotter;

    public MapPlotter(
            MainMapFragment mainMapFragment,
            Context context,
            MapApi mapApi
    ) {
        buildingPlotter = new MapPlotterForBuilding(mainMapFragment, context, mapApi);
        currentPlotter = new MapPlotterForCurrent(mainMapFragment, context, mapApi);
        propertyPlotter = new MapPlotterForProperty(mainMapFragment, context, mapApi);
        CartoCssMapBuilder.setDensityDpi(context.getResources().getDisplayMetrics().densityDpi);
    }

    public final MapPlotterForProperty propertyPlotter() {
        return propertyPlotter;
    }

    public final MapPlotterForBuilding buildingPlotter() {
        return buildingPlotter;
    }

    public final MapPlotterForCurrent currentPlotter() {
        return currentPlotter;
    }

    /**
     * @param newStatus New Licence status.
     */
    public void onLicenceStatusChanged(LicenceStatus newStatus) {
        // The position is hidden unless the licence is VERIFIED and positioning permission is
        // granted; this method never makes it visible again.
        if (newStatus.swigValue() != LicenceStatus.VERIFIED.swigValue() || !SdkPermissionsWrapper.getInstance().isPositioning()) {
            currentPlotter.setPositionVisibility(false);
        }
    }

    public void onDestroy() {
        currentPlotter.onDestroy();
        propertyPlotter.onDestroy();
        buildingPlotter.onDestroy();
    }
}
