package com.calvitia.ui.domain

import com.calvitia.positioning.core.models.marketing.FeedFeatures
import com.calvitia.positioning.core.models.marketing.FeedLabels
import com.calvitia.positioning.coreObjects.Hours
import com.calvitia.ui.R
import com.calvitia.ui.models.property.TimeBar
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Class representing one of possible views of Points of Interests for the developer. It holds the following
 * fields: poi information, operation time, photos and event fields.
 *
 * @param campaignId unique id of campaign
 * @param label provides additional label also known as categories
 * @param feature features are additional details about the event
 * @param startDate provides start date for event
 * @param endDate provides end date for event
 * @param startTime string representation of startTime for the event
 * @param endingTime snippet for ending time of an event for the user
 * @param eventButtonName snippet for button call name
 * @param headline sub name of the event while name is the name provided for the campaign
 *
 * @see PoiView
 */
data class Event(
    val campaignId: String = "",
    val label: List<FeedLabels> = emptyList(),
    val feature: List<FeedFeatures> = emptyList(),
    val startDate: Date? = null,
    val endDate: Date? = null,
    val startTime: String = "",
    val endingTime: String = "",
    val eventButtonName: String = "",
    val headline: String = "",
    override val name: String,
    override val operationHours: TimeBar? = null,
    override val address: String = "",
    override val imageUrls: List<String> = arrayListOf(),
    override val id: Int = -1,
    override val placeholderImageUrl: Int = R.drawable.no_image_placeholder,
    override val hoursList: List<Hours>? = null,
    override val description: String
) : PoiView {
    companion object {

        /**
         * Returns the given date formatted as "MMMM dd yyyy 'at' hh:mm a", or an empty string if it cannot be
         * formatted.
         *
         * @param startDate date object of the event
         * @return String format "MMMM dd yyyy 'at' hh:mm a"
         */
        fun getStartTimeFromFeed(startDate: Date?): String {
            // A new formatter is built on each call, so no SimpleDateFormat instance, which is not
            // thread-safe, is shared between callers. Month names and the AM/PM marker follow the
            // device's default locale, and "hh" is a 12-hour clock, so 14:05 is written as "02:05
            // PM".
            val dateFormat = SimpleDateFormat("MMMM dd yyyy 'at' hh:mm a", Locale.getDefault())
            // A null date makes format throw, so a missing start date comes back as an empty
            // string rather than failing.
            return try {
                dateFormat.format(startDate)
            } catch (e: Exception) {
                ""
            }
        }
    }
}
