/*
 * Shared no-op callback taking no arguments, usable wherever () -> Unit is needed.
 */
package com.calvitia.ui.views.adapters

internal object PoiItemLambda1 : () -> Unit  by {    }
