/*
 * Connects UI requests to map actions held by a MapViewModel. It can select a property after
 * making sure it is downloaded, draw a property, building and entity in sequence, and turn
 * deeplink destinations into a routing request. Each method reports its result asynchronously
 * through the listener or consumer it is given, nesting plot callbacks so each step starts only
 * after the previous one finishes. All calls go through the mutable mMapViewModel reference; when
 * it is null the chain stops and the callback is never invoked.
 */
package com.calvitia.ui.map

import android.content.Context
import com.calvitia.map.MapApi
import com.calvitia.positioning.core.map_download.PropertyDownloadManager
import com.calvitia.positioning.coreObjects.Entity
import com.calvitia.positioning.coreObjects.EntityZone
import com.calvitia.positioning.coreObjects.SearchEntity
import com.calvitia.positioning.deeplink.DeeplinkData
import com.calvitia.ui.data.local.db.repositories.tags.Tag
import com.calvitia.ui.interfaces.OnActionCompleteCallback
import com.calvitia.ui.models.beans.map.ItineraryItem
import java.util.function.Consumer

class MapDownloadUtil(_mMapViewModel: MapViewModel) {

    /**
     * This is read when each callback runs, not captured up front, so pending callbacks use
     * whichever view model setMapViewModel installed last.
     */
    var mMapViewModel: MapViewModel? = _mMapViewModel

    fun downloadAndSelectProperty(propertyId: Int, callback: OnActionCompleteCallback) {
        val downloadStatus = mMapViewModel?.getCoreApi()?.properties()?.getDownloadStatus(propertyId)
        // Only a status of 3 skips the download; a null status (no view model or API) counts as
        // not downloaded.
        val isDownloaded = downloadStatus?.status?.toShort() == 3.toShort()
        if (isDownloaded) {
            mMapViewModel?.selectProperty(propertyId, object : MapApi.DefaultPlotListener() {
                override fun onPlotted(isSuccess: Boolean) {
                    super.onPlotted(isSuccess)
                    callback.onActionComplete(isSuccess)
                }
            })
        } else {
            // The property is downloaded first and then selected; a failed download reports false
            // without trying to select.
            mMapViewModel?.mapApi?.coreApi?.properties()?.startDownload(propertyId, object : PropertyDownloadManager.OnCompleteListener() {
                override fun onComplete(propId: Int) {
                    mMapViewModel?.selectProperty(propId, object : MapApi.DefaultPlotListener() {
                        override fun onPlotted(isSuccess: Boolean) {
                            super.onPlotted(isSuccess)
                            callback.onActionComplete(isSuccess)
                        }
                    })
                }

                override fun onFail(propId: Int, e: Exception) {
                    callback.onActionComplete(false)
                }
            })
        }
    }

    /**
     * Resolves in stages: the property, then the building if buildingId is positive, then the
     * entity for the zone. For example, buildingId 0 with floorId 5 skips the building and floor
     * steps and reports false if no entity matches.
     */
    fun showMap(propertyId: Int, buildingId: Int, floorId: Int, entityId: Int, consumer: Consumer<Boolean>) {
        val zone = EntityZone(propertyId, buildingId, floorId, entityId)

        mMapViewModel?.mapApi?.data()?.selectPropertyAndDrawIfNeeded(propertyId, object : MapApi.DefaultPropertyPlotListener() {
            override fun onPlotted(success: Boolean) {
                super.onPlotted(success)
                if (buildingId > 0) {
                    mMapViewModel?.mapApi?.data()?.selectBuildingAndDrawIfNeeded(buildingId, object : MapApi.DefaultPlotListener() {
                        override fun onPlotted(success: Boolean) {
                            super.onPlotted(success)
                            // A failed building plot ends the chain here, so no entity lookup or
                            // floor switch is attempted.
                            if (!success) {
                                consumer.accept(false)
                                return
                            }
                            mMapViewModel?.getCoreApi()?.properties()?.getEntity(zone) { entity: Entity? ->
                                if (entity != null) {
                                    mMapViewModel?.mapApi?.data()?.selectEntity(entity) { isSelected -> consumer.accept(isSelected) }
                                } else {
                                    // With no matching entity, this falls back to showing just the
                                    // floor; a null switch result counts as failure.
                                    if (floorId > 0) {
                                        val isSuccess = mMapViewModel?.mapApi?.data()?.switchFloor(buildingId, floorId)
                                        consumer.accept(isSuccess == true)
                                    } else {
                                        consumer.accept(false)
                                    }
                                }
                            }
                        }
                    })
                } else {
                    mMapViewModel?.getCoreApi()?.properties()?.getEntity(zone) { entity: Entity? ->
                        if (entity != null) {
                            mMapViewModel?.mapApi?.data()?.selectEntity(entity) { isSelected -> consumer.accept(isSelected) }
                        } else {
                            consumer.accept(false)
                        }
                    }
                }
            }
        })
    }

    /**
     * An empty list returns at once, so no routing request is made.
     */
    fun showRoutingOnMap(context: Context?, destinations: List<DeeplinkData.Destination>) {
        if (destinations.isEmpty()) {
            return
        }
        val coreApi = mMapViewModel?.mapApi?.coreApi
        MapViewModel.extractRoutingParams(context, coreApi, destinations) { searchable ->
            val destinationItems = searchable
                .filter { it != null }
                .map {
                    // Only Tag and SearchEntity results become itinerary items; other types are
                    // dropped rather than failing the whole request.
                    when (it) {
                        is Tag -> ItineraryItem.createFromTag(it)
                        is SearchEntity -> ItineraryItem.createFromSearchEntity(it)
                        else -> null
                    }
                }
                .filterNotNull()
            mMapViewModel?.requestRouting(destinationItems, null)
        }
    }

    fun setMapViewModel(mapViewModel: MapViewModel) {
        mMapViewModel = mapViewModel
    }
}
