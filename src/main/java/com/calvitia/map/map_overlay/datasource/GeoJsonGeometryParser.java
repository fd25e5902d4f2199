/*
 * Turns GeoJSON coordinate arrays, already parsed by Gson, into nested ArrayList<Double>
 * structures, with one method per geometry type. Each level is built by calling the level below
 * it. Multi-point and line string reuse parseAsPoint, and polygon rings reuse parseAsLineString
 * after a ring check. Multi-line string and multi-polygon loop over those. Rule failures are
 * raised as GeoJsonGeometryParserException, and a non-array element or non-numeric value raises an
 * unchecked exception. The two multi- methods for lines and polygons catch errors per member, pass
 * them to ErrorHelper.getError and leave that member out of the result.
 */
package com.calvitia.map.map_overlay.datasource;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.calvitia.corepositioning.cppObjects.swig.LatLng;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.core.utils.helpers.ErrorHelper;

import java.util.ArrayList;
import java.util.List;

public class GeoJsonGeometryParser {
    static {
        Logger.disableVerboseLogFromThisClass(GeoJsonGeometryParser.class.getName());
    }

    /**
     * Checked exception carrying a message that names the broken rule and the count or values
     * found.
     */
    public static class GeoJsonGeometryParserException extends Exception {
        public GeoJsonGeometryParserException(String errorMessage) {
            super(errorMessage);
        }
    }

    /**
     * A position must have exactly two numbers, and they are returned in input order. For example,
     * [1.5, 2] gives [1.5, 2.0], while [1, 2, 3] is rejected because GeoJSON altitude is not
     * accepted here.
     */
    public static ArrayList<Double> parseAsPoint(JsonArray coordinates) throws GeoJsonGeometryParserException {
        Logger.vv("parseAsPoint: coordinates=%s,  ", coordinates);
        ArrayList<Double> point = new ArrayList<>();
        int size = coordinates.size();
        if (size != 2) {
            throw new GeoJsonGeometryParserException("Point should have only 2 items. found " + size);
        }
        point.add(coordinates.get(0).getAsDouble());
        point.add(coordinates.get(1).getAsDouble());
        return point;
    }

    /**
     * An empty array gives an empty list. The first bad position stops the whole parse, unlike in
     * the multi-line and multi-polygon methods.
     */
    public static ArrayList<ArrayList<Double>> parseAsMultiPoint(JsonArray coordinates) throws GeoJsonGeometryParserException {
        Logger.vv("parseAsMultiPoint: input=%s,  ", coordinates);
        ArrayList<ArrayList<Double>> points = new ArrayList<>();
        for (JsonElement element : coordinates) {
            // The cast throws ClassCastException if a member is a number or object instead of a
            // nested array.
            JsonArray pointJsonArray = (JsonArray) element;
            points.add(parseAsPoint(pointJsonArray));
        }
        return points;
    }

    public static ArrayList<ArrayList<Double>> parseAsLineString(JsonArray coordinates) throws GeoJsonGeometryParserException {
        Logger.vv("parseAsLineString: input=%s,  ", coordinates);
        int size = coordinates.size();
        // Only the count of positions is checked here. Each position still gets its own two-number
        // check inside parseAsMultiPoint.
        if (size < 2) {
            throw new GeoJsonGeometryParserException("LineString should have 2 or more items. found " + size);
        }
        return parseAsMultiPoint(coordinates);
    }

    /**
     * Bad lines are dropped and good ones kept. For example, [[[0,0],[1,1]], [[0,0]]] returns only
     * the first line, because the second has fewer than two positions.
     */
    public static ArrayList<ArrayList<ArrayList<Double>>> parseAsMultiLineString(JsonArray coordinates) throws GeoJsonGeometryParserException {
        Logger.vv("parseAsMultiLineString: input=%s,  ", coordinates);
        ArrayList<ArrayList<ArrayList<Double>>> lines = new ArrayList<>();
        for (JsonElement element : coordinates) {
            try {
                JsonArray lineJsonArray = (JsonArray) element;
                lines.add(parseAsLineString(lineJsonArray));
            } catch (Exception ex) {
                ErrorHelper.getError(ex);
            }
        }
        return lines;
    }

    /**
     * All rings of one polygon must pass: a single bad ring throws, so the caller never gets a
     * polygon with rings missing.
     */
    public static ArrayList<ArrayList<ArrayList<Double>>> parseAsPolygon(JsonArray coordinates) throws GeoJsonGeometryParserException {
        Logger.vv("parseAsPolygon: input=%s,  ", coordinates);
        if (coordinates == null) {
            throw new GeoJsonGeometryParserException("input was null");
        }
        if (coordinates.size() == 0) {
            throw new GeoJsonGeometryParserException("input was empty");
        }

        ArrayList<ArrayList<ArrayList<Double>>> polygon = new ArrayList<>();
        for (JsonElement element : coordinates) {
            JsonArray polygonJsonArray = (JsonArray) element;
            // Validation runs before parsing so the ring rules are enforced before any positions
            // are collected.
            validateAsPolygonOrThrow(polygonJsonArray);
            ArrayList<ArrayList<Double>> polygonCoordinates = parseAsLineString(polygonJsonArray);
            polygon.add(polygonCoordinates);
        }
        return polygon;
    }

