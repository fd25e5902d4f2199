/*
 * Mutable pair of float limits; neither the constructor nor the setters check that min stays below
 * max.
 */
package com.calvitia.map.views;

public class CalvitiaMapRange {

    private float min;
    private float max;

    public CalvitiaMapRange(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
    }
}
