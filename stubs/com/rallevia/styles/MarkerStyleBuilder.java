/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): builds a marker style. */
package com.rallevia.styles;

import com.rallevia.graphics.Bitmap;

public class MarkerStyleBuilder extends BillboardStyleBuilder {
    Bitmap bitmap;
    float size = 20, anchorX, anchorY;

    public MarkerStyleBuilder() {}

    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }

    public void setSize(float size) { this.size = size; }

    public void setAnchorPoint(float x, float y) { this.anchorX = x; this.anchorY = y; }

    public MarkerStyle buildStyle() { return new MarkerStyle(this); }
}
