package com.calvitia.ui.data.local.db.savedroutes

import java.io.Serializable

/**
 * A route saved by the user
 */
data class SavedRouteItem(
    val routeId: Int = Int.MAX_VALUE,
    val routeName: String, // user renamable
    val itinerary: String,
    val propertyId: Int,
    val saveDate: Long
) : Serializable
