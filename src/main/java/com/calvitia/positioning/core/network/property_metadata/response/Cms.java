/*
 * Gson-mapped data classes for the CMS answers to property, building, category and routing-message
 * requests. PropertyResponse and BuildingResponse each carry an info Entity plus a list of
 * Entities. Each Entity holds localized text maps, images, category links, opening hours and the
 * style objects the map uses to draw it. Field initializers act as defaults when a key is absent
 * from the JSON. Entity.init then fills missing style fields from the property's
 * PropertySettingsResponse, so it must run after parsing and before the style fields are read.
 */
package com.calvitia.positioning.core.network.property_metadata.response;

import com.google.gson.annotations.Expose;

import com.calvitia.positioning.coreObjects.Hours;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The CMS metadata as the CMS API sends it (Gson field names = JSON keys). Texts in several
 * languages are maps from language code to text.
 */
public class Cms {

    /** A property, building or POI record of the CMS. */
    public static class Entity {
        /**
         * Numeric ids default to 0 when the JSON omits them, so 0 can't be told apart from a
         * missing id.
         */
        @Expose
        public int propertyId;
        @Expose
        public int buildingId;
        @Expose
        public int floorId;
        @Expose
        public int entityId;
        @Expose
        public Map<String, String> longName;
        @Expose
        public Map<String, String> shortName;
        @Expose
        public Map<String, String> description;
        @Expose
        public Map<String, String> iconImage;
        @Expose
        public List<String> coverImages;
        @Expose
        public List<String> keywords;
        @Expose
        public Category category;
        /**
         * Starts empty, so a record without subcategories parses to an empty list; an explicit
         * JSON null still replaces it, which init undoes.
         */
        @Expose
        public List<Category> subCategories = new ArrayList<>();
        @Expose
        public List<Hours> hours;
        @Expose
        public String address;
        @Expose
        public String city;
        @Expose
        public String countryLong;
        @Expose
        public String countryShort;
        @Expose
        public String phone;
        @Expose
        public String website;
        @Expose
        public Map<String, String> socialMedia;
        /**
         * Null when the record gives none; init then takes the property's value.
         */
        @Expose
        public StyleOptions styleOptions;
        @Expose
        public TextStyle textStyle;
        @Expose
        public PolygonStyle polygonStyle;
        /**
         * Uses the same LineStyle type as the outline inside PolygonStyle.
         */
        @Expose
        public LineStyle polylineStyle;
        @Expose
        public Map<String, MapIcon> mapIcons;
        @Expose
        public CartoCss cartoCss;
        @Expose
        public String entityType;
        @Expose
        public int parentId;
        @Expose
        public boolean transition;
        @Expose
        public Location location;
        @Expose
        public int radius;

        /** Fills what the record leaves out from the property's settings. */
        public void init(PropertySettingsResponse settings) {
            // A JSON null for subCategories overrides the field default, so the list is rebuilt
            // here first; this runs even when settings is null.
            if (subCategories == null) subCategories = new ArrayList<>();
            // Without settings nothing more can be filled, so styleOptions and textStyle stay as
            // parsed, possibly null.
            if (settings == null) return;
            // Only missing values are filled, and the settings' own object is assigned rather than
            // a copy. The entity and the settings then share one StyleOptions (and likewise one
            // TextStyle), so a change to one shows in the other.
            if (styleOptions == null) styleOptions = settings.styleOptions;
            if (textStyle == null) textStyle = settings.textStyle;
        }
    }

    /** A POI found by the in-property search. */
    public static class PoiSearchEntity extends Entity {
        @Expose
        public String matchWord;
    }

    public static class PropertyResponse {
        @Expose
        public String syncId;
        @Expose
        public String imageBaseUrl;
        @Expose
        public Entity info;
        /**
         * An empty list by default, so a property without entities yields no entries rather than
         * null.
         */
        @Expose
        public List<Entity> entities = new ArrayList<>();
        @Expose
        public TimeZone timezone;
        /**
         * Defaults to a fresh settings object (text rotation allowed, no styles), so it can go to
         * Entity.init even when the answer lacks settings; a JSON null still leaves it null, which
         * init tolerates.
         */
        @Expose
        public PropertySettingsResponse settings = new PropertySettingsResponse();
    }

    public static class BuildingResponse {
        @Expose
        public String syncId;
        @Expose
        public String imageBaseUrl;
        @Expose
        public Entity info;
        @Expose
        public List<Entity> entities = new ArrayList<>();
    }

