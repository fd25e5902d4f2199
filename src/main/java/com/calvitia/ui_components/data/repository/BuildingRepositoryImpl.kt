/*
 * Turns a property's building records from the core API into Building models and gives each one a
 * time bar for today's opening hours. getBuildings looks the property up for its building map and
 * again for its info. fetchTimeOfOperation uses that info's timezone to pick today's schedules,
 * and TimebarHelper builds the bar from them. A property with no info yields an empty list.
 */
package com.calvitia.ui_components.data.repository

import android.app.Application
import com.calvitia.positioning.coreObjects.Hours
import com.calvitia.positioning.coreObjects.PropertyInfo
import com.calvitia.ui.map.selected_entity.TimebarHelper
import com.calvitia.ui.models.property.TimeBar
import com.calvitia.ui_components.domain.model.Building
import com.calvitia.ui_components.domain.model.BuildingRequest
import com.calvitia.ui_components.domain.repository.BuildingRepository
import java.util.Calendar
import java.util.Locale
import java.util.Objects
import java.util.stream.Collectors

class BuildingRepositoryImpl : BuildingRepository {
    /**
     * Returns null when the property info or its timezone is missing. Otherwise it keeps up to two
     * non-null hours entries whose weekday matches the current time, in their list order, and
     * passes them to TimebarHelper.
     */
    private fun fetchTimeOfOperation(
        hoursList: kotlin.collections.List<Hours>?,
        application: Application?,
        propertyInfo: PropertyInfo?
    ): TimeBar? {
        var schedule1: Hours? = null
        var schedule2: Hours? = null
        val calendar = Calendar.getInstance(Locale.getDefault())
        val timezone = propertyInfo?.timezone
        if (timezone != null) {
            // Set before filtering, so the calendar given to isDayOfWeekMatch carries the
            // property's timezone rather than the device's.
            calendar.setTimeZone(timezone)
            val scheduleList = hoursList?.stream()
                ?.filter { o: Hours? -> Objects.nonNull(o) }
                ?.filter { schedule: Hours ->
                    schedule.isDayOfWeekMatch(
                        calendar
                    )
                }
                ?.limit(2)
                ?.collect(Collectors.toList())
                ?: ArrayList()

            // Example: if three entries match today, limit(2) keeps the first two as schedule1 and
            // schedule2. With zero matches, both stay null and are still passed to createTimeBar.
            when (scheduleList.size) {
                1 -> {
                    schedule1 = scheduleList[0]
                }

                2 -> {
                    schedule1 = scheduleList[0]
                    schedule2 = scheduleList[1]
                }
            }

            val timeBarHelper = TimebarHelper(application, timezone)
            return timeBarHelper.createTimeBar(schedule1, schedule2)
        }
        return null

    }

    override suspend fun getBuildings(buildingRequest: BuildingRequest): kotlin.collections.List<Building> {
        val buildingsInfoMap =
            buildingRequest.coreApi.properties()
                .getInfo(buildingRequest.propertyId)?.buildingInfos


        val propertyInfo = buildingRequest.coreApi.properties().getInfo(buildingRequest.propertyId)
        val buildings: kotlin.collections.MutableList<Building> = mutableListOf()
        buildingsInfoMap?.forEach { entry ->

            entry.value.apply {
                // Missing text fields fall back to blank values, and shortName falls back to a
                // single space. The image is the first cover URL when any exist. All buildings
                // share the same propertyInfo and so the same timezone.
                val building = Building(
                    buildingName = shortName ?: " ",
                    buildingId = buildingId,
                    hoursList = hoursList,
                    phoneNumber = phoneNumber ?: "",
                    description = description ?: "",
                    buildingImageUrl = if (coverImagesUrls.isNullOrEmpty()) "" else coverImagesUrls?.get(0),
                    website = website ?: "",
                    operationHours = fetchTimeOfOperation(
                        this.hoursList,
                        buildingRequest.application,
                        propertyInfo
                    ),
                )
                buildings.add(building)
            }
        }
        return buildings
    }
}
