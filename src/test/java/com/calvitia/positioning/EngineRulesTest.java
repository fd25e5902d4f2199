/*
 * Every test starts from a core whose initialization has been awaited whatever its outcome, then
 * fetches property and building data or requests a route through callback-style APIs. The await
 * helper turns any such API into a blocking call: it hands the caller a Consumer that completes a
 * future, then pumps the main looper until that future is done. The assertion at the end of setUp
 * confirms the property list was loaded from the StubServer before any test reads data.
 */
package com.calvitia.positioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calvitia.corepositioning.cppObjects.swig.RouteErrorType;
import com.calvitia.corepositioning.cppObjects.swig.RouteSegmentType;
import com.calvitia.positioning.coreObjects.BuildingData;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.positioning.coreObjects.PropertyData;
import com.calvitia.positioning.coreObjects.Route;
import com.calvitia.positioning.coreObjects.RouteRequest;
import com.calvitia.positioning.coreObjects.RoutingRequestCallback;
import com.calvitia.positioning.coreObjects.RoutingResponse;
import com.calvitia.positioning.coreObjects.SearchEntity;
import com.calvitia.positioning.coreObjects.Waypoint;
import com.calvitia.stubs.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * The engine's rules through the core's classes, behind the licence gate: the engine has the core
 * download the sample museum from the stand-in server and parses it, and routes between two entities.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EngineRulesTest {
    /**
     * Kept as CalvitiaCoreApi rather than CoreApi so the routing test can reach privateApi.
     */
    private CalvitiaCoreApi api;

    /**
     * The caller passes the supplied completer into whatever callback the API takes; the value it
     * is given becomes the result, and that value may be null.
     */
    private static <T> T await(Consumer<Consumer<T>> call) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        call.accept(result::complete);
        // Each round moves the main looper's clock on by 100 ms, running tasks due in that span,
        // and sleeps 50 ms of real time so worker threads can progress; 1200 rounds cap the wait
        // at about a minute of real time.
        for (int i = 0; i < 1200 && !result.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // If nothing completed the future during the loop, this throws TimeoutException after one
        // more second.
        return result.get(1, TimeUnit.SECONDS);
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        api = (CalvitiaCoreApi) CalvitiaCoreApi.newInstance(RuntimeEnvironment.getApplication());
        // the licence check fails; the engine keeps the core's database and network callbacks
        await(done -> api.setup().initialize(null, new CoreApi.CoreInitCallback() {
            @Override
            public void onSuccess() {
                done.accept(null);
            }

            @Override
            public void onFailure(SdkError error) {
                // Failure also ends the wait with null, because the licence check is expected to
                // fail; setUp needs only initialization to have finished, not to have succeeded.
                done.accept(null);
            }
        }));
        // Entry 1 of the infos loaded during initialization must list two building infos; the
        // tests below then fetch property 1 and buildings 11 and 12.
        assertEquals(2, api.properties().getInfos().get(1).getBuildingInfos().size());
    }

    @Test
    public void downloadedPropertyIsParsed() throws Exception {
        // getData delivers the parsed property to the callback, which await returns; entity 401
        // and the style filter id come from the downloaded data.
        PropertyData property = await(c -> api.properties().getData(1, c));
        assertEquals("Visitor Parking", property.getEntity(401).getCppEntity().getName());
        assertEquals("p1-style", property.getCartoCssFilerId());

        // Building 11 reports property 1 as its owner, tying the building data to the property
        // fetched above.
        BuildingData building = await(c -> api.buildings().getBuildingData(11, c));
        assertEquals(1, building.getPropertyId());
        assertTrue(building.getEntity(201).getFloorId() > 1);
    }

    @Test
    public void routeBetweenTwoEntitiesGoesFromOutdoorsIntoTheBuilding() throws Exception {
        PropertyData property = await(c -> api.properties().getData(1, c));
        BuildingData stable = await(c -> api.buildings().getBuildingData(12, c));
        Entity parking = property.getEntity(401);
        Entity workshop = stable.getEntity(303);
        // The start comes from property-level data and the destination from building 12, so the
        // route has to leave the property's grounds and enter that building.
        RouteRequest request = new RouteRequest.Builder()
                .setStartWaypoint(Waypoint.from(SearchEntity.from(parking)))
                .addDestinationWaypoint(Waypoint.from(SearchEntity.from(workshop)))
                .build();

        RoutingResponse response = await(done -> api.privateApi.requestRoute(request, new RoutingRequestCallback() {
            @Override
            public void onSuccess(RoutingResponse r) {
                done.accept(r);
            }

            @Override
            public void onError(RouteErrorType error, List<String> messages) {
                // An error completes the future with null, so the test then fails with
                // NullPointerException at getCurRoute instead of waiting out the timeout.
                done.accept(null);
            }
        }));
        Route route = response.getCurRoute();
        assertEquals(RouteSegmentType.ROUTE_WITHIN_PROPERTY, route.getStartRouteSegment().getSegmentType());
        assertEquals(12, route.getLastRouteSegment().getBuildingId());
        double straight = api.utilities().getDistance(parking.getLocation(), workshop.getLocation());
        // A route cannot be shorter than the straight line between its ends, so the estimate must
        // be at least the distance the utilities compute between the two entity locations.
        assertTrue(route.requestEstimate().getDistanceMeters() >= straight);
    }
}
