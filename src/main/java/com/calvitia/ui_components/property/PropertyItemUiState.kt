/*
 * Bundles a list of Property values into one UI state object, compared by value as a data class.
 */
package com.calvitia.ui_components.property

import com.calvitia.ui_components.domain.model.Property

data class PropertyItemUiState(
    val properties: List<Property>
)
