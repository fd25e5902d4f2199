package com.calvitia.app_template.domain.model

import com.calvitia.positioning.coreObjects.PropertyInfo

/**
 * propertyInfo is null when the property is not known to the core.
 */
data class PropertyInfoUiState(
    val propertyInfo: PropertyInfo?
)
