/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): vector elements kept in memory. */
package com.rallevia.datasources;

import com.rallevia.geometry.GeometrySimplifier;
import com.rallevia.projections.Projection;
import com.rallevia.vectorelements.VectorElement;
import com.rallevia.vectorelements.VectorElementVector;

import java.util.ArrayList;

public class LocalVectorDataSource extends VectorDataSource {
    private final ArrayList<VectorElement> elements = new ArrayList<>();
    private final LocalSpatialIndexType spatialIndexType;
    private GeometrySimplifier geometrySimplifier;
    private final Runnable onElementChanged = this::notifyElementsChanged;

    public LocalVectorDataSource(Projection projection) { this(projection, LocalSpatialIndexType.LOCAL_SPATIAL_INDEX_TYPE_NULL); }

    public LocalVectorDataSource(Projection projection, LocalSpatialIndexType spatialIndexType) {
        super(projection);
        this.spatialIndexType = spatialIndexType;
    }

    public void setGeometrySimplifier(GeometrySimplifier geometrySimplifier) { this.geometrySimplifier = geometrySimplifier; }

    public void add(VectorElement element) {
        synchronized (this) {
            elements.add(element);
            element.setChangeListener(onElementChanged);
        }
        notifyElementsChanged();
    }

    public void addAll(VectorElementVector vector) {
        synchronized (this) {
            for (int i = 0; i < vector.size(); i++) {
                elements.add(vector.get(i));
                vector.get(i).setChangeListener(onElementChanged);
            }
        }
        notifyElementsChanged();
    }

    public boolean remove(VectorElement element) {
        boolean removed;
        synchronized (this) {
            removed = elements.remove(element);
            if (removed) element.setChangeListener(null);
        }
        if (removed) notifyElementsChanged();
        return removed;
    }

    public boolean removeAll(VectorElementVector vector) {
        boolean removedAll = true;
        synchronized (this) {
            for (int i = 0; i < vector.size(); i++) {
                boolean removed = elements.remove(vector.get(i));
                if (removed) vector.get(i).setChangeListener(null);
                removedAll &= removed;
            }
        }
        notifyElementsChanged();
        return removedAll;
    }

    public void clear() {
        synchronized (this) {
            for (VectorElement element : elements) element.setChangeListener(null);
            elements.clear();
        }
        notifyElementsChanged();
    }

    @Override
    public synchronized VectorElementVector getAll() {
        VectorElementVector all = new VectorElementVector();
        for (VectorElement element : elements) all.add(element);
        return all;
    }

    public void delete() { clear(); }
}
