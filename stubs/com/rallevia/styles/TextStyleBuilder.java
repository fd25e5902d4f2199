/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): builds a text style. */
package com.rallevia.styles;

import com.rallevia.graphics.Color;

public class TextStyleBuilder extends BillboardStyleBuilder {
    Color borderColor = new Color(0), strokeColor = new Color(0);
    float fontSize = 12, renderScale = 1;
    boolean breakLines;

    public TextStyleBuilder() {}

    public void setBorderColor(Color borderColor) { this.borderColor = borderColor; }

    public void setStrokeColor(Color strokeColor) { this.strokeColor = strokeColor; }

    public void setFontSize(float fontSize) { this.fontSize = fontSize; }

    public void setRenderScale(float renderScale) { this.renderScale = renderScale; }

    public void setBreakLines(boolean breakLines) { this.breakLines = breakLines; }

    public TextStyle buildStyle() { return new TextStyle(this); }
}