    /**
     * An invalid polygon is caught, reported to ErrorHelper.getError and left out, while the
     * remaining polygons are kept.
     */
    public static ArrayList<ArrayList<ArrayList<ArrayList<Double>>>> parseAsMultiPolygon(JsonArray coordinates) throws GeoJsonGeometryParserException {
        Logger.vv("parseAsMultiPolygon: input=%s,  ", coordinates);
        ArrayList<ArrayList<ArrayList<ArrayList<Double>>>> multiPolygon = new ArrayList<>();
        for (JsonElement element : coordinates) {
            try {
                JsonArray multiPolygonJsonArray = (JsonArray) element;
                ArrayList<ArrayList<ArrayList<Double>>> polygons = parseAsPolygon(multiPolygonJsonArray);
                multiPolygon.add(polygons);
            } catch (Exception ex) {
                ErrorHelper.getError(ex);
            }
        }
        return multiPolygon;
    }


    /* Polygon validations
        - A valid polygon ring must have minimum 4 coordinates.
        - The first and last coordinates must be same.
        - should have at least 3 unique Point coordinates.
     */
    private static void validateAsPolygonOrThrow(JsonArray polygonJsonArray) throws GeoJsonGeometryParserException {
        // The closure check compares doubles exactly, so 0.0 and 0.0000001 count as different
        // positions.
        Logger.vv("validateAsPolygonOrThrow: polygonJsonArray=%s,  ", polygonJsonArray);
        if (polygonJsonArray == null) {
            throw new GeoJsonGeometryParserException("polygonJsonArray was null");
        }
        if (polygonJsonArray.size() < 4) {
            throw new GeoJsonGeometryParserException("polygonJsonArray must have at least 4 coordinates. found " + polygonJsonArray.size());
        }

        // check if first and last coordinates are same
        JsonArray firstCoordinate = (JsonArray) polygonJsonArray.get(0);
        JsonArray lastCoordinate = (JsonArray) polygonJsonArray.get(polygonJsonArray.size() - 1);
        double firstLatitude = firstCoordinate.get(0).getAsDouble();
        double firstLongitude = firstCoordinate.get(1).getAsDouble();
        double lastLatitude = lastCoordinate.get(0).getAsDouble();
        double lastLongitude = lastCoordinate.get(1).getAsDouble();
        if (firstLatitude != lastLatitude || firstLongitude != lastLongitude) {
            throw new GeoJsonGeometryParserException("first and last coordinates must be same in a polygonJsonArray. found " + firstLatitude + "," + firstLongitude + " and " + lastLatitude + "," + lastLongitude);
        }

        // check if there are at least 3 distinct points
        List<LatLng> distinctCoordinates = new ArrayList<>();
        // For example, [[0,0],[1,0],[1,1],[0,0]] passes: it has four entries, first equals last,
        // and the third distinct position is found at index 2, ending the loop.
        // [[0,0],[1,0],[0,0],[0,0]] fails with only two distinct positions.
        boolean reachedMinDistinctThreshold = false;
        for (int i = 0; i < polygonJsonArray.size(); i++) {
            JsonArray loopCoordinate = (JsonArray) polygonJsonArray.get(i);
            LatLng point = new LatLng(loopCoordinate.get(0).getAsDouble(), loopCoordinate.get(1).getAsDouble());
            // Linear scan over the distinct list. This stays cheap because the loop stops as soon
            // as three distinct positions are found.
            boolean alreadyExist = distinctCoordinates.stream().anyMatch(d -> d.getLatitude() == point.getLatitude() && d.getLongitude() == point.getLongitude());
            if (!alreadyExist) {
                distinctCoordinates.add(point);
            }
            if (distinctCoordinates.size() >= 3) {
                reachedMinDistinctThreshold = true;
                break;
            }
        }

        if (!reachedMinDistinctThreshold) {
            // The message lists every distinct position collected, which here is at most two.
            StringBuilder message = new StringBuilder("Failed minimum 3 distinct points check. ");
            for (LatLng d : distinctCoordinates) {
                message.append("(").append(d.getLongitude()).append(", ").append(d.getLatitude()).append("), ");
            }
            throw new GeoJsonGeometryParserException(message.toString());
        }
    }
}
