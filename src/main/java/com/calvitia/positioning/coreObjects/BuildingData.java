/*
 * Wraps the engine's CppBuildingData and turns its entities into Entity objects tied to the
 * MetadataRepository. getBuildingEntities builds the id-to-Entity map once, lazily and under the
 * object's lock. The polygon, polyline and point getters walk that cached map, so every geometry
 * map follows the engine's entity order. Search entities and boundaries are fetched anew on each
 * call, and a null repository is passed on as null search data.
 */
package com.calvitia.positioning.coreObjects;

import androidx.annotation.NonNull;

import com.calvitia.corepositioning.cppObjects.swig.CppBuildingData;
import com.calvitia.corepositioning.cppObjects.swig.CppEntity;
import com.calvitia.corepositioning.cppObjects.swig.IMercatorPolygon;
import com.calvitia.corepositioning.cppObjects.swig.MercatorPolygon;
import com.calvitia.positioning.BuildingSearchEntities;
import com.calvitia.positioning.core.network.property_metadata.datasource.MetadataRepository;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/** The indoor map data of one building: its entities, outline and floor outlines. */
public class BuildingData {
    private final MetadataRepository metadataRepository;
    private final CppBuildingData cppBuildingData;
    /**
     * Null until the first getBuildingEntities call; after that, the same map instance is returned
     * to every caller.
     */
    private Map<Integer, Entity> entities;

    public BuildingData(MetadataRepository metadataRepository, @NonNull CppBuildingData cppBuildingData) {
        this.metadataRepository = metadataRepository;
        this.cppBuildingData = cppBuildingData;
    }

    public BuildingInfo getBuildingInfo() {
        return new BuildingInfo(metadataRepository, cppBuildingData.getBuildingInfo());
    }

    public int getPropertyId() {
        return cppBuildingData.getPropertyId();
    }

    public synchronized Map<Integer, Entity> getBuildingEntities() {
        if (entities == null) {
            Map<Integer, Entity> map = new LinkedHashMap<>();
            // Ids whose engine entity is null are skipped, so the map can hold fewer entries than
            // getEntityIds returns; LinkedHashMap keeps the engine's id order.
            for (int entityId : cppBuildingData.getEntityIds()) {
                CppEntity cppEntity = cppBuildingData.getEntity(entityId);
                if (cppEntity != null) map.put(entityId, new Entity(metadataRepository, cppEntity));
            }
            entities = map;
        }
        return entities;
    }

    public Entity getEntity(int entityId) {
        // Returns null for an unknown id or for one the engine gave no entity for.
        return getBuildingEntities().get(entityId);
    }

    public BuildingSearchEntities getBuildingSearchEntities() {
        // A new BuildingSearchEntities is built on each call; without a repository it gets null.
        return new BuildingSearchEntities(metadataRepository == null ? null
                : metadataRepository.fetchSearchEntities(getPropertyId(), cppBuildingData.getBuildingId(), CompletableFuture.completedFuture(null)));
    }

    public SearchEntity getSearchEntityByNameKey(String nameKey) {
        // Builds the search entities again for each lookup; an unknown key gives null.
        return getBuildingSearchEntities().getSearchEntityMap().get(nameKey);
    }

    public IMercatorPolygon getBuildingBoundary() {
        return new MercatorPolygon(cppBuildingData.getBoundary());
    }

    public List<IMercatorPolygon> getFloorBoundaries(int floorId) {
        List<IMercatorPolygon> boundaries = new ArrayList<>();
        // A floor the engine has no boundary for yields an empty list, never null.
        if (cppBuildingData.getFloorBoundary(floorId) != null) boundaries.add(new MercatorPolygon(cppBuildingData.getFloorBoundary(floorId)));
        return boundaries;
    }

    public String getCartoCssFilerId() {
        return cppBuildingData.getCartoCssFilerId();
    }

    public Map<Integer, MapPolygon> getBuildingPolygons() {
        Map<Integer, MapPolygon> map = new LinkedHashMap<>();
        for (Entity entity : getBuildingEntities().values()) {
            MapPolygon polygon = entity.getPolygon();
            // Entities without a polygon are left out; keys are entity ids in the cached map's
            // order.
            if (polygon != null) map.put(entity.getEntityId(), polygon);
        }
        return map;
    }

    public Map<Integer, MapPolyline> getBuildingPolylines() {
        Map<Integer, MapPolyline> map = new LinkedHashMap<>();
        for (Entity entity : getBuildingEntities().values()) {
            MapPolyline polyline = entity.getPolyline();
            if (polyline != null) map.put(entity.getEntityId(), polyline);
        }
        return map;
    }

    public Map<Integer, MapPoint> getBuildingPoints() {
        Map<Integer, MapPoint> map = new LinkedHashMap<>();
        for (Entity entity : getBuildingEntities().values()) {
            MapPoint point = entity.getPoint();
            if (point != null) map.put(entity.getEntityId(), point);
        }
        return map;
    }
}
