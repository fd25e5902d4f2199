/*
 * A single method, so a lambda can implement it. BuildingLayers hands one instance to every
 * FloorLayer.
 */
package com.calvitia.map.events;

import com.rallevia.ui.VectorTileClickInfo;

/**
 * Receives clicks on vector tile features (CartoCSS layers). True means handled.
 */
public interface ICalvitiaVectorTileClicked {
    boolean onVectorTileClicked(VectorTileClickInfo clickInfo);
}
