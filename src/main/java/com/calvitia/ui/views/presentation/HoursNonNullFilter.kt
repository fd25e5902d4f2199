/*
 * Predicate for sequence filters that keeps only non-null Hours entries.
 */
package com.calvitia.ui.views.presentation

import com.calvitia.positioning.coreObjects.Hours

internal object HoursNonNullFilter : Function1<Hours?, Boolean> {
    override fun invoke(hours: Hours?): Boolean {
        return hours != null
    }
}
