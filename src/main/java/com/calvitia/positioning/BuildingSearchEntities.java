/*
 * Wraps a map of search entities keyed by name.
 */
package com.calvitia.positioning;

import com.calvitia.positioning.coreObjects.SearchEntity;

import java.util.LinkedHashMap;
import java.util.Map;

/** The search entities of a building or property, by name key. */
public class BuildingSearchEntities {
    private final Map<String, SearchEntity> searchEntityMap;

    public BuildingSearchEntities(Map<String, SearchEntity> searchEntityMap) {
        // A null map is replaced by an empty LinkedHashMap, so getSearchEntityMap never returns
        // null; a non-null map is kept as given, not copied.
        this.searchEntityMap = searchEntityMap != null ? searchEntityMap : new LinkedHashMap<>();
    }

    public Map<String, SearchEntity> getSearchEntityMap() {
        return searchEntityMap;
    }
}
