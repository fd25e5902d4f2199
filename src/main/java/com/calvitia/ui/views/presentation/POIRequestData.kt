/*
 * POI request parameters whose numeric ids default to -1 and type to NONE; only poiType is
 * mutable.
 */
package com.calvitia.ui.views.presentation

import com.calvitia.ui.utils.common.Constants

data class POIRequestData(
    var poiType: Constants.POIType = Constants.POIType.NONE,
    val propertyId: Int = -1,
    val buildingId: Int = -1,
    val floorId: Int = -1,
    val entityId: Int = -1,
    val campaignId: String = "") {
}
