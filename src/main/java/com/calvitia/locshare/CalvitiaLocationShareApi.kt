/*
 * Manages live location sharing. One class serves as the public API and as the map UI's share
 * provider, and its setup, lifecycle and event inner classes all read and write the outer
 * in-progress flag and share id. initialize must run before any event, because it creates the
 * ShareLocationService that every request uses. A share converts the Position to latitude and
 * longitude, sends it on an IO coroutine and, on success, registers a position listener that
 * pushes throttled updates; stop deletes the share and unregisters that listener. Two kinds of
 * trigger listeners hear each start and stop.
 */
package com.calvitia.locshare

import android.content.Context
import com.calvitia.corepositioning.cppObjects.swig.Mercator
import com.calvitia.corepositioning.cppObjects.swig.Position
import com.calvitia.locshare.data.models.location.LiveLocation
import com.calvitia.locshare.data.models.location.LiveLocationResponse
import com.calvitia.locshare.data.models.location.ShareLiveLocationRequest
import com.calvitia.locshare.data.service.location.ShareLocationService
import com.calvitia.positioning.CoreApi
import com.calvitia.positioning.core.utils.Logger
import com.calvitia.positioning.core.utils.calcs.MapCalc
import com.calvitia.ui.MapUiApi
import java.util.concurrent.CopyOnWriteArrayList
import java.util.function.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * initialize passes this instance to MapUiApi as its share provider, so the map UI starts and
 * stops sharing against the same state as API callers.
 */
