/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): a JSON-like value (null, boolean, integer, double, string or object).
 * Reading a value as another type gives that type's empty value; a missing object element is the null variant. */
package com.rallevia.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class Variant {
    private final Object value;

    public Variant() { this.value = null; }

    public Variant(boolean value) { this.value = value; }

    public Variant(long value) { this.value = value; }

    public Variant(double value) { this.value = value; }

    public Variant(String value) { this.value = value; }

    Variant(Map<String, Variant> object) { this.value = new LinkedHashMap<>(object); }

    public boolean getBool() { return value instanceof Boolean && (Boolean) value; }

    public long getLong() {
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Boolean) return (Boolean) value ? 1 : 0;
        return 0;
    }

    public double getDouble() { return value instanceof Number ? ((Number) value).doubleValue() : 0; }

    public String getString() { return value == null || value instanceof Map ? "" : String.valueOf(value); }

    @SuppressWarnings("unchecked")
    public Variant getObjectElement(String key) {
        Variant element = value instanceof Map ? ((Map<String, Variant>) value).get(key) : null;
        return element != null ? element : new Variant();
    }

    @SuppressWarnings("unchecked")
    public StringVector getObjectKeys() {
        StringVector keys = new StringVector();
        if (value instanceof Map) {
            for (String key : ((Map<String, Variant>) value).keySet()) keys.add(key);
        }
        return keys;
    }

    @Override
    public String toString() { return String.valueOf(value); }
}
