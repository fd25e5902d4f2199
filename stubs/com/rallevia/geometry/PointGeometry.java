/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): a point. */
package com.rallevia.geometry;

import com.rallevia.core.MapPos;
import com.rallevia.core.MapPosVector;

public class PointGeometry extends Geometry {
    private final MapPos pos;

    public PointGeometry(MapPos pos) { this.pos = pos; }

    public MapPos getPos() { return pos; }

    @Override
    public MapPosVector getPoses() {
        MapPosVector poses = new MapPosVector();
        poses.add(pos);
        return poses;
    }
}
