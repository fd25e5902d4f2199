/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): the decoder for MapBox vector tiles, styled by a compiled style set. */
package com.rallevia.vectortiles;

import com.rallevia.styles.CompiledStyleSet;

public class MBVectorTileDecoder extends VectorTileDecoder {
    private CompiledStyleSet compiledStyleSet;

    public MBVectorTileDecoder(CompiledStyleSet compiledStyleSet) { this.compiledStyleSet = compiledStyleSet; }

    public void setCompiledStyleSet(CompiledStyleSet compiledStyleSet) {
        this.compiledStyleSet = compiledStyleSet;
        notifyDecoderChanged();
    }
}
