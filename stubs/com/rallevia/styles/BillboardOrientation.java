/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): how a billboard faces the viewer. */
package com.rallevia.styles;

public enum BillboardOrientation {
    BILLBOARD_ORIENTATION_FACE_CAMERA,
    BILLBOARD_ORIENTATION_FACE_CAMERA_GROUND,
    BILLBOARD_ORIENTATION_GROUND
}
