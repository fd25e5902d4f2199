/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): how the map is projected when drawn. */
package com.rallevia.components;

public enum RenderProjectionMode {
    RENDER_PROJECTION_MODE_PLANAR,
    RENDER_PROJECTION_MODE_SPHERICAL
}
