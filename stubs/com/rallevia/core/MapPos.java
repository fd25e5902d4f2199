/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): a map position in the base projection. */
package com.rallevia.core;

public class MapPos {
    private final double x, y, z;

    public MapPos(double x, double y) { this(x, y, 0); }

    public MapPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    @Override
    public String toString() { return "MapPos [x=" + x + ", y=" + y + ", z=" + z + "]"; }
}
