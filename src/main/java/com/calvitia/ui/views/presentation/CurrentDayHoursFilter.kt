/*
 * Keeps Hours that match today's day of week, using a new Calendar in the device's default locale
 * and time zone on each call.
 */
package com.calvitia.ui.views.presentation

import com.calvitia.positioning.coreObjects.Hours
import java.util.Calendar
import java.util.Locale

internal object CurrentDayHoursFilter : Function1<Hours, Boolean> {
    override fun invoke(hours: Hours): Boolean {
        return hours.isDayOfWeekMatch(Calendar.getInstance(Locale.getDefault()))
    }
}
