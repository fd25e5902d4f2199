/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): a list of features. */
package com.rallevia.geometry;

import java.util.ArrayList;

public class FeatureVector {
    private final ArrayList<Feature> items = new ArrayList<>();

    public FeatureVector() {}

    public void add(Feature feature) { items.add(feature); }

    public int size() { return items.size(); }

    public Feature get(int i) { return items.get(i); }

    public boolean isEmpty() { return items.isEmpty(); }
}
