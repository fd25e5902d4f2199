/*
 * Predicate that is true when the category name contains the query as a substring, compared in
 * lower case under the default locale; an empty query matches all categories.
 */
package com.calvitia.app_template.presentation.search

import com.calvitia.positioning.core.network.property_metadata.model.Category
import java.util.Locale

private class SubCategoryNameMatch(
    private val query: String
) : (Category) -> Boolean {

    override fun invoke(category: Category): Boolean =
        category.name
            .lowercase(Locale.getDefault())
            .contains(query.lowercase(Locale.getDefault()))
}
