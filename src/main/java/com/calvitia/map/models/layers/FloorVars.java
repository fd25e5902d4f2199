/*
 * Immutable holder for a floor layer's id, short name and drawing height z; all three are set once
 * in the constructor and are only read back through getters.
 */
package com.calvitia.map.models.layers;

/**
 * The values a floor layer is built with: floor id, short name and the height it is drawn at.
 */
public class FloorVars {
    private final int floorId;
    private final String shortName;
    private final float z;

    public FloorVars(int floorId, String shortName, float z) {
        this.floorId = floorId;
        this.shortName = shortName;
        this.z = z;
    }

    public int getFloorId() {
        return floorId;
    }

    public String getShortName() {
        return shortName;
    }

    public float getZ() {
        return z;
    }
}
