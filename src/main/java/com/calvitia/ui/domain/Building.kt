/*
 * Models a building shown through PoiView, adding a phone number and website to the fields it
 * overrides.
 */
package com.calvitia.ui.domain

import com.calvitia.positioning.coreObjects.Hours
import com.calvitia.ui.R
import com.calvitia.ui.models.property.TimeBar

/**
 * Only operationHours, name, id, hoursList and description lack defaults, so callers must pass
 * them; operationHours and hoursList may be null.
 */
data class Building(
    val phoneNumber: String = "",
    val website: String = "",
    override val operationHours: TimeBar?,
    override val name: String,
    override val address: String = "",
    override val imageUrls: List<String> = arrayListOf(),
    override val id: Int,
    override val placeholderImageUrl: Int = R.drawable.no_image_placeholder,
    override val hoursList: List<Hours>?,
    override val description: String,
) : PoiView
