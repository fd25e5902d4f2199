package com.calvitia.ui.data.local.db.savedroutes

/**
 * Specific data used to build routes
 */
data class RouteData(
        val itinerary: String,
        val routeOptions: String
)
