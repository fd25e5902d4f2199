/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): the base map layer's decoder for a built-in style (the style set named after the style). */
package com.rallevia.layers;

import com.rallevia.styles.CompiledStyleSet;
import com.rallevia.vectortiles.MBVectorTileDecoder;
import com.rallevia.vectortiles.VectorTileDecoder;

public class CartoVectorTileLayer {
    public static VectorTileDecoder createTileDecoder(CartoBaseMapStyle style) {
        return new MBVectorTileDecoder(new CompiledStyleSet(null, style.name().toLowerCase()));
    }
}
