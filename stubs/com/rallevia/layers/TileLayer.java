/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): base of the layers drawn from a tile data source. */
package com.rallevia.layers;

import com.rallevia.datasources.TileDataSource;

public abstract class TileLayer extends Layer {
    private final TileDataSource dataSource;

    protected TileLayer(TileDataSource dataSource) {
        this.dataSource = dataSource;
        dataSource.addChangeListener(this::refresh);
    }

    public TileDataSource getDataSource() { return dataSource; }
}
