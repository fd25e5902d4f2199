/*
 * Point view of an entity that delegates location, floor and name to it; the name is the engine's
 * map name, not the CMS long name.
 */
package com.calvitia.positioning.coreObjects;

import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;

/** An entity drawn as a point. */
public class MapPoint {
    private final Entity entity;

    public MapPoint(Entity entity) {
        this.entity = entity;
    }

    public MercatorZone getLocation() {
        return entity.getLocation();
    }

    public Entity getEntity() {
        return entity;
    }

    public int getFloorId() {
        return entity.getFloorId();
    }

    public String getName() {
        return entity.getMapName();
    }
}
