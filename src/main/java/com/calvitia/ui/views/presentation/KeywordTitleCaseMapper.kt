/*
 * Maps a nullable keyword to title case through StringsHelper.toTitleCase, returning a non-null
 * String.
 */
package com.calvitia.ui.views.presentation

import com.calvitia.positioning.core.network.property_metadata.StringsHelper

internal object KeywordTitleCaseMapper : Function1<String?, String> {
    override fun invoke(value: String?): String {
        return StringsHelper.toTitleCase(value)
    }
}
