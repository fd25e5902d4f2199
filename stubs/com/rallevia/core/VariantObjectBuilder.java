/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): builds an object variant key by key. */
package com.rallevia.core;

import java.util.LinkedHashMap;

public class VariantObjectBuilder {
    private final LinkedHashMap<String, Variant> elements = new LinkedHashMap<>();

    public VariantObjectBuilder() {}

    public void setString(String key, String value) { elements.put(key, new Variant(value)); }

    public void setLong(String key, long value) { elements.put(key, new Variant(value)); }

    public void setBool(String key, boolean value) { elements.put(key, new Variant(value)); }

    public void setDouble(String key, double value) { elements.put(key, new Variant(value)); }

    public Variant buildVariant() { return new Variant(elements); }
}
