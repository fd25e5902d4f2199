/*
 * Shared no-op callback taking no arguments, for any () -> Unit parameter.
 */
package com.calvitia.ui.views.adapters

internal object PoiItemLambda4: () -> Unit  by {     }
