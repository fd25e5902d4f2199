/*
 * Each call builds a new TextStyleBuilder with font size 14, constant screen-size scaling,
 * camera-facing orientation and line breaking. Callers can add colours or change it without
 * affecting other callers' builders.
 */
package com.calvitia.map.map_overlay;

import com.rallevia.styles.BillboardOrientation;
import com.rallevia.styles.BillboardScaling;
import com.rallevia.styles.TextStyleBuilder;

/**
 * Default styles of the map overlay elements; callers set the colours.
 */
public class Defaults {
    /**
     * Tooltip text: constant screen size, facing the camera, lines broken.
     */
    public static TextStyleBuilder defaultTextStyleBuilder() {
        TextStyleBuilder builder = new TextStyleBuilder();
        builder.setFontSize(14);
        builder.setScalingMode(BillboardScaling.BILLBOARD_SCALING_CONST_SCREEN_SIZE);
        builder.setOrientationMode(BillboardOrientation.BILLBOARD_ORIENTATION_FACE_CAMERA);
        builder.setBreakLines(true);
        return builder;
    }
}
