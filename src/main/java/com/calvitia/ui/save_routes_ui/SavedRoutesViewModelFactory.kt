/*
 * Supplies a ViewModelProvider with SavedRoutesViewModel instances, each built with the db helper
 * the factory holds, and rejects every other requested class.
 */
package com.calvitia.ui.save_routes_ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calvitia.ui.data.local.db.savedroutes.SavedRouteDbHelper

class SavedRoutesViewModelFactory(
    private val dbHelper: SavedRouteDbHelper
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This check is what makes the unchecked cast to T hold; any other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(SavedRoutesViewModel::class.java)) {
            return SavedRoutesViewModel(dbHelper) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
