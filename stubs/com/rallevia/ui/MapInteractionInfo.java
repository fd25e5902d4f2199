/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): which gesture the user made on the map. */
package com.rallevia.ui;

public class MapInteractionInfo {
    private final boolean panAction, zoomAction;

    public MapInteractionInfo(boolean panAction, boolean zoomAction) { this.panAction = panAction; this.zoomAction = zoomAction; }
}
