/*
 * Stateless function object that maps a Category to its name, usable wherever a (Category) ->
 * String lambda fits.
 */
package com.calvitia.app_template.presentation.search

import com.calvitia.positioning.core.network.property_metadata.model.Category

object CategoryNameMapper : (Category) -> String {
    override fun invoke(category: Category): String {
        return category.name
    }
}
