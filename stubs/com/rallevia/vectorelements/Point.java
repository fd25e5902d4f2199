/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): a coloured point. */
package com.rallevia.vectorelements;

import com.rallevia.core.MapPos;
import com.rallevia.geometry.Geometry;
import com.rallevia.geometry.PointGeometry;
import com.rallevia.styles.PointStyle;

public class Point extends VectorElement {
    private final MapPos pos;
    private final PointStyle style;

    public Point(MapPos pos, PointStyle style) { this.pos = pos; this.style = style; }

    @Override
    public Geometry getGeometry() { return new PointGeometry(pos); }
}
