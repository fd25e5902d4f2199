/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): a list of vector elements. */
package com.rallevia.vectorelements;

import java.util.ArrayList;

public class VectorElementVector {
    private final ArrayList<VectorElement> items = new ArrayList<>();

    public VectorElementVector() {}

    public void add(VectorElement element) { items.add(element); }

    public long size() { return items.size(); }

    public VectorElement get(int i) { return items.get(i); }

    public boolean isEmpty() { return items.isEmpty(); }
}
