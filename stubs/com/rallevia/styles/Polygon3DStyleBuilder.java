/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): builds an extruded polygon style. */
package com.rallevia.styles;

public class Polygon3DStyleBuilder extends StyleBuilder {
    public Polygon3DStyleBuilder() {}

    public Polygon3DStyle buildStyle() { return new Polygon3DStyle(color); }
}
