/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): a text label. */
package com.rallevia.vectorelements;

import com.rallevia.core.MapPos;
import com.rallevia.styles.TextStyle;

public class Text extends Billboard {
    private volatile TextStyle style;
    private volatile String text;

    public Text(MapPos pos, TextStyle style, String text) { super(pos); this.style = style; this.text = text; }

    public TextStyle getStyle() { return style; }

    public void setStyle(TextStyle style) {
        this.style = style;
        notifyElementChanged();
    }

    public void setText(String text) {
        this.text = text;
        notifyElementChanged();
    }
}
