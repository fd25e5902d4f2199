/*
 * Drives the location-share API end to end against the stub server, and once without it.
 * shareThenStop builds the core, map UI and share API the way the app does, then initializes the
 * share API. It shares a position, reads back what was stored through the returned URL, and stops
 * the share. The banner listener is registered before the share so it cannot miss the start.
 * failedShareIsReportedAsNull skips both the server and the initialization, so the request fails.
 * It checks that the callback receives null and that the request's coroutine ends without reaching
 * the process's default uncaught-exception handler.
 */
package com.calvitia.locshare

import android.app.Application
import com.calvitia.corepositioning.cppObjects.swig.Position
import com.calvitia.locshare.data.models.location.LiveLocationResponse
import com.calvitia.map.CalvitiaMapApi
import com.calvitia.positioning.CalvitiaCoreApi
import com.calvitia.positioning.core.utils.calcs.MapCalc
import com.calvitia.stubs.server.StubServer
import com.calvitia.ui.CalvitiaMapUiApi
import com.calvitia.ui.MapUiApi
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.URL
import java.util.concurrent.CompletableFuture
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Live location sharing behind the gate: the share API set up as the app does (setUpLocShareSDK) posts the user's
 * position and returns the share URL, the banner's listener hears the start, and stop deletes the
 * share.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationShareApiTest {
    @Test
    fun shareThenStop() {
        // Started before any request so the share and stop calls have a server to answer them and
        // the share URL can be read back.
        StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        val core = CalvitiaCoreApi.newInstance(app)
        val api = CalvitiaLocationShareApi(app, core, CalvitiaMapUiApi.newInstance(app, CalvitiaMapApi.newInstance(app, core)))
        // initialize() must run before sharing; the second test shows that a share on an
        // uninitialized API answers with null.
        api.setup().initialize()
        // A queue rather than a flag, so poll can wait with a timeout for the listener's first
        // value, which may arrive on another thread.
        val banner = LinkedBlockingQueue<Boolean>()
        api.addLiveLocationTriggerListener(MapUiApi.LocationShareProvider.LiveLocationTriggerListener { banner.add(it) })

        // The position carries Mercator coordinates, yet the stored record holds degrees again (x
        // -97.5, y 35.5). The API therefore converts back before posting, and the 1e-6 tolerance
        // below absorbs the round trip.
        val at = MapCalc.toMercator(35.5, -97.5)
        val shared = CompletableFuture<LiveLocationResponse?>()
        api.events().shareLiveLocation(1, Position(1, 11, 2, at.x, at.y, 0.0, 5f, 0L)) { shared.complete(it) }
        // get times out after 60 s instead of hanging; the two !! fail the test if the callback
        // gave null or a response without a URL.
        val url = shared.get(60, TimeUnit.SECONDS)!!.url!!
        assertTrue(api.events().isLiveLocationOnProgress())
        // poll returns null on timeout, so a banner that never hears the start fails this equality
        // instead of blocking.
        assertEquals(true, banner.poll(60, TimeUnit.SECONDS))
        // Fetching the share URL returns the stored share as JSON; its location object is what the
        // API posted.
        val location = JsonParser.parseString(URL(url).readText()).asJsonObject["location"].asJsonObject
        assertEquals(35.5, location["y"].asDouble, 1e-6)
        assertEquals(-97.5, location["x"].asDouble, 1e-6)
        // The 11 passed in the position comes back as the stored building.
        assertEquals(11, location["building"].asInt)

        val stopped = CompletableFuture<LiveLocationResponse?>()
        api.events().stopLiveLocationShare { stopped.complete(it) }
        // After stop succeeds, the API no longer counts a share in progress, and the same URL,
        // read again, shows the record flagged deleted.
        assertTrue(stopped.get(60, TimeUnit.SECONDS)!!.success)
        assertFalse(api.events().isLiveLocationOnProgress())
        assertTrue(JsonParser.parseString(URL(url).readText()).asJsonObject["deleted"].asBoolean)
    }

    @Test
    fun failedShareIsReportedAsNull() {
        // the activity's first instance (its onCreate), before the core's init has initialised it
        val app = RuntimeEnvironment.getApplication()
        // Built like shareThenStop but with no server started and no initialize() call, so the
        // share cannot succeed.
        val core = CalvitiaCoreApi.newInstance(app)
        val api = CalvitiaLocationShareApi(app, core, CalvitiaMapUiApi.newInstance(app, CalvitiaMapApi.newInstance(app, core)))
        val uncaught = CompletableFuture<Throwable>()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        // The default handler is process-wide, so the previous one is kept and put back in the
        // finally block; this one only records the first exception.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught.complete(e) }
        try {
            val shared = CompletableFuture<LiveLocationResponse?>()
            val at = MapCalc.toMercator(35.5, -97.5)
            api.events().shareLiveLocation(1, Position(1, 11, 2, at.x, at.y, 0.0, 5f, 0L)) { shared.complete(it) }
            // A failed share still calls back, with null, rather than never answering.
            assertNull(shared.get(60, TimeUnit.SECONDS))
            // the request's coroutine ends without an uncaught exception, which would end the app
            val scope = CalvitiaLocationShareApi::class.java.getDeclaredField("shareLocationScope")
                .apply { isAccessible = true }.get(api) as CoroutineScope
            // Joins every child job of the API's private share scope, reached by reflection, so
            // the check below runs only after the request's coroutine has finished. An uncaught
            // failure would have reached the handler by then.
            runBlocking { scope.coroutineContext[Job]!!.children.forEach { it.join() } }
            assertFalse(uncaught.isDone)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }
}
