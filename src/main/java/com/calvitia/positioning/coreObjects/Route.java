/*
 * Holds one engine route together with its Java segment wrappers, its start and destination names,
 * and whether it starts at the user's position. RoutingManager creates routes, and reads back the
 * engine route and the destination to run navigation. The first and last segments give the start
 * and end nodes. A route with no segments counts as unsuccessful.
 */
package com.calvitia.positioning.coreObjects;

import com.calvitia.corepositioning.cppObjects.swig.CppRoute;
import com.calvitia.corepositioning.cppObjects.swig.CppRouteSegment;

import java.util.ArrayList;
import java.util.List;

/** One route the engine found: its segments, ends and estimates. */
public class Route {
    private final CppRoute cppRoute;
    private final String startName;
    private final String destinationName;
    private final boolean startAtUserLocation;
    private final Waypoint destination;
    private final List<RouteSegment> segments = new ArrayList<>();

    /**
     * Package-private, so only code in this package creates routes. Each engine segment is wrapped
     * once here, in engine order. The destination name is copied from the waypoint at this point.
     */
    Route(CppRoute cppRoute, String startName, Waypoint destination, boolean startAtUserLocation) {
        this.cppRoute = cppRoute;
        this.startName = startName;
        this.destination = destination;
        this.destinationName = destination != null ? destination.getName() : null;
        this.startAtUserLocation = startAtUserLocation;
        for (CppRouteSegment segment : cppRoute.getSegments()) segments.add(new RouteSegment(segment));
    }

    /**
     * Shares the engine route and the destination waypoint with the original, but wraps the
     * segments again into a new list.
     */
    public Route(Route route) {
        this(route.cppRoute, route.startName, route.destination, route.startAtUserLocation);
    }

    CppRoute getCppRoute() {
        return cppRoute;
    }

    Waypoint getDestination() {
        return destination;
    }

    public List<RouteSegment> getSegments() {
        // Returns the internal list itself, so changes to it change this route and isSuccessful.
        return segments;
    }

    public RouteSegment getStartRouteSegment() {
        return segments.isEmpty() ? null : segments.get(0);
    }

    public RouteSegment getLastRouteSegment() {
        return segments.isEmpty() ? null : segments.get(segments.size() - 1);
    }

    public String getStartName() {
        return startName;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public RouteNode getStartRouteNode() {
        RouteSegment first = getStartRouteSegment();
        // Null when the route has no segments or its first segment has no nodes.
        return first != null ? first.getFirstNode() : null;
    }

    public RouteNode getDestinationRouteNode() {
        RouteSegment last = getLastRouteSegment();
        return last != null ? last.getLastNode() : null;
    }

    public int getPropertyId() {
        return cppRoute.getPropertyId();
    }

    public boolean isStartAtUserLocation() {
        return startAtUserLocation;
    }

    public boolean isSuccessful() {
        // A route counts as successful as long as it has at least one segment.
        return !segments.isEmpty();
    }

    public DistanceTime requestEstimate() {
        // Makes a new wrapper on every call around the engine route's estimate.
        return new DistanceTime(cppRoute.getDistanceTime());
    }

    /** The extra way a detour around alerts adds; the engine routes no alert detours, so none. */
    public DistanceTime getDetourDistanceTime() {
        return null;
    }

    public boolean hasAlertDetour() {
        // Always false, since getAlertIds always returns an empty list.
        return !getAlertIds().isEmpty();
    }

    public List<Integer> getAlertIds() {
        return new ArrayList<>();
    }
}
