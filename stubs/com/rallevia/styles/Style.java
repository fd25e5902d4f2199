/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): base of the element styles: a colour. */
package com.rallevia.styles;

import com.rallevia.graphics.Color;

public abstract class Style {
    private final Color color;

    protected Style(Color color) { this.color = color != null ? color : new Color(0xffffffffL); }

    public Color getColor() { return color; }
}
