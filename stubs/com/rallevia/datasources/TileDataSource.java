/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): base of the tile data sources: zoom range and change listeners. */
package com.rallevia.datasources;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class TileDataSource {
    private final int minZoom, maxZoom;
    private final CopyOnWriteArrayList<Runnable> changeListeners = new CopyOnWriteArrayList<>();

    protected TileDataSource(int minZoom, int maxZoom) { this.minZoom = minZoom; this.maxZoom = maxZoom; }

    public void addChangeListener(Runnable listener) { changeListeners.add(listener); }

    public void notifyTilesChanged(boolean removeTiles) {
        for (Runnable listener : changeListeners) listener.run();
    }
}
