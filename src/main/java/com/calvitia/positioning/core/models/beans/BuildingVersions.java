/*
 * Lets a version record be tagged with the building it belongs to.
 */
package com.calvitia.positioning.core.models.beans;

/** The stored versions of a building's map data (see {@link MapDataVersions}). */
public interface BuildingVersions {
    void setBuildingId(int buildingId);
}
