/*
 * A snapshot of navigation progress made by RoutingManager on each position. It holds the route,
 * the index of the user's segment, how many nodes of that segment are passed, the user's location,
 * and estimates. RouteSegment.split reads the package-private count and location to split a
 * segment's path.
 */
package com.calvitia.positioning.coreObjects;

import com.calvitia.corepositioning.cppObjects.swig.Mercator;

/** Where the user is along the route being navigated. */
public class RouteUserProgress {
    private final Route route;
    /**
     * -1 when no segment of the route is on the user's building and floor.
     */
    private final int segmentIndex;
    /**
     * The number of path nodes up to and including the one nearest the user. For example, 3 when
     * node 2 is nearest.
     */
    private final int visitedNodeCount;
    private final Mercator userLocation;
    private final RouteNode nextKeyPoint;
    /**
     * Null when the route's end node gives no estimate.
     */
    private final DistanceTime toEndOfRoute;
    private final DistanceTime toNextKeyPoint;

    RouteUserProgress(Route route, int segmentIndex, int visitedNodeCount, Mercator userLocation,
                      RouteNode nextKeyPoint, DistanceTime toEndOfRoute, DistanceTime toNextKeyPoint) {
        this.route = route;
        this.segmentIndex = segmentIndex;
        this.visitedNodeCount = visitedNodeCount;
        this.userLocation = userLocation;
        this.nextKeyPoint = nextKeyPoint;
        this.toEndOfRoute = toEndOfRoute;
        this.toNextKeyPoint = toNextKeyPoint;
    }

    public Route getCurrentRoute() {
        return route;
    }

    public RouteSegment getCurrentSegment() {
        // Returns null when the index is -1 or out of range, rather than throwing.
        return segmentIndex >= 0 && segmentIndex < route.getSegments().size() ? route.getSegments().get(segmentIndex) : null;
    }

    int getVisitedNodeCount() {
        return visitedNodeCount;
    }

    Mercator getUserLocation() {
        return userLocation;
    }

    public RouteNode getNextKeyPoint() {
        return nextKeyPoint;
    }

    public DistanceTime getDistanceTimeToEndOfRoute() {
        return toEndOfRoute;
    }

    public DistanceTime getDistanceTimeToNextKeyPoint() {
        return toNextKeyPoint;
    }
}
