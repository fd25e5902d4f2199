/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): builds a line style. */
package com.rallevia.styles;

import com.rallevia.graphics.Bitmap;

public class LineStyleBuilder extends StyleBuilder {
    private float width = 12, stretchFactor = 1;
    private LineJoinType lineJoinType = LineJoinType.LINE_JOIN_TYPE_MITER;
    private Bitmap bitmap;

    public LineStyleBuilder() {}

    public void setWidth(float width) { this.width = width; }

    public void setStretchFactor(float stretchFactor) { this.stretchFactor = stretchFactor; }

    public void setLineJoinType(LineJoinType lineJoinType) { this.lineJoinType = lineJoinType; }

    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }

    public LineStyle buildStyle() { return new LineStyle(color, width, stretchFactor, lineJoinType, bitmap); }
}
