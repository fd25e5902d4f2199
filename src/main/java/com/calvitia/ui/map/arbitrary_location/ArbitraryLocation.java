/*
 * Holds a location that Gson can map through its @Expose fields: a shape with a type string and a
 * coordinate list, a name, and a zone list. getZone builds a new Zone from that list on each call
 * by way of convertToZone.
 */
package com.calvitia.ui.map.arbitrary_location;

import com.google.gson.annotations.Expose;
import com.calvitia.corepositioning.cppObjects.swig.Zone;

import java.util.ArrayList;
import java.util.List;

public class ArbitraryLocation {
    @Expose
    public Shape shape;

    @Expose
    public String name;

    @Expose
    private List<Integer> zone = new ArrayList<>();

    public ArbitraryLocation(List<Integer> zone, Shape shape, String name) {
        this.zone = zone;
        this.shape = shape;
        this.name = name;
    }

    public Shape getShape() {
        return shape;
    }

    /**
     * Returns null unless the stored list has exactly three entries, so callers must check before
     * reading ids.
     */
    public Zone getZone() {
        return convertToZone(zone);
    }

    /**
     * Converts a [propertyId, buildingId, floorId] list into a Zone, or null if the list is not of that form.
     */
    public static Zone convertToZone(List<Integer> zone) {
        if (zone != null && zone.size() == 3) {
            return new Zone(zone.get(0), zone.get(1), zone.get(2));
        }

        return null;
    }

    @Override
    public String toString() {
        // The name is left out of this text.
        return "ArbitraryLocation{" +
                "zone=" + zone +
                ", shape=" + shape +
                '}';
    }

    public static class Shape {
        public String type;

        public List<Double> coordinates = new ArrayList<>();
    }
}
