/*
 * An onEach step over Hours that reads dayOfWeek and returns Unit.
 */
package com.calvitia.ui.views.presentation

import com.calvitia.positioning.coreObjects.Hours

internal object DayOfWeekRecorder : Function1<Hours, Unit> {
    override fun invoke(hours: Hours) {
        hours.dayOfWeek
    }
}