    public static class PropertySettingsResponse {
        /**
         * True unless the settings say otherwise.
         */
        @Expose
        public boolean allowTextRotation = true;
        @Expose
        public StyleOptions styleOptions;
        @Expose
        public TextStyle textStyle;
    }

    public static class Category {
        @Expose
        public String categoryId;
        @Expose
        public Map<String, String> name;
        @Expose
        public Map<String, String> iconImage;
        @Expose
        public String parentId;
        @Expose
        public List<String> children = new ArrayList<>();
        @Expose
        public String imageBaseUrl;
    }

    public static class CategoriesResponse {
        @Expose
        public String imageBaseUrl;
        @Expose
        public List<Category> categories = new ArrayList<>();
        @Expose
        public List<Category> roots = new ArrayList<>();
    }

    public static class TimeZone {
        @Expose
        public String timeZoneId;
        @Expose
        public long rawOffset;
    }

    /** Whether the map shows the entity's label and icon. */
    public static class StyleOptions {
        /**
         * Both flags default to true, so an entity shows its label and icon unless the CMS turns
         * one off.
         */
        @Expose
        public boolean useText = true;
        @Expose
        public boolean useIcon = true;
    }

    /** Label style; colours by map theme ("light"/"dark") as "#RRGGBB" or "#AARRGGBB". */
    public static class TextStyle {
        @Expose
        public Map<String, String> fontColour;
        @Expose
        public Map<String, String> highlightFontColour;
        /**
         * 12 when the JSON omits the size.
         */
        @Expose
        public float fontSize = 12f;
        @Expose
        public int layerIdx;
        @Expose
        public int placementPriority;
        /**
         * Boxed, so an absent rotation stays null and is told apart from an explicit 0, unlike
         * MapIcon.rotation, which falls back to 0.
         */
        @Expose
        public Float rotation;
        @Expose
        public boolean freeRotation;

        public Float getRotation() {
            return rotation;
        }
    }

    public static class PolygonStyle {
        @Expose
        public Map<String, String> fillColour;
        @Expose
        public Map<String, String> highlightFillColour;
        @Expose
        public LineStyle line;
        @Expose
        public int layerIdx;
    }

    public static class LineStyle {
        @Expose
        public Map<String, String> lineColour;
        @Expose
        public Map<String, String> highlightLineColour;
        /**
         * 1 when the JSON omits the width.
         */
        @Expose
        public float lineWidth = 1f;
        @Expose
        public int layerIdx;
    }

    /** Names of the entity's classes and layers in the map style (empty when none), with its 3D height. */
    public static class CartoCss {
        /**
         * Empty strings rather than null when the keys are absent.
         */
        @Expose
        public String className = "";
        @Expose
        public String layerName = "";
        @Expose
        public String textClassName = "";
        @Expose
        public String textLayerName = "";
        @Expose
        public double height;
        @Expose
        public boolean fade;
    }

    public static class Location {
        @Expose
        public double lat;
        @Expose
        public double lon;
    }

    /** One of the entity's map icons ("default", "light", "dark"). */
    public static class MapIcon {
        @Expose
        public String image;
        @Expose
        public float size;
        @Expose
        public float rotation;
    }

    public static class DestinationInstructionsResponse {
        @Expose
        private int propertyId;
        @Expose
        private int responseCode;
        /**
         * Starts empty; getBuildingRoutingMessages returns this same list, so callers see and can
         * change the parsed data.
         */
        @Expose
        private List<BuildingRoutingMessage> buildingRoutingMessages = new ArrayList<>();

        public int getPropertyId() {
            return propertyId;
        }

        public void setPropertyId(int propertyId) {
            this.propertyId = propertyId;
        }

        public void setResponseCode(int responseCode) {
            this.responseCode = responseCode;
        }

        public List<BuildingRoutingMessage> getBuildingRoutingMessages() {
            return buildingRoutingMessages;
        }

        public static class BuildingRoutingMessage {
            @Expose
            private int buildingId;
            @Expose
            private List<RoutingMessage> routingMessages = new ArrayList<>();

            public int getBuildingId() {
                return buildingId;
            }

            public List<RoutingMessage> getRoutingMessages() {
                return routingMessages;
            }
        }

        public static class RoutingMessage {
            @Expose
            private int entityId;
            @Expose
            private String startMsg;
            @Expose
            private String endMsg;

            public int getEntityId() {
                return entityId;
            }

            public String getStartMsg() {
                return startMsg;
            }

            public String getEndMsg() {
                return endMsg;
            }
        }
    }
}
