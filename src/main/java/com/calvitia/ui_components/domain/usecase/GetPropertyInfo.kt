/*
 * Forwards a PropertyRequest to PropertyRepository.getPropertyInfo and returns the Int-keyed map
 * unchanged, suspending for as long as the repository call does.
 */
package com.calvitia.ui_components.domain.usecase

import com.calvitia.positioning.coreObjects.PropertyInfo
import com.calvitia.ui_components.domain.model.PropertyRequest
import com.calvitia.ui_components.domain.repository.PropertyRepository

class GetPropertyInfo(private val propertyRepository: PropertyRepository) {

    suspend fun execute(request: PropertyRequest): Map<Int, PropertyInfo> {
        return propertyRepository.getPropertyInfo(request)
    }
}
