/*
 * Receives navigation events along a route: status changes, segments reached, turn instructions,
 * user progress, recalculations and arrival.
 */
package com.calvitia.positioning.coreObjects;

import java.util.List;

/** Progress of navigation along a route. */
public interface RoutingStatusCallback {
    void onRoutingStatus(boolean routingActive, Route route);

    /**
     * Gives the reached segment together with the segments already passed and those still ahead.
     */
    void onRouteSegmentReached(RouteSegment segment, List<RouteSegment> doneSegments, List<RouteSegment> remainingSegments);

    void onRouteInstruction(RouteNode currentNode, RouteNode nextNode);

    void onUserProgressAlongRoute(RouteUserProgress routeUserProgress);

    void onRouteRecalculation(Route route);

    void onDestinationReached(Waypoint destination);
}
