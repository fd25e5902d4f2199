/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): a layer of vector tiles decoded by a decoder. */
package com.rallevia.layers;

import com.rallevia.datasources.TileDataSource;
import com.rallevia.vectortiles.VectorTileDecoder;

public class VectorTileLayer extends TileLayer {
    private final VectorTileDecoder decoder;
    private volatile VectorTileRenderOrder buildingRenderOrder = VectorTileRenderOrder.VECTOR_TILE_RENDER_ORDER_LAYER;
    private volatile VectorTileEventListener vectorTileEventListener;

    public VectorTileLayer(TileDataSource dataSource, VectorTileDecoder decoder) {
        super(dataSource);
        this.decoder = decoder;
    }

    public void setBuildingRenderOrder(VectorTileRenderOrder order) { this.buildingRenderOrder = order; }

    public VectorTileEventListener getVectorTileEventListener() { return vectorTileEventListener; }

    public void setVectorTileEventListener(VectorTileEventListener listener) { this.vectorTileEventListener = listener; }
}
