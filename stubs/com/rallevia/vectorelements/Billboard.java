/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): an element placed at one position (markers, texts). */
package com.rallevia.vectorelements;

import com.rallevia.core.MapPos;
import com.rallevia.geometry.Geometry;
import com.rallevia.geometry.PointGeometry;

public abstract class Billboard extends VectorElement {
    private volatile MapPos pos;
    private volatile float rotation;

    protected Billboard(MapPos pos) { this.pos = pos; }

    public MapPos getPos() { return pos; }

    public void setPos(MapPos pos) {
        this.pos = pos;
        notifyElementChanged();
    }

    public float getRotation() { return rotation; }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        notifyElementChanged();
    }

    @Override
    public Geometry getGeometry() { return new PointGeometry(pos); }
}
