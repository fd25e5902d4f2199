/*
 * Loads the root categories of one property and exposes the outcome as a state flow that starts in
 * Loading. getCategories runs the repository call on the IO dispatcher inside viewModelScope. On
 * success it posts the new state through a Handler to the thread that built the view model. When
 * the call throws, it writes an Error state holding a string resource id.
 */
package com.calvitia.app_template.presentation.category

import android.os.Handler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvitia.app_template.domain.model.CategoriesListUiState
import com.calvitia.positioning.CoreApi
import com.calvitia.template_core.data.repositories.CategoryRepository
import com.calvitia.ui_components.R
import com.calvitia.ui_components.data.CoroutineDispatcherProvider
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class CategoryListViewModel(
    private val coreApi: CoreApi,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
) :
    ViewModel() {
    /**
     * Records the id passed to the latest getCategories call and starts at -1.
     */
    private var propertyId: Int = -1
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view model, so
     * posted blocks run there.
     */
    private var mHandler: Handler = Handler()

    /**
     * Observers first see Loading and keep seeing it until getCategories finishes.
     */
    private val _uiState =
        MutableStateFlow<CategoryListUiState>(value = CategoryListUiState.Loading)
    val uiState: StateFlow<CategoryListUiState> = _uiState

    /**
     * The repository is nullable, so a null repository gives a success state with null categories
     * rather than an error.
     */
    private var categoryRepository: CategoryRepository? = CategoryRepository(coreApi)
    private var executorService: Executor = Executors.newSingleThreadExecutor()

    fun getCategories(propertyId: Int) {
        this.propertyId = propertyId
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                val categories = categoryRepository?.getRootCategories(propertyId)
                // The success state is posted to the handler's looper, so it reaches the flow
                // after this coroutine resumes and not inline.
                mHandler.post {
                    _uiState.value =
                        CategoryListUiState.CategoriesListLoadedSuccess(CategoriesListUiState(categories = categories))
                }
            } catch (_: Exception) {
                // The error state is set directly from the IO coroutine without going through the
                // handler.
                _uiState.value =
                    CategoryListUiState.Error(R.string.ui_category_error)
            }
        }
    }

    /**
     * States are Loading, a loaded list wrapping the domain CategoriesListUiState (a different
     * type despite the similar name), or Error carrying a string resource id.
     */
    sealed class CategoryListUiState {
        object Loading : CategoryListUiState()

        class CategoriesListLoadedSuccess(val categoriesListUiState: CategoriesListUiState) :
            CategoryListUiState()

        class Error(val errorMessage: Int) : CategoryListUiState()

    }
}
