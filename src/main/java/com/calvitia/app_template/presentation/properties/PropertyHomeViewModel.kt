/*
 * Loads a property's home screen data (root categories, property info, building list and marketing
 * event feeds) and publishes each result as its own state on one shared flow. getPropertyHomeData
 * emits Loading, then runs the four loaders concurrently on a background dispatcher. Each loader
 * does its blocking fetch there and posts its success state through a Handler, so the emits run on
 * the handler's looper thread and arrive in no fixed order. isSkipBuildingTab is a separate
 * synchronous query against the same CoreApi.
 */
package com.calvitia.app_template.presentation.properties

import android.os.Handler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvitia.app_template.data.repository.PropertyHomeRepositoryImpl
import com.calvitia.app_template.domain.model.BuildingListUiState
import com.calvitia.app_template.domain.model.BuildingRequest
import com.calvitia.app_template.domain.model.CategoriesListUiState
import com.calvitia.app_template.domain.model.EventsItemUiState
import com.calvitia.app_template.domain.model.PropertyInfoUiState
import com.calvitia.app_template.domain.usecase.GetBuildings
import com.calvitia.app_template.domain.usecase.GetEvents
import com.calvitia.locmarketing.FeedsHelper
import com.calvitia.positioning.CoreApi
import com.calvitia.positioning.core.network.property_metadata.model.Category
import com.calvitia.template_core.data.repositories.CategoryRepository
import com.calvitia.ui.domain.Event
import com.calvitia.ui_components.R
import com.calvitia.ui_components.data.CoroutineDispatcherProvider
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

