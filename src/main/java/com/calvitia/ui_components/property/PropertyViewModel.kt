/*
 * Loads property data for the UI and publishes each stage as a state flow, running all loading
 * work in viewModelScope on the IO dispatcher. getPropertyList fills uiState directly.
 * initPropertyList fetches property info and then chooses a property to pre-select: the one
 * already selected on the map, the user's current zone, or the property whose bounds contain a
 * rough location estimate. It then loads the full list into listInitState. Download start and stop
 * calls pass straight through to CoreApi.
 */
package com.calvitia.ui_components.property

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvitia.map.MapApi
import com.calvitia.map.views.CalvitiaMapBounds
import com.calvitia.positioning.CoreApi
import com.calvitia.positioning.MathCalc
import com.calvitia.positioning.core.map_download.PropertyDownloadManager
import com.calvitia.positioning.core.utils.LogTime
import com.calvitia.positioning.core.utils.calcs.MapCalc
import com.calvitia.positioning.coreObjects.PropertyInfo
import com.calvitia.ui.R
import com.calvitia.ui.map.PropertyListInitResult
import com.calvitia.ui_components.data.CoroutineDispatcherProvider
import com.calvitia.ui_components.data.repository.PropertyRepositoryImpl
import com.calvitia.ui_components.domain.model.PropertyRequest
import com.calvitia.ui_components.domain.usecase.GetProperties
import com.calvitia.ui_components.domain.usecase.GetPropertyInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * [PropertyViewModel] holds the property list data which survives configuration changes
 */
