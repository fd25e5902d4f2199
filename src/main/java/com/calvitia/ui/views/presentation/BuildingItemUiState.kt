/*
 * UI state pairing an optional building list with one optional selected building.
 */
package com.calvitia.ui.views.presentation

import com.calvitia.ui.domain.Building

data class BuildingItemUiState(
    val buildings: List<Building>? = null,
    val building: Building? = null
)
