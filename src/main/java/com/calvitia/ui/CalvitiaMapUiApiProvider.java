package com.calvitia.ui;

import com.calvitia.map.CalvitiaMapApiProvider;

/**
 * A class implementing this interface can provide access to the MapUiApi instance
 *
 */
public interface CalvitiaMapUiApiProvider extends CalvitiaMapApiProvider {
    /**
     * Provides access to the MapUiApi instance.
     * @return Instance of MapUiApi.
     */
    MapUiApi provideCalvitiaUiApi();
}
