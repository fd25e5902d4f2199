/*
 * Trims characters at or below the space character, such as tabs and newlines, from both ends, so
 * "\tCafe \n" becomes "Cafe".
 */
package com.calvitia.ui.views.presentation

internal object TagTrimmer : Function1<String, String> {
    override fun invoke(value: String): String {
        return value.trim { it <= ' ' }
    }
}
