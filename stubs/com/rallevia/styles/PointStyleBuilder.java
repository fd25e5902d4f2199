/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): builds a point style. */
package com.rallevia.styles;

public class PointStyleBuilder extends StyleBuilder {
    private float size = 20;

    public PointStyleBuilder() {}

    public void setSize(float size) { this.size = size; }

    public PointStyle buildStyle() { return new PointStyle(color, size); }
}
