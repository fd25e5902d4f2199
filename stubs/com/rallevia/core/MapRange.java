/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): a closed range of floats (zoom ranges). */
package com.rallevia.core;

public class MapRange {
    private final float min, max;

    public MapRange(float min, float max) { this.min = min; this.max = max; }

    public float getMin() { return min; }

    public float getMax() { return max; }
}
