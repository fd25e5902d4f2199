/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): vector tiles made from GeoJSON feature collections, one per named layer. */
package com.rallevia.datasources;

import com.rallevia.geometry.FeatureCollection;
import com.rallevia.projections.Projection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class GeoJSONVectorTileDataSource extends TileDataSource {
    private final LinkedHashMap<Integer, String> layerNames = new LinkedHashMap<>();
    private final LinkedHashMap<Integer, FeatureCollection> collections = new LinkedHashMap<>();
    private int nextLayerId;

    public GeoJSONVectorTileDataSource(int minZoom, int maxZoom) { super(minZoom, maxZoom); }

    public synchronized int createLayer(String name) {
        int id = nextLayerId++;
        layerNames.put(id, name);
        return id;
    }

    public void setLayerFeatureCollection(int layerIndex, Projection projection, FeatureCollection featureCollection) {
        synchronized (this) {
            if (!layerNames.containsKey(layerIndex)) throw new IndexOutOfBoundsException("No layer " + layerIndex);
            collections.put(layerIndex, featureCollection);
        }
        notifyTilesChanged(false);
    }

    public void deleteLayer(int layerIndex) {
        synchronized (this) {
            layerNames.remove(layerIndex);
            collections.remove(layerIndex);
        }
        notifyTilesChanged(false);
    }

    /** The feature collections of the layers, in creation order. */
    public synchronized List<FeatureCollection> getFeatureCollections() { return new ArrayList<>(collections.values()); }

    public void delete() {
        synchronized (this) {
            layerNames.clear();
            collections.clear();
        }
        notifyTilesChanged(true);
    }
}
