/*
 * Predicate that is true for any non-null search result item and false for null.
 */
package com.calvitia.app_template.presentation.search

import com.calvitia.ui.search.SearchResultItem

private object RootResultNonNull : (SearchResultItem?) -> Boolean {

    override fun invoke(searchResultItem: SearchResultItem?): Boolean =
        searchResultItem != null
}
