/*
 * Groups a CoreApi, an optional Application and property and building ids, which both default to
 * -1.
 */
package com.calvitia.ui_components.domain.model

import android.app.Application

import com.calvitia.positioning.CoreApi

class BuildingRequest(
    val coreApi: CoreApi,
    val propertyId: Int = -1,
    val buildingId : Int = -1,
    val application: Application?
)
