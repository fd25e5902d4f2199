/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): how a billboard's size follows the zoom. */
package com.rallevia.styles;

public enum BillboardScaling {
    BILLBOARD_SCALING_WORLD_SIZE,
    BILLBOARD_SCALING_SCREEN_SIZE,
    BILLBOARD_SCALING_CONST_SCREEN_SIZE
}
