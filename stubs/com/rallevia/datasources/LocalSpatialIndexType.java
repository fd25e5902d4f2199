/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): the spatial index a local data source uses. */
package com.rallevia.datasources;

public enum LocalSpatialIndexType {
    LOCAL_SPATIAL_INDEX_TYPE_NULL,
    LOCAL_SPATIAL_INDEX_TYPE_KDTREE
}
