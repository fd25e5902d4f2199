/*
 * An initialized flag that callers read and set, plus a method to rebuild the item.
 */
package com.calvitia.map.models.interfaces;

/**
 * A map item that is set up once on the map and can be rebuilt.
 */
public interface IsMapItemInitialized {
    boolean isInitialized();

    void setInitialized(boolean initialized);

    void reInitialize();
}
