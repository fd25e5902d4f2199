/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): an extruded polygon style. */
package com.rallevia.styles;

import com.rallevia.graphics.Color;

public class Polygon3DStyle extends Style {
    Polygon3DStyle(Color color) { super(color); }
}
