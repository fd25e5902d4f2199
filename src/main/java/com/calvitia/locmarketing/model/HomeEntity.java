/*
 * Immutable location record. FeedFragment reads the four ids of the first entity on a feed's
 * button and passes them as the map screen's arguments.
 */
package com.calvitia.locmarketing.model;

/**
 * A location a campaign points at: property, building, floor and entity ids with the entity's name.
 */
public class HomeEntity {
    private final String name;
    private final int propertyId;
    private final int buildingId;
    private final int floorId;
    private final int entityId;

    /**
     * Arguments follow the hierarchy order: property, building, floor, entity.
     */
    public HomeEntity(String name, int propertyId, int buildingId, int floorId, int entityId) {
        this.name = name;
        this.propertyId = propertyId;
        this.buildingId = buildingId;
        this.floorId = floorId;
        this.entityId = entityId;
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
}
