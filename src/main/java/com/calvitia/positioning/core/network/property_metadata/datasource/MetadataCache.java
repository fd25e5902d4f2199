/*
 * In-memory store of CMS metadata per property. put and putAll record property responses with
 * their sync ids, and saveBuildingResponses records each property's building responses. The map
 * getters combine the two into entity maps and search entities anew on every call. The
 * per-property maps are concurrent, and the category map is replaced whole through a volatile
 * field. remove forgets a property's responses and sync id but keeps its root categories.
 */
package com.calvitia.positioning.core.network.property_metadata.datasource;

import com.calvitia.corepositioning.cppObjects.swig.Common;
import com.calvitia.positioning.core.network.property_metadata.model.Category;
import com.calvitia.positioning.core.network.property_metadata.response.Cms;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.coreObjects.SearchEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The in-memory layer of MetadataRepository: property and building responses, categories and sync
 * ids, with the entity and search-entity views built from them.
 */
class MetadataCache {
    /**
     * ConcurrentHashMap rejects null values, so put needs a non-null response; putAll skips nulls
     * before calling it.
     */
    private final Map<Integer, Cms.PropertyResponse> properties = new ConcurrentHashMap<>();
    private final Map<Integer, List<Cms.BuildingResponse>> buildings = new ConcurrentHashMap<>();
    private final Map<Integer, String> latestSyncIds = new ConcurrentHashMap<>();
    private final Map<Integer, List<Category>> rootCategories = new ConcurrentHashMap<>();
    private volatile Map<String, Cms.Category> categoryMap = new HashMap<>();

    Cms.PropertyResponse getPropertyResponse(int propertyId) {
        return properties.get(propertyId);
    }

    /** The response's sync id is the latest one known for the property (updateSync polls from it). */
    void put(int propertyId, Cms.PropertyResponse response) {
        properties.put(propertyId, response);
        // A response without a sync id leaves the previous id in place.
        if (response.syncId != null) latestSyncIds.put(propertyId, response.syncId);
    }

    void putAll(List<Cms.PropertyResponse> responses) {
        for (Cms.PropertyResponse response : responses) {
            // Responses without info are skipped, since the property id comes from info.
            if (response != null && response.info != null) put(response.info.propertyId, response);
        }
    }

    void remove(int propertyId) {
        properties.remove(propertyId);
        buildings.remove(propertyId);
        latestSyncIds.remove(propertyId);
    }

    List<Cms.BuildingResponse> getBuildingResponses(int propertyId) {
        return buildings.get(propertyId);
    }

    void saveBuildingResponses(int propertyId, List<Cms.BuildingResponse> responses) {
        buildings.put(propertyId, responses);
    }

    /** The property's own record and its entities (building records among them), by entity id. */
    Map<Integer, Cms.Entity> getPropertyEntitiesMap(int propertyId) {
        // Insertion order puts the property's own record first; an entity sharing its id replaces
        // the value but keeps that first position.
        Map<Integer, Cms.Entity> map = new LinkedHashMap<>();
        Cms.PropertyResponse response = properties.get(propertyId);
        if (response == null) return map;
        if (response.info != null) map.put(response.info.entityId, response.info);
        for (Cms.Entity entity : response.entities) map.put(entity.entityId, entity);
        return map;
    }

    /** The entities of one building, by entity id. */
    Map<Integer, Cms.Entity> getAllBuildingsEntitiesMap(int propertyId, int buildingId) {
        Map<Integer, Cms.Entity> map = new LinkedHashMap<>();
        List<Cms.BuildingResponse> responses = buildings.get(propertyId);
        if (responses == null) return map;
        for (Cms.BuildingResponse response : responses) {
            // Every response for this building is merged; on a duplicate entity id the later
            // response wins.
            if (response == null || response.info == null || response.info.buildingId != buildingId) continue;
            for (Cms.Entity entity : response.entities) map.put(entity.entityId, entity);
        }
        return map;
    }

    /** Search entities of the whole property (its own entities and every building's), by name key. */
    Map<String, SearchEntity> getSearchEntitiesMap(int propertyId) {
        Map<String, SearchEntity> map = new LinkedHashMap<>();
        Cms.PropertyResponse response = properties.get(propertyId);
        // Property entities go in first, so a building entity with the same name key joins that
        // search entity, which keeps the PROPERTY type. The property's own info record is not
        // searched.
        if (response != null) addSearchEntities(map, response.imageBaseUrl, response.entities, Common.MapDataType.PROPERTY);
        List<Cms.BuildingResponse> responses = buildings.get(propertyId);
        if (responses != null) {
            for (Cms.BuildingResponse b : responses) if (b != null) addSearchEntities(map, b.imageBaseUrl, b.entities, Common.MapDataType.BUILDING);
        }
        return map;
    }

