/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): a polygon with optional holes; tells whether a position lies inside. */
package com.rallevia.geometry;

import com.rallevia.core.MapPos;
import com.rallevia.core.MapPosVector;
import com.rallevia.core.MapPosVectorVector;

public class PolygonGeometry extends Geometry {
    private final MapPosVector poses;
    private final MapPosVectorVector holes;

    public PolygonGeometry(MapPosVector poses) { this(poses, new MapPosVectorVector()); }

    public PolygonGeometry(MapPosVector poses, MapPosVectorVector holes) {
        this.poses = poses;
        this.holes = holes != null ? holes : new MapPosVectorVector();
    }

    @Override
    public MapPosVector getPoses() { return poses; }

    public MapPosVectorVector getHoles() { return holes; }

    public boolean contains(MapPos pos) {
        if (!ringContains(poses, pos)) return false;
        for (int i = 0; i < holes.size(); i++) {
            if (ringContains(holes.get(i), pos)) return false;
        }
        return true;
    }

    /** Even-odd ray casting. */
    static boolean ringContains(MapPosVector ring, MapPos pos) {
        boolean inside = false;
        int n = (int) ring.size();
        for (int i = 0, j = n - 1; i < n; j = i++) {
            MapPos a = ring.get(i), b = ring.get(j);
            if ((a.getY() > pos.getY()) != (b.getY() > pos.getY())
                    && pos.getX() < (b.getX() - a.getX()) * (pos.getY() - a.getY()) / (b.getY() - a.getY()) + a.getX()) {
                inside = !inside;
            }
        }
        return inside;
    }
}
