/*
 * Predicate that matches a property when the query occurs anywhere in its long or short name,
 * ignoring case under the default locale.
 */
package com.calvitia.app_template.presentation.search

import com.calvitia.positioning.coreObjects.PropertyInfo
import java.util.Locale

private class PropertyNameMatch(
    private val query: String
) : (PropertyInfo) -> Boolean {

    override fun invoke(propertyInfo: PropertyInfo): Boolean {
        val startsWithName = propertyInfo.longName.lowercase(Locale.getDefault())
            .contains(query.lowercase(Locale.getDefault()))

        // The short name is checked only when the long name does not match; an empty query matches
        // every property.
        val startsWithShortName = if (!startsWithName) {
            propertyInfo.shortName.lowercase(Locale.getDefault())
                .contains(query.lowercase(Locale.getDefault()))
        } else false

        return startsWithName || startsWithShortName
    }
}
