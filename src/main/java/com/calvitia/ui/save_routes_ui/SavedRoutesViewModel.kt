/*
 * Holds the saved-route state for one screen. Each public action launches a coroutine in
 * viewModelScope, calls a repository built over the given db helper, and publishes the outcome to
 * its own StateFlow. The list flow starts as Loading and moves to Success or Error. The insert,
 * delete, exist and edit flows start at Init and go back to Init through the matching reset method
 * once the caller has handled a result. Insert, rename, delete and the existence check run on
 * Dispatchers.IO, while the list load uses the scope's default dispatcher.
 */
package com.calvitia.ui.save_routes_ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvitia.ui.data.local.db.savedroutes.ISavedRouteRepository
import com.calvitia.ui.data.local.db.savedroutes.SavedRouteDbHelper
import com.calvitia.ui.data.local.db.savedroutes.SavedRouteItem
import com.calvitia.ui.data.local.db.savedroutes.SavedRouteRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

open class SavedRoutesViewModel(
    dbHelper: SavedRouteDbHelper
) : ViewModel() {

    /**
     * The repository is built here rather than passed in, so each view model instance wraps its
     * own repository around the helper it receives.
     */
    private val repository: ISavedRouteRepository = SavedRouteRepositoryImpl(dbHelper)

    /**
     * Starts as Loading so that collectors show a loading state even before getSavedRoutes is
     * first called.
     */
    private val _savedRoutesState = MutableStateFlow<RouteUiState>(RouteUiState.Loading)
    val savedRoutesState: StateFlow<RouteUiState> = _savedRoutesState.asStateFlow()

    private val _insertResultState = MutableStateFlow<RouteSaveState>(RouteSaveState.Init)
    val insertResultState: StateFlow<RouteSaveState> = _insertResultState.asStateFlow()

    private val _deleteResultState = MutableStateFlow<RouteDeleteState>(RouteDeleteState.Init)
    val deleteResultState: StateFlow<RouteDeleteState> =
        _deleteResultState.asStateFlow()

    private val _existResultState = MutableStateFlow<RouteExistState>(RouteExistState.Init)
    val existResultState: StateFlow<RouteExistState> =
        _existResultState.asStateFlow()

    private val _editResultState = MutableStateFlow<RouteEditState>(RouteEditState.Init)
    val editResultState: StateFlow<RouteEditState> =
        _editResultState.asStateFlow()

    /**
     * Any positive return counts as success and is carried in Success; for example, 7 becomes
     * Success(7), while 0 or -1 becomes Error("Error").
     */
    fun insertSavedRoute(savedRouteItem: SavedRouteItem) {
        viewModelScope.launch(Dispatchers.IO) {
            val insert = repository.insert(savedRouteItem)
            if (insert > 0L) {
                _insertResultState.value = RouteSaveState.Success(insert)
            } else {
                _insertResultState.value = RouteSaveState.Error("Error")
            }
        }
    }

    fun getSavedRoutes(propertyId: Int) {
        viewModelScope.launch {
            // Sets Loading again on every call, so a reload after an earlier Success or Error is
            // visible before the new result arrives.
            _savedRoutesState.value = RouteUiState.Loading
            try {
                val savedRoutesByPropertyId = repository.getSavedRoutesByPropertyId(propertyId)
                _savedRoutesState.value = RouteUiState.Success(savedRoutesByPropertyId)
            } catch (e: Exception) {
                _savedRoutesState.value =
                    RouteUiState.Error(e.message ?: "An error occurred")
            }
        }
    }

    fun updateRouteName(routeId: Int, newRouteName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            if (repository.updateRouteName(routeId, newRouteName)) {
                _editResultState.value = RouteEditState.Edited
            } else {
                _editResultState.value = RouteEditState.Failed
            }
        }
    }

    fun deleteSavedRoute(routeId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val deleteSavedRoutesByRouteId = repository.deleteSavedRoutesByRouteId(routeId)
            // Only exactly one affected row counts as success, so 0 rows, or 2 rows when an id
            // matched twice, both become Error("Error").
            if (deleteSavedRoutesByRouteId == 1){
                _deleteResultState.value = RouteDeleteState.Success(deleteSavedRoutesByRouteId)
            } else{
                _deleteResultState.value = RouteDeleteState.Error("Error")
            }
        }
    }

    fun doesRouteExist(itinerary: String) {
        viewModelScope.launch(Dispatchers.IO) {
            if (repository.doesRouteExist(itinerary)){
                _existResultState.value = RouteExistState.Exist
            } else{
                _existResultState.value = RouteExistState.DoNotExist
            }
        }
    }

    /**
     * StateFlow does not re-emit a value equal to its current one, so without this reset a second
     * identical result, such as Success(7) twice or Edited twice, would not reach collectors
     * again.
     */
    fun resetInsertState(){
        _insertResultState.value = RouteSaveState.Init
    }

    fun resetDeleteState(){
        _deleteResultState.value = RouteDeleteState.Init
    }

    fun resetExistState(){
        _existResultState.value = RouteExistState.Init
    }

    fun resetEditState(){
        _editResultState.value = RouteEditState.Init
    }

    sealed class RouteUiState {
        object Loading : RouteUiState()
        data class Success(val savedRoutes: List<SavedRouteItem>) : RouteUiState()
        data class Error(val message: String) : RouteUiState()
    }

    sealed class RouteEditState {
        object Init:RouteEditState()
        object Edited : RouteEditState()
        object Failed : RouteEditState()
    }
    sealed class RouteDeleteState {
        object Init:RouteDeleteState()
        /**
         * deleteSavedRoute only builds this with the value 1.
         */
        data class Success(val rowsAffected: Int) : RouteDeleteState()
        data class Error(val message: String) : RouteDeleteState()
    }

    sealed class RouteSaveState {
        object Init : RouteSaveState()
        /**
         * Holds whatever positive value repository.insert returned.
         */
        data class Success(val rowsAffected: Long) : RouteSaveState()
        data class Error(val message: String) : RouteSaveState()
    }
    sealed class RouteExistState {
        object Init : RouteExistState()
        object Exist : RouteExistState()
        object DoNotExist : RouteExistState()
    }
}
