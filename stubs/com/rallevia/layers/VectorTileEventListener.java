/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): told of clicks on the features of a vector tile layer; true means handled. */
package com.rallevia.layers;

import com.rallevia.ui.VectorTileClickInfo;

public class VectorTileEventListener {
    public VectorTileEventListener() {}

    public boolean onVectorTileClicked(VectorTileClickInfo clickInfo) { return false; }
}
