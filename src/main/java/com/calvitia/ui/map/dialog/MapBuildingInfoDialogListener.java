/*
 * The single method takes the fragment instance itself rather than an identifier.
 */
package com.calvitia.ui.map.dialog;

/**
 * Closes the {@link MapBuildingInfoFragment} it was handed.
 */
public interface MapBuildingInfoDialogListener {
    void dismissBuildingInfoDialog(MapBuildingInfoFragment mapBuildingInfoFragment);
}
