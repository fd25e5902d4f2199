/*
 * Gson model that locates a place by property, building and floor id, read from the keys
 * PropertyId, BuildingId and FloorId.
 */
package com.calvitia.template_core.data.models.global_search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Zone {

    @SerializedName("PropertyId")
    @Expose
    private long propertyId;
    @SerializedName("BuildingId")
    @Expose
    private long buildingId;
    @SerializedName("FloorId")
    @Expose
    private long floorId;

    /**
     * Model for Zone.
     */
    public Zone(int propertyId, int buildingId, int floorId) {
        // The int arguments widen to the long fields, so this constructor accepts only ids that
        // fit in an int, while the setters accept any long.
        this.propertyId = propertyId;
        this.buildingId = buildingId;
        this.floorId = floorId;
    }

    public long getBuildingId() {
        return buildingId;
    }

    public long getFloorId() {
        return floorId;
    }

    public long getPropertyId() {
        return propertyId;
    }

    public void setBuildingId(long buildingId) {
        this.buildingId = buildingId;
    }

    public void setFloorId(long floorId) {
        this.floorId = floorId;
    }

    public void setPropertyId(long propertyId) {
        this.propertyId = propertyId;
    }
}
