package com.calvitia.app_template.presentation.adapter.liveadapter

/**
 * Decides how the adapter shows its items: a map of item classes to types, or a TypeHandler.
 */
interface Handler
