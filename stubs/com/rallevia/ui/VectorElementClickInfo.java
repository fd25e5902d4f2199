/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): a click on a vector element. */
package com.rallevia.ui;

import com.rallevia.core.MapPos;
import com.rallevia.layers.Layer;
import com.rallevia.vectorelements.VectorElement;

public class VectorElementClickInfo extends MapClickInfo {
    private final VectorElement vectorElement;
    private final Layer layer;

    public VectorElementClickInfo(ClickType clickType, MapPos clickPos, VectorElement vectorElement, Layer layer) {
        super(clickType, clickPos);
        this.vectorElement = vectorElement;
        this.layer = layer;
    }

    public VectorElement getVectorElement() { return vectorElement; }
}
