/*
 * Holds the fields shared by alert responses read from JSON, plus helpers that pick a localized
 * text and turn integer lists into zone objects. Localized maps are keyed by language code, and
 * lookups try the device's default language first and then "en". Zone lists must have an exact
 * length, three for CmsZone and four for CmsEntityZone, or conversion yields null, and
 * Locations.getEntityZones drops those null results.
 */
package com.calvitia.alerts.datasource.remote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class BaseAlertResponse {
    /**
     * The JSON key is "_id" because of SerializedName, so renaming the Java field keeps the key.
     */
    @Expose
    @SerializedName("_id")
    private String id;
    @Expose
    private int propertyId;
    @Expose
    private String status;
    @Expose
    private Map<String, String> name = new HashMap<>();
    @Expose
    private Map<String, String> message = new HashMap<>();
    @Expose
    private Map<String, String> type = new HashMap<>();
    /**
     * Public and not initialised, so it stays null when the JSON has no actionPayload.
     */
    @Expose
    public ActionPayload actionPayload;

    public static class BaseConfiguration {
        @Expose
        private boolean autoDismiss;
        @Expose
        public boolean listView;
        @Expose
        private int priority;
        @Expose
        private boolean mapShowInternal;
        @Expose
        private boolean mapShowExternal;
    }

    public static class ActionPayload {
        @Expose
        public List<Style> styles = new ArrayList<>();
        @Expose
        public List<RouteToLocation> routeToLocations = new ArrayList<>();
        @Expose
        public List<ModifiedLocation> modifiedLocations = new ArrayList<>();

        public static class ModifiedLocation {
            public ModifiedLocation() {
            }

            @Expose
            public String modification = "";
            @Expose
            public Locations locations = new Locations();

        }

        public static class Style {
            public Style(){
            }

            @Expose
            public EntityStyle entityStyle = new EntityStyle();
            @Expose
            public Map<String, IconStyleObject> iconStyle = new HashMap<>();
            @Expose
            public Locations locations = new Locations();

            public static class EntityStyle {

                public EntityStyle() {
                }

                @Expose
                public Fill fill = new Fill();

                /**
                 * Equality compares only fill, and Fill compares only color, so two EntityStyles
                 * with the same color string are equal. hashCode uses the same fields, so equal
                 * objects give equal hashes.
                 */
                @Override
                public boolean equals(Object o) {
                    if (this == o) return true;
                    if (o == null || getClass() != o.getClass()) return false;
                    EntityStyle that = (EntityStyle) o;
                    return Objects.equals(fill, that.fill);
                }

                @Override
                public int hashCode() {
                    return Objects.hash(fill);
                }

                public static class Fill {
                    public Fill(){
                    }

                    @Expose
                    public String color = "";

                    @Override
                    public boolean equals(Object o) {
                        if (this == o) return true;
                        if (o == null || getClass() != o.getClass()) return false;
                        Fill fill = (Fill) o;
                        return Objects.equals(color, fill.color);
                    }

                    @Override
                    public int hashCode() {
                        return Objects.hash(color);
                    }
                }
            }

            public static class IconStyleObject {
                @Expose
                private Icons icons;

                public static class Icons {
                    @Expose
                    public String light;
                }
            }

            /**
             * Locale.getDefault().getLanguage() gives a code such as "de". If the map has no "de"
             * entry the "en" entry is used, and null is returned when neither exists.
             */
            public IconStyleObject getLocalizedIconStyle() {
                String localLang = Locale.getDefault().getLanguage();
                IconStyleObject iconStyleObject = iconStyle.get(localLang);
                if (iconStyleObject == null) {
                    iconStyleObject = iconStyle.get("en");
                }
                return iconStyleObject;
            }
        }


        public static class Locations {
            @Expose
            private List<List<Integer>> entityZones = new ArrayList<>();

            /**
             * Builds a new list on each call. Inner lists without exactly four integers, for
             * example [1, 2, 3], give null from convertToEntityZone and are skipped, so the result
             * can be shorter than entityZones.
             */
            public List<CmsEntityZone> getEntityZones() {
                List<CmsEntityZone> zones = new ArrayList<>();
                for (List<Integer> zoneArray : entityZones) {
                    CmsEntityZone zone = convertToEntityZone(zoneArray);
                    if (zone != null) {
                        zones.add(zone);
                    }
                }
                return zones;
            }
        }

        public static class RouteToLocation {
            public RouteToLocation() {
            }

            @Expose
            public List<List<Integer>> entityZones = new ArrayList<>();
            @Expose
            public List<ArbitraryLocation> arbitraryLocations = new ArrayList<>();
        }
    }

    public String getId() {
        return id;
    }

    /**
     * Package-private and used by ArbitraryLocation as well as the getters below. It tries the
     * default language, then "en", and returns null when neither key exists.
     */
    @Nullable
    static String getLocalized(@NonNull Map<String, String> values) {
        String localLang = Locale.getDefault().getLanguage();
        String result = values.get(localLang);
        if (result == null) {
            result = values.get("en");
        }
        return result;
    }

    public String getLocalizedMessage() {
        return getLocalized(message);
    }

    public String getLocalizedName() {
        return getLocalized(name);
    }

    public String getLocalizedType() {
        return getLocalized(type);
    }

    public int getPropertyId() {
        return propertyId;
    }

    public String getStatus() {
        return status;
    }

    @Nullable
    public static CmsEntityZone convertToEntityZone(@Nullable final List<Integer> zone) {
        // The Integer elements are unboxed for the int parameters, so a null element throws
        // NullPointerException here.
        if (zone != null && zone.size() == 4) {
            return new CmsEntityZone(zone.get(0), zone.get(1), zone.get(2), zone.get(3));
        }
        return null;
    }

    @Nullable
    public static CmsZone convertToZone(@Nullable final List<Integer> zone) {
        // Elements 0, 1 and 2 go to the first, second and third constructor parameters in that
        // order; a list of four entries returns null here rather than being cut short.
        if (zone != null && zone.size() == 3) {
            return new CmsZone(zone.get(0), zone.get(1), zone.get(2));
        }
        return null;
    }
}
