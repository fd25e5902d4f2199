/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): a bitmap marker. */
package com.rallevia.vectorelements;

import com.rallevia.core.MapPos;
import com.rallevia.styles.MarkerStyle;

public class Marker extends Billboard {
    private volatile MarkerStyle style;

    public Marker(MapPos pos, MarkerStyle style) { super(pos); this.style = style; }

    public MarkerStyle getStyle() { return style; }

    public void setStyle(MarkerStyle style) {
        this.style = style;
        notifyElementChanged();
    }
}
