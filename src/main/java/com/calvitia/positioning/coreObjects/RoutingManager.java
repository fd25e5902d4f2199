/*
 * Links the engine's routing manager to Java callers. Route requests run in order on one
 * background thread, with one engine route per destination. The request's callback gets the result
 * on the main thread. While navigating, each position is turned into instruction, progress and
 * arrival events for the navigation callback and the status listeners. currentRoute,
 * lastInstruction and arrived hold the navigation state between startNavigationMode,
 * onPositionChanged and stopNavigationMode.
 */
package com.calvitia.positioning.coreObjects;

import android.os.Handler;
import android.os.Looper;

import com.calvitia.corepositioning.cppObjects.swig.CppRoute;
import com.calvitia.corepositioning.cppObjects.swig.CppRouteNode;
import com.calvitia.corepositioning.cppObjects.swig.CppRoutingManager;
import com.calvitia.corepositioning.cppObjects.swig.IMercatorZone;
import com.calvitia.corepositioning.cppObjects.swig.Mercator;
import com.calvitia.corepositioning.cppObjects.swig.MercatorVector;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZoneVector;
import com.calvitia.corepositioning.cppObjects.swig.Position;
import com.calvitia.corepositioning.cppObjects.swig.RouteErrorType;
import com.calvitia.positioning.MathCalc;
import com.calvitia.positioning.core.network.property_metadata.datasource.MetadataRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * Java side of the engine's routing manager: runs route requests off the caller's thread, one
 * route per destination, and tells the listeners about requests and navigation.
 */
public class RoutingManager {
    private final CppRoutingManager cppRoutingManager;
    private final MetadataRepository metadataRepository;
    /**
     * Copy-on-write lists let listeners be notified from the executor and main threads while
     * others are added or removed.
     */
    private final List<RoutingRequestCallback> requestListeners = new CopyOnWriteArrayList<>();
    private final List<RoutingStatusCallback> statusListeners = new CopyOnWriteArrayList<>();
    /**
     * One thread, so requests are routed one at a time in the order they were made.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** Request results reach the caller on the main thread (its callbacks update views). */
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile Route currentRoute;
    private volatile RoutingStatusCallback navigationCallback;
    /** Within this distance (Mercator units) of the route's end on its floor the destination is reached. */
    private static final double ARRIVAL_DISTANCE = 3.0;
    /**
     * The last key point passed to onRouteInstruction. It is compared with equals, so a new node
     * object at the same spot does not count as a change.
     */
    private volatile RouteNode lastInstruction;
    /**
     * Set once the end is reached. onPositionChanged then does nothing until startNavigationMode
     * clears it.
     */
    private volatile boolean arrived;

    public RoutingManager(CppRoutingManager cppRoutingManager, MetadataRepository metadataRepository) {
        this.cppRoutingManager = cppRoutingManager;
        this.metadataRepository = metadataRepository;
    }

    private void forEachStatus(Consumer<RoutingStatusCallback> call) {
        RoutingStatusCallback cb = navigationCallback;
        // The navigation callback is called first, unless it is also a registered listener; that
        // check keeps it from being called twice.
        if (cb != null && !statusListeners.contains(cb)) call.accept(cb);
        statusListeners.forEach(call);
    }

