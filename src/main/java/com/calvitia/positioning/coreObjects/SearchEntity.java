/*
 * Models a searchable place that may appear at several entity zones, and builds one from either a
 * single map Entity or any ISearchable. Copies made from another SearchEntity also take its name
 * key, map data type, cover images and searchable flag, which ISearchable does not carry.
 * Locations come two ways: a stored list returned at once as a MercatorZoneVector, or an
 * asynchronous lookup of each zone's entity through CoreApi. Equality and hashing use property,
 * building, name key and name, while sorting uses the name alone, ignoring case.
 */
package com.calvitia.positioning.coreObjects;

import androidx.annotation.NonNull;

import com.calvitia.corepositioning.cppObjects.swig.Common;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZoneVector;
import com.calvitia.positioning.CoreApi;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * A searchable place: one name (name key) that may stand at several entity zones.
 */
public class SearchEntity implements ISearchable, Comparable<SearchEntity> {
    public String name;
    public String nameKey;
    /**
     * -1 marks property, building and floor ids as unset until a factory fills them.
     */
    public int propertyId = -1;
    public int buildingId = -1;
    public int floorId = -1;
    public Common.MapDataType mapDataType = Common.MapDataType.UNKNOWN_DATA_TYPE;
    public String categoryName;
    public String categoryUid;
    public Set<String> categoryTags = new HashSet<>();
    public Set<String> categoryTagUIDs = new HashSet<>();
    public String aggregateKeywords = "";
    public String iconUrl;
    public List<String> coverImageUrls = new ArrayList<>();
    public boolean searchable = true;
    /**
     * LinkedHashSet keeps zones in insertion order and drops duplicates, so the first zone added
     * stays first.
     */
    public Set<EntityZone> entityZones = new LinkedHashSet<>();
    /**
     * Filled at construction; the no-argument getLocations() returns these without asking the
     * core.
     */
    private final List<MercatorZone> locations = new ArrayList<>();
    /**
     * Set by search filtering to the text that matched; null until then.
     */
    private String matchWord;

    public SearchEntity() {
    }

    /**
     * Builds an entity with a single zone from one map entity; the location is added only when the
     * entity has one, so the list may stay empty. Category uid and tags keep their empty defaults.
     */
    public static SearchEntity from(@NonNull Entity entity) {
        SearchEntity se = new SearchEntity();
        se.name = entity.getName();
        se.nameKey = entity.getEntityNameKey();
        se.propertyId = entity.getPropertyId();
        se.buildingId = entity.getBuildingId();
        se.floorId = entity.getFloorId();
        se.mapDataType = entity.getMapDataType();
        se.categoryName = entity.getCategoryName();
        se.aggregateKeywords = entity.getKeywords();
        se.iconUrl = entity.getUiIconImageUrl();
        se.coverImageUrls = entity.getCoverImageUrls();
        se.searchable = entity.isSearchable();
        se.entityZones.add(entity.toEntityZone());
        if (entity.getLocation() != null) se.locations.add(entity.getLocation());
        return se;
    }

    /**
     * Copies any searchable; tag sets, zones, locations and cover images go into new collections
     * owned by the copy.
     */
    public static SearchEntity from(@NonNull ISearchable searchable) {
        SearchEntity se = new SearchEntity();
        se.name = searchable.getName();
        se.propertyId = searchable.getPropertyId();
        se.buildingId = searchable.getBuildingId();
        se.floorId = searchable.getFloorId();
        se.categoryName = searchable.getCategoryName();
        se.categoryUid = searchable.getCategoryUid();
        se.categoryTags = new HashSet<>(searchable.getCategoryTags());
        se.categoryTagUIDs = new HashSet<>(searchable.getCategoryTagUIDs());
        se.aggregateKeywords = searchable.getAggregateKeywords();
        se.iconUrl = searchable.getIconUrl();
        se.entityZones.addAll(searchable.getEntityZones());
        MercatorZoneVector locations = searchable.getLocations();
        // A null locations vector leaves the list empty.
        if (locations != null) se.locations.addAll(locations);
        // Fields outside ISearchable come over only from another SearchEntity; other sources keep
        // the defaults, such as a null name key and UNKNOWN_DATA_TYPE.
        if (searchable instanceof SearchEntity) {
            SearchEntity other = (SearchEntity) searchable;
            se.nameKey = other.nameKey;
            se.mapDataType = other.mapDataType;
            se.coverImageUrls = new ArrayList<>(other.coverImageUrls);
            se.searchable = other.searchable;
        }
        return se;
    }

