/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): a list of layers. */
package com.rallevia.layers;

import java.util.ArrayList;

public class LayerVector {
    private final ArrayList<Layer> items = new ArrayList<>();

    public LayerVector() {}

    public void add(Layer layer) { items.add(layer); }

    public long size() { return items.size(); }

    public Layer get(int i) { return items.get(i); }
}
