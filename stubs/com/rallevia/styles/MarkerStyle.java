/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): a marker style: bitmap, size and anchor. */
package com.rallevia.styles;

import com.rallevia.graphics.Bitmap;

public class MarkerStyle extends BillboardStyle {
    private final Bitmap bitmap;
    private final float size, anchorX, anchorY;

    MarkerStyle(MarkerStyleBuilder b) {
        super(b.color, b);
        this.bitmap = b.bitmap;
        this.size = b.size;
        this.anchorX = b.anchorX;
        this.anchorY = b.anchorY;
    }
}
