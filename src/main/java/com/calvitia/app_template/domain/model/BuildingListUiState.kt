/*
 * UI state for the building list; buildings may be null.
 */
package com.calvitia.app_template.domain.model

data class BuildingListUiState(
  val buildings : List<Building>?,
)
