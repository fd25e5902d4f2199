/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): told of clicks on the elements of a vector layer; true means handled. */
package com.rallevia.layers;

import com.rallevia.ui.VectorElementClickInfo;

public class VectorElementEventListener {
    public VectorElementEventListener() {}

    public boolean onVectorElementClicked(VectorElementClickInfo clickInfo) { return false; }
}
