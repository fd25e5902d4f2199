/*
 * Loads the events of one property for a single calendar day and publishes them through a state
 * flow. The flow starts at Loading and goes back to Loading on every request. The request casts
 * the marketing API to the core's feed provider, fetches all of the property's feeds, keeps those
 * whose date range overlaps the day and maps each one to an Event. A missing provider becomes an
 * Error carrying a string resource id. A separate helper formats a day label for the screen.
 */
package com.calvitia.ui_components.presentation

import androidx.lifecycle.ViewModel
import com.calvitia.locmarketing.LocationMarketingApi
import com.calvitia.positioning.CoreApi
import com.calvitia.ui.domain.Event
import com.calvitia.ui_components.R
import com.calvitia.ui_components.common.CommonUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.Calendar
import java.util.Date

/**
 * The events (marketing feeds) of a property that run on a chosen day.
 */
class EventsViewModel : ViewModel() {

    sealed class EventsUiState {
        class Loaded(val eventsUiState: EventsInfoItemUiState) : EventsUiState()
        class Error(val errorMessage: Int) : EventsUiState()
        object Loading : EventsUiState()
    }

    private val _uiState = MutableStateFlow<EventsUiState>(EventsUiState.Loading)
    val uiState: StateFlow<EventsUiState> = _uiState

    fun getLocationFeedEventByDate(propertyId: Int, locationMarketingApi: LocationMarketingApi?, date: Date) {
        _uiState.value = EventsUiState.Loading
        val feedProvider = locationMarketingApi as? CoreApi.FeedProvider
        if (feedProvider == null) {
            _uiState.value = EventsUiState.Error(R.string.err_unknown)
            return
        }
        val dayStart = startOfDay(date)
        // The day runs from local midnight to one millisecond before the next midnight. A date at
        // 14:37 gives 00:00:00.000 to 23:59:59.999, so the inclusive after/before checks below
        // cover exactly that day.
        val dayEnd = Date(dayStart.time + DAY_MS - 1)
        // A feed is kept when its range overlaps the day. A null start or end counts as open on
        // that side, so a feed with neither is kept for every day.
        feedProvider.getFeedsByPropertyId(propertyId) { feeds ->
            val events = feeds.filter { feed ->
                (feed.startDate == null || !feed.startDate.after(dayEnd)) &&
                    (feed.endDate == null || !feed.endDate.before(dayStart))
            }.map { feed ->
                Event(
                    feed.campaignId, feed.label, feed.feature, feed.startDate, feed.endDate,
                    feed.startTime, feed.endingTime, feed.eventButtonName, feed.headline, feed.title,
                    null, "", feed.imageUrls, -1, -1, null, feed.description
                )
            }
            _uiState.value = EventsUiState.Loaded(EventsInfoItemUiState(eventsList = events))
        }
    }

    /** todayLabel for today's date, else the date as "EEE, d MMM yyyy". */
    fun getFormattedDateString(calendar: Calendar, todayLabel: String): String =
        // today as the fragment's day stepping writes and parses it: "<today>, <date>"
        if (CommonUtil.isTodayDate(calendar)) todayLabel + ", " + CommonUtil.getFormattedDate(calendar)
        else CommonUtil.getFormattedDate(calendar) ?: ""

    private fun startOfDay(date: Date): Date = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time

    private companion object {
        const val DAY_MS = 24L * 60 * 60 * 1000
    }
}
