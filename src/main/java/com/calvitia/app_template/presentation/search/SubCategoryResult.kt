/*
 * Builds a category search result from a category and tags it with the property id pId given at
 * construction. The category's image URL becomes the icon, and its categoryId becomes the item id.
 */
package com.calvitia.app_template.presentation.search

import com.calvitia.positioning.core.network.property_metadata.model.Category
import com.calvitia.ui.search.SearchResultItem
import com.calvitia.ui.search.SearchResultItemType

private class SubCategoryResult(
    private val pId: Int
) : (Category) -> SearchResultItem {

    override fun invoke(category: Category): SearchResultItem =
        SearchResultItem(SearchResultItemType.TYPE_ITEM_CATEGORY, category.name, pId)
            .apply {
                setIconUrl(category.imageUrl)
                id = category.categoryId
            }
}
