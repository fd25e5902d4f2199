/*
 * Queries overlays through the repository against the stub server, once by floor and once by a
 * text within a property. Each callback completes a future, so every query can be awaited with a
 * 60-second timeout.
 */
package com.calvitia.map.map_overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.calvitia.map.map_overlay.datasource.MapOverlayRepositoryImpl;
import com.calvitia.stubs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** Map overlays through the map's repository: the server filters by property, building and floor. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapOverlaysTest {
    private static List<String> ids(List<MapOverlayItem> items) {
        return items.stream().map(MapOverlayItem::getId).collect(Collectors.toList());
    }

    @Test
    public void overlaysOfFloorAndTappedText() throws Exception {
        StubServer.start();
        // Built with null as its first argument and the test application as its context.
        MapOverlayRepositoryImpl repo = new MapOverlayRepositoryImpl(null, RuntimeEnvironment.getApplication());

        CompletableFuture<List<MapOverlayItem>> floor = new CompletableFuture<>();
        repo.getFloorMapOverlays(1, 11, 2, floor::complete);
        List<MapOverlayItem> upper = floor.get(60, TimeUnit.SECONDS);
        // An exact list, so any extra overlay from another floor or building fails the test.
        assertEquals(List.of("ov-upper-closed"), ids(upper));
        // The repository fills in a Mercator point for each item it returns, here for the floor's
        // one overlay.
        assertNotNull("the polygon's centre", upper.get(0).getMercator());

        CompletableFuture<List<MapOverlayItem>> tapped = new CompletableFuture<>();
        // A text query across property 1 returns only the one overlay whose text matches.
        repo.getPropertyMapOverlays("until 31 march", 1, tapped::complete);
        assertEquals(List.of("ov-special-exhibit"), ids(tapped.get(60, TimeUnit.SECONDS)));
    }
}
