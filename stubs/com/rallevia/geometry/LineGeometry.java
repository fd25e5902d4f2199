/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): a polyline. */
package com.rallevia.geometry;

import com.rallevia.core.MapPosVector;

public class LineGeometry extends Geometry {
    private final MapPosVector poses;

    public LineGeometry(MapPosVector poses) { this.poses = poses; }

    @Override
    public MapPosVector getPoses() { return poses; }
}
