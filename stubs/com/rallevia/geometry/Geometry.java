/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): base of the geometries; the centre is the middle of the bounding box. */
package com.rallevia.geometry;

import com.rallevia.core.MapBounds;
import com.rallevia.core.MapPos;
import com.rallevia.core.MapPosVector;

public abstract class Geometry {
    /** The positions that outline the geometry. */
    public abstract MapPosVector getPoses();

    public MapBounds getBounds() {
        MapPosVector poses = getPoses();
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (int i = 0; i < poses.size(); i++) {
            MapPos p = poses.get(i);
            minX = Math.min(minX, p.getX()); minY = Math.min(minY, p.getY());
            maxX = Math.max(maxX, p.getX()); maxY = Math.max(maxY, p.getY());
        }
        return poses.isEmpty() ? new MapBounds(new MapPos(0, 0), new MapPos(0, 0)) : new MapBounds(new MapPos(minX, minY), new MapPos(maxX, maxY));
    }

    public MapPos getCenterPos() {
        MapBounds b = getBounds();
        return new MapPos((b.getMin().getX() + b.getMax().getX()) / 2, (b.getMin().getY() + b.getMax().getY()) / 2);
    }
}
