/*
 * Shared no-op (String) -> Unit callback; the string argument is ignored.
 */
package com.calvitia.ui.views.adapters

internal object PoiItemLambda7: (String) -> Unit  by { p1 -> }
