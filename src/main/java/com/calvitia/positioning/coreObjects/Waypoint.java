/*
 * Builds an immutable route endpoint from a searchable: its name, building, a copy of its entity
 * zones and a single location. The location is the searchable's first stored location, or else the
 * location of the first zone that has one. getCppWaypoint serialises the name, building and zones
 * to JSON with Gson and leaves the location out.
 */
package com.calvitia.positioning.coreObjects;

import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

/** A start or destination of a route: a named place with one or more entity zones. */
public class Waypoint {
    private final String name;
    private final int buildingId;
    private final Set<EntityZone> entityZones;
    private final MercatorZone location;

    private Waypoint(String name, int buildingId, Set<EntityZone> entityZones, MercatorZone location) {
        this.name = name;
        this.buildingId = buildingId;
        this.entityZones = entityZones;
        this.location = location;
    }

    public static Waypoint from(ISearchable searchable) {
        // A null searchable gives a null waypoint rather than an exception.
        if (searchable == null) return null;
        // getLocations() may be called up to three times here; on a SearchEntity each call builds
        // a new vector.
        MercatorZone location = searchable.getLocations() != null && !searchable.getLocations().isEmpty()
                ? searchable.getLocations().get(0) : null;
        Set<EntityZone> zones = new LinkedHashSet<>(searchable.getEntityZones());
        // Falls back to the zones in set order, and the first non-null location wins; if no zone
        // has one, the location stays null.
        if (location == null) {
            for (EntityZone zone : zones) {
                location = zone.getLocation();
                if (location != null) break;
            }
        }
        return new Waypoint(searchable.getName(), searchable.getBuildingId(), zones, location);
    }

    public static Waypoint from(SearchEntity searchEntity) {
        // The cast selects the ISearchable overload; without it this method would call itself.
        return from((ISearchable) searchEntity);
    }

    /** Where routing starts from or goes to; null when no zone of it is in loaded map data. */
    public MercatorZone getLocation() {
        return location;
    }

    /** The waypoint as the engine's analytics takes it: JSON with its name and entity zones. */
    public String getCppWaypoint() {
        JsonObject json = new JsonObject();
        json.addProperty("name", name);
        json.addProperty("buildingId", buildingId);
        JsonArray zones = new JsonArray();
        // Each zone becomes an object with four ids, written in the set's iteration order.
        for (EntityZone zone : entityZones) {
            JsonObject z = new JsonObject();
            z.addProperty("propertyId", zone.getPropertyId());
            z.addProperty("buildingId", zone.getBuildingId());
            z.addProperty("floorId", zone.getFloorId());
            z.addProperty("entityId", zone.getEntityId());
            zones.add(z);
        }
        json.add("entityZones", zones);
        return json.toString();
    }

    public String getName() {
        return name;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public Set<EntityZone> getEntityZones() {
        return entityZones;
    }
}
