/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): a list of position lists (polygon holes). */
package com.rallevia.core;

import java.util.ArrayList;

public class MapPosVectorVector {
    private final ArrayList<MapPosVector> items = new ArrayList<>();

    public MapPosVectorVector() {}

    public void add(MapPosVector poses) { items.add(poses); }

    public long size() { return items.size(); }

    public MapPosVector get(int i) { return items.get(i); }

    public boolean isEmpty() { return items.isEmpty(); }
}
