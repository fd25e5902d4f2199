/*
 * Predicate that passes strings that are neither null nor empty, as judged by TextUtils.isEmpty.
 */
package com.calvitia.ui.views.presentation

import android.text.TextUtils

internal object NonEmptyLocaleFilter : Function1<String?, Boolean> {
    override fun invoke(value: String?): Boolean {
        return !TextUtils.isEmpty(value)
    }
}
