/*
 * Declares actions on a selected map entity: add it to the itinerary, or click its tag.
 */
package com.calvitia.ui.map.interfaces;

import com.calvitia.ui.models.beans.map.ItineraryItem;

public interface ISelectedEntityUserActions {
    void onAddToItineraryClicked(ItineraryItem itineraryItem);

    void onTagClicked();
}
