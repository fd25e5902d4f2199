/*
 * Predicate that keeps keywords that are neither null nor empty, as judged by TextUtils.isEmpty.
 */
package com.calvitia.ui.views.presentation

import android.text.TextUtils

internal object NonEmptyItineraryFilter : Function1<String?, Boolean> {
    override fun invoke(keyword: String?): Boolean {
        return !TextUtils.isEmpty(keyword)
    }
}
