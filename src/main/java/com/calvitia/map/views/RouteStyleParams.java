/*
 * Groups the line styles for the route still to travel and the part already visited, and the
 * marker styles for the start and destination.
 */
package com.calvitia.map.views;

public class RouteStyleParams {
    /**
     * Any style not set through the builder stays null.
     */
    public LineStyle routingPath = null;
    public LineStyle visitedPath = null;

    public MarkerStyle initialIconStyle = null;
    public MarkerStyle destinationIconStyle = null;

    public static class Builder {
        /**
         * One instance is filled in by the setters and handed out as is.
         */
        private final RouteStyleParams style;
        public Builder() {
            style = new RouteStyleParams();
        }
        public Builder setRoutingPath(LineStyle routingPath) {
            style.routingPath = routingPath;
            return this;
        }
        public Builder setVisitedPath(LineStyle visitedPath) {
            style.visitedPath = visitedPath;
            return this;
        }
        public Builder setInitialIconStyle(MarkerStyle initialIconStyle) {
            style.initialIconStyle = initialIconStyle;
            return this;
        }
        public Builder setDestinationIconStyle(MarkerStyle destinationIconStyle) {
            style.destinationIconStyle = destinationIconStyle;
            return this;
        }
        public RouteStyleParams build() {
            // Returns the same object each time, not a copy, so setter calls after build also
            // change any result already returned.
            return style;
        }
    }

}
