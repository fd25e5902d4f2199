/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): a box on the map view, in pixels. */
package com.rallevia.core;

public class ScreenBounds {
    private final ScreenPos min, max;

    public ScreenBounds(ScreenPos min, ScreenPos max) { this.min = min; this.max = max; }

    public ScreenPos getMin() { return min; }

    public ScreenPos getMax() { return max; }
}
