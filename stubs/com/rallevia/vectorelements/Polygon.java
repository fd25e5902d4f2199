/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): a filled polygon with optional holes. */
package com.rallevia.vectorelements;

import com.rallevia.core.MapPosVector;
import com.rallevia.core.MapPosVectorVector;
import com.rallevia.geometry.PolygonGeometry;
import com.rallevia.styles.PolygonStyle;

public class Polygon extends VectorElement {
    private volatile PolygonGeometry geometry;
    private volatile PolygonStyle style;

    public Polygon(MapPosVector poses, PolygonStyle style) { this(new PolygonGeometry(poses), style); }

    public Polygon(MapPosVector poses, MapPosVectorVector holes, PolygonStyle style) { this(new PolygonGeometry(poses, holes), style); }

    public Polygon(PolygonGeometry geometry, PolygonStyle style) { this.geometry = geometry; this.style = style; }

    @Override
    public PolygonGeometry getGeometry() { return geometry; }

    public MapPosVector getPoses() { return geometry.getPoses(); }

    public void setPoses(MapPosVector poses) {
        geometry = new PolygonGeometry(poses, geometry.getHoles());
        notifyElementChanged();
    }

    public MapPosVectorVector getHoles() { return geometry.getHoles(); }

    public PolygonStyle getStyle() { return style; }

    public void setStyle(PolygonStyle style) {
        this.style = style;
        notifyElementChanged();
    }
}
