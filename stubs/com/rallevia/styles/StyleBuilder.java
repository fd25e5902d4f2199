/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): base of the style builders: a colour. */
package com.rallevia.styles;

import com.rallevia.graphics.Color;

public abstract class StyleBuilder {
    protected Color color = new Color(0xffffffffL);

    public void setColor(Color color) { this.color = color; }
}