class CalvitiaLocationShareApi(
    private val context: Context,
    val coreApi: CoreApi,
    private val mapUiApi: MapUiApi
) : LocationShareApi, MapUiApi.LocationShareProvider {

    /**
     * Set to true only after a successful share response, and reset by stop or onDestroy;
     * hasLocationShareEnabled returns it directly.
     */
    var isLiveLocationOnProgress: Boolean = false
    /**
     * Id from the share response; the position listener sends updates only while it is non-null,
     * and stop passes it to the delete call, or an empty string when it is null.
     */
    var liveLocationId: String? = null

    /**
     * Assigned only by initialize; an event issued earlier throws
     * UninitializedPropertyAccessException inside its coroutine, which the catch turns into a null
     * result.
     */
    lateinit var mShareLocationService: ShareLocationService

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later requests still
     * run; onDestroy does not cancel it, so requests in flight still finish and call their
     * consumers.
     */
    private val shareLocationScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * The facets are inner classes, so besides the instance passed in they also reach the outer
     * fields directly.
     */
    private val setup: LocationShareApi.Setup = SetupImpl(this)
    private val lifecycle: LocationShareApi.Lifecycle = LifecycleImpl(this)
    private val events: LocationShareApi.Events = EventsImpl(this)

    override fun events(): LocationShareApi.Events = events

    override fun hasLocationShareEnabled(): Boolean = isLiveLocationOnProgress

    override fun lifecycle(): LocationShareApi.Lifecycle = lifecycle

    override fun setup(): LocationShareApi.Setup = setup

    /*
    LocationShareProvider Implementation
     */

    private val liveLocationTriggerListeners: CopyOnWriteArrayList<LocationShareApi.LiveLocationTriggerListener> = CopyOnWriteArrayList()
    /**
     * Forwards a status to every registered listener; iterating a CopyOnWriteArrayList walks a
     * snapshot, so a listener may add or remove listeners during the callback without a
     * ConcurrentModificationException.
     */
    private val persistentLiveLocationTriggerListener = object : LocationShareApi.LiveLocationTriggerListener {
        override fun onLiveLocationTrigger(status: Boolean) {
            liveLocationTriggerListeners.forEach { listener ->
                listener.onLiveLocationTrigger(status)
            }
        }
    }

    /**
     * Duplicates are kept, so a listener added twice is notified twice and each remove drops one
     * entry.
     */
    override fun addLiveLocationTriggerListener(listener: LocationShareApi.LiveLocationTriggerListener): Boolean {
        return liveLocationTriggerListeners.add(listener)
    }

    override fun removeLiveLocationTriggerListener(listener: LocationShareApi.LiveLocationTriggerListener): Boolean {
        return liveLocationTriggerListeners.remove(listener)
    }

    /**
     * A separate list for the map UI's listener type, fanned out in the same way.
     */
    private val liveLocationTriggerListenersOnMapUi: CopyOnWriteArrayList<MapUiApi.LocationShareProvider.LiveLocationTriggerListener> = CopyOnWriteArrayList()
    private val persistentLiveLocationTriggerListenerOnMapUi = MapUiApi.LocationShareProvider.LiveLocationTriggerListener { status ->
        liveLocationTriggerListenersOnMapUi.forEach { listener ->
            listener.onLiveLocationTrigger(status)
        }
    }

    override fun addLiveLocationTriggerListener(listener: MapUiApi.LocationShareProvider.LiveLocationTriggerListener?): Boolean {
        return liveLocationTriggerListenersOnMapUi.add(listener)
    }

    override fun removeLiveLocationTriggerListener(listener: MapUiApi.LocationShareProvider.LiveLocationTriggerListener?): Boolean {
        return liveLocationTriggerListenersOnMapUi.remove(listener)
    }

    /**
     * The callback gets an empty string when the request failed with an exception (null response)
     * or when the response has no url.
     */
    override fun shareLiveLocation(
        selectedPropertyId: Int,
        position: Position,
        resultCallback: Consumer<String>
    ) {
        events().shareLiveLocation(selectedPropertyId, position) { result ->
            resultCallback.accept(result?.url ?: "")
        }
    }

    /**
     * The callback always gets true once the stop coroutine ends, whether the delete succeeded,
     * failed or threw, because the response is ignored.
     */
    override fun stopLocationSharing(resultCallback: Consumer<Boolean>) {
        events().stopLiveLocationShare {
            resultCallback.accept(true)
        }
    }

    inner class LifecycleImpl(private val calvitiaLiveLocationShareApi: CalvitiaLocationShareApi) :
        LocationShareApi.Lifecycle {
        /**
         * Tells listeners sharing is off, detaches them all, then clears the session state; the
         * position listener registration is left as it is.
         */
        override fun onDestroy() {
            persistentLiveLocationTriggerListener.onLiveLocationTrigger(false)
            persistentLiveLocationTriggerListenerOnMapUi.onLiveLocationTrigger(false)
            // Each pass takes the current head, notifies it and removes it, so the loop ends once
            // the list is drained.
            while (liveLocationTriggerListeners.isNotEmpty()) {
                val listener = liveLocationTriggerListeners.first()
                listener.onLiveLocationTrigger(false)
                removeLiveLocationTriggerListener(listener)
            }
            while (liveLocationTriggerListenersOnMapUi.isNotEmpty()) {
                val listener = liveLocationTriggerListenersOnMapUi.first()
                listener.onLiveLocationTrigger(false)
                removeLiveLocationTriggerListener(listener)
            }
            liveLocationId = null
            isLiveLocationOnProgress = false
        }
    }

    inner class SetupImpl(private val calvitiaLiveLocationShareApi: CalvitiaLocationShareApi) : LocationShareApi.Setup {
        /**
         * The lateinit flag doubles as the initialized marker, so a second initialize neither
         * registers with MapUiApi again nor replaces the service.
         */
        override fun isInitialized(): Boolean = ::mShareLocationService.isInitialized

        override fun initialize() {
            if (!isInitialized()) {
                mapUiApi.setup().setLocationShareProvider(calvitiaLiveLocationShareApi)
                mShareLocationService = ShareLocationService()
            }
        }
    }

    inner class EventsImpl(val calvitiaLiveLocationShareApi: CalvitiaLocationShareApi): LocationShareApi.Events {

        override fun isLiveLocationOnProgress(): Boolean {
            return calvitiaLiveLocationShareApi.isLiveLocationOnProgress
        }

        override fun shareLiveLocation(
            selectedPropertyId: Int,
            position: Position,
            consumer: Consumer<LiveLocationResponse?>
        ) {
            shareLocationScope.launch {
                try {
                    // The Position's x and y are treated as Mercator and converted with MapCalc;
                    // LiveLocation takes longitude before latitude.
                    val mercator = Mercator(position.x, position.y)
                    val latLng = MapCalc.toLatLng(mercator.x, mercator.y)
                    val liveLocation = LiveLocation(
                        latLng.longitude,
                        latLng.latitude,
                        position.buildingId,
                        position.floorId
                    )
                    val requestValue = ShareLiveLocationRequest(
                        selectedPropertyId,
                        liveLocation
                    )
                    // async inside coroutineScope makes the service call a child whose failure is
                    // rethrown by await, so the catch below handles it.
                    val res = coroutineScope { async {
                        mShareLocationService.shareLiveLocation(requestValue)
                    } }

                    val value = res.await()
                    // State changes only on success; an unsuccessful response still reaches the
                    // consumer as is, while an exception yields null.
                    if (value.success) {
                        calvitiaLiveLocationShareApi.isLiveLocationOnProgress = true
                        liveLocationId = value.id
                        // This starts the throttled update stream; stop removes the same listener
                        // instance.
                        coreApi.locations().addPositionChangeListener(
                            positionChangeListener
                        )
                        persistentLiveLocationTriggerListener.onLiveLocationTrigger(true)
                        persistentLiveLocationTriggerListenerOnMapUi.onLiveLocationTrigger(true)
                        liveLocationTriggerListeners.map { it.onLiveLocationTrigger(true) }
                        liveLocationTriggerListenersOnMapUi.map { it.onLiveLocationTrigger(true) }
                    }
                    consumer.accept(value)
                } catch (e: Exception) {
                    e.printStackTrace()
                    consumer.accept(null)
                }
            }
        }

        override fun stopLiveLocationShare(consumer: Consumer<LiveLocationResponse?>) {
            shareLocationScope.launch {
                try {
                    val res = coroutineScope { async {
                        mShareLocationService.deleteSharedLiveLocation(liveLocationId ?: "")
                    } }

                    val value = res.await()
                    // Local state is cleared after the delete returns, whatever its success flag;
                    // only an exception skips cleanup and reports null.
                    coreApi.locations().removePositionChangeListener(positionChangeListener)

                    calvitiaLiveLocationShareApi.isLiveLocationOnProgress = false
                    liveLocationId = null

                    persistentLiveLocationTriggerListener.onLiveLocationTrigger(false)
                    persistentLiveLocationTriggerListenerOnMapUi.onLiveLocationTrigger(false)
                    liveLocationTriggerListeners.map { it.onLiveLocationTrigger(false) }
                    liveLocationTriggerListenersOnMapUi.map { it.onLiveLocationTrigger(false) }

                    consumer.accept(value)
                } catch (e: Exception) {
                    e.printStackTrace()
                    consumer.accept(null)
                }
            }
        }

        /**
         * Fire and forget: no result reaches the caller, and errors are only printed.
         */
        override fun updateSharedLiveLocation(id: String, liveLocation: LiveLocation) {
            shareLocationScope.launch {
                try {
                    val res = coroutineScope { async {
                        mShareLocationService.updateSharedLiveLocation(id, liveLocation)
                    } }

                    res.await()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /** Location **/

        private var lastExecutionTime: Long = 0L
        /**
         * Minimum gap between sends. Lasting mark at t: a position at t+3000 is dropped, one at
         * t+5200 is sent and becomes the new mark; the initial 0 lets the first position through.
         */
        private val minIntervalMs = 5000

        /**
         * Null positions are ignored, and the timestamp advances only when an update is sent, so
         * positions that arrive while no id is set do not delay the first update.
         */
        val positionChangeListener = CoreApi.Location.PositionChangeListener { position ->
            if (position == null) {
                return@PositionChangeListener
            }
            val now = System.currentTimeMillis()
            if (now - lastExecutionTime >= minIntervalMs) {
                if (liveLocationId != null) {
                    lastExecutionTime = System.currentTimeMillis()
                    val mercator = Mercator(position.x, position.y)
                    val latLng = MapCalc.toLatLng(mercator.x, mercator.y)
                    val liveLocation = LiveLocation(
                        latLng.longitude,
                        latLng.latitude,
                        position.buildingId,
                        position.floorId
                    )
                    // runBlocking waits only for the launched child, and updateSharedLiveLocation
                    // just launches on shareLocationScope and returns, so the log records when the
                    // update was queued, not when the server confirmed it.
                    runBlocking {
                        launch {
                            updateSharedLiveLocation(
                                id = liveLocationId ?: "",
                                liveLocation = liveLocation
                            )
                            Logger.recordCustomKey(
                                "CalvitiaLiveLocationShareApi",
                                "last live location sent $lastExecutionTime"
                            )
                        }
                    }
                }
            }
        }
    }
}
