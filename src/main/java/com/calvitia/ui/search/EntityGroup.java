/*
 * Groups search-result entities into EntityGroup objects keyed by each entity's English long name.
 * Groups keep the order in which each name first appears. One builder groups a repository search
 * result's entities as given. The other first asks the metadata repository for each entity's
 * building copy and groups that copy when one is found. Each group can report the distinct
 * property, building and floor zones of its entities, ignoring entity ids.
 */
package com.calvitia.ui.search;

import com.calvitia.corepositioning.cppObjects.swig.Common;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.network.property_metadata.datasource.MetadataRepository;
import com.calvitia.positioning.core.network.property_metadata.response.Cms;
import com.calvitia.positioning.coreObjects.EntityZone;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

public class EntityGroup {
    /**
     * The English long name shared by every entity in entities, as set by both builders below;
     * both fields are public and can be reassigned.
     */
    public String key;
    public List<Cms.Entity> entities;

    public EntityGroup(String longName, List<Cms.Entity> entities) {
        key = longName;
        this.entities = entities;
    }

    /**
     * Maps each entity to a zone whose equality and hash use only the property, building and floor
     * ids, so entities on the same floor collapse to one zone. The LinkedHashSet keeps the first
     * such zone in stream order. Example: entities on (1,2,3), (1,2,3) and (1,2,4) give two zones.
     */
    public List<EntityZone> getZones() {
        /**
         *  Return the entities distinct zone only .
         */
        LinkedHashSet<EntityZone> list =
                entities
                        .stream()
                        .map(entity -> new EntityZone(entity.propertyId, entity.buildingId, entity.floorId, entity.entityId) {
                            @Override
                            public final boolean equals(Object o) {
                                if (!(o instanceof EntityZone)) {
                                    return false;
                                }
                                if (this == o) {
                                    return true;
                                }
                                EntityZone zone = (EntityZone) o;
                                return (this.getPropertyId() == zone.getPropertyId())
                                        && (this.getBuildingId() == zone.getBuildingId())
                                        && (this.getFloorId() == zone.getFloorId());
                            }

                            @Override
                            public final int hashCode() {
                                return Objects.hash(getPropertyId(), getBuildingId(), getFloorId());
                            }
                        })
                        .collect(LinkedHashSet::new, LinkedHashSet::add, LinkedHashSet::addAll);
        return new ArrayList<>(list);
    }

    public static List<EntityGroup> createSearchItemList(MetadataRepository.SearchResult searchResult) {
        // Group by
        Map<String, List<Cms.Entity>> itemMap = new LinkedHashMap<>();
        // Entities with the same English long name are appended to one list, and LinkedHashMap
        // keeps the groups in first-seen order. For example, names Cafe, Shop, Cafe give group
        // Cafe [1st, 3rd] followed by group Shop [2nd].
        for (Cms.Entity entity : searchResult.entities) {
            String key = entity.longName.get("en");
            List<Cms.Entity> itemList = itemMap.get(key);
            if (itemList == null) {
                itemList = new ArrayList<>();
            }
            itemList.add(entity);
            itemMap.put(key, itemList);
        }
        List<EntityGroup> items = new ArrayList<>();
        for (Map.Entry<String, List<Cms.Entity>> entry : itemMap.entrySet()) {
            List<Cms.Entity> entityList = entry.getValue();
            // The first entity's name equals the map key, since every entity in a list was stored
            // under that name.
            String key = entityList.get(0).longName.get("en");
            items.add(new EntityGroup(key, entityList));
        }

        return items;
    }

    static public List<EntityGroup> createSearchItemList(Set<Cms.Entity> entities, CoreApi coreApi) {
        // Group by
        Map<String, List<Cms.Entity>> itemMap = new LinkedHashMap<>();
        MetadataRepository mdRepository = coreApi.utilities().getMetaDataRepository();
        for (Cms.Entity entity : entities) {
            // Loads the entity's building metadata and passes the returned future to getEntity,
            // which looks up the stored entity with the same property, building and entity ids.
            CompletableFuture<Void> future = mdRepository.loadBuilding(entity.propertyId, entity.buildingId);
            Cms.Entity orginalEntity = mdRepository.getEntity(Common.MapDataType.BUILDING, entity.propertyId, entity.buildingId, entity.entityId, future);
            String key;
            if (orginalEntity != null) {
                // Prefer the entity as loaded from the building's metadata.
                key = orginalEntity.longName.get("en");
                List<Cms.Entity> itemList = itemMap.get(key);
                if (itemList == null) {
                    itemList = new ArrayList<>();
                }
                itemList.add(orginalEntity);
                itemMap.put(key, itemList);
            } else {
                // No stored copy was found, so the entity from the input set is grouped under its
                // own English long name.
                key = entity.longName.get("en");
                List<Cms.Entity> itemList = itemMap.get(key);
                if (itemList == null) {
                    itemList = new ArrayList<>();
                }
                itemList.add(entity);
                itemMap.put(key, itemList);
            }

        }
        List<EntityGroup> items = new ArrayList<>();
        for (Map.Entry<String, List<Cms.Entity>> entry : itemMap.entrySet()) {
            List<Cms.Entity> entityList = entry.getValue();
            String key = entityList.get(0).longName.get("en");
            items.add(new EntityGroup(key, entityList));
        }

        return items;
    }
}
