/*
 * Stateless predicate object that keeps only non-null categories, usable as a (Category?) ->
 * Boolean filter.
 */
package com.calvitia.app_template.presentation.search

import com.calvitia.positioning.core.network.property_metadata.model.Category

object CategoryNotNullFilter : (Category?) -> Boolean {
    override fun invoke(category: Category?): Boolean {
        return category != null
    }
}