open class PropertyViewModel(
    private val coreApi: CoreApi,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
) : ViewModel() {
    /**
     * Used to initialize property list from [MapApi] layer and emit its state
     */
    private val _listInitState = MutableStateFlow<PropertyUiState>(PropertyUiState.Loading)
    /**
     * The cast only narrows the type, so collectors see every value written to _listInitState but
     * cannot write to it.
     */
    val listInitState = _listInitState as StateFlow<PropertyUiState>

    /**
     * Used to get property list from [CoreApi] layer and emit its state
     */
    private val _uiState = MutableStateFlow<PropertyUiState>(PropertyUiState.Loading)
    val uiState = _uiState as StateFlow<PropertyUiState>
    /**
     * Passed into the requests built by getPropertyList and loadProperties, but not into the
     * property-info request in initPropertyList. It starts empty until updateCountryCode or a
     * direct assignment sets it.
     */
    var userCountryCode: String = ""

    /**
     * Written only by setSdkInitializationError and otherwise left in the loading result it starts
     * with.
     */
    private val _uiPropertyListInitState: MutableStateFlow<PropertyListInitResult> =
        MutableStateFlow(PropertyListInitResult.createLoading())

    val uiPropertyListInitState: StateFlow<PropertyListInitResult> =
        _uiPropertyListInitState

    /**
     * Each use case builds its own PropertyRepositoryImpl instance rather than sharing one.
     */
    private val getProperties =
        GetProperties(
            propertyRepository = PropertyRepositoryImpl()
        )

    // Use GetPropertyInfo UseCase with Core API
    private val getInfo =
        GetPropertyInfo(
            propertyRepository = PropertyRepositoryImpl()
        )

    /**
     * Loading is set synchronously before the coroutine starts, so collectors see it at once.
     * Success replaces it with Loaded, and any Exception replaces it with the ui_property_error
     * resource.
     */
    fun getPropertyList() {
        _uiState.value = PropertyUiState.Loading

        viewModelScope.launch(coroutineDispatcherProvider.IO()) {

            try {
                val request = PropertyRequest(
                    coreApi = coreApi,
                    enableFilter = false,
                    userCountryCode = userCountryCode,
                )

                val result = getProperties.execute(request)
                _uiState.value = PropertyUiState.Loaded(
                    PropertyItemUiState(
                        properties = result
                    )
                )

            } catch (e: Exception) {
                _uiState.value = PropertyUiState.Error(com.calvitia.ui_components.R.string.ui_property_error)
            }
        }
    }

    /**
     * Emits Loading, then fetches property info. An empty result stops with err_calvitia_init.
     * Otherwise it emits fetching_properties_complete and branches on whether the map already has
     * a selected property.
     */
    fun initPropertyList(
        mapApi: MapApi,
        hasLocPermission: Boolean,
        hasPositioningPermissions: Boolean,
    ) {

        // The timing ref is handed down through the helper calls, and each end of the flow calls
        // logTime.end().
        val logTime = LogTime.getInstance().start("setupPropertyList")
        _listInitState.value = PropertyUiState.Loading

        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                val request = PropertyRequest(
                    coreApi = coreApi,
                    enableFilter = false
                )
                val result = getInfo.execute(request)
                val propertyInfoList: Map<Int, PropertyInfo> = result

                // With no properties there is nothing to match a location against, so the list is
                // not loaded at all.
                if (propertyInfoList.isEmpty()) {
                    _listInitState.value = PropertyUiState.Message(R.string.err_calvitia_init)
                    logTime.end()
                    return@launch
                }

                val msg =
                    "MapUiSdk: PropertyList Received. Num Properties: ${propertyInfoList.size}"

                _listInitState.value = PropertyUiState.Message(R.string.fetching_properties_complete)

                // Only a positive id counts as a selection. Zero or a negative id falls through to
                // the location-based path.
                if (mapApi.data().selectedPropertyId > 0) {
                    setupPropertyListWithProperty(mapApi, mapApi.data().selectedPropertyId, logTime)
                    return@launch
                }

                setupPropertyListByLocation(
                    mapApi,
                    propertyInfoList,
                    hasLocPermission,
                    hasPositioningPermissions,
                    logTime
                )
            } catch (e: Exception) {
                _listInitState.value = PropertyUiState.Error(com.calvitia.ui_components.R.string.ui_property_error)
                logTime.end()
            }
        }
    }

    /**
     * Missing info and a missing building list both count as zero buildings. For example, 2
     * building infos returns true, while 1 or none returns false.
     */
    fun isMultiBuildingProperty(coreApi: CoreApi, propertyId: Int): Boolean {
        val propertyInfo = coreApi.properties().getInfo(propertyId)
        return (propertyInfo?.buildingInfos?.size ?: 0) > 1
    }

    /**
     * Stores the given result as is, replacing whatever uiPropertyListInitState currently holds.
     */
    fun setSdkInitializationError(message: PropertyListInitResult) {
        _uiPropertyListInitState.value = message
    }

    fun updateCountryCode(countryCode: String) {
        userCountryCode = countryCode
    }

    /**
     * Tries to pre-select the property the user is in before loading the full list. Every branch
     * that finds no property falls back to loadProperties.
     */
    private fun setupPropertyListByLocation(
        mapApi: MapApi,
        propertyInfoList: Map<Int, PropertyInfo>,
        hasLocPermission: Boolean,
        hasPositioningPermissions: Boolean,
        logTime: LogTime.Ref,
    ) {
        // Proximity is checked only when both permissions are granted. If either is missing, the
        // full list is loaded straight away.
        if (!hasLocPermission || !hasPositioningPermissions) {
            loadProperties(logTime)
            return
        }

        _listInitState.value =
            PropertyUiState.Message(message = R.string.checking_for_near_by_properties)

        // This is a separate coroutine from the caller's, so the caller's try/catch does not cover
        // failures inside it.
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            val userZone = coreApi.locations().currentUserZone
            // The current zone is used only when location services report they are initialised and
            // a zone exists. Otherwise the rough-estimate callback is used instead.
            if (coreApi.locations().hasInit() && userZone != null) {
                val nearByPropertyId = userZone.propertyId
                val msg = "setupPropertyList: nearByPropertyId $nearByPropertyId"

                _listInitState.value =
                    PropertyUiState.Message(R.string.checking_for_near_by_properties_complete)
                // A positive propertyId means the zone belongs to a property. Zero or below loads
                // the full list without a selection.
                if (nearByPropertyId > 0) {

                    _listInitState.value =
                        PropertyUiState.Message(R.string.loading_property)
                    setupPropertyListWithProperty(mapApi, nearByPropertyId, logTime)
                } else {
                    loadProperties(logTime)
                }
            } else {
                // A null estimate means no position is known, so the full list is loaded without a
                // selection.
                coreApi.locations().getQuickRoughEstimate { roughEstimate ->
                    if (roughEstimate == null) {
                        loadProperties(logTime)
                        return@getQuickRoughEstimate
                    }

                    // The estimate is converted to Mercator so it can be measured against the
                    // centroids and bounds, which are compared in that space.
                    val userRoughMercator = MapCalc.toMercator(
                        roughEstimate.latitude,
                        roughEstimate.longitude
                    )

                    // Picks the property whose centroid is closest. It is null only for an empty
                    // map, which initPropertyList already stops before reaching here.
                    val nearestPropertyInfo =
                        propertyInfoList.minByOrNull { MathCalc.distance(it.value.centroid, userRoughMercator) }?.value

                    var userDistanceFromNearestPropertyInMeters = 0.0
                    var isUserInProperty = false
                    if (nearestPropertyInfo != null) {
                        val userPosFromNearestPropertyCenterInMeters: Double =
                            MathCalc.distance(
                                nearestPropertyInfo.centroid,
                                userRoughMercator
                            )
                        userDistanceFromNearestPropertyInMeters =
                            userPosFromNearestPropertyCenterInMeters
                        // Being inside the property is decided by its south-west/north-east
                        // bounding box, not by distance. The distance only feeds the log message
                        // text.
                        isUserInProperty = CalvitiaMapBounds(
                            nearestPropertyInfo.southWestMostPoint,
                            nearestPropertyInfo.northEastMostPoint
                        )
                            .contains(userRoughMercator)
                    }

                    val msg =
                        "retrieveNearbyProperty: userDistanceFromNearestPropertyInMeters $userDistanceFromNearestPropertyInMeters, isUserInProperty $isUserInProperty"

                    // The !! relies on isUserInProperty becoming true only inside the non-null
                    // branch above.
                    if (isUserInProperty) {
                        setupPropertyListWithProperty(
                            mapApi,
                            nearestPropertyInfo!!.propertyId,
                            logTime
                        )
                    } else {
                        loadProperties(logTime)
                    }
                }
            }
        }
    }

    /**
     * Writes its result to listInitState, unlike getPropertyList, which writes to uiState. The
     * timing ref is ended on both success and failure.
     */
    private fun loadProperties(logTime: LogTime.Ref) {
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                val request = PropertyRequest(
                    coreApi = coreApi,
                    enableFilter = false,
                    userCountryCode = userCountryCode,
                )

                val result = getProperties.execute(request)
                _listInitState.value = PropertyUiState.Loaded(
                    PropertyItemUiState(
                        properties = result
                    )
                )
                logTime.end()
            } catch (e: Exception) {
                _listInitState.value = PropertyUiState.Error(com.calvitia.ui_components.R.string.ui_property_error)
                logTime.end()
            }
        }
    }

    /**
     * Asks the map view to select the property and draw it if needed. When onCached fires, the
     * full list is loaded whatever the outcome, and success first emits loading_property_complete.
     */
    private fun setupPropertyListWithProperty(
        mapApi: MapApi,
        selectedProperty: Int,
        logTime: LogTime.Ref,
    ) {
        val msg = "setupPropertyList: selectedProperty  $selectedProperty"

        val propertyPlotListener = object : MapApi.DefaultPropertyPlotListener() {
            override fun onCached(isSuccess: Boolean) {
                super.onCached(isSuccess)
                if (isSuccess) {
                    _listInitState.value =
                        PropertyUiState.Message(R.string.loading_property_complete)
                    loadProperties(logTime)
                } else {
                    loadProperties(logTime)
                }
            }
        }

        mapApi.mapView().data()
            .selectPropertyAndDrawIfNeeded(selectedProperty, propertyPlotListener)
    }

    /**
     * Error and Message carry Int string resource ids, and Loaded wraps the fetched list.
     */
    sealed class PropertyUiState {
        object Loading : PropertyUiState()
        class Error(val errorMessage: Int) : PropertyUiState()
        class Loaded(val propertyUiState: PropertyItemUiState) : PropertyUiState()
        class Message(val message: Int) : PropertyUiState()
    }

    /**
     * Hands the id and listener to the CoreApi properties component, which reports to the
     * listener.
     */
    open fun startPropertyDownload(
        context: Context,
        propertyId: Int,
        listener: PropertyDownloadManager.Listener,
    ) {
        val msg = "startPropertyDownload propertyId:$propertyId"

        coreApi.properties().startDownload(propertyId, listener)
    }

    /**
     * Delegates to CoreApi to stop the download for this property id.
     */
    open fun stopPropertyDownload(propertyId: Int) {
        val msg = "stopPropertyDownload propertyId:$propertyId"

        coreApi.properties().stopDownload(propertyId)
    }
}
