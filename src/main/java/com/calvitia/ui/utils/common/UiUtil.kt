/*
 * Builds the coloured opening-hours line for a TimeBar. It starts from the bar's status, adds an
 * "Opens at" or "Closes at" part taken from today's Hours entries, then adds the bar's nextStatus.
 * Finally it colours the leading characters according to statusId.
 */
package com.calvitia.ui.utils.common

import android.content.res.Resources
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import com.calvitia.positioning.coreObjects.Hours
import com.calvitia.ui.R
import com.calvitia.ui.models.property.TimeBar
import java.util.Calendar

internal class UiUtil {

    companion object {
        /**
         * Only the first two of today's matching entries are read, in the order they appear in
         * hours, so the list is expected to be sorted by opening time.
         */
        fun getProcessingHours(propertyTimeBar: TimeBar, resources: Resources, hours: List<Hours>): Spannable {
            val calendar = Calendar.getInstance()
            // Minutes since midnight, so 14:30 gives 14 * 60 + 30 = 870, comparable with
            // openAsMinuteOfDay and closeAsMinuteOfDay.
            val minuteOfDay = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)

            val matchingHours = hours.filter { it.isDayOfWeekMatch(calendar) }

            // The length of statePrefix sets how many leading characters get the colour span, so
            // each branch below picks the label whose length is used.
            var statePrefix = resources.getString(R.string.open)
            val stateSuffix = resources.getString(R.string.closed)
            // Every branch except the one inside the second period keeps the status as the start
            // of the text.
            val statusResult = StringBuilder(propertyTimeBar.status)

            when (matchingHours.size) {
                // With no entry for today, the text is just the status plus any nextStatus.
                0 -> {
                    statePrefix = propertyTimeBar.status
                }
                1 -> {
                    val openHours = matchingHours.first()
                    // With one entry opening at 540 (09:00), a time of 480 gives "Opens at". Any
                    // minute at or after 540 gives "Closes at" with that entry's closeTime.
                    if (minuteOfDay < openHours.openAsMinuteOfDay) {
                        statusResult.append(": Opens at ").append(openHours.openTime)
                    } else {
                        statusResult.append(": Closes at ").append(openHours.closeTime)
                    }
                    statePrefix = propertyTimeBar.status
                }
                else -> {
                    val current = matchingHours[0]
                    val next = matchingHours.getOrNull(1)
                    // Example with entries 540–720 and 840–1020: a time of 480 hits this branch,
                    // 600 the next, 780 the "Opens at" branch for the second entry, 900 the
                    // second-period branch, and 1080 the nextStatus branch.
                    if (minuteOfDay < current.openAsMinuteOfDay) {
                        statePrefix = stateSuffix
                        statusResult.append(": Opens at ").append(current.openTime)
                    } else if (minuteOfDay < current.closeAsMinuteOfDay && current.openAsMinuteOfDay <= minuteOfDay) {
                        statusResult.append(": Closes at ").append(current.closeTime)
                    } else if (next != null && minuteOfDay < next.openAsMinuteOfDay) {
                        statePrefix = stateSuffix
                        statusResult.append(": Opens at ").append(next.openTime)
                    } else if (next != null && minuteOfDay < next.closeAsMinuteOfDay && next.openAsMinuteOfDay <= minuteOfDay) {
                        // Inside the second opening period: the text starts with the "open" label instead of the status
                        statusResult.setLength(0)
                        statusResult.append(statePrefix).append(": Closes at ").append(next.closeTime)
                    } else if (next != null && minuteOfDay >= next.closeAsMinuteOfDay) {
                        // After the second period has closed, the text shows the next status
                        // instead of a time.
                        val statusSecondary = propertyTimeBar.nextStatus
                        statusResult.append(":").append(statusSecondary)
                        statePrefix = stateSuffix
                    } else {
                        statePrefix = propertyTimeBar.status
                    }
                }
            }

            if (!TextUtils.isEmpty(propertyTimeBar.nextStatus)) {
                statusResult.append(" · ").append(propertyTimeBar.nextStatus)
            }

            // statusId 10 is blue, 11 and 12 are red, and any other value is black.
            val color = when (propertyTimeBar.statusId) {
                10 -> resources.getColor(R.color.blue, null)
                11, 12 -> resources.getColor(R.color.red, null)
                else -> Color.BLACK
            }

            val ss = SpannableString(statusResult.toString())
            // The span runs from character 0 to the length of statePrefix, so only that leading
            // part of the text is coloured.
            ss.setSpan(ForegroundColorSpan(color), 0, statePrefix.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            return ss
        }

    }
}
