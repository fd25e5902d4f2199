/*
 * Converts one engine distance record into an EntityZone plus its distance. Building the
 * EntityZone looks the entity up in the cached map data, so each instance costs one lookup.
 */
package com.calvitia.positioning.coreObjects;

import com.calvitia.corepositioning.cppObjects.swig.CppEntityZoneDistance;

/** A nearby entity zone with its distance from the user, as the engine lists them. */
public class EntityZoneDistance {
    private final EntityZone entityZone;
    private final double distance;

    public EntityZoneDistance(CppEntityZoneDistance cppEntityZoneDistance) {
        this.entityZone = new EntityZone(cppEntityZoneDistance.getPropertyId(), cppEntityZoneDistance.getBuildingId(),
                cppEntityZoneDistance.getFloorId(), cppEntityZoneDistance.getEntityId());
        this.distance = cppEntityZoneDistance.getDistance();
    }

    public EntityZone getEntityZone() {
        return entityZone;
    }

    public double getDistance() {
        return distance;
    }
}
