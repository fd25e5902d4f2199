/*
 * Property and building changes also pass the previous ID. Floor changes pass the enclosing
 * property and building but no previous floor, and entity changes pass the Entity itself.
 */
package com.calvitia.map;

import com.calvitia.positioning.coreObjects.Entity;

/**
 * Told when the selected property, building, floor or entity of the map changes.
 */
public interface MapSelectionChangeListener {
    void onPropertySelectionChange(int propertyId, int previousPropertyId);

    void onBuildingSelectionChange(int propertyId, int buildingId, int previousBuildingId);

    void onFloorSelectionChange(int propertyId, int buildingId, int floorId);

    void onEntitySelectionChange(Entity entity);
}
