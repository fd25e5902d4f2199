/*
 * Pairs a feature's display text with an icon URL; both are required.
 */
package com.calvitia.positioning.core.models.marketing

data class FeedFeatures(val text: String, val iconUrl: String)
