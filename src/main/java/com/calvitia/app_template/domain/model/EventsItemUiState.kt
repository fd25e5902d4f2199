/*
 * UI state carrying the event list, which may be null.
 */
package com.calvitia.app_template.domain.model

import com.calvitia.ui.domain.Event

data class EventsItemUiState(
        val events: List<Event>?
)
