/*
 * A mutable set of route preferences with getters and setters. RoutingManager reads includeStairs,
 * includeEscalators, includeElevators and accessibility when it asks the engine for routes and
 * estimates. When accessibility is on, it also turns stairs and escalators off.
 */
package com.calvitia.positioning.coreObjects;

/** Route preferences; kept as plain fields so they can be saved as JSON. */
public class RouteOptions {
    /**
     * The defaults: every kind of level change allowed, optimizing on, starting from the current
     * location, accessibility and emergency off.
     */
    private boolean optimizeRoute = true;
    private boolean accessibility = false;
    private boolean includeStairs = true;
    private boolean includeElevators = true;
    private boolean includeEscalators = true;
    private boolean emergency = false;
    private boolean fromCurrentLocation = true;

    public RouteOptions() {
    }

    /**
     * Stairs, elevators and escalators stay allowed here. With accessibility true, RoutingManager
     * still leaves out stairs and escalators.
     */
    public RouteOptions(boolean optimizeRoute, boolean accessibility) {
        this.optimizeRoute = optimizeRoute;
        this.accessibility = accessibility;
    }

    /**
     * Accessibility stays false and fromCurrentLocation stays true, since this constructor does
     * not set them.
     */
    public RouteOptions(boolean includeStairs, boolean includeElevators, boolean includeEscalators, boolean optimizeRoute, boolean emergency) {
        this.includeStairs = includeStairs;
        this.includeElevators = includeElevators;
        this.includeEscalators = includeEscalators;
        this.optimizeRoute = optimizeRoute;
        this.emergency = emergency;
    }

    public boolean isOptimizeRoute() {
        return optimizeRoute;
    }

    public void setOptimizeRoute(boolean optimizeRoute) {
        this.optimizeRoute = optimizeRoute;
    }

    public boolean isAccessibility() {
        return accessibility;
    }

    /**
     * When true, this outweighs includeStairs and includeEscalators in RoutingManager, but not
     * includeElevators.
     */
    public void setAccessibility(boolean accessibility) {
        this.accessibility = accessibility;
    }

    public boolean isIncludeStairs() {
        return includeStairs;
    }

    public void setIncludeStairs(boolean includeStairs) {
        this.includeStairs = includeStairs;
    }

    public boolean isIncludeElevators() {
        return includeElevators;
    }

    public void setIncludeElevators(boolean includeElevators) {
        this.includeElevators = includeElevators;
    }

    public boolean isIncludeEscalators() {
        return includeEscalators;
    }

    public void setIncludeEscalators(boolean includeEscalators) {
        this.includeEscalators = includeEscalators;
    }

    public boolean isEmergency() {
        return emergency;
    }

    public void setEmergency(boolean emergency) {
        this.emergency = emergency;
    }

    public boolean getFromCurrentLocation() {
        return fromCurrentLocation;
    }

    public void setFromCurrentLocation(boolean fromCurrentLocation) {
        this.fromCurrentLocation = fromCurrentLocation;
    }
}