open class PropertyHomeViewModel(private val coreApi: CoreApi , private val coroutineDispatcherProvider: CoroutineDispatcherProvider ) :
    ViewModel() {

    // every loader's state reaches the screen, also those set before it collects
    private val _uiState = MutableSharedFlow<PropertyHomeUiState>(replay = 5, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val uiState: SharedFlow<PropertyHomeUiState> =  _uiState

    private var getBuildings: GetBuildings? = null
    private var getEvents: GetEvents? = null
    private var categoryRepository : CategoryRepository? = null
    private var feedsHelper: FeedsHelper? = null
    private var mHandler : Handler
    init {
        // A Handler built with no Looper binds to the thread that constructs the ViewModel, so
        // every posted emit runs on that thread rather than on the worker that fetched the data.
        // Constructing on a thread without a Looper throws.
        mHandler = Handler()
        getBuildings = GetBuildings(PropertyHomeRepositoryImpl())
        getEvents = GetEvents(PropertyHomeRepositoryImpl())
        categoryRepository = CategoryRepository(coreApi)
    }

    /**
     * Blocks the calling thread and is called only from getPropertyHomeData's async, so its
     * exceptions reach that coroutine's catch.
     */
    private fun getCategories(propertyId: Int) {
        val categories = categoryRepository?.getRootCategories(propertyId)
        mHandler.post {
            _uiState.tryEmit(PropertyHomeUiState.CategoriesListLoadedSuccess(CategoriesListUiState(categories = categories )))
        }
    }

    fun getCategories(propertyId: Int, category: Category) {
        viewModelScope.launch (coroutineDispatcherProvider.IO()){
            try {
                val categories = categoryRepository?.getRootCategories(propertyId)
                mHandler.post {
                    _uiState.tryEmit(PropertyHomeUiState.CategoriesListLoadedSuccess(CategoriesListUiState(categories = categories )))
                }
            }catch (exception : Exception){
                _uiState.tryEmit(PropertyHomeUiState.Error(R.string.ui_category_error))
            }
        }
    }

    private fun getBuildingList(propertyId: Int , coreApi : CoreApi) {
        val buildingRequest = BuildingRequest(coreApi, propertyId)
        val buildingFeeds = getBuildings?.execute(buildingRequest)
        mHandler.post {
            _uiState.tryEmit(PropertyHomeUiState.BuildingListLoadedSuccess(BuildingListUiState(buildingFeeds)))
        }
    }

    private fun getLocationMarketingEvent(propertyId: Int , marketingProvider: CoreApi.FeedProvider) {
       // Registers a callback and returns at once, so the async wrapping this call completes
       // before the feeds arrive. Anything thrown inside the callback is not seen by
       // getPropertyHomeData's try/catch, and the events state may come after the other three.
       marketingProvider.getFeedsByPropertyId(propertyId){
            data->
           val eventFeed = data.map { feed ->
                Event(
                    feed.campaignId,
                    feed.label,
                    feed.feature,
                    feed.startDate,
                    feed.endDate,
                    feed.startTime,
                    feed.endingTime,
                    feed.eventButtonName,
                    feed.headline,
                    feed.title,
                    null,
                    "",
                    feed.imageUrls,
                    -1,
                    -1,
                    null,
                    feed.description
                )
            }
           mHandler.post {
               _uiState.tryEmit(PropertyHomeUiState.EventsNewsListLoadedSuccess(EventsItemUiState(events = eventFeed)))
           }
        }
    }

    private fun getPropertyInfo(propertyId: Int, coreApi: CoreApi) {
        // Blocking fetch on the Default dispatcher thread; the result is wrapped as returned.
        val propertyInfo = coreApi.properties().getInfo(propertyId)
        mHandler.post {
            _uiState.tryEmit(PropertyHomeUiState.PropertyInfoLoadedSuccess(PropertyInfoUiState(propertyInfo)))
        }
    }

    fun getPropertyHomeData(propertyId: Int , marketingProvider: CoreApi.FeedProvider) {
        // Emitted synchronously on the caller's thread before any loader starts, so Loading always
        // comes before that load's results in the replay buffer.
        _uiState.tryEmit(PropertyHomeUiState.Loading)
        // The four loaders below are plain blocking calls, so each async runs one of them to
        // completion on the Default dispatcher. A failure in any child cancels the others, and the
        // enclosing coroutineScope rethrows it into the catch.
        viewModelScope.launch(coroutineDispatcherProvider.Default()) {
            try {
                coroutineScope {
                val fetchCategoricalPoi = async { getCategories(propertyId = propertyId) }
                val fetchPropertyInfo = async { getPropertyInfo(propertyId , coreApi = coreApi) }
                val fetchBuildingList = async { getBuildingList(propertyId , coreApi = coreApi)}
                val fetchLocationMarketingEvent = async { getLocationMarketingEvent(propertyId, marketingProvider)}
                fetchCategoricalPoi.await()
                fetchPropertyInfo.await()
                fetchBuildingList.await()
                fetchLocationMarketingEvent.await()
                }
            } catch (exception: Exception) {
                // Any loader failure, categories included, reports the building error string, and
                // states already posted by other loaders stay in the replay buffer.
                _uiState.tryEmit(PropertyHomeUiState.Error(R.string.ui_building_error))
            }
        }
    }

    fun isSkipBuildingTab(coreApi: CoreApi, propertyId: Int): Boolean {
        // Runs synchronously on the caller's thread. One building gives true and two give false;
        // missing info or a missing building list gives false.
        return coreApi.properties().getInfo(propertyId)?.buildingInfos?.size?.let { size ->
            size <= 1
        } ?: false
    }

    override fun onCleared() {
        super.onCleared()
    }


    /**
     * One load yields Loading, then one success subtype per loader that finishes, plus Error if
     * any loader throws.
     */
    sealed class PropertyHomeUiState {
        object Loading : PropertyHomeUiState()
        /**
         * errorMessage holds a string resource id from the ui_components R class.
         */
        class Error(val errorMessage : Int) : PropertyHomeUiState()
        class CategoriesListLoadedSuccess(val categoriesListUiState : CategoriesListUiState) : PropertyHomeUiState()
        class PropertyInfoLoadedSuccess(val propertyInfoUiState: PropertyInfoUiState) : PropertyHomeUiState()
        class BuildingListLoadedSuccess(val buildingListUiState : BuildingListUiState) : PropertyHomeUiState()
        class EventsNewsListLoadedSuccess(val eventsInfoUiState : EventsItemUiState) : PropertyHomeUiState()
    }
}
