/*
 * Turns an Android Uri into numeric ids, a list of route destinations and a feature path, all
 * fixed at construction by parseUri. The property, building, floor and entity query parameters are
 * read as integers, and any of them that is absent or not a number keeps its default of -1. The
 * comma-separated destinations parameter is split, and each item goes to one of two parsers
 * depending on whether it contains "!". Both parsers copy the property id already read into each
 * Destination. The @Expose marks tell Gson which fields to include when it is set to honour them.
 */
package com.calvitia.positioning.deeplink;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class DeeplinkData {
    @Expose
    private final String url;

    @Expose
    private int propertyId = -1;

    @Expose
    private int buildingId = -1;

    @Expose
    private int floorId = -1;

    @Expose
    private int entityId = -1;

    @Expose
    private List<Destination> destinations = new ArrayList<>();

    @Expose
    private String featurePath = "";

    @Expose
    private String payloadJsonData;

    /**
     * Any exception from parseUri propagates out of the constructor, including the one thrown when
     * no feature path is left, so callers must handle a failed build.
     */
    public DeeplinkData(Uri uri) throws Exception {
        url = uri.toString();
        parseUri(uri);
    }

    private void parseUri(Uri uri) throws Exception {
        // Property:
        String propertyParam = uri.getQueryParameter("property");
        // Property must be read before destinations, because both destination parsers copy the
        // current propertyId into every Destination they build.
        if (propertyParam != null) {
            try {
                // Parse failures here and in the three blocks below are swallowed, so
                // "property=abc" leaves the id at -1 rather than failing the whole link.
                setPropertyId(Integer.parseInt(propertyParam));
            } catch (Exception ex) {
            }
        }

        // Building:
        String buildingParam = uri.getQueryParameter("building");
        if (buildingParam != null) {
            try {
                buildingId = Integer.parseInt(buildingParam);
            } catch (Exception ex) {
            }
        }

        // Floor:
        String floorParam = uri.getQueryParameter("floor");
        if (floorParam != null) {
            try {
                floorId = Integer.parseInt(floorParam);
            } catch (Exception ex) {
            }
        }

        // Entity:
        String entityParam = uri.getQueryParameter("entity");
        if (entityParam != null) {
            try {
                entityId = Integer.parseInt(entityParam);
            } catch (Exception ex) {
            }
        }

        // Destinations:
        String destinationsParam = uri.getQueryParameter("destinations");
        List<Destination> tempDestinations = new ArrayList<>();
        // TextUtils.isEmpty treats a missing parameter and "destinations=" alike, and both leave
        // the list empty.
        if (!TextUtils.isEmpty(destinationsParam)) {
            // String.split drops trailing empty items, so "4:7," yields one item. In "4:7,,9" the
            // empty middle item fails to parse and becomes a null entry.
            String[] destinationsArray = destinationsParam.split(",");

            // Destinations:
            for (String destinationString : destinationsArray) {
                if (destinationString.contains("!")) {
                    tempDestinations.add(parseTaggedDestination(destinationString));
                } else {
                    tempDestinations.add(parseEntityDestination(destinationString));
                }
            }
        }
        // The list is replaced wholesale, and items that failed to parse stay in it as null
        // entries, so readers of getDestinations must allow nulls.
        destinations = tempDestinations;

        // Path:
        String path = uri.getPath();
        // The lazy match removes only "/deeplink/" and the one segment after it, so
        // "/deeplink/app/map/routing" becomes "/map/routing". A path without "/deeplink/" is kept
        // unchanged.
        featurePath = path.replaceFirst("/deeplink/.*?/", "/");
        // Only an empty path reaches this throw, since a successful replacement always leaves at
        // least "/".
        if (TextUtils.isEmpty(featurePath)) {
            throw new Exception("feature path missing");
        }
    }

    /**
     * Expects building:floor!lon!lat, with longitude before latitude. For "12:3!18.05!59.33" it
     * gives building 12, floor 3, lon "18.05" and lat "59.33". A missing part or a non-numeric id
     * makes the method return null instead of throwing.
     */
    private Destination parseTaggedDestination(String destinationString) {
        try {
            String[] buildingSplit = destinationString.split(":");
            int tempBuildingId = Integer.parseInt(buildingSplit[0]);

            String[] floorSplit = buildingSplit[1].split("!");
            int tempFloorId = Integer.parseInt(floorSplit[0]);

            String tempLon = floorSplit[1];
            String tempLat = floorSplit[2];

            return new Destination(propertyId, tempBuildingId, tempFloorId, tempLat, tempLon);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Accepts "EntityId" or "BuildingId:EntityId" after trimming spaces. " 7 " gives building -1
     * and entity 7, and "4:7" gives building 4 and entity 7. Three or more parts leave both ids at
     * -1, and a non-numeric id returns null.
     */
    private Destination parseEntityDestination(String destinationString) {
        try {
            String[] split = destinationString.trim().split(":");

            // Parse entity id:
            int buildingId = -1;
            int entityId = -1;
            if (split.length == 1) {
                // Format:  EntityId
                entityId = Integer.parseInt(split[0]);
            } else if (split.length == 2) {
                // Format:  BuildingId:EntityId
                buildingId = Integer.parseInt(split[0]);
                entityId = Integer.parseInt(split[1]);
            }
            return new Destination(propertyId, buildingId, entityId);
        } catch (Exception ex) {
            return null;
        }
    }

    public String getUrl() {
        return url;
    }

    public int getPropertyId() {
        return propertyId;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public int getFloorId() {
        return floorId;
    }

    public int getEntityId() {
        return entityId;
    }

    /**
     * Changing the property id after construction does not touch Destinations already built, which
     * keep the value read from the URI.
     */
    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }

    public void setPayloadJsonData(String payloadJsonData) {
        this.payloadJsonData = payloadJsonData;
    }

    public String getPayloadJsonData() {
        return payloadJsonData;
    }

    public List<Destination> getDestinations() {
        return destinations;
    }

    public String getFeaturePath() {
        return featurePath;
    }

    @Override
    public String toString() {
        return "DeepLinkData{" +
                "propertyId=" + propertyId +
                ", buildingId=" + buildingId +
                ", floorId=" + floorId +
                ", entityId=" + entityId +
                ", destinations=" + destinations +
                ", featurePath='" + featurePath + '\'' +
                ", payloadJsonData=" + payloadJsonData +
                '}';
    }

    /**
     * One routing target: either an entity, with building and entity ids, or a tagged point, with
     * building, floor and coordinate strings. getType tells them apart by whether both coordinates
     * are empty.
     */
    public static class Destination {
        @Expose
        public final static String TYPE_ENTITY = "entity";
        @Expose
        public static String TYPE_TAG = "tag";

        @Expose
        public int propertyId;

        @Expose
        public int buildingId;

        @Expose
        public int entityId = -1;

        @Expose
        public int floorId = -1;

        @Expose
        public String lat = "";

        @Expose
        public String lon = "";

        /**
         * Leaves floorId at -1 and both coordinates empty, so getType reports TYPE_ENTITY.
         */
        public Destination(int propertyId, int buildingId, int entityId) {
            this.propertyId = propertyId;
            this.buildingId = buildingId;
            this.entityId = entityId;
        }

        /**
         * Leaves entityId at -1. A non-empty lat or lon makes getType report TYPE_TAG.
         */
        public Destination(int propertyId, int buildingId, int floorId, String lat, String lon) {
            this.propertyId = propertyId;
            this.buildingId = buildingId;
            this.floorId = floorId;
            this.lat = lat;
            this.lon = lon;
        }

        public String getType() {
            if (lat.isEmpty() && lon.isEmpty()) {
                return TYPE_ENTITY;
            }
            return TYPE_TAG;
        }

        @Override
        public String toString() {
            return "Destination{" +
                    "propertyId=" + propertyId +
                    ", buildingId=" + buildingId +
                    ", entityId=" + entityId +
                    ", floorId=" + floorId +
                    ", lat='" + lat + '\'' +
                    ", lon='" + lon + '\'' +
                    '}';
        }
    }
}
