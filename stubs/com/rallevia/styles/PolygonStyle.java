/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): a polygon style: fill colour and outline. */
package com.rallevia.styles;

import com.rallevia.graphics.Color;

public class PolygonStyle extends Style {
    private final LineStyle lineStyle;

    PolygonStyle(Color color, LineStyle lineStyle) { super(color); this.lineStyle = lineStyle; }

    public LineStyle getLineStyle() { return lineStyle; }
}
