/*
 * Holds mutable route preferences as independent flags with plain getters and setters. No setter
 * changes another flag, so setting accessibilityRequired leaves the stairs, elevator and escalator
 * flags as they were unless the caller clears them as well.
 */
package com.calvitia.ui.models.beans.map;

public class RouteOptions {

    /**
     * A new instance asks for neither the shortest route nor accessibility, and allows stairs,
     * elevators and escalators.
     */
    private boolean shortestRoute = false;
    private boolean accessibilityRequired = false;
    private boolean allowStairs = true;
    private boolean allowElevators = true;
    private boolean allowEscalators = true;

    public boolean isShortestRoute() {
        return shortestRoute;
    }

    public void setShortestRoute(boolean shortestRoute) {
        this.shortestRoute = shortestRoute;
    }

    public boolean isAccessibilityRequired() {
        return accessibilityRequired;
    }

    public void setAccessibilityRequired(boolean accessibilityRequired) {
        this.accessibilityRequired = accessibilityRequired;
    }

    public boolean isAllowStairs() {
        return allowStairs;
    }

    public void setAllowStairs(boolean allowStairs) {
        this.allowStairs = allowStairs;
    }

    public boolean isAllowElevators() {
        return allowElevators;
    }

    public void setAllowElevators(boolean allowElevators) {
        this.allowElevators = allowElevators;
    }

    public boolean isAllowEscalators() {
        return allowEscalators;
    }

    public void setAllowEscalators(boolean allowEscalators) {
        this.allowEscalators = allowEscalators;
    }
}
