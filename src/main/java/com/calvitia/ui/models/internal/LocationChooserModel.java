/*
 * Captures one entity zone's property, building, floor and entity ids at construction, alongside a
 * display name and a category name. The ids are final, while both names are public mutable fields,
 * and categoryName stays null until setCategoryName is called.
 */
package com.calvitia.ui.models.internal;

import com.calvitia.positioning.coreObjects.EntityZone;

public class LocationChooserModel {
    private final int propertyId;
    private final int buildingId;
    private final int floorId;
    private final int entityId;
    public String entityName;
    public String categoryName;

    public LocationChooserModel(String name, EntityZone zone) {
        entityName = name;
        propertyId = zone.getPropertyId();
        buildingId = zone.getBuildingId();
        floorId = zone.getFloorId();
        entityId = zone.getEntityId();
    }

    public String getEntityName() {
        return entityName;
    }
    public int getBuildingId() {
        return buildingId;
    }
    public int getFloorId() {
        return floorId;
    }
    public int getPropertyId() {
        return propertyId;
    }
    public int getEntityId() {
        return entityId;
    }
    public void setCategoryName(String name) {
        categoryName = name;
    }
    public String getCategoryName() {
        return categoryName;
    }
}
