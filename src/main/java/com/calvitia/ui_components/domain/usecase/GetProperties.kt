/*
 * Forwards a PropertyRequest to the injected PropertyRepository's getProperties and returns its
 * result unchanged, suspending for as long as the repository does.
 */
package com.calvitia.ui_components.domain.usecase

import com.calvitia.ui_components.domain.model.Property
import com.calvitia.ui_components.domain.model.PropertyRequest
import com.calvitia.ui_components.domain.repository.PropertyRepository

class GetProperties(private val propertyRepository: PropertyRepository) {

    suspend fun execute(request: PropertyRequest): List<Property> {
        return propertyRepository.getProperties(request)
    }
}
