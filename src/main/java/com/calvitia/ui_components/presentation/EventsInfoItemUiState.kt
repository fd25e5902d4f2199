/*
 * Holds an event list, empty by default, and an optional Event.
 */
package com.calvitia.ui_components.presentation

import com.calvitia.ui.domain.Event

data class EventsInfoItemUiState (
    val eventsList: List<Event>? = listOf(),
    val event: Event? = null
)
