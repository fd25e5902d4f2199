/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): a layer of the vector elements of a data source. */
package com.rallevia.layers;

import com.rallevia.datasources.VectorDataSource;

public class VectorLayer extends Layer {
    private final VectorDataSource dataSource;
    private volatile VectorElementEventListener vectorElementEventListener;

    public VectorLayer(VectorDataSource dataSource) {
        this.dataSource = dataSource;
        dataSource.addChangeListener(this::refresh);
    }

    public VectorDataSource getDataSource() { return dataSource; }

    public VectorElementEventListener getVectorElementEventListener() { return vectorElementEventListener; }

    public void setVectorElementEventListener(VectorElementEventListener listener) { this.vectorElementEventListener = listener; }
}
