package com.calvitia.app_template.domain.model

import com.calvitia.locmarketing.FeedsHelper
import com.calvitia.positioning.CoreApi

/**
 * Event request
 *
 * @constructor Create Event request
 */
class EventRequest (
    val coreApi: CoreApi,
    val propertyId: Int,
    val feedsHelper: FeedsHelper
)
