/*
 * Immutable pair of an int id and a name string, both fixed in the constructor.
 */
package com.calvitia.ui.models.beans.buildings.BuildingRegions;

public class RegionIdNamePair {

    private final int id;
    private final String name;

    public RegionIdNamePair(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