    /**
     * The start is the request's start waypoint, or the user's position when it has none; each
     * destination is routed to in turn (from the previous one), giving one route per destination.
     */
    public void requestRouting(RouteRequest request, RoutingRequestCallback callback) {
        executor.execute(() -> {
            RouteOptions options = request.getRouteOptions() != null ? request.getRouteOptions() : new RouteOptions();
            Waypoint start = request.getStartWaypoint();
            // A start without a location fails at once. A null start leaves from as null, which
            // the engine is handed as the user's position.
            if (start != null && start.getLocation() == null) {
                fail(callback, RouteErrorType.INVALID_START_PT, "No location for " + start.getName());
                return;
            }
            IMercatorZone from = start != null ? start.getLocation() : null;
            String fromName = start != null ? start.getName() : "";
            List<Route> routes = new ArrayList<>();
            for (Waypoint destination : request.getDestinationWaypoints()) {
                if (destination == null || destination.getLocation() == null) {
                    fail(callback, RouteErrorType.INVALID_DESTINATION, "No location for destination");
                    return;
                }
                MercatorZoneVector destinations = new MercatorZoneVector();
                destinations.add(destination.getLocation());
                // With accessibility on, stairs and escalators are turned off whatever their own
                // flags say; for example, includeStairs true with accessibility true gives false.
                // Elevators are not affected.
                boolean stairs = options.isIncludeStairs() && !options.isAccessibility();
                boolean escalators = options.isIncludeEscalators() && !options.isAccessibility();
                CppRoute cppRoute = cppRoutingManager.requestRoute(from, destinations, stairs, escalators, options.isIncludeElevators());
                if (cppRoute == null) {
                    RouteErrorType error = cppRoutingManager.getLastError();
                    fail(callback, error != null ? error : RouteErrorType.MISCELLANEOUS, "No route to " + destination.getName());
                    return;
                }
                // Only the first route, and only when no start was given, is marked as starting at
                // the user's location.
                routes.add(new Route(cppRoute, fromName, destination, routes.isEmpty() && start == null));
                // The destinations are chained: with destinations A and B the routes are start→A
                // and A→B. Any failure ends the whole request and drops routes already found.
                from = destination.getLocation();
                fromName = destination.getName();
            }
            // This is reached only when the request had no destinations, since every other failure
            // has already returned.
            if (routes.isEmpty()) { // no destination left to route to: no route
                fail(callback, RouteErrorType.INVALID_DESTINATION, "No destination");
                return;
            }
            RoutingResponse response = new RoutingResponse(routes);
            main.post(() -> callback.onSuccess(response));
            // Listeners run on the executor thread, unlike the callback, which is posted to the
            // main thread.
            requestListeners.forEach(l -> l.onSuccess(response));
        });
    }

    private void fail(RoutingRequestCallback callback, RouteErrorType error, String message) {
        List<String> messages = new ArrayList<>();
        messages.add(message);
        // Same split as on success: the callback goes to the main thread and the listeners run on
        // the calling thread.
        main.post(() -> callback.onError(error, messages));
        requestListeners.forEach(l -> l.onError(error, messages));
    }

    public void startNavigationMode(Route route, RoutingStatusCallback callback) {
        // Resets the instruction and arrival state before navigation starts, so the first
        // instruction and the arrival will be reported again. Listeners are told on the caller's
        // thread.
        currentRoute = route;
        lastInstruction = null;
        arrived = false;
        navigationCallback = callback;
        cppRoutingManager.startNavigation(route.getCppRoute());
        forEachStatus(l -> l.onRoutingStatus(true, route));
    }

    public void stopNavigationMode() {
        Route route = currentRoute;
        cppRoutingManager.stopNavigation();
        // Listeners are told before the route and callback are cleared, so the navigation callback
        // also gets the stop event.
        forEachStatus(l -> l.onRoutingStatus(false, route));
        currentRoute = null;
        navigationCallback = null;
    }

