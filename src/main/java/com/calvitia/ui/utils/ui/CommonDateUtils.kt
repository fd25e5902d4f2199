/*
 * Formats a Date as text using a SimpleDateFormat pattern and the default locale.
 */
package com.calvitia.ui.utils.ui

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class CommonDateUtils {
    companion object {
        /**
         * A new formatter is built on each call. The default pattern gives a 12-hour time with an
         * AM/PM marker.
         */
        fun getDateInPattern(date: Date, pattern: String = "MMM dd yyyy hh:mm a"): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date.time)
    }
}
