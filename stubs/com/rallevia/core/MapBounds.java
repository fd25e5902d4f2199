/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): an axis-aligned box of map positions; min and max are ordered per axis. */
package com.rallevia.core;

public class MapBounds {
    private final MapPos min, max;

    public MapBounds(MapPos min, MapPos max) {
        this.min = new MapPos(Math.min(min.getX(), max.getX()), Math.min(min.getY(), max.getY()), Math.min(min.getZ(), max.getZ()));
        this.max = new MapPos(Math.max(min.getX(), max.getX()), Math.max(min.getY(), max.getY()), Math.max(min.getZ(), max.getZ()));
    }

    public MapPos getMin() { return min; }

    public MapPos getMax() { return max; }

    public boolean contains(MapPos pos) {
        return pos.getX() >= min.getX() && pos.getX() <= max.getX() && pos.getY() >= min.getY() && pos.getY() <= max.getY();
    }
}
