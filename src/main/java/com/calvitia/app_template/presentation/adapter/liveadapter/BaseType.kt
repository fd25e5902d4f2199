package com.calvitia.app_template.presentation.adapter.liveadapter

/**
 * A row layout and the binding variable that receives the item (null: none).
 */
abstract class BaseType(val layout: Int, val variable: Int? = null)
