package com.calvitia.app_template.presentation.adapter.liveadapter

/**
 * Provides a stable id for an item.
 */
interface StableId {

    /**
     * Should stay the same for an item across list updates.
     */
    val stableId: Long
}
