/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): a polyline. */
package com.rallevia.vectorelements;

import com.rallevia.core.MapPosVector;
import com.rallevia.geometry.Geometry;
import com.rallevia.geometry.LineGeometry;
import com.rallevia.styles.LineStyle;

public class Line extends VectorElement {
    private final MapPosVector poses;
    private volatile LineStyle style;

    public Line(MapPosVector poses, LineStyle style) { this.poses = poses; this.style = style; }

    public LineStyle getStyle() { return style; }

    public void setStyle(LineStyle style) {
        this.style = style;
        notifyElementChanged();
    }

    @Override
    public Geometry getGeometry() { return new LineGeometry(poses); }
}
