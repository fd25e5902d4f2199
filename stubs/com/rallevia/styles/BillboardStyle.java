/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): base of the billboard (marker, text) styles. */
package com.rallevia.styles;

import com.rallevia.graphics.Color;

public abstract class BillboardStyle extends Style {
    private final int placementPriority;
    private final BillboardScaling scalingMode;
    private final BillboardOrientation orientationMode;

    BillboardStyle(Color color, BillboardStyleBuilder b) {
        super(color);
        this.placementPriority = b.placementPriority;
        this.scalingMode = b.scalingMode;
        this.orientationMode = b.orientationMode;
    }

    public BillboardOrientation getOrientationMode() { return orientationMode; }
}
