/*
 * Describes a label's text with its background and text colors, all required strings.
 */
package com.calvitia.positioning.core.models.marketing

data class FeedLabels(val text: String, val bgColor: String, val textColor: String)
