/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): the engine's built-in base map styles. */
package com.rallevia.layers;

public enum CartoBaseMapStyle {
    CARTO_BASEMAP_STYLE_VOYAGER,
    CARTO_BASEMAP_STYLE_POSITRON,
    CARTO_BASEMAP_STYLE_DARKMATTER
}
