package com.calvitia.app_template.domain.model

import com.calvitia.positioning.CoreApi

/**
 * Building request
 *
 * @constructor Create Building request
 */
class BuildingRequest(
    val coreApi: CoreApi,
    val propertyId: Int
)
