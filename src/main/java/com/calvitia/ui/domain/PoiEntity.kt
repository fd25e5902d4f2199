/*
 * Carries one point of interest for the UI, implementing PoiView and adding contact, category,
 * distance, tag and favorite data; only isFavorite can change after construction.
 */
package com.calvitia.ui.domain

import com.calvitia.positioning.coreObjects.Hours
import com.calvitia.ui.R
import com.calvitia.ui.models.property.TimeBar

/**
 * Only operationHours, name, id, hoursList and description lack defaults; placeholderImageUrl
 * defaults to a drawable resource id, not a URL.
 */
data class PoiEntity(
    val shortName: String = "",
    val phoneNumber: String = "",
    val website: String = "",
    val categoryName: String = "",
    val socialMedia: Map<String, String> = HashMap(),
    val distance: String = "",
    val regionName: String = "",
    val tags: List<String> = mutableListOf(),
    var isFavorite: Boolean = false,
    override val operationHours: TimeBar?,
    override val name: String,
    override val address: String = "",
    override val imageUrls: List<String> = mutableListOf(),
    override val id: Int,
    override val placeholderImageUrl: Int = R.drawable.no_image_placeholder,
    override val hoursList: List<Hours>?,
    override val description: String
) : PoiView
