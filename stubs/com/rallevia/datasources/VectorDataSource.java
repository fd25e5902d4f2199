/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): base of the vector element data sources. */
package com.rallevia.datasources;

import com.rallevia.projections.Projection;
import com.rallevia.vectorelements.VectorElementVector;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class VectorDataSource {
    private final Projection projection;
    private final CopyOnWriteArrayList<Runnable> changeListeners = new CopyOnWriteArrayList<>();

    protected VectorDataSource(Projection projection) { this.projection = projection; }

    public abstract VectorElementVector getAll();

    public void addChangeListener(Runnable listener) { changeListeners.add(listener); }

    public void notifyElementsChanged() {
        for (Runnable listener : changeListeners) listener.run();
    }
}
