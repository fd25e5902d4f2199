/*
 * Models one map overlay as read from a JSON response: its ids, colors, opacities, localized name
 * and tooltip maps, a raw geometry, and opacity settings that vary by zoom. Field initializers act
 * as defaults. Gson keeps them for any key missing from the JSON, because these classes have
 * no-argument constructors. Both text getters go through one helper that tries the device
 * language, then English, then returns an empty string. The geometry stays as an unparsed
 * coordinate array until the caller picks the getter that matches the shape type.
 */
package com.calvitia.map.map_overlay.datasource;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("unused")
public class MapOverlayResponseItem {

    @Expose
    public int index;

    /**
     * Unique identifier of this overlay.*/
    @Expose
    public String _id;

    /**
     * Stays -1 when the response has no propertyId; buildingId and floorId follow the same
     * pattern.
     */
    @Expose
    public int propertyId = -1;

    @Expose
    public int buildingId = -1;

    @Expose
    public int floorId = -1;

    /**
     * Read from and written to the JSON key "color", so renaming the Java field keeps parsing
     * intact, but changing the annotation does not.
     */
    @Expose @SerializedName("color")
    public String fillColor = "#ffffff";

    @Expose
    public String lineColor = "#ffffff";

    @Expose
    public String textColor = "#ffffff";

    /**
     * These opacities stay at 1 when the response omits them.
     */
    @Expose
    public float defaultFillOpacity = 1F;

    @Expose
    public float defaultBorderFillOpacity = 1F;

    @Expose
    public float defaultTextOpacity = 1F;

    /**
     * Keyed by the language code from Locale.getLanguage() and read only through
     * getLocalizedToolTipText.
     */
    @Expose
    private final Map<String, String> toolTipText = new HashMap<>();

    /**
     * Uses the same language-keyed layout as toolTipText, but it is public, so callers can also
     * read or replace it directly.
     */
    @Expose
    public Map<String, String> name = new HashMap<>();

    @Expose
    public Shape shape;

    @Expose
    public String syncId;

    /**
     * Initialized so that an item whose JSON lacks this object still answers false from isEnabled
     * instead of holding null.
     */
    @Expose
    public DynamicOverlaySettings dynamicOverlaySettings = new DynamicOverlaySettings();

    public String getLocalizedName() {
        return localizedText(name);
    }

    // Text in the device language, falling back to English, else empty
    private static String localizedText(final Map<String, String> map) {
        // Example: with {"en":"Lobby","fr":"Hall"}, a French device gets "Hall", a German one
        // falls back to "Lobby", and an empty map gives "". The map must be non-null, since get is
        // called on it directly.
        String language = Locale.getDefault().getLanguage();
        String label = map.get(language);

        if (label == null) {
            label = map.get("en");
        }

        if (label != null) {
            return label;
        }

        return "";
    }

    public String getLocalizedToolTipText() {
        return localizedText(toolTipText);
    }

    /**
     * Uses the localized getters, so the output depends on the device locale.
     */
    @Override
    public String toString() {
        return "MapOverlayResponseItem{" +
            "_id='" + _id + '\'' +
            ", name=" + getLocalizedName() +
            ", toolTipText=" + getLocalizedToolTipText() +
            '}';
    }

    /**
     * type names the geometry kind, and coordinates stays a raw array. Each getter parses again on
     * every call, and the caller must choose the getter that matches type; any parser exception
     * reaches the caller unchanged.
     */
    public static class Shape {

        @Expose
        public String type;

        @Expose
        private JsonArray coordinates;

        /**
         * Nesting grows with the geometry: a point is one list of numbers, line strings and
         * multipoints add one level, polygons and multi-line strings add two, and multipolygons
         * add three.
         */
        public ArrayList<Double> getAsPoint() throws GeoJsonGeometryParser.GeoJsonGeometryParserException {
            return GeoJsonGeometryParser.parseAsPoint(coordinates);
        }

        public ArrayList<ArrayList<Double>> getAsLineString() throws GeoJsonGeometryParser.GeoJsonGeometryParserException {
            return GeoJsonGeometryParser.parseAsLineString(coordinates);
        }

        public ArrayList<ArrayList<Double>> getAsMultiPoint() throws GeoJsonGeometryParser.GeoJsonGeometryParserException {
            return GeoJsonGeometryParser.parseAsMultiPoint(coordinates);
        }

        public ArrayList<ArrayList<ArrayList<Double>>> getAsMultiLineString() throws GeoJsonGeometryParser.GeoJsonGeometryParserException {
            return GeoJsonGeometryParser.parseAsMultiLineString(coordinates);
        }

        public ArrayList<ArrayList<ArrayList<Double>>> getAsPolygon() throws GeoJsonGeometryParser.GeoJsonGeometryParserException {
            return GeoJsonGeometryParser.parseAsPolygon(coordinates);
        }

        public ArrayList<ArrayList<ArrayList<ArrayList<Double>>>> getAsMultiPolygon() throws GeoJsonGeometryParser.GeoJsonGeometryParserException {
            return GeoJsonGeometryParser.parseAsMultiPolygon(coordinates);
        }
    }

    public static class DynamicOverlaySettings {

        @Expose
        protected boolean enabled = false;

        @Expose
        public List<Zoom> zoomLevels = new ArrayList<>();

        /**
         * Enabled only when the flag is set and the first and last zoom levels differ in opacity
         * */
        public boolean isEnabled() {
            // A list with fewer than two levels cannot show a change between ends, so it counts as
            // disabled even with the flag set.
            if (enabled && zoomLevels != null && zoomLevels.size() >= 2) {
                Zoom first = zoomLevels.get(0);
                Zoom last = zoomLevels.get(zoomLevels.size() - 1);

                // Only the first and last entries are compared, using exact float equality.
                // Example: a first fillOpacity of 0 and a last of 1 gives true; equal opacities at
                // both ends give false even if a middle entry differs.
                return  first != null && last != null &&
                        (first.borderFillOpacity != last.borderFillOpacity ||
                         first.fillOpacity != last.fillOpacity ||
                         first.textOpacity != last.textOpacity);
            }

            return false;
        }

        public String toJson() {
            // A plain Gson instance ignores @Expose, so every non-transient field is written and
            // read, including the protected enabled flag.
            Gson gson = new Gson();
            return gson.toJson(this);
        }

        public static DynamicOverlaySettings fromJson(String json) {
            Gson gson = new Gson();
            return gson.fromJson(json, DynamicOverlaySettings.class);
        }

        public static class Zoom {

            @Expose
            public float value = 0F;

            @Expose
            public float fillOpacity = 0F;

            @Expose
            public float borderFillOpacity = 0F;

            @Expose
            public float textOpacity = 0F;

            /**
             * Language-keyed like the overlay's name map.
             */
            @Expose
            public Map<String, String> textLabel = new HashMap<>();

            @Expose
            protected boolean overrideGlobalTextLabel = false;

            public String toJson() {
                Gson gson = new Gson();
                return gson.toJson(this);
            }

            public static Zoom fromJson(String json) {
                Gson gson = new Gson();
                return gson.fromJson(json, Zoom.class);
            }

            @Override
            public String toString() {
                return "Zoom{" +
                    "value=" + value +
                    ", fillOpacity=" + fillOpacity +
                    ", borderFillOpacity=" + borderFillOpacity +
                    ", textOpacity=" + textOpacity +
                    '}';
            }
        }
    }
}
