package com.calvitia.ui.data.local.db.savedroutes

/**
 * Exposes [SavedRouteDbHelper] to UI
 *
 */
interface ISavedRouteRepository {

    /**
     * Saves a saved route into [SavedRouteDbHelper]
     */
    fun insert(savedRouteItem: SavedRouteItem): Long

    /**
     * Retrieves a list of [SavedRouteItem] based on the property [propertyId]
     *
     * [SavedRouteItem] without a property listed will NOT be retrieved
     */
    fun getSavedRoutesByPropertyId(propertyId: Int): List<SavedRouteItem>

    /**
     * Renames the saved route with [routeId] to [newRouteName]
     */
    fun updateRouteName(routeId: Int, newRouteName: String): Boolean

    /**
     * Deletes a saved route from DB
     */
    fun deleteSavedRoutesByRouteId(routeId: Int): Int

    /**
     * Returns true if [itinerary] is found in [SavedRouteDbHelper]
     */
    fun doesRouteExist(itinerary: String): Boolean

}
