/*
 * Holds display data for one property along with its map download state.
 */
package com.calvitia.ui_components.domain.model

import com.calvitia.positioning.core.models.internal.DownloadStatus
import com.calvitia.ui_components.R

/**
 * Only the download status and progress are var, so they can change in place, and progress starts
 * at 0.
 */
data class Property(
    val propertyName: String = "",
    val propertyAddress: String = "",
    val propertyImageUrl: String?,
    val propertyCountryCode: String? = "",
    val propertyId: Int? = null,
    var mapDownloadStatus : DownloadStatus? = null,
    val propertyPlaceholderImageUrl : Int = R.drawable.property_paceholder,
    var currentDownloadProgress: Int = 0
)
