package com.calvitia.app_template.presentation.search

import com.calvitia.positioning.core.network.property_metadata.model.Category
import com.calvitia.ui.search.SearchResultItem

private class SubCategoryResult(
    private val pId: Int
) : (Category) -> SearchResultItem {

    /**
     * The title comes from the category name, the icon from imageUrl and the id from categoryId.
     */
    override fun invoke(category: Category): SearchResultItem =
        SearchResultItem(41, category.name, pId)
            .apply {
                setIconUrl(category.imageUrl)
                id = category.categoryId
            }
}
