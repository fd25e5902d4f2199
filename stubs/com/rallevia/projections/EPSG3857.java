/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): the spherical (web) Mercator projection, in metres. */
package com.rallevia.projections;

public class EPSG3857 extends Projection {
    public EPSG3857() {}
}
