/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): a geometry with its properties, as a vector tile holds it. */
package com.rallevia.geometry;

import com.rallevia.core.Variant;

public class Feature {
    private final Geometry geometry;
    private final Variant properties;

    public Feature(Geometry geometry, Variant properties) { this.geometry = geometry; this.properties = properties; }

    public Geometry getGeometry() { return geometry; }

    public Variant getProperties() { return properties; }
}
