/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): a text style. */
package com.rallevia.styles;

import com.rallevia.graphics.Color;

public class TextStyle extends BillboardStyle {
    private final Color borderColor, strokeColor;
    private final float fontSize, renderScale;
    private final boolean breakLines;

    TextStyle(TextStyleBuilder b) {
        super(b.color, b);
        this.borderColor = b.borderColor;
        this.strokeColor = b.strokeColor;
        this.fontSize = b.fontSize;
        this.renderScale = b.renderScale;
        this.breakLines = b.breakLines;
    }

    public Color getFontColor() { return getColor(); }
}
