/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): an extruded polygon. */
package com.rallevia.vectorelements;

import com.rallevia.core.MapPosVector;
import com.rallevia.geometry.PolygonGeometry;
import com.rallevia.styles.Polygon3DStyle;

public class Polygon3D extends VectorElement {
    private final PolygonGeometry geometry;
    private final float height;
    private volatile Polygon3DStyle style;

    public Polygon3D(MapPosVector poses, Polygon3DStyle style, float height) {
        this.geometry = new PolygonGeometry(poses);
        this.style = style;
        this.height = height;
    }

    @Override
    public PolygonGeometry getGeometry() { return geometry; }

    public void setStyle(Polygon3DStyle style) {
        this.style = style;
        notifyElementChanged();
    }
}
