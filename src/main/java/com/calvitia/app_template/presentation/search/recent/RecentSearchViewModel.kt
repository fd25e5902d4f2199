/*
 * Holds the recent-search list for one property and exposes it to the screen in two ways.
 * loadRecentAndAlerts reads stored items on the IO dispatcher into the uiState flow.
 * setRecentSearchData puts a header in front of the given items and publishes them through
 * LiveData. Both read propertyId at the moment they run, so it must hold the wanted property
 * before either is called. Whether the user is inside a property comes straight from the
 * ModeManager singleton.
 */
package com.calvitia.app_template.presentation.search.recent

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.calvitia.app_template.presentation.search.SearchViewModel.SearchListUiState
import com.calvitia.app_template.presentation.search.SearchViewModel.SearchUiState
import com.calvitia.positioning.CoreApi
import com.calvitia.positioning.core.utils.Logger
import com.calvitia.ui.MapUiApi
import com.calvitia.ui.managers.ModeManager
import com.calvitia.ui.search.RecentSearchResultsRepository
import com.calvitia.ui.search.SearchResultItem
import com.calvitia.ui.search.SearchResultItemType
import com.calvitia.ui_components.R
import com.calvitia.ui_components.data.CoroutineDispatcherProvider

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class RecentSearchViewModel(
    private val application: Application,
    private val mapUiApi: MapUiApi,
    private val coreApi: CoreApi,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
) : ViewModel() {

    /**
     * Starts as an empty list, so observers get a value before any data is set.
     */
    private val _recentSearchItemsLiveData = MutableLiveData<List<SearchResultItem>>(ArrayList())
    val recentSearchItemsLiveData: LiveData<List<SearchResultItem>>
        get() = _recentSearchItemsLiveData

    /**
     * Stays -1 until a caller assigns a property; both loaders pass whatever it holds to the
     * repository or header item.
     */
    var propertyId = -1

    // Ui state flow for Binding UI Data to ui screen
    private val _uiState = MutableStateFlow<SearchUiState>(SearchUiState.Loading)
    /**
     * Begins as Loading and changes only through loadRecentAndAlerts, to either a success state or
     * an error state.
     */
    val uiState: StateFlow<SearchUiState> = _uiState

    private var recentSearchResultsRepository: RecentSearchResultsRepository? = RecentSearchResultsRepository(application.applicationContext)

    fun loadRecentAndAlerts() {
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                // If the repository is null, the list data is null, and it is still wrapped as a
                // success.
                val searchListData = recentSearchResultsRepository?.getRecentSearchItems(propertyId)
                _uiState.value = SearchUiState.SearchListLoadedSuccess(SearchListUiState(searchListData))
            } catch (exception: Exception) {
                // Any exception from the read is turned into the category error string resource
                // instead of propagating out of the coroutine.
                _uiState.value = SearchUiState.Error(R.string.ui_category_error)
            }
        }
    }

    fun setRecentSearchData(searchItems: List<SearchResultItem>?) {
        val recentSearchItems: MutableList<SearchResultItem> = ArrayList()
        // The header row is added only when there are items. Three items post four entries, the
        // header and then the three. An empty or null input posts an empty list.
        if (!searchItems.isNullOrEmpty()) {
            val recentSearchItem = SearchResultItem(SearchResultItemType.TYPE_HEADER, application.getString(R.string.recent), propertyId)
            recentSearchItems.add(recentSearchItem)
        }
        searchItems?.let { recentSearchItems.addAll(it) }
        // postValue lets this run off the main thread. Observers receive the list later on the
        // main thread, and if several posts come in quick succession only the last may be
        // delivered.
        _recentSearchItemsLiveData.postValue(recentSearchItems)
        Logger.d("loadRecentSearch: propertyId=%s, recentSearchItems=%s",
            propertyId, recentSearchItems.size)
    }

    val isInsideAProperty: Boolean
        get() = ModeManager.getInstance().isInside()
}
