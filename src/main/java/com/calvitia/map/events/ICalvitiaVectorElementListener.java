/*
 * A single method, so a lambda can implement it. The VectorElementClickInfo describes the clicked
 * element.
 */
package com.calvitia.map.events;

import com.rallevia.ui.VectorElementClickInfo;

/**
 * Receives clicks on vector elements (VectorElementListener relays them). True means handled.
 */
public interface ICalvitiaVectorElementListener {
    boolean onVectorElementClicked(VectorElementClickInfo clickInfo);
}
