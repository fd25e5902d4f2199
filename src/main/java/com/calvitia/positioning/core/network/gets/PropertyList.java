/*
 * Model tree of the property list answer: properties keyed by id, each with its map tiles,
 * location and buildings, and each building with its floors. The base map tiles stand apart from
 * any property.
 */
package com.calvitia.positioning.core.network.gets;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The answer of MapData/PropertyList/. Each PropertyInfoResponse is stored as the property's master
 * JSON, which the engine reads (see requests/data-format.md §1).
 */
public class PropertyList {
    public static class Response {
        /**
         * A LinkedHashMap keeps properties in the order they are put in.
         */
        public Map<Integer, PropertyInfoResponse> propertyMap = new LinkedHashMap<>();
        public MapTiles baseMapTiles = new MapTiles();
    }

    public static class MapTiles {
        public String filerId;
    }

    public static class PropertyInfoResponse {
        public int propertyId;
        public int propertyDataMaxVersion;
        public String shortName;
        public String longName;
        public MapTiles mapTiles;
        public double lat;
        public double lon;
        public int radius;
        /**
         * Starts empty, as does each building's floor list.
         */
        public List<BuildingInfoResponse> buildings = new ArrayList<>();
    }

    public static class BuildingInfoResponse {
        public int buildingId;
        public int buildingDataMaxVersion;
        public int defaultFloor;
        public String positioningMode;
        public String shortName;
        public String longName;
        public List<FloorInfoResponse> floors = new ArrayList<>();
    }

    public static class FloorInfoResponse {
        public int floorId;
        public int floorNumber;
        public String shortName;
        public String longName;
    }
}
