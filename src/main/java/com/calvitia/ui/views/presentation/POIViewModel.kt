/*
 * Loads point-of-interest details for an entity, a building or a marketing event from CoreApi on
 * the IO dispatcher, and publishes them as POIUiState through a StateFlow that starts in Loading.
 * getPoiView chooses the entity or building path by POI type. The entity path builds a PoiEntity
 * from the entity plus derived opening hours, distance, region name, tags and a favorite flag from
 * the saved-entities repository. The building path loads building and property info, and the
 * propertyInfo field carries the property's time zone into fetchTimeOfOperation, so it is assigned
 * before the Building is built. Event feeds and favorite updates run through separate entry
 * points, and the favorite update leaves the UI state unchanged.
 */
package com.calvitia.ui.views.presentation

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvitia.corepositioning.cppObjects.swig.Common
import com.calvitia.positioning.AnalyticsImpl
import com.calvitia.positioning.CoreApi
import com.calvitia.positioning.core.network.property_metadata.StringsHelper
import com.calvitia.positioning.coreObjects.DistanceTime
import com.calvitia.positioning.coreObjects.Entity
import com.calvitia.positioning.coreObjects.Hours
import com.calvitia.positioning.coreObjects.ISearchable
import com.calvitia.positioning.coreObjects.PropertyInfo
import com.calvitia.positioning.coreObjects.RouteOptions
import com.calvitia.positioning.coreObjects.Waypoint
import com.calvitia.ui.R
import com.calvitia.ui.data.local.db.SavedEntitiesDbHelper
import com.calvitia.ui.data.local.db.SavedEntitiesRepository
import com.calvitia.ui.domain.Building
import com.calvitia.ui.domain.Event
import com.calvitia.ui.domain.PoiEntity
import com.calvitia.ui.domain.PoiView
import com.calvitia.ui.map.selected_entity.TimebarHelper
import com.calvitia.ui.models.property.TimeBar
import com.calvitia.ui.utils.DistanceStringHelper
import com.calvitia.ui.utils.common.Constants
import com.calvitia.ui.utils.common.Settings
import java.util.Calendar
import java.util.Locale
import java.util.function.Consumer
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class POIViewModel(
    private val coreApi: CoreApi,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
) : ViewModel() {

    /**
     * Error carries a string resource id such as R.string.error, not message text; POIInfoLoaded
     * may hold a null view when a building lookup finds nothing.
     */
    sealed class POIUiState {
        object Loading : POIUiState()
        class POIInfoLoaded(val poiView: PoiView?) : POIUiState()
        class Error(val errorMessage: Int) : POIUiState()
    }

    /**
     * Internal, so code in the same module can also push states; it is written from IO coroutines
     * and from provider callbacks.
     */
    internal val _uiState = MutableStateFlow<POIUiState>(POIUiState.Loading)
    val uiState: StateFlow<POIUiState> = _uiState
    /**
     * Set only by getBuildingDetails when building info exists; fetchTimeOfOperation reads its
     * timezone, and it is not cleared between calls.
     */
    private var propertyInfo: PropertyInfo? = null

    /**
     * Publishes Loading first, then either fetches the entity here and hands it on, or delegates
     * to getBuildingDetails; both paths launch a further coroutine. Any other POI type leaves the
     * state at Loading.
     */
    fun getPoiView(poiType: Constants.POIType, buildingId: Int, propertyId: Int, entityId: Int, context: Context) {
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            _uiState.value = POIUiState.Loading
            when (poiType) {
                Constants.POIType.ENTITY -> {
                    // The result goes straight to getPoiEntityDetails, which turns a null entity
                    // into an Error state.
                    val entity = coreApi.properties().getEntity(propertyId, buildingId, entityId)
                    getPoiEntityDetails(entity, context)
                }
                Constants.POIType.BUILDING -> getBuildingDetails(buildingId, context.resources)
                else -> {}
            }
        }
    }

    private fun getBuildingDetails(buildingId: Int, resources: Resources) {
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                val buildingInfo = coreApi.buildings().getBuildingInfo(buildingId)
                if (buildingInfo != null) {
                    // Must run before the Building below is constructed, because
                    // fetchTimeOfOperation takes the time zone from propertyInfo; without it
                    // operationHours becomes null.
                    propertyInfo = coreApi.properties().getInfo(buildingInfo.propertyId)
                }
                // A missing building yields POIInfoLoaded(null) rather than an Error; missing text
                // fields become empty strings and missing image URLs an empty list.
                val building: Building? = if (buildingInfo != null) Building(
                    id = buildingInfo.buildingId,
                    name = buildingInfo.longName ?: "",
                    address = buildingInfo.fullAddress ?: "",
                    imageUrls = buildingInfo.coverImagesUrls ?: arrayListOf(),
                    phoneNumber = buildingInfo.phoneNumber ?: "",
                    website = buildingInfo.website ?: "",
                    description = buildingInfo.description ?: "",
                    hoursList = buildingInfo.hoursList,
                    operationHours = fetchTimeOfOperation(buildingInfo.getHoursList(), resources)
                ) else null
                _uiState.value = POIUiState.POIInfoLoaded(building)
            } catch (e: Exception) {
                // Any exception from the building or property lookups, or from building the
                // TimeBar, ends in this generic property error.
                _uiState.value = POIUiState.Error(R.string.ui_property_error)
            }
        }
    }

    /**
     * Does not publish Loading first, so the previous state stays until the provider calls back
     * with a feed, which is converted to an Event and published as the loaded view.
     */
    fun getLocationMarketingEventFeed(propertyId: Int, campaignId: String, marketingProvider: CoreApi.FeedProvider) {
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            marketingProvider.getFeedByPropertyCampaignId(propertyId, campaignId) { feed ->
                val event = Event(
                    campaignId = feed.campaignId,
                    label = feed.label,
                    feature = feed.feature,
                    startDate = feed.startDate,
                    endDate = feed.endDate,
                    startTime = feed.startTime,
                    endingTime = feed.endingTime,
                    eventButtonName = feed.eventButtonName,
                    headline = feed.headline,
                    name = feed.title,
                    null,
                    "",
                    imageUrls = feed.imageUrls,
                    -1,
                    -1,
                    null,
                    description = feed.description,
                )
                _uiState.value = POIUiState.POIInfoLoaded(event)
            }
        }
    }

    /**
     * Publishes no UI state; navigateToMap is invoked from the provider's callback only when it
     * supplies a non-null entity.
     */
    fun performLocationEventFeedAction(propertyId: Int, campaignId: String, marketingProvider: CoreApi.FeedProvider, navigateToMap: Consumer<Entity>) {
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            marketingProvider.performActionOnFeed(propertyId, campaignId) { entity ->
                if (entity != null) navigateToMap.accept(entity)
            }
        }
    }

    /**
     * The null check runs on the caller's thread, before any coroutine starts, so a null entity
     * gives an Error state at once.
     */
    fun getPoiEntityDetails(entity: Entity?, context: Context) {
        if (entity == null) {
            _uiState.value = POIUiState.Error(R.string.error)
            return
        }

        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            // The non-null assertions require the entity to carry a phone, website, description,
            // category name, cover image URLs and a name. A null throws inside the coroutine, and
            // no loaded state is then published.
            val poiEntity = PoiEntity(
                id = entity.entityId,
                phoneNumber = entity.phone!!,
                website = entity.website!!,
                regionName = processRegionName(entity, coreApi),
                name = (if (!TextUtils.isEmpty(entity.longName)) entity.longName else entity.shortName)!!,
                description = entity.description!!,
                categoryName = entity.categoryName!!,
                socialMedia = processSocialMedia(entity.socialMedia) as Map<String, String>,
                operationHours = processHoursList(entity, context.resources),
                distance = processDistance(entity, context.applicationContext),
                imageUrls = entity.coverImageUrls!!,
                hoursList = getHoursList(entity),
                tags = processTags(entity)
            )

            val savedEntitiesDbHelper = SavedEntitiesDbHelper.getInstance(context.applicationContext)
            val savedEntitiesRepository =
                SavedEntitiesRepository(coreApi, savedEntitiesDbHelper)
            // An entity with no saved record counts as not a favorite; the flag is set before
            // publishing so the first emitted view already shows it.
            val saved = savedEntitiesRepository.getFavoriteEntity(entity)
            val isFavorite = saved != null && saved.isFavorite
            poiEntity.isFavorite = isFavorite  // update poiEntity

            // Published before the just-viewed update and the analytics call, so the UI does not
            // wait on either.
            _uiState.value = POIUiState.POIInfoLoaded(poiEntity)
            savedEntitiesRepository.updateAsJustViewedByEntity(entity)
            // Analytics for the selection are sent only when the entity has a searchEntity to
            // build a Waypoint from.
            if (entity.searchEntity != null) {
                val waypoint = Waypoint.from(entity.searchEntity as ISearchable?)
                coreApi.analytics()
                    .updateScreen(
                        "MAP:SELECT_ENTITY",
                        AnalyticsImpl.AnalyticsBundleBuilder().setWaypoint(waypoint).build()
                    )
            }
        }
    }

    /**
     * Writes the favorite flag through the repository and leaves uiState untouched. With floorId
     * greater than zero, the entity and floor ids are stored; otherwise, for example floorId 0, -1
     * is passed for both, and only property, building and name key identify the record.
     */
    fun updateFavoriteEntity(entity: Entity, favorite: Boolean, context: Context) {
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            val savedEntitiesDbHelper = SavedEntitiesDbHelper.getInstance(context.applicationContext)
            val savedEntitiesRepository = SavedEntitiesRepository(coreApi, savedEntitiesDbHelper)
            if (entity.floorId > 0) {
                savedEntitiesRepository.updateFavorite(
                    entity.propertyId,
                    entity.buildingId,
                    entity.entityId,
                    entity.floorId,
                    entity.entityNameKey,
                    favorite
                )
            } else {
                savedEntitiesRepository.updateFavorite(
                    entity.propertyId,
                    entity.buildingId,
                    -1,
                    -1,
                    entity.entityNameKey,
                    favorite
                )
            }
        }
    }

    /**
     * Returns null when no property time zone is known. The Calendar is moved to the property's
     * time zone so the day-of-week match uses the property's local day. On a Monday with entries
     * [Mon 9–12, Mon 13–18, Mon 19–22, Tue 9–17], the first two Monday entries form the pair. With
     * no match, Pair(null, null) is still passed to the TimeBar helper.
     */
    private fun fetchTimeOfOperation(hoursList: List<Hours>?, resources: Resources): TimeBar? {
        val calendar = Calendar.getInstance(Locale.getDefault())
        val timeZone = propertyInfo?.timezone

        timeZone?.let {
            calendar.timeZone = it
            val pair = hoursList
                ?.filterNotNull()
                ?.filter { it.isDayOfWeekMatch(calendar) }
                ?.take(2)
                ?.let {
                    when (it.size) {
                        1 -> Pair(it[0], null)
                        2 -> Pair(it[0], it[1])
                        else -> Pair(null, null)
                    }
                }
                ?: Pair(null, null)

            val timebarHelper = TimebarHelper(resources, it)

            return timebarHelper.createTimeBarWithResources(
                pair.first,
                pair.second
            )
        }
        return null
    }

    /**
     * Collects title-cased tags from the category name, the non-null subcategories with non-empty
     * names, and the comma-separated keywords. It then trims them, removes duplicates and sorts
     * them. Duplicates are removed after trimming, so "Coffee" from the category and " Coffee"
     * from a keyword merge. Matching and sorting are case-sensitive, natural String order.
     */
    private fun processTags(entity: Entity): MutableList<String> {
        val tags = mutableListOf<String>()
        if (!TextUtils.isEmpty(entity.categoryName)) {
            tags.add(StringsHelper.toTitleCase(entity.categoryName))
        }
        val subCategories = entity.subCategories
        val nonNullSubCategoryTitles = subCategories
            .filter(NonNullCategoryFilter)
            .map(CategoryNameMapper)
            .filter(NonEmptyLocaleFilter)
            .map(TitleCaseMapper)
        tags.addAll(nonNullSubCategoryTitles)
        val keywords = entity
            .keywords
            .split(",".toRegex())
            .dropLastWhile { it.isEmpty() }
        val titleCaseKeywords = keywords
            .filter(NonEmptyItineraryFilter)
            .filter(NonNullStagingStringFilter)
            .map(KeywordTitleCaseMapper)
        tags.addAll(titleCaseKeywords)
        return tags.asSequence()
            .filter(NonNullStringFilter)
            .map(TagTrimmer)
            .distinct()
            .sorted()
            .toMutableList()
    }

    /**
     * Copies only entries whose value is non-null and non-empty into a new HashMap, so iteration
     * order is not kept.
     */
    private fun processSocialMedia(socialMedia: Map<String, String?>): MutableMap<String?, String?> {
        val refinedMap = HashMap<String?, String?>()
        for ((key, value) in socialMedia) {
            if (!TextUtils.isEmpty(value)) {
                refinedMap[key] = value
            }
        }
        return refinedMap
    }

    /**
     * When the entity has no hours of its own, it falls back to its building's or property's hours
     * according to mapDataType; other types give no hours. Today's entries are matched in the
     * device's time zone, while the TimeBar uses the property's time zone. Unlike
     * fetchTimeOfOperation, this returns null when no entry matches today or the property info is
     * missing.
     */
    private fun processHoursList(entity: Entity?, resources: Resources): TimeBar? {
        var hoursList = entity?.hoursList
        if (hoursList == null) {
            when (entity?.mapDataType) {
                Common.MapDataType.BUILDING -> hoursList =
                    coreApi.buildings().getBuildingInfo(entity!!.buildingId)?.hoursList
                Common.MapDataType.PROPERTY -> hoursList =
                    coreApi.properties().getInfo(entity!!.propertyId)?.hoursList
                else -> {}
            }
        }
        hoursList?.let {
            val pair = it
                .asSequence()
                .filter(HoursNonNullFilter)
                .onEach(DayOfWeekRecorder)
                .filter(CurrentDayHoursFilter)
                .take(2)
                .toList()
                .let { hoursSeq ->
                    when (hoursSeq.size) {
                        1 -> Pair(hoursSeq.elementAt(0), null)
                        2 -> Pair(hoursSeq.elementAt(0), hoursSeq.elementAt(1))
                        else -> Pair(null, null)
                    }
                }
            if (entity != null) {
                pair.first?.let { first ->
                    val info = coreApi.properties().getInfo(entity.propertyId)
                    if (info != null) {
                        val timebarHelper = TimebarHelper(resources, info.timezone)
                        return timebarHelper.createTimeBarWithResources(
                            first,
                            pair.second
                        )
                    }
                }
            }
        }
        return null
    }

    /**
     * Uses the same building or property fallback as processHoursList, but returns the full list
     * instead of today's entries.
     */
    private fun getHoursList(entity: Entity): List<Hours>? {
        if (entity.hoursList != null) return entity.hoursList
        when (entity.mapDataType) {
            Common.MapDataType.BUILDING -> return coreApi.buildings()
                .getBuildingInfo(entity.buildingId)?.hoursList

            Common.MapDataType.PROPERTY -> return coreApi.properties().getInfo(entity.propertyId)?.hoursList

            else -> {}
        }
        return null
    }

    /**
     * Returns "" when property info is missing. For a property-type entity it returns the property
     * name. Otherwise the building name is shown only when the property has more than one building
     * with a positive id. Ids {0, 12} count as one building and give "", while {12, 13} give the
     * entity's building name, which must be present in buildingInfos.
     */
    private fun processRegionName(entity: Entity, coreApi: CoreApi): String {
        val info = coreApi.properties().getInfo(entity.propertyId) ?: return ""
        if (entity.mapDataType === Common.MapDataType.PROPERTY) {
            return if (info.longName != null) info.longName!! else info.shortName!!
        }
        val isMultiBuilding: Boolean =
            info.buildingInfos.values.stream().filter(BuildingIdPositiveFilter).count() > 1
        if (isMultiBuilding) {
            val buildingInfo = info.buildingInfos[entity.buildingId]
            return if (buildingInfo!!.longName != null) buildingInfo.longName!! else buildingInfo.shortName!!
        }
        return ""
    }

    // The estimate arrives in a callback; this suspends until it comes and returns the formatted
    // distance, or an empty string.
    private suspend fun processDistance(entity: Entity, mContext: Context): String = suspendCancellableCoroutine { continuation ->
        var formatted = ""
        coreApi.routing().getDistanceTimeEstimate(
            entity.location,  // Dest
            RouteOptions(true, false)
        ) { result: DistanceTime? ->
            var distance = result?.run { distanceMeters.toDouble() } ?: -1.0
            if (distance == -1.0) {
                val userLocation = coreApi.locations().getLastKnownPosition()
                // The fallback measures from the entity's textLocation to the last known user
                // position, and only when both exist; otherwise distance stays -1.0.
                if (entity.textLocation != null && userLocation != null) {
                    distance = coreApi.utilities().getDistance(entity.textLocation, userLocation)
                }
            }
            // Zero or negative distances leave the result as "". Otherwise the distance is
            // formatted in metric or imperial units according to the user's setting.
            if (distance > 0) {
                val distanceUnit = Settings.getDistanceUnit(mContext)
                val distanceValue: DistanceStringHelper.Distance? =
                    if (distanceUnit == Settings.DistanceUnits.METRIC) DistanceStringHelper.getRoundedMetricDistanceString(distance)
                    else DistanceStringHelper.getRoundedImperialDistanceString(distance)
                distanceValue?.asString()?.let { formatted = it }
            }
            continuation.resume(formatted)
        }
    }
}
