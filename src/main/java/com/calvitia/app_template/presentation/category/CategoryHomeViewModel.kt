/*
 * Holds the category screen's state: getCategories records the property id and loads its root
 * categories off the main thread, publishing loaded or Error states through uiState, while
 * fetchEntitiesAsync fetches that property's search entities and posts either all of them or only
 * one category's to the explore LiveData. Because fetchEntitiesAsync reads the stored property id,
 * getCategories must run first; until then the id is -1.
 */
package com.calvitia.app_template.presentation.category

import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvitia.app_template.domain.model.CategoriesListUiState
import com.calvitia.positioning.CoreApi
import com.calvitia.positioning.core.network.property_metadata.model.Category
import com.calvitia.positioning.core.utils.Logger
import com.calvitia.positioning.coreObjects.ISearchable
import com.calvitia.positioning.coreObjects.SearchEntity
import com.calvitia.template_core.data.repositories.CategoryRepository
import com.calvitia.ui_components.R
import com.calvitia.ui_components.data.CoroutineDispatcherProvider
import java.util.Arrays
import java.util.stream.Collectors
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The ViewModel used for the Category Home.
 *
 * @param coreApi the CoreApi
 * @param coroutineDispatcherProvider the CoroutineDispatcherProvider
 */
open class CategoryHomeViewModel(
    val coreApi: CoreApi,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
) :
    ViewModel() {

    /**
     * Starts as Loading; the mutable flow stays private so only this class changes what observers
     * see through uiState.
     */
    private val _uiState = MutableStateFlow<CategoryHomeUiState>(CategoryHomeUiState.Loading)
    val uiState: StateFlow<CategoryHomeUiState> = _uiState

    /**
     * Built without a looper argument, so it posts to the looper of the thread that constructs
     * this view model; getCategories uses it to leave the IO dispatcher.
     */
    private var mHandler: Handler = Handler()

    private val mExploreEntitiesLiveData = MutableLiveData<List<ISearchable>>()
    private var originalResultAllEntities: List<SearchEntity>? = null
    private var propertyId: Int = -1

    private var categoryRepository: CategoryRepository? = CategoryRepository(coreApi)

    /**
     * An entity matches when its category UID equals the category id, its tag UIDs contain that
     * id, or the category is a root of its category UID; for example, with category id food, an
     * entity in cafe tagged food is kept.
     */
    private fun filterSearchEntitiesByCategory(
        originalResultAllEntities: List<SearchEntity>, category: Category,
    ): List<SearchEntity> {
        // Stream stages run lazily during collect, so each entity is logged once before the filter
        // and again only if kept; an empty input gives an empty list.
        var originalResultFilterEntities =
            originalResultAllEntities.stream()
                .peek { ee ->
                    Logger.v(
                        "filterSearchEntitiesByCategory: peek1: category %s,  entity %s, buildingId %s, tags %s, tagsIds %s",
                        category.categoryId,
                        ee.name,
                        ee.buildingId,
                        Arrays.toString(ee.categoryTags.toTypedArray<String>()),
                        Arrays.toString(ee.categoryTagUIDs.toTypedArray<String>()))
                }
                .filter { e ->
                    e.categoryUid == category.categoryId
                            || e.categoryTagUIDs.contains(category.categoryId)
                            || category.isRootCategoryOf(e.categoryUid)
                }
                .peek { searchEntity ->
                    Logger.v(
                        "filterSearchEntitiesByCategory: peek2 %s", searchEntity.name,
                    )
                }
                .collect(Collectors.toList())

        Logger.d(
            "filterSearchEntitiesByCategory: filteredList size %s",
            originalResultFilterEntities.size,
        )

        return originalResultFilterEntities
    }

    /**
     * Interface to fetch the exploreLiveData async or not.
     *
     * @param category the [Category]
     */
    fun fetchEntitiesAsync(category: Category?) {
        coreApi.properties()
            .getSearchEntityListByPropertyId(propertyId) { originalResultAllEntities ->
                val allEntities = ArrayList(originalResultAllEntities)
                this@CategoryHomeViewModel.originalResultAllEntities = allEntities
                // A null category means no filtering, so the full copied list is posted as is.
                if (category == null) {
                    // Show allItems
                    mExploreEntitiesLiveData.postValue(allEntities)
                } else {
                    val searchEntitiesInCurrentCategory = filterSearchEntitiesByCategory(
                        allEntities,
                        category
                    )

                    Logger.d(
                        "fetchEntitiesAsync: searchEntitiesInCurrentCategory size: %s",
                        searchEntitiesInCurrentCategory.size
                    )
                    // postValue accepts a value from any thread, and LiveData delivers it to
                    // observers on the main thread.
                    mExploreEntitiesLiveData.postValue(searchEntitiesInCurrentCategory)
                }
            }
    }

    /**
     * Loads the root categories of the current property in the background.
     *
     * @param category the [Category]
     */
    fun fetchEntitiesAsyncNew(category: Category?) {

        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {

                categoryRepository?.getRootCategories(propertyId)

            } catch (e: Exception) {
                // Any exception from loading the root categories becomes an Error state holding
                // the property error string resource.
                _uiState.value = CategoryHomeUiState.Error(R.string.ui_property_error)
            }
        }
    }

    fun getCategories(propertyId: Int) {
        this.propertyId = propertyId
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                // A null repository yields null categories, which are still wrapped in a success
                // state.
                val categories = categoryRepository?.getRootCategories(propertyId)
                // The success state is set through the handler, so it runs on the handler's thread
                // instead of the IO dispatcher.
                mHandler.post {
                    _uiState.value = CategoryHomeUiState.CategoriesListLoadedSuccess(
                        CategoriesListUiState(categories)
                    )
                }
            } catch (e: Exception) {
                _uiState.value = CategoryHomeUiState.Error(R.string.ui_category_error)
            }
        }
    }

    fun getExploreListLiveData(): LiveData<List<ISearchable>> {
        return mExploreEntitiesLiveData
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Mutually exclusive screen states; Error carries a string resource id rather than text, and
     * the success state wraps the loaded root categories.
     */
    sealed class CategoryHomeUiState {
        object Loading : CategoryHomeUiState()
        class Error(val errorMessage: Int) : CategoryHomeUiState()

        class CategoriesListLoadedSuccess(val categoriesListUiState: CategoriesListUiState) :
            CategoryHomeUiState()
    }
}
