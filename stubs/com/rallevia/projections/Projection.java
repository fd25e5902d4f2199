/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): base of the map projections; positions are kept in projection units. */
package com.rallevia.projections;

public abstract class Projection {
}
