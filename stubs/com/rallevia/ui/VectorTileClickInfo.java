/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): a click on a feature of a vector tile layer. */
package com.rallevia.ui;

import com.rallevia.core.MapPos;
import com.rallevia.geometry.Feature;
import com.rallevia.layers.Layer;

public class VectorTileClickInfo extends MapClickInfo {
    private final Feature feature;
    private final Layer layer;

    public VectorTileClickInfo(ClickType clickType, MapPos clickPos, Feature feature, Layer layer) {
        super(clickType, clickPos);
        this.feature = feature;
        this.layer = layer;
    }

    public Feature getFeature() { return feature; }
}
