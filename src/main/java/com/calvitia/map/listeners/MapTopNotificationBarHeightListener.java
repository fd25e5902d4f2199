/*
 * A single method, so a lambda can implement it.
 */
package com.calvitia.map.listeners;

/**
 * Told when the height of the map's top notification bar changes.
 */
public interface MapTopNotificationBarHeightListener {
    void onMapTopNotificationBarHeightChange(int height);
}
