/*
 * Gives the ViewModel provider a way to build CategoryListViewModel with the CoreApi and the
 * dispatcher provider it needs.
 */
package com.calvitia.app_template.presentation.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calvitia.positioning.CoreApi
import com.calvitia.ui_components.data.CoroutineDispatcherProvider

class CategoryListViewModelFactory(
    private val coreApi: CoreApi,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        // Any class that CategoryListViewModel can be assigned to gets a new instance, and any
        // other requested class throws IllegalArgumentException.
        return if (modelClass.isAssignableFrom(CategoryListViewModel::class.java)) {
            CategoryListViewModel(coreApi, coroutineDispatcherProvider) as T
        } else {
            throw IllegalArgumentException("ViewModel Not Found")
        }
    }
}
