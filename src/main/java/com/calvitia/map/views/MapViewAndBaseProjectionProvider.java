/*
 * Lets a layer fetch both the map view it draws on and the base projection.
 */
package com.calvitia.map.views;

import com.rallevia.projections.Projection;

/**
 * Gives the layers the map view they draw on and its base projection.
 */
public interface MapViewAndBaseProjectionProvider {
    CalvitiaMapView getMapView();

    Projection getBaseProjection();
}
