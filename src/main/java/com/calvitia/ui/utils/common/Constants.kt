/*
 * Shared string keys and the POIType enum for the UI package, so screens that store and read the
 * same value use one constant.
 */
package com.calvitia.ui.utils.common

object Constants {
    const val LAST_PROCESS_BUNDLE = "lastProcessBundle"
    /**
     * NONE comes first, so its ordinal is 0.
     */
    enum class POIType  {
        NONE,
        ENTITY,
        BUILDING,
        PROPERTY,
        EVENT,
        NEWS
    }
    const val ARG_POI_TYPE = "entityType"

    const val ARG_POI_TYPE_ENTITY = 0
    const val ARG_PROPERTY_ID = "propertyId"
    const val ARG_FLOOR_ID = "floorId"
    const val ARG_BUILDING_ID = "buildingId"
    const val ARG_ENTITY_ID = "entityId"
    const val ARG_CATEGORY = "category"
    const val ARG_CAMPAIGN_ID = "campaignId"
    const val ARG_CATEGORY_ID = "categoryId"
    const val ARG_CATEGORY_NAME_ID = "categoryNameId"

}
