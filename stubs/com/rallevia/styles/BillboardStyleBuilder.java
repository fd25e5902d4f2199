/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): base of the billboard style builders. */
package com.rallevia.styles;

public abstract class BillboardStyleBuilder extends StyleBuilder {
    int placementPriority;
    BillboardScaling scalingMode = BillboardScaling.BILLBOARD_SCALING_CONST_SCREEN_SIZE;
    BillboardOrientation orientationMode = BillboardOrientation.BILLBOARD_ORIENTATION_FACE_CAMERA;

    public void setPlacementPriority(int placementPriority) { this.placementPriority = placementPriority; }

    public void setScalingMode(BillboardScaling scalingMode) { this.scalingMode = scalingMode; }

    public void setOrientationMode(BillboardOrientation orientationMode) { this.orientationMode = orientationMode; }
}
