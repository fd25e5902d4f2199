/*
 * Maps a map overlay item, which may be null, onto a map-overlay search result that always carries
 * the itinerary destination icon.
 */
package com.calvitia.app_template.presentation.search

import com.calvitia.map.map_overlay.MapOverlayItem
import com.calvitia.ui.search.SearchResultItem
import com.calvitia.ui.search.SearchResultItemType

private object MapOverlayItemToResult : (MapOverlayItem?) -> SearchResultItem {

    /**
     * A null argument still builds an item: the title and id become null and the property id falls
     * back to -1.
     */
    override fun invoke(mapOverlayItem: MapOverlayItem?): SearchResultItem =
        SearchResultItem(
            SearchResultItemType.TYPE_ITEM_MAP_OVERLAY,
            mapOverlayItem?.tooltip,
            mapOverlayItem?.propertyId ?: -1
        ).apply {
            id =
                mapOverlayItem?.id
            setMapOverlayItem(
                mapOverlayItem)
            setIcon(
                com.calvitia.ui_components.R.drawable.itinerary_destination)
        }
}
