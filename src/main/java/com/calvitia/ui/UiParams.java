/*
 * Global copy of the CustomParams switches kept in static fields and filled by update(); until it
 * runs, the defaults mirror those of CustomParams. Six switches are AtomicBoolean objects, so code
 * holding one of them sees later updates, while the rest are plain booleans read by value.
 */
package com.calvitia.ui;

import com.calvitia.ui.utils.common.Settings;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class will be used as an interface for the sdk to access different values
 */
public class UiParams {
    public static AtomicBoolean enableTagUI = new AtomicBoolean(true);
    public static AtomicBoolean enableSearchBar = new AtomicBoolean(true);
    public static AtomicBoolean enableEntitySelectionView = new AtomicBoolean(true);
    public static AtomicBoolean enableItinerary = new AtomicBoolean(true);
    public static AtomicBoolean enablePropertyListSelection = new AtomicBoolean(false);
    public static AtomicBoolean enableFilterPropertyByLocale = new AtomicBoolean(false);
    public static boolean showPropertyListOnMapLaunch = false;
    public static boolean enableStagingEnvironmentSettings = false;
    public static boolean enableBlueDotCustomizationSettings = false;
    public static boolean enableCalvitiaLogos = true;
    public static boolean enableMapOverlaysInSearch = false;


    /**
     * Overwrites every field here from the given params; the distance unit is handed to Settings
     * with the params' activity instead of being stored, and the building info, permission and
     * container options are not copied.
     */
    public static void update(CustomParams customParams) {
        enableTagUI.set(customParams.enableTagUI);
        enableSearchBar.set(customParams.enableSearchBar);
        enableEntitySelectionView.set(customParams.enableEntitySelectionView);
        enableItinerary.set(customParams.enableItinerary);
        enablePropertyListSelection.set(customParams.enablePropertyListSelection);
        enableFilterPropertyByLocale.set(customParams.enableFilterPropertyByLocale);
        showPropertyListOnMapLaunch = customParams.showPropertyListOnMapLaunch;
        enableStagingEnvironmentSettings = customParams.enableStagingEnvironmentSettings;
        Settings.setDistanceUnit(customParams.getActivity(), customParams.distanceUnit);
        enableBlueDotCustomizationSettings = customParams.enableBlueDotCustomizationSettings;
        enableCalvitiaLogos = customParams.enableCalvitiaLogos;
        enableMapOverlaysInSearch = customParams.enableMapOverlaysInSearch;
    }
}
