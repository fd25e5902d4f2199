/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): a line style. */
package com.rallevia.styles;

import com.rallevia.graphics.Bitmap;
import com.rallevia.graphics.Color;

public class LineStyle extends Style {
    private final float width, stretchFactor;
    private final LineJoinType lineJoinType;
    private final Bitmap bitmap;

    LineStyle(Color color, float width, float stretchFactor, LineJoinType lineJoinType, Bitmap bitmap) {
        super(color);
        this.width = width;
        this.stretchFactor = stretchFactor;
        this.lineJoinType = lineJoinType;
        this.bitmap = bitmap;
    }

    public float getWidth() { return width; }
}
