/*
 * Loads the building list for a property and publishes the result as a state flow of Loading,
 * Loaded or Error. Each request first sets Loading and then runs the GetBuildings use case on the
 * IO dispatcher, where the use case is built in init over a BuildingRepositoryImpl. Any exception
 * becomes an Error that holds a string resource id.
 */
package com.calvitia.ui_components.presentation

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvitia.positioning.CoreApi
import com.calvitia.ui_components.R
import com.calvitia.ui_components.data.CoroutineDispatcherProvider
import com.calvitia.ui_components.data.repository.BuildingRepositoryImpl
import com.calvitia.ui_components.domain.model.BuildingRequest
import com.calvitia.ui_components.domain.usecase.GetBuildings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

open class BuildingViewModel(
    private val coreApi: CoreApi,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
) : ViewModel() {

    /**
     * Error holds a string resource id, not text, so the view resolves the message.
     */
    sealed class BuildingUiState {
        class Error(@param:StringRes val errorMessage: Int) : BuildingUiState()
        class Loaded(val buildingUiState: BuildingItemUiState) : BuildingUiState()
        object Loading : BuildingUiState()
    }

    /**
     * Starting as Loading gives collectors a value before any fetch is asked for.
     */
    private val _uiState = MutableStateFlow<BuildingUiState>(BuildingUiState.Loading)
    val uiState: StateFlow<BuildingUiState> = _uiState

    private var getBuildings : GetBuildings? = null

    init {
        getBuildings = GetBuildings(BuildingRepositoryImpl())
    }

    fun getBuildingList(propertyId: Int, application: Application?) {
        // Set on the calling thread before the launch, so a repeated call shows Loading again at
        // once. The calls are not cancelled, so the last one to finish sets the final state.
        _uiState.value = BuildingUiState.Loading
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                val request = BuildingRequest(
                    coreApi = coreApi,
                    propertyId = propertyId,
                    application = application
                )
                // The safe call gives null only if getBuildings is unset, and Loaded then wraps a
                // null list.
                val buildingList = getBuildings?.execute(request)

                _uiState.value = BuildingUiState.Loaded(
                    BuildingItemUiState(
                        buildingList
                    )
                )
            } catch (e: Exception) {
                // Catches failures from both building the request and running the use case.
                _uiState.value = BuildingUiState.Error(R.string.ui_property_error)
            }
        }

    }
}
