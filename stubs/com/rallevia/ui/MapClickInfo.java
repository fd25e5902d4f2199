/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): a click on the map: its kind and map position. */
package com.rallevia.ui;

import com.rallevia.core.MapPos;

public class MapClickInfo {
    private final ClickType clickType;
    private final MapPos clickPos;

    public MapClickInfo(ClickType clickType, MapPos clickPos) { this.clickType = clickType; this.clickPos = clickPos; }

    public ClickType getClickType() { return clickType; }

    public MapPos getClickPos() { return clickPos; }
}
