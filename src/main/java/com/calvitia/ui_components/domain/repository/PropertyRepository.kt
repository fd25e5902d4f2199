/*
 * Declares two suspending lookups on one PropertyRequest: a list of matching properties, and
 * PropertyInfo values keyed by an Int.
 */
package com.calvitia.ui_components.domain.repository

import com.calvitia.positioning.coreObjects.PropertyInfo
import com.calvitia.ui_components.domain.model.Property
import com.calvitia.ui_components.domain.model.PropertyRequest

interface PropertyRepository {
    suspend fun getProperties(propertyRequest: PropertyRequest): List<Property>
    suspend fun getPropertyInfo(propertyRequest: PropertyRequest): Map<Int, PropertyInfo>
}
