/*
 * Defines the read-only point-of-interest fields that screens display; placeholderImageUrl is an
 * Int, and both hours fields may be null.
 */
package com.calvitia.ui.domain

import com.calvitia.positioning.coreObjects.Hours
import com.calvitia.ui.models.property.TimeBar

interface PoiView {
    val name: String
    val address: String
    val imageUrls: List<String>
    val id: Int
    val placeholderImageUrl: Int
    val description: String
    val operationHours: TimeBar?
    val hoursList: List<Hours>?
}
