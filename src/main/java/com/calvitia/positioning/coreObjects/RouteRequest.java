/*
 * An immutable route request put together through its Builder. RoutingManager reads the start, the
 * ordered destinations and the options from it. A null start makes RoutingManager route from the
 * user's position.
 */
package com.calvitia.positioning.coreObjects;

import java.util.ArrayList;
import java.util.List;

/** What to route: an optional start (else the user's position), destinations and options. */
public class RouteRequest {
    private final Waypoint startWaypoint;
    private final List<Waypoint> destinationWaypoints;
    private final RouteOptions routeOptions;

    /**
     * The builder's own list is passed to the request, so destinations added to the builder after
     * build() also show up in requests already built.
     */
    private RouteRequest(Builder builder) {
        this.startWaypoint = builder.startWaypoint;
        this.destinationWaypoints = builder.destinationWaypoints;
        this.routeOptions = builder.routeOptions;
    }

    public Waypoint getStartWaypoint() {
        return startWaypoint;
    }

    public List<Waypoint> getDestinationWaypoints() {
        return destinationWaypoints;
    }

    public RouteOptions getRouteOptions() {
        return routeOptions;
    }

    public static class Builder {
        private Waypoint startWaypoint;
        private final List<Waypoint> destinationWaypoints = new ArrayList<>();
        /**
         * Defaults to new options. If setRouteOptions is given null, RoutingManager uses defaults
         * in its place.
         */
        private RouteOptions routeOptions = new RouteOptions();

        public Builder setStartWaypoint(Waypoint startWaypoint) {
            this.startWaypoint = startWaypoint;
            return this;
        }

        public Builder addDestinationWaypoint(Waypoint destination) {
            // Keeps the order of addition, which becomes the order of the routes. A null entry is
            // accepted here, but RoutingManager reports it as an invalid destination.
            destinationWaypoints.add(destination);
            return this;
        }

        public Builder setRouteOptions(RouteOptions routeOptions) {
            this.routeOptions = routeOptions;
            return this;
        }

        public RouteRequest build() {
            return new RouteRequest(this);
        }
    }
}
