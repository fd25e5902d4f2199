/*
 * Describes one marketing campaign entry with its labels, features, schedule, texts and images.
 */
package com.calvitia.positioning.core.models.marketing

import java.util.Date

/**
 * Only title and description lack defaults and must be given; dates may be null.
 */
data class CoreFeed(
    val campaignId: String = "",

    val label: List<FeedLabels> = emptyList(),
    val feature: List<FeedFeatures> = emptyList(),

    val startDate: Date? = null,
    val endDate: Date? = null,

    val startTime: String = "",
    val endingTime: String = "",

    val eventButtonName: String = "",
    val headline: String = "",
    val title: String,

    val imageUrls: List<String> = ArrayList(),

    val description: String
)
