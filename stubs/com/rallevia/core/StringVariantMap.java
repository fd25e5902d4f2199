/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): an ordered string-to-variant map (element metadata). */
package com.rallevia.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class StringVariantMap {
    private final LinkedHashMap<String, Variant> map = new LinkedHashMap<>();

    public StringVariantMap() {}

    public StringVariantMap(StringVariantMap other) { map.putAll(other.map); }

    public void set(String key, Variant value) { map.put(key, value); }

    public Variant get(String key) { return map.get(key); }

    public boolean has_key(String key) { return map.containsKey(key); }

    public long size() { return map.size(); }

    public String get_key(long index) { return new ArrayList<>(map.keySet()).get((int) index); }
}
