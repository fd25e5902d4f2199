/*
 * Predicate that keeps only non-null Category entries, so the next mapper can read their names.
 */
package com.calvitia.ui.views.presentation

import com.calvitia.positioning.core.network.property_metadata.model.Category

internal object NonNullCategoryFilter : Function1<Category?, Boolean> {
    override fun invoke(category: Category?): Boolean {
        return category != null
    }
}
