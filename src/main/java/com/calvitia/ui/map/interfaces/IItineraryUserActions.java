/*
 * Declares the itinerary actions a map screen offers the user: set the start tag, add or remove
 * stops, swap items, pick a destination and open route options.
 */
package com.calvitia.ui.map.interfaces;

import com.calvitia.ui.data.local.db.repositories.tags.Tag;
import com.calvitia.ui.models.beans.map.ItineraryItem;

public interface IItineraryUserActions {

    void setStartTagToItinerary(Tag tag);

    void addTagToItinerary(Tag tag);

    void showChooseDestinationSearchDialogFragment(ItineraryItem itinerary, int position);

    void onRouteOptionsButtonClicked();

    void onSwapItineraryItemsClicked();

    void removeItineraryItemByIdx(int idx);

    void removeItineraryItem(ItineraryItem itineraryItem);
}