    public String getNameKey() {
        return nameKey;
    }

    public Common.MapDataType getMapDataType() {
        return mapDataType;
    }

    public List<String> getCoverImageUrls() {
        return coverImageUrls;
    }

    public boolean isSearchable() {
        return searchable;
    }

    @Override
    public int getPropertyId() {
        return propertyId;
    }

    @Override
    public int getBuildingId() {
        return buildingId;
    }

    @Override
    public int getFloorId() {
        return floorId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getCategoryName() {
        return categoryName;
    }

    @Override
    public Set<String> getCategoryTags() {
        return categoryTags;
    }

    @Override
    public String getCategoryUid() {
        return categoryUid;
    }

    @Override
    public Set<String> getCategoryTagUIDs() {
        return categoryTagUIDs;
    }

    @Override
    public String getAggregateKeywords() {
        return aggregateKeywords;
    }

    /** Resolves each entity zone to its entity's location through the core's property data. */
    @Override
    public void getLocations(CoreApi coreApi, Consumer<List<MercatorZone>> consumer) {
        // Snapshot of the zones, so later changes to the set don't alter the count the callbacks
        // wait for.
        List<EntityZone> zones = new ArrayList<>(entityZones);
        List<MercatorZone> result = new ArrayList<>();
        // With no zones, the consumer gets an empty list at once, since no callback would ever
        // bring the counter to zero.
        if (zones.isEmpty()) {
            consumer.accept(result);
            return;
        }
        // Counts outstanding lookups; the callback that brings it to zero hands over the list. For
        // example, with 3 zones the third answer delivers it.
        AtomicInteger remaining = new AtomicInteger(zones.size());
        for (EntityZone zone : zones) {
            coreApi.properties().getEntity(zone, entity -> {
                // Additions lock on the shared list because lookups may answer on other threads.
                synchronized (result) {
                    // Zones whose entity is missing or has no location are skipped, so the result
                    // may be shorter than the zone count, and its order follows answer order.
                    if (entity != null && entity.getLocation() != null) result.add(entity.getLocation());
                }
                // Runs once, after every lookup has answered; a lookup that never calls back
                // leaves the consumer uncalled.
                if (remaining.decrementAndGet() == 0) consumer.accept(result);
            });
        }
    }

    @Override
    public MercatorZoneVector getLocations() {
        // Builds a new vector on each call from the stored list.
        MercatorZoneVector vector = new MercatorZoneVector();
        vector.addAll(locations);
        return vector;
    }

    @Override
    public Set<EntityZone> getEntityZones() {
        return entityZones;
    }

    @Override
    public void setMatchWord(String matchWord) {
        this.matchWord = matchWord;
    }

    @Override
    public String getMatchWord() {
        return matchWord;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public int compareTo(SearchEntity o) {
        // String.valueOf turns a null name into the text "null", so null names sort as that word
        // instead of throwing.
        return String.valueOf(name).compareToIgnoreCase(String.valueOf(o.name));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SearchEntity)) return false;
        SearchEntity that = (SearchEntity) o;
        // Floor, zones and categories are ignored, so entries with the same name and key on
        // different floors of one building are equal; hashCode uses the same four fields.
        return propertyId == that.propertyId && buildingId == that.buildingId
                && Objects.equals(nameKey, that.nameKey) && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(propertyId, buildingId, nameKey, name);
    }
}
