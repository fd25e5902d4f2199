/*
 * Groups a CoreApi with a filter flag and an optional user country code, which defaults to an
 * empty string.
 */
package com.calvitia.ui_components.domain.model

import com.calvitia.positioning.CoreApi

class PropertyRequest(
    val coreApi: CoreApi,
    val enableFilter: Boolean,
    val userCountryCode : String? = ""
)
