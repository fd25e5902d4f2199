/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): builds a polygon style. */
package com.rallevia.styles;

public class PolygonStyleBuilder extends StyleBuilder {
    private LineStyle lineStyle;

    public PolygonStyleBuilder() {}

    public void setLineStyle(LineStyle lineStyle) { this.lineStyle = lineStyle; }

    public PolygonStyle buildStyle() { return new PolygonStyle(color, lineStyle); }
}
