/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): a point style: colour and size. */
package com.rallevia.styles;

import com.rallevia.graphics.Color;

public class PointStyle extends Style {
    private final float size;

    PointStyle(Color color, float size) { super(color); this.size = size; }
}
