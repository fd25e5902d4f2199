/*
 * Holds the list of routes returned for one routing request and treats its first entry as the
 * current route.
 */
package com.calvitia.positioning.coreObjects;

import java.util.List;

/** The routes found for one request; the first is the current one. */
public class RoutingResponse {
    private final List<Route> routes;

    public RoutingResponse(List<Route> routes) {
        this.routes = routes;
    }

    public List<Route> getRoutes() {
        return routes;
    }

    /**
     * True only when a first route exists and that route reports success, so an empty list gives
     * false.
     */
    public boolean isSuccessful() {
        Route route = getCurRoute();
        return route != null && route.isSuccessful();
    }

    public Route getCurRoute() {
        // Null when the list is empty.
        return routes.isEmpty() ? null : routes.get(0);
    }
}
