/*
 * Predicate that passes every non-null string; empty strings still pass.
 */
package com.calvitia.ui.views.presentation

internal object NonNullStringFilter : Function1<String?, Boolean> {
    override fun invoke(value: String?): Boolean {
        return value != null
    }
}
