/*
 * Describes one floor by pairing a floor id with its building's engine info. Number and names are
 * read from the engine on every call rather than stored.
 */
package com.calvitia.positioning.coreObjects;

import com.calvitia.corepositioning.cppObjects.swig.CppBuildingInfo;

/** One floor of a building. */
public class FloorInfo implements Comparable<FloorInfo> {
    private final CppBuildingInfo cppBuildingInfo;
    private final int floorId;

    public FloorInfo(CppBuildingInfo cppBuildingInfo, int floorId) {
        this.cppBuildingInfo = cppBuildingInfo;
        this.floorId = floorId;
    }

    public int getFloorId() {
        return floorId;
    }

    public int getBuildingId() {
        return cppBuildingInfo.getBuildingId();
    }

    /** Floors sort by their floor number. */
    @Override
    public int compareTo(FloorInfo other) {
        // Orders by floor number, not floor id; e.g. floor id 7 numbered -1 sorts before floor id
        // 2 numbered 0, and equal numbers compare as equal.
        return Integer.compare(getFloorNumber(), other.getFloorNumber());
    }

    public int getFloorNumber() {
        return cppBuildingInfo.getFloorNumber(floorId);
    }

    public String getLongName() {
        return cppBuildingInfo.getFloorLongName(floorId);
    }

    public String getShortName() {
        return cppBuildingInfo.getFloorShortName(floorId);
    }
}
