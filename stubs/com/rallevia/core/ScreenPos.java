/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): a position on the map view, in pixels. */
package com.rallevia.core;

public class ScreenPos {
    private final float x, y;

    public ScreenPos(float x, float y) { this.x = x; this.y = y; }

    public float getX() { return x; }

    public float getY() { return y; }
}
