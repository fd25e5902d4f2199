package com.calvitia.ui.data.local.db.savedroutes

/**
 * Names of the start and end points of a route
 *
 * @param sourceName         Starting point used to display name of starting destination
 * @param destinationName    Destination used to display name
 */
data class RoutePageDestinations(
        val sourceName: String,
        val destinationName: String
)
