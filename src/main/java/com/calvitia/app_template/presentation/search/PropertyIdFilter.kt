/*
 * Predicate that keeps a property only when its id appears in propertyIds; an empty list rejects
 * every property.
 */
package com.calvitia.app_template.presentation.search

import com.calvitia.positioning.coreObjects.PropertyInfo

private class PropertyIdFilter(
    private val propertyIds: List<Int>
) : (PropertyInfo) -> Boolean {

    override fun invoke(propertyInfo: PropertyInfo): Boolean =
        propertyIds.contains(propertyInfo.propertyId)
}
