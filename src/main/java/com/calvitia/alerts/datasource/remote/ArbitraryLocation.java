/*
 * Describes one freely shaped location: a name per language, a zone given as a list of integers,
 * and a shape with a type and a flat list of coordinates. The getters reuse the BaseAlertResponse
 * helpers for language fallback and zone conversion.
 */
package com.calvitia.alerts.datasource.remote;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArbitraryLocation {
    @Expose
    private Map<String, String> name = new HashMap<>();
    @Expose
    private List<Integer> zone = new ArrayList<>();
    @Expose
    public Shape shape = new Shape();

    public String getLocalizedName() {
        return BaseAlertResponse.getLocalized(name);
    }

    public CmsZone getZone() {
        // Returns null unless the list holds exactly three entries.
        return BaseAlertResponse.convertToZone(zone);
    }

    public List<Integer> getZoneAsArray() {
        return zone;
    }


    public static class Shape {
        @Expose
        public String type;
        @Expose
        public List<Double> coordinates = new ArrayList<>();
    }
}
