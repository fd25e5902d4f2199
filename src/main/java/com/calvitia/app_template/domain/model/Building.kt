package com.calvitia.app_template.domain.model

import com.calvitia.positioning.core.models.internal.DownloadStatus
import com.calvitia.ui_components.R

/**
 * Building
 *
 * @constructor Create Building
 */
data class Building(
  val buildingName: String = "",
  val buildingAddress: String = "",
  val buildingImageUrl: String?,
  val buildingId: Int? = null,
  val buildingPlaceholderImageUrl: Int = R.drawable.no_image_placeholder,
  val mapDownloadStatus : DownloadStatus? = null
)
