/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): a list of strings. */
package com.rallevia.core;

import java.util.ArrayList;

public class StringVector {
    private final ArrayList<String> items = new ArrayList<>();

    public StringVector() {}

    public void add(String s) { items.add(s); }

    public long size() { return items.size(); }

    public String get(int i) { return items.get(i); }
}
