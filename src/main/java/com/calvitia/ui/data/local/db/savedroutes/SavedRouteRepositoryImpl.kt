/*
 * Implements ISavedRouteRepository by passing each call, arguments unchanged, to the
 * SavedRouteDbHelper given to the constructor and returning that helper's result as is, so this
 * class adds no state or logic of its own.
 */
package com.calvitia.ui.data.local.db.savedroutes

/**
 * Exposes [SavedRouteDbHelper] to UI
 *
 */
class SavedRouteRepositoryImpl(private val savedRoutesDatabase: SavedRouteDbHelper) : ISavedRouteRepository {
    override fun insert(savedRouteItem: SavedRouteItem): Long {
        return savedRoutesDatabase.insertSavedRoute(savedRouteItem)
    }

    override fun getSavedRoutesByPropertyId(propertyId: Int): List<SavedRouteItem> {
        return savedRoutesDatabase.getSavedRoutesByPropertyId(propertyId)
    }

    override fun updateRouteName(routeId: Int, newRouteName: String): Boolean {
       return savedRoutesDatabase.updateRouteName(routeId,newRouteName)
    }

    /**
     * Maps to the helper's deleteSavedRoute; the returned Int comes straight from it.
     */
    override fun deleteSavedRoutesByRouteId(routeId: Int): Int {
        return savedRoutesDatabase.deleteSavedRoute(routeId)
    }

    override fun doesRouteExist(itinerary: String): Boolean {
        return savedRoutesDatabase.doesRouteExist(itinerary)
    }
}
