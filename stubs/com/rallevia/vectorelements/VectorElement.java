/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): base of the elements a vector layer holds: metadata, visibility, geometry.
 * A change is passed on to the data source that holds the element, so the map view redraws. */
package com.rallevia.vectorelements;

import com.rallevia.core.StringVariantMap;
import com.rallevia.core.Variant;
import com.rallevia.geometry.Geometry;

import java.util.concurrent.atomic.AtomicLong;

public abstract class VectorElement {
    private static final AtomicLong NEXT_ID = new AtomicLong();
    private final long id = NEXT_ID.incrementAndGet();
    private StringVariantMap metaData = new StringVariantMap();
    private volatile boolean visible = true;
    private volatile Runnable changeListener;

    public long getId() { return id; }

    public abstract Geometry getGeometry();

    public StringVariantMap getMetaData() { return new StringVariantMap(metaData); }

    public void setMetaData(StringVariantMap metaData) { this.metaData = new StringVariantMap(metaData); }

    public Variant getMetaDataElement(String key) {
        Variant value = metaData.get(key);
        return value != null ? value : new Variant();
    }

    public void setMetaDataElement(String key, Variant value) { metaData.set(key, value); }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) {
        this.visible = visible;
        notifyElementChanged();
    }

    /** Set by the data source that holds the element. */
    public void setChangeListener(Runnable changeListener) { this.changeListener = changeListener; }

    public void notifyElementChanged() {
        Runnable listener = changeListener;
        if (listener != null) listener.run();
    }

    public void delete() { changeListener = null; }
}
