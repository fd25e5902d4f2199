package com.calvitia.map.views;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/*
* A class for setting params of the blue dot
*/
public class BlueDotParams {

    /**
     * Source-retained IntDefs let lint check that annotated int parameters use these constants.
     * Nothing is checked at runtime.
     */
    @IntDef({STATIC_ERR_BOUNDARY, DYNAMIC_ERR_BOUNDARY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrBoundaryStyle {}

    /**
     * These values become keys in CustomMapParams colour schemes. A later colour set for an equal
     * key replaces the earlier one.
     */
    @IntDef({BLUE_DOT, GREY_DOT, RED_DOT, OUTDOORS_ON_PROPERTY, OUTDOORS_OFF_PROPERTY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UserPositionColourScheme {}

    @IntDef({INDOORS_LEVEL_VISIBLE, INDOORS_LEVEL_HIDDEN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UserPositionScenario {}
    /**
     * Define a style of Error Boundary
     * STATIC_ERR_BOUNDARY - a fixed circle radius
     * DYNAMIC_ERR_BOUNDARY - based on the current GPS or WiFi accuracy
     */
    public static final int STATIC_ERR_BOUNDARY = 1;
    public static final int DYNAMIC_ERR_BOUNDARY = 2;

    /**
     * Define states of position mark colour scheme
     * BLUE_DOT - a normal state, when user inside the property and point error inside the error boundary
     * GREY_DOT - when user inside the property and point error do not belong to the error boundary
     * RED_DOT - when user outside of the property
     *
     * OutdoorsOnProperty & OutdoorsOffProperty used only when you want to use
     * different colours for positioned/not positioned outdoors.
     */
    public static final int BLUE_DOT = 1;
    public static final int GREY_DOT = 2;
    public static final int RED_DOT = 3;
    public static final int OUTDOORS_ON_PROPERTY = 3;
    public static final int OUTDOORS_OFF_PROPERTY = 4;

    /**
     * Define user position scenario
     */
    public static final int INDOORS_LEVEL_VISIBLE = 1;
    public static final int INDOORS_LEVEL_HIDDEN = 2;
}
