/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): told of the map view's camera moves, idle/stable states, clicks on empty map
 * (or on elements no listener handled) and user gestures; called on the main thread. */
package com.rallevia.ui;

public class MapEventListener {
    public MapEventListener() {}

    public void onMapMoved() {}

    public void onMapIdle() {}

    public void onMapStable() {}

    public void onMapClicked(MapClickInfo mapClickInfo) {}

    public void onMapInteraction(MapInteractionInfo mapInteractionInfo) {}
}
