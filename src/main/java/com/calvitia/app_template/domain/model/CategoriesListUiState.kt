package com.calvitia.app_template.domain.model

import com.calvitia.positioning.core.network.property_metadata.model.Category

/**
 * Categories list ui state
 *
 * @constructor Create Categories list ui state
 */
data class CategoriesListUiState(
  var categories : List<Category>?
)
