/*
 * Immutable pair of route distance and time. The engine constructor reads both primitive values
 * once, so later changes on the native object are not seen.
 */
package com.calvitia.positioning.coreObjects;

/** A route estimate: metres and minutes. */
public class DistanceTime {
    private final float distanceMeters;
    private final double timeMinutes;

    public DistanceTime(com.calvitia.corepositioning.cppObjects.swig.DistanceTime cppDistanceTime) {
        this(cppDistanceTime.getDistanceMeters(), cppDistanceTime.getTimeMinutes());
    }

    public DistanceTime(float distanceMeters, double timeMinutes) {
        this.distanceMeters = distanceMeters;
        this.timeMinutes = timeMinutes;
    }

    public float getDistanceMeters() {
        return distanceMeters;
    }

    public double getTimeMinutes() {
        return timeMinutes;
    }
}
