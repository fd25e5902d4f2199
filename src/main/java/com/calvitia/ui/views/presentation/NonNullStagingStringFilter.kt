/*
 * Predicate that keeps any non-null string, including an empty one.
 */
package com.calvitia.ui.views.presentation

internal object NonNullStagingStringFilter : Function1<String?, Boolean> {
    override fun invoke(keyword: String?): Boolean {
        return keyword != null
    }
}
