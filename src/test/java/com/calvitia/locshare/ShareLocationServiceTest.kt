/*
 * Exercises the share service directly, without the API around it, against the stub server: create
 * a share, update its location, delete it, then try one more update. Each step's result is read
 * back through the URL the create call returned, and the later steps use the id from that same
 * response.
 */
package com.calvitia.locshare

import android.app.Application
import com.calvitia.locshare.data.models.location.LiveLocation
import com.calvitia.locshare.data.models.location.ShareLiveLocationRequest
import com.calvitia.locshare.data.service.location.ShareLocationService
import com.calvitia.stubs.server.StubServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.URL

/** Live location sharing behind the gate: a share is POSTed (URL back), its location PUT, then DELETEd; the server keeps what was sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShareLocationServiceTest {
    /**
     * Fetches the URL afresh on every call, so each assertion sees the server's state after the
     * latest request.
     */
    private fun stored(url: String): JsonObject = JsonParser.parseString(URL(url).readText()).asJsonObject

    @Test
    fun shareUpdateStop() = runBlocking {
        StubServer.start()
        val service = ShareLocationService()

        // The first two LiveLocation values come back as the stored x and y and the fourth as the
        // floor, as the update's assertions below show.
        val shared = service.shareLiveLocation(ShareLiveLocationRequest(1, LiveLocation(-97.5, 35.5, 2, 3)))
        assertTrue(shared.success)
        val url = shared.url!!
        assertEquals(1, stored(url)["property"].asInt)
        assertEquals("Android", stored(url)["device"].asJsonObject["os"].asJsonObject["type"].asString)

        assertTrue(service.updateSharedLiveLocation(shared.id!!, LiveLocation(-97.6, 35.6, 2, 4)).success)
        val location = stored(url)["location"].asJsonObject
        // Exact comparison (tolerance 0.0), since the values are stored as sent, unlike the
        // Mercator round trip in the API test.
        assertEquals(-97.6, location["x"].asDouble, 0.0)
        assertEquals(35.6, location["y"].asDouble, 0.0)
        assertEquals(4, location["floor"].asInt)

        assertTrue(service.deleteSharedLiveLocation(shared.id!!).success)
        assertTrue(stored(url)["deleted"].asBoolean)

        // the server refuses (400) an update of an ended share: not a success
        assertFalse(service.updateSharedLiveLocation(shared.id!!, LiveLocation(0.0, 0.0, 0, 0)).success)
    }
}
