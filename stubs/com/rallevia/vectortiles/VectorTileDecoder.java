/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): base of the vector tile decoders: keeps the style parameters. */
package com.rallevia.vectortiles;

import java.util.concurrent.ConcurrentHashMap;

public abstract class VectorTileDecoder {
    private final ConcurrentHashMap<String, String> styleParameters = new ConcurrentHashMap<>();
    private volatile int changeCount;

    public void setStyleParameter(String name, String value) { styleParameters.put(name, value != null ? value : ""); }

    public void notifyDecoderChanged() { changeCount++; }

    public void delete() { styleParameters.clear(); }
}
