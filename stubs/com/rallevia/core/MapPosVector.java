/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): a list of map positions. */
package com.rallevia.core;

import java.util.ArrayList;

public class MapPosVector {
    private final ArrayList<MapPos> items = new ArrayList<>();

    public MapPosVector() {}

    public void add(MapPos pos) { items.add(pos); }

    public long size() { return items.size(); }

    public MapPos get(int i) { return items.get(i); }

    public boolean isEmpty() { return items.isEmpty(); }
}
