/*
 * Four callbacks with no return value: idle, moved and stable notifications, and a click carrying
 * a MapClickInfo.
 */
package com.calvitia.map.events;

import com.rallevia.ui.MapClickInfo;

/**
 * Receives the map view's camera and click events (MapListener relays them).
 */
public interface ICalvitiaMapEventListener {
    void onMapIdle();

    void onMapMoved();

    void onMapStable();

    void onMapClicked(MapClickInfo clickInfo);
}
