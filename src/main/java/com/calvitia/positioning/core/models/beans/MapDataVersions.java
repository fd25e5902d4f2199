/*
 * Version record shared by properties and buildings: one overall version plus a map from data type
 * to version. Its two interfaces let it be tagged with a property id or a building id.
 */
package com.calvitia.positioning.core.models.beans;

import java.util.HashMap;
import java.util.Map;

/** The stored versions of one property's or building's map data: overall and per data type. */
public class MapDataVersions implements PropertyVersions, BuildingVersions {
    private int version;
    /**
     * Keyed by data type; the getter returns this map itself, so callers fill it directly.
     */
    private final Map<Integer, Integer> dataVersions = new HashMap<>();
    private int propertyId;
    private int buildingId;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public Map<Integer, Integer> getDataVersions() {
        return dataVersions;
    }

    @Override
    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }

    public int getPropertyId() {
        return propertyId;
    }

    @Override
    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public int getBuildingId() {
        return buildingId;
    }
}
