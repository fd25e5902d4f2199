/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): the ordered layers of a map view (bottom first). */
package com.rallevia.components;

import com.rallevia.layers.Layer;
import com.rallevia.layers.LayerVector;

import java.util.ArrayList;

public class Layers {
    private final ArrayList<Layer> layers = new ArrayList<>();
    private final Runnable redrawRequest;

    public Layers(Runnable redrawRequest) { this.redrawRequest = redrawRequest; }

    public synchronized int count() { return layers.size(); }

    public synchronized Layer get(int index) { return layers.get(index); }

    public void add(Layer layer) { insert(count(), layer); }

    public void insert(int index, Layer layer) {
        synchronized (this) {
            layers.remove(layer);
            layers.add(Math.min(index, layers.size()), layer);
        }
        layer.setRedrawRequest(redrawRequest);
        redrawRequest.run();
    }

    public boolean remove(Layer layer) {
        boolean removed;
        synchronized (this) {
            removed = layers.remove(layer);
        }
        if (removed) {
            layer.setRedrawRequest(null);
            redrawRequest.run();
        }
        return removed;
    }

    public synchronized LayerVector getAll() {
        LayerVector all = new LayerVector();
        for (Layer layer : layers) all.add(layer);
        return all;
    }
}
