/*
 * Predicate that is true for any non-null category and false for null.
 */
package com.calvitia.app_template.presentation.search

import com.calvitia.positioning.core.network.property_metadata.model.Category

private object SubSubCategoryNonNull : (Category?) -> Boolean {

    override fun invoke(category: Category?): Boolean =
        category != null
}
