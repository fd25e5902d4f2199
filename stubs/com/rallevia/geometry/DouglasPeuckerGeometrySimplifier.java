/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): a simplifier with a tolerance in screen pixels, kept by the data source. */
package com.rallevia.geometry;

public class DouglasPeuckerGeometrySimplifier extends GeometrySimplifier {
    private final float tolerance;

    public DouglasPeuckerGeometrySimplifier(float tolerance) { this.tolerance = tolerance; }
}