    /** Search entities of one building, by name key. */
    Map<String, SearchEntity> getSearchEntitiesMap(int propertyId, int buildingId) {
        Map<String, SearchEntity> map = new LinkedHashMap<>();
        List<Cms.BuildingResponse> responses = buildings.get(propertyId);
        if (responses == null) return map;
        for (Cms.BuildingResponse b : responses) {
            if (b != null && b.info != null && b.info.buildingId == buildingId) addSearchEntities(map, b.imageBaseUrl, b.entities, Common.MapDataType.BUILDING);
        }
        return map;
    }

    /** Entities sharing a name become one search entity with one zone each; the type is that of the response they come in. */
    private static void addSearchEntities(Map<String, SearchEntity> map, String imageBaseUrl, List<Cms.Entity> entities, Common.MapDataType type) {
        // The first entity with a given name key creates the search entity and sets all its
        // fields; later ones only add a zone. E.g. "Cafe" on floor 1 and "cafe " on floor 2 share
        // the key "cafe", giving one entry with two zones and floor 1's details.
        for (Cms.Entity entity : entities) {
            String name = text(entity.longName);
            // Entities with no long name in any language are left out of search.
            if (name == null || name.isEmpty()) continue;
            // The displayed name follows the device language while the key prefers English; e.g.
            // {"en":"Cafe","fr":"Café"} under a French locale shows "Café" with key "cafe".
            String key = nameKey(entity);
            SearchEntity se = map.get(key);
            if (se == null) {
                se = new SearchEntity();
                se.name = name;
                se.nameKey = key;
                se.propertyId = entity.propertyId;
                se.buildingId = entity.buildingId;
                se.floorId = entity.floorId;
                se.mapDataType = type;
                se.categoryName = entity.category != null ? text(entity.category.name) : null;
                // Without a category, the name is null but the uid is empty.
                se.categoryUid = entity.category != null ? entity.category.categoryId : "";
                for (Cms.Category sub : entity.subCategories) {
                    se.categoryTags.add(text(sub.name));
                    se.categoryTagUIDs.add(sub.categoryId);
                }
                se.aggregateKeywords = entity.keywords != null ? String.join(",", entity.keywords) : "";
                String icon = text(entity.iconImage);
                // An icon that already starts with "http", or that has no base URL, is used as it
                // is; otherwise the base is prefixed, e.g. base "img/" and "a.png" give
                // "img/a.png".
                se.iconUrl = icon == null || icon.startsWith("http") || imageBaseUrl == null ? icon : imageBaseUrl + icon;
                // A copy, so later changes to the response's list do not reach the search entity.
                if (entity.coverImages != null) se.coverImageUrls = new ArrayList<>(entity.coverImages);
                map.put(key, se);
            }
            se.entityZones.add(new EntityZone(entity.propertyId, entity.buildingId, entity.floorId, entity.entityId));
        }
    }

    /** The name key of a CMS entity: its English (else first) long name, trimmed and lower-cased. */
    static String nameKey(Cms.Entity entity) {
        String name = entity.longName != null && entity.longName.get("en") != null ? entity.longName.get("en") : text(entity.longName);
        // Falls back to the entity id as text when no name exists; Locale.ROOT keeps lower-casing
        // independent of the device language.
        return name == null ? String.valueOf(entity.entityId) : name.trim().toLowerCase(Locale.ROOT);
    }

    private static String text(Map<String, String> texts) {
        if (texts == null || texts.isEmpty()) return null;
        // Fallback order is device language, then English, then whichever value the map yields
        // first; missing texts give null, not "".
        String text = texts.get(Locale.getDefault().getLanguage());
        if (text == null) text = texts.get("en");
        return text != null ? text : texts.values().iterator().next();
    }

    Map<String, Cms.Category> getCategoryMap() {
        return categoryMap;
    }

    void setCategoryMap(Map<String, Cms.Category> categoryMap) {
        this.categoryMap = categoryMap;
    }

    List<Category> getRootCategories(int propertyId) {
        List<Category> roots = rootCategories.get(propertyId);
        // An unknown property gets a fresh empty list, which is not stored.
        return roots != null ? roots : new ArrayList<>();
    }

    void setRootCategories(List<Category> roots, int propertyId) {
        rootCategories.put(propertyId, roots);
    }

    Map<Integer, String> getLatestSyncMap() {
        // Returns the live map, so changes made by the caller alter the cache.
        return latestSyncIds;
    }

    void putSyncId(Integer propertyId, String syncId) {
        // A null id or sync id throws, as ConcurrentHashMap allows no nulls.
        latestSyncIds.put(propertyId, syncId);
    }
}
