/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): when a vector tile layer draws its buildings. */
package com.rallevia.layers;

public enum VectorTileRenderOrder {
    VECTOR_TILE_RENDER_ORDER_HIDDEN,
    VECTOR_TILE_RENDER_ORDER_LAYER,
    VECTOR_TILE_RENDER_ORDER_LAST
}
