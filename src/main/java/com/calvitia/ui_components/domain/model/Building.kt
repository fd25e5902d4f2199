/*
 * Holds display data for one building, such as name, address, image, hours and contact details.
 */
package com.calvitia.ui_components.domain.model

import com.calvitia.positioning.coreObjects.Hours
import com.calvitia.ui.models.property.TimeBar
import com.calvitia.ui_components.R

/**
 * Only buildingImageUrl and website have no defaults, and the placeholder is a drawable resource
 * id stored as an Int.
 */
data class Building(
    val buildingName: String = "",
    val buildingAddress: String = "",
    val buildingImageUrl: String?,
    val buildingId: Int? = null,
    val buildingPlaceholderImageUrl : Int = R.drawable.no_image_placeholder,
    val hoursList: List<Hours>? = null,
    val phoneNumber: String = "",
    val description: String = "",
    val website: String,
    val operationHours: TimeBar? = null
)
