/*
 * Identifies an entity by four ids and resolves it against the engine's cached map data through
 * MapDataManager, trying building data first and then property data. The constructor takes a
 * location snapshot into cppEntityZone. getLocation and getEntity look the entity up again on each
 * call, so they see map data loaded later. Equality and hashing use only the ids.
 * fetchNearbyLandmarkName scans the loaded building in the background for the closest differently
 * named entity on the same floor.
 */
package com.calvitia.positioning.coreObjects;

import androidx.annotation.NonNull;

import com.calvitia.corepositioning.cppObjects.swig.Common;
import com.calvitia.corepositioning.cppObjects.swig.CppBuildingData;
import com.calvitia.corepositioning.cppObjects.swig.CppEntity;
import com.calvitia.corepositioning.cppObjects.swig.CppPropertyData;
import com.calvitia.corepositioning.cppObjects.swig.MapDataManager;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.positioning.core.network.property_metadata.datasource.MetadataRepository;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

/**
 * Where one entity is: property, building, floor and entity ids, with the native zone it maps to.
 */
public class EntityZone {
    private final int propertyId;
    private final int buildingId;
    private final int floorId;
    private final int entityId;
    /** The zone as the engine takes it (ids and, once known, the entity's location). */
    public final MercatorZone cppEntityZone;

    public EntityZone(int propertyId, int buildingId, int floorId, int entityId) {
        this.propertyId = propertyId;
        this.buildingId = buildingId;
        this.floorId = floorId;
        this.entityId = entityId;
        CppEntity entity = findCppEntity();
        MercatorZone location = entity != null ? entity.getLocation() : null;
        // When the entity or its location is not found, the zone carries the three ids with the
        // remaining fields zero. This snapshot is not refreshed when the data loads later.
        this.cppEntityZone = location != null ? location : new MercatorZone(propertyId, buildingId, floorId, 0, 0, 0);
    }

    /** The entity in the engine's loaded map data (building data first, then property data). */
    private CppEntity findCppEntity() {
        MapDataManager manager = MapDataManager.getInstance();
        // Building data is consulted only for a positive building id. An entity missing there is
        // then sought in the property data under the same entity id.
        if (buildingId > 0) {
            CppBuildingData building = manager.getCachedBuildingDataUi(buildingId);
            CppEntity entity = building != null ? building.getEntity(entityId) : null;
            if (entity != null) return entity;
        }
        CppPropertyData property = manager.getCachedPropertyData(propertyId);
        return property != null ? property.getEntity(entityId) : null;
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

    /** The entity's location as the engine knows it; null while its map data is not loaded. */
    public MercatorZone getLocation() {
        CppEntity entity = findCppEntity();
        return entity != null ? entity.getLocation() : null;
    }

    public Entity getEntity(MetadataRepository metadataRepository) {
        CppEntity entity = findCppEntity();
        return entity == null ? null : new Entity(metadataRepository, entity);
    }

    /**
     * The name of the nearest other named entity on this zone's floor, to tell apart places that
     * share the name given; "" when there is none.
     */
    public Future<String> fetchNearbyLandmarkName(MetadataRepository metadataRepository, String name) {
        // Runs on the common ForkJoinPool, since no executor is given.
        return CompletableFuture.supplyAsync(() -> {
            MercatorZone here = getLocation();
            CppBuildingData building = buildingId > 0 ? MapDataManager.getInstance().getCachedBuildingDataUi(buildingId) : null;
            // Returns "" when the location is unknown or the zone has no loaded building, so
            // property-level zones never get a landmark.
            if (here == null || building == null) return "";
            String best = "";
            double bestDistance = Double.MAX_VALUE;
            for (int id : building.getEntityIds()) {
                CppEntity other = building.getEntity(id);
                // Skips the entity itself, entities on other floors and entities without a
                // location.
                if (other == null || id == entityId || other.getFloorId() != floorId || other.getLocation() == null) continue;
                String otherName = new Entity(metadataRepository, other).getName();
                // Names come through Entity.getName, so CMS long names count. Names equal to the
                // given one, ignoring case, are skipped because they cannot tell places apart.
                if (otherName == null || otherName.isEmpty() || otherName.equalsIgnoreCase(name)) continue;
                // Plain planar distance in the engine's x and y. E.g. candidates at 3 and 5 units
                // pick the one at 3; on a tie, the first one scanned stays.
                double d = Math.hypot(other.getLocation().getX() - here.getX(), other.getLocation().getY() - here.getY());
                if (d < bestDistance) {
                    bestDistance = d;
                    best = otherName;
                }
            }
            return best;
        });
    }

    public Common.MapDataType getMapDataType() {
        // Derived from the ids alone: a positive building id means building data, anything else
        // property data.
        return buildingId > 0 ? Common.MapDataType.BUILDING : Common.MapDataType.PROPERTY;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EntityZone)) return false;
        EntityZone that = (EntityZone) o;
        // cppEntityZone is left out, so a zone built before its map data loaded equals one built
        // after.
        return propertyId == that.getPropertyId() && buildingId == that.getBuildingId()
                && floorId == that.getFloorId() && entityId == that.getEntityId();
    }

    @Override
    public int hashCode() {
        return Objects.hash(propertyId, buildingId, floorId, entityId);
    }

    @NonNull
    @Override
    public String toString() {
        return "EntityZone{" + propertyId + ", " + buildingId + ", " + floorId + ", " + entityId + "}";
    }
}
