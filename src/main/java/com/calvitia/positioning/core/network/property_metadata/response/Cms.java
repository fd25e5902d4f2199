package com.calvitia.positioning.core.network.property_metadata.response;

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
        public int propertyId;
        public int buildingId;
        public int floorId;
        public int entityId;
        public Map<String, String> longName;
        public Map<String, String> shortName;
        public Map<String, String> description;
        public Map<String, String> iconImage;
        public List<String> coverImages;
        public List<String> keywords;
        public Category category;
        public List<Category> subCategories = new ArrayList<>();
        public List<Hours> hours;
        public String address;
        public String city;
        public String countryLong;
        public String countryShort;
        public String phone;
        public String website;
        public Map<String, String> socialMedia;
        public StyleOptions styleOptions;
        public TextStyle textStyle;
        public PolygonStyle polygonStyle;
        public LineStyle polylineStyle;
        public Map<String, MapIcon> mapIcons;
        public CartoCss cartoCss;
        public String entityType;
        public int parentId;
        public boolean transition;
        public Location location;
        public int radius;

        /** Fills what the record leaves out from the property's settings. */
        public void init(PropertySettingsResponse settings) {
            if (subCategories == null) subCategories = new ArrayList<>();
            if (settings == null) return;
            if (styleOptions == null) styleOptions = settings.styleOptions;
            if (textStyle == null) textStyle = settings.textStyle;
        }
    }

    /** A POI found by the in-property search. */
    public static class PoiSearchEntity extends Entity {
        public String matchWord;
    }

    public static class PropertyResponse {
        public String syncId;
        public String imageBaseUrl;
        public Entity info;
        public List<Entity> entities = new ArrayList<>();
        public TimeZone timezone;
        public PropertySettingsResponse settings = new PropertySettingsResponse();
    }

    public static class BuildingResponse {
        public String syncId;
        public String imageBaseUrl;
        public Entity info;
        public List<Entity> entities = new ArrayList<>();
    }

    public static class PropertySettingsResponse {
        public boolean allowTextRotation = true;
        public StyleOptions styleOptions;
        public TextStyle textStyle;
    }

    public static class Category {
        public String categoryId;
        public Map<String, String> name;
        public Map<String, String> iconImage;
        public String parentId;
        public List<String> children = new ArrayList<>();
        public String imageBaseUrl;
    }

    public static class CategoriesResponse {
        public String imageBaseUrl;
        public List<Category> categories = new ArrayList<>();
        public List<Category> roots = new ArrayList<>();
    }

    public static class TimeZone {
        public String timeZoneId;
        public long rawOffset;
    }

    /** Whether the map shows the entity's label and icon. */
    public static class StyleOptions {
        public boolean useText = true;
        public boolean useIcon = true;
    }

    /** Label style; colours by map theme ("light"/"dark") as "#RRGGBB" or "#AARRGGBB". */
    public static class TextStyle {
        public Map<String, String> fontColour;
        public Map<String, String> highlightFontColour;
        public float fontSize = 12f;
        public int layerIdx;
        public int placementPriority;
        public Float rotation;
        public boolean freeRotation;

        public Float getRotation() {
            return rotation;
        }
    }

    public static class PolygonStyle {
        public Map<String, String> fillColour;
        public Map<String, String> highlightFillColour;
        public LineStyle line;
        public int layerIdx;
    }

    public static class LineStyle {
        public Map<String, String> lineColour;
        public Map<String, String> highlightLineColour;
        public float lineWidth = 1f;
        public int layerIdx;
    }

    /** Names of the entity's classes and layers in the map style, with its 3D height. */
    public static class CartoCss {
        public String className;
        public String layerName;
        public String textClassName;
        public String textLayerName;
        public double height;
        public boolean fade;
    }

    public static class Location {
        public double lat;
        public double lon;
    }

    /** One of the entity's map icons ("default", "light", "dark"). */
    public static class MapIcon {
        public String image;
        public float size;
        public float rotation;
    }

    public static class DestinationInstructionsResponse {
        private int propertyId;
        private int responseCode;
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
            private int buildingId;
            private List<RoutingMessage> routingMessages = new ArrayList<>();

            public int getBuildingId() {
                return buildingId;
            }

            public List<RoutingMessage> getRoutingMessages() {
                return routingMessages;
            }
        }

        public static class RoutingMessage {
            private int entityId;
            private String startMsg;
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