    /**
     * Each position while navigating: the engine's next key point, when it changes, goes to the
     * listeners with the key point after it; then the user's progress along the route; then, once,
     * the destination at the route's end.
     */
    public void onPositionChanged(Position position) {
        Route route = currentRoute;
        if (route == null || arrived) return;
        RouteNode current = getCurrentInstruction();
        if (current != null && !current.equals(lastInstruction)) {
            lastInstruction = current;
            List<RouteNode> keyPoints = new ArrayList<>();
            for (RouteSegment segment : route.getSegments()) keyPoints.addAll(segment.getRouteKeyPoints());
            // indexOf relies on RouteNode.equals, so the engine's node matches the key point at
            // the same spot. next is null when it is the last key point or has no match.
            int at = keyPoints.indexOf(current);
            RouteNode next = at >= 0 && at + 1 < keyPoints.size() ? keyPoints.get(at + 1) : null;
            main.post(() -> forEachStatus(l -> l.onRouteInstruction(current, next)));
        }
        RouteNode end = route.getDestinationRouteNode();
        if (current != null) {
            // the user's segment (same building and floor) and the nodes of it up to the one nearest the user
            List<RouteSegment> segments = route.getSegments();
            int segmentIndex = -1, visited = 0;
            // Picks the first segment on the position's building and floor.
            for (int i = 0; i < segments.size() && segmentIndex < 0; i++) {
                if (segments.get(i).getBuildingId() == position.getBuildingId() && segments.get(i).getFloorId() == position.getFloorId()) segmentIndex = i;
            }
            if (segmentIndex >= 0) {
                MercatorVector path = segments.get(segmentIndex).getPath();
                // Finds the node nearest the position, where a later node wins only when strictly
                // nearer. Adding 1 then turns that index into a count: nearest index 2 gives 3
                // visited nodes.
                for (int i = 1; i < path.size(); i++) {
                    if (MathCalc.distance(path.get(i), position) < MathCalc.distance(path.get(visited), position)) visited = i;
                }
                visited++;
            }
            // Progress is only made when the engine has a current instruction. Its two estimates
            // are the route end's and that instruction node's.
            RouteUserProgress progress = new RouteUserProgress(route, segmentIndex, visited, new Mercator(position.getX(), position.getY()),
                    current, end != null ? end.requestEstimate() : null, current.requestEstimate());
            main.post(() -> forEachStatus(l -> l.onUserProgressAlongRoute(progress)));
        }
        // Arrival needs the same building and floor as the end node and a distance of at most
        // ARRIVAL_DISTANCE. It fires once, because arrived then makes later calls return early.
        if (end != null && end.getBuildingId() == position.getBuildingId() && end.getFloorId() == position.getFloorId()
                && MathCalc.distance(position, new Mercator(end.getX(), end.getY())) <= ARRIVAL_DISTANCE) {
            arrived = true;
            main.post(() -> forEachStatus(l -> l.onDestinationReached(route.getDestination())));
        }
    }

    public boolean addRoutingRequestListener(RoutingRequestCallback callback) {
        return !requestListeners.contains(callback) && requestListeners.add(callback);
    }

    public boolean removeRoutingRequestListener(RoutingRequestCallback callback) {
        return requestListeners.remove(callback);
    }

    public boolean addRoutingStatusListener(RoutingStatusCallback callback) {
        return !statusListeners.contains(callback) && statusListeners.add(callback);
    }

    public boolean removeRoutingStatusListener(RoutingStatusCallback callback) {
        return statusListeners.remove(callback);
    }

    public RouteNode getCurrentInstruction() {
        CppRouteNode node = cppRoutingManager.getCurrentInstruction();
        return node == null ? null : new RouteNode(node);
    }

    public Route getCurrentRoute() {
        return currentRoute;
    }

    /** From the user's position to the destination. */
    public DistanceTime requestEstimate(IMercatorZone destination, RouteOptions options) {
        return requestEstimate(null, destination, options);
    }

    public DistanceTime requestEstimate(IMercatorZone origin, IMercatorZone destination, RouteOptions options) {
        // The same accessibility override as in requestRouting.
        boolean stairs = options.isIncludeStairs() && !options.isAccessibility();
        boolean escalators = options.isIncludeEscalators() && !options.isAccessibility();
        com.calvitia.corepositioning.cppObjects.swig.DistanceTime dt =
                cppRoutingManager.requestEstimate(origin, destination, stairs, escalators, options.isIncludeElevators());
        return dt == null ? null : new DistanceTime(dt);
    }

    public DistanceTime requestEstimate(Waypoint destination, RouteOptions options) {
        MercatorZone location = destination != null ? destination.getLocation() : null;
        // Null when the waypoint or its location is missing. Otherwise the null origin means the
        // estimate is from the user's position.
        return location == null ? null : requestEstimate(null, location, options);
    }

    public void onDestroy() {
        requestListeners.clear();
        statusListeners.clear();
        // shutdownNow leaves any queued requests unrun. Their callbacks are never called.
        executor.shutdownNow();
    }
}
