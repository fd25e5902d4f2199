/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): a fixed collection of features. */
package com.rallevia.geometry;

public class FeatureCollection {
    private final FeatureVector features = new FeatureVector();

    public FeatureCollection(FeatureVector features) {
        for (int i = 0; i < features.size(); i++) this.features.add(features.get(i));
    }

    public int getFeatureCount() { return (int) features.size(); }

    public Feature getFeature(int index) { return features.get(index); }
}
