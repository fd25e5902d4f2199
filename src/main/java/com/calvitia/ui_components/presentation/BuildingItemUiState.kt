/*
 * Carries the loaded building list and one building, each null until set.
 */
package com.calvitia.ui_components.presentation

import com.calvitia.ui_components.domain.model.Building

data class BuildingItemUiState(
    val buildings: List<Building>? = null,
    val building: Building? = null
)
