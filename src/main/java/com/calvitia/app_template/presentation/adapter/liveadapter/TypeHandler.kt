package com.calvitia.app_template.presentation.adapter.liveadapter

/**
 * Handler for handling item type per item.
 */
internal interface TypeHandler : Handler {

    /**
     * Picks the type for the item at that position; the item may be null.
     */
    fun getItemType(item: Any?, position: Int): BaseType
}
