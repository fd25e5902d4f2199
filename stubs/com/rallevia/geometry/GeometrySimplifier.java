/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): base of the geometry simplifiers a vector data source may be given. */
package com.rallevia.geometry;

public abstract class GeometrySimplifier {
}
