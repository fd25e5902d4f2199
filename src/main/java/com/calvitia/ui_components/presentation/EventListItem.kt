/*
 * Holds one event campaign entry, which sorts by campaign title.
 */
package com.calvitia.ui_components.presentation

class EventListItem(
    var isFavorite: Boolean,
    var campaignId: Int,
    var campaignImageUrls: String?,
    var campaignTitle: String?,
    val propertyId: Int
) : Comparable<EventListItem> {
    /**
     * If either title is null, the !! throws a NullPointerException.
     */
    override fun compareTo(other: EventListItem): Int {
        return other.campaignTitle?.let { this.campaignTitle?.compareTo(it) }!!
    }
}
