/*
 * Maps a Category to its name, which may be null, for use as a map step in collection pipelines.
 */
package com.calvitia.ui.views.presentation

import com.calvitia.positioning.core.network.property_metadata.model.Category

internal object CategoryNameMapper : Function1<Category, String?> {
    override fun invoke(subCategory: Category): String? {
        return subCategory.name
    }
}
