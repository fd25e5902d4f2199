/*
 * Wraps the engine's map data for one property and turns it into Java objects. The entity map is
 * built once from the engine's entity ids and then cached. The polygon, polyline and point maps,
 * and the building lookup, are all read from that cached map. The property info, search entities
 * and boundary are made fresh on every call. The metadata repository is passed on to each wrapper
 * it creates, and may be null.
 */
package com.calvitia.positioning.coreObjects;

import androidx.annotation.NonNull;

import com.calvitia.corepositioning.cppObjects.swig.CppEntity;
import com.calvitia.corepositioning.cppObjects.swig.CppPropertyData;
import com.calvitia.corepositioning.cppObjects.swig.IMercatorPolygon;
import com.calvitia.corepositioning.cppObjects.swig.MercatorPolygon;
import com.calvitia.corepositioning.cppObjects.swig.IntHashSet;
import com.calvitia.corepositioning.cppObjects.swig.Mercator;
import com.calvitia.positioning.BuildingSearchEntities;
import com.calvitia.positioning.core.network.property_metadata.datasource.MetadataRepository;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/** The map data of a property (outdoor level): its entities, boundary and building outlines. */
public class PropertyData {
    private final MetadataRepository metadataRepository;
    private final CppPropertyData cppPropertyData;
    /**
     * Null until the first getPropertyEntities call fills it; after that the same map is returned
     * every time.
     */
    private Map<Integer, Entity> entities;

    public PropertyData(MetadataRepository metadataRepository, @NonNull CppPropertyData cppPropertyData) {
        this.metadataRepository = metadataRepository;
        this.cppPropertyData = cppPropertyData;
    }

    public PropertyInfo getPropertyInfo() {
        return new PropertyInfo(metadataRepository, cppPropertyData.getPropertyInfo());
    }

    /** Entities by entity id. */
    public synchronized Map<Integer, Entity> getPropertyEntities() {
        // The method is synchronized, so two threads that ask at the same time build only one map.
        // Entities the engine adds after this first build never appear in it.
        if (entities == null) {
            Map<Integer, Entity> map = new LinkedHashMap<>();
            for (int entityId : cppPropertyData.getEntityIds()) {
                CppEntity cppEntity = cppPropertyData.getEntity(entityId);
                // Ids for which the engine gives no entity are skipped, so the map can hold fewer
                // entries than getEntityIds returned.
                if (cppEntity != null) map.put(entityId, new Entity(metadataRepository, cppEntity));
            }
            entities = map;
        }
        return entities;
    }

    public Entity getEntity(int entityId) {
        return getPropertyEntities().get(entityId);
    }

    /** The property-level entity that stands for the given building. */
    public Entity getEntityByBuildingId(int buildingId) {
        // A linear scan in the order the engine listed the ids. When several entities share a
        // building id, the first one wins. Returns null when none matches.
        for (Entity entity : getPropertyEntities().values()) {
            if (entity.getBuildingId() == buildingId) return entity;
        }
        return null;
    }

    public BuildingSearchEntities getPropertySearchEntities() {
        // Makes a new wrapper on every call. When there is no repository, the wrapper is given a
        // null map.
        return new BuildingSearchEntities(metadataRepository == null ? null
                : metadataRepository.getSearchEntitiesMap(cppPropertyData.getPropertyId(), CompletableFuture.completedFuture(null)));
    }

    public SearchEntity getSearchEntityByNameKey(String nameKey) {
        return getPropertySearchEntities().getSearchEntityMap().get(nameKey);
    }

    public IMercatorPolygon getPropertyBoundary() {
        // Wraps the engine boundary in a new polygon object on every call.
        return new MercatorPolygon(cppPropertyData.getBoundary());
    }

    public Map<Integer, MapPolygon> getPropertyPolygons() {
        // Built fresh on every call from the cached entities and keyed by entity id in the same
        // order. Entities without a polygon are left out.
        Map<Integer, MapPolygon> map = new LinkedHashMap<>();
        for (Entity entity : getPropertyEntities().values()) {
            MapPolygon polygon = entity.getPolygon();
            if (polygon != null) map.put(entity.getEntityId(), polygon);
        }
        return map;
    }

    /**
     * Same as getPropertyPolygons, but for polylines: only entities whose polyline is not null are
     * kept.
     */
    public Map<Integer, MapPolyline> getPropertyPolyines() {
        Map<Integer, MapPolyline> map = new LinkedHashMap<>();
        for (Entity entity : getPropertyEntities().values()) {
            MapPolyline polyline = entity.getPolyline();
            if (polyline != null) map.put(entity.getEntityId(), polyline);
        }
        return map;
    }

    /**
     * Same as getPropertyPolygons, but for points: only entities whose point is not null are kept.
     */
    public Map<Integer, MapPoint> getPropertyPoints() {
        Map<Integer, MapPoint> map = new LinkedHashMap<>();
        for (Entity entity : getPropertyEntities().values()) {
            MapPoint point = entity.getPoint();
            if (point != null) map.put(entity.getEntityId(), point);
        }
        return map;
    }

    /** Ids of the buildings whose outline holds the given point. */
    public IntHashSet getLocalBuildingIds(Mercator point) {
        return cppPropertyData.getLocalBuildingIds(point);
    }

    public String getCartoCssFilerId() {
        return cppPropertyData.getCartoCssFilerId();
    }
}
