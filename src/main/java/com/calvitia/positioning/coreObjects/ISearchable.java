/*
 * Common contract for search results: property, building and floor ids, the category data
 * PoiFilter matches against, locations obtained either directly or through a callback, entity
 * zones and a settable match word.
 */
package com.calvitia.positioning.coreObjects;

import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZoneVector;
import com.calvitia.positioning.CoreApi;

import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

/** Anything the search lists show and routing can take as a destination. */
public interface ISearchable {
    int getPropertyId();

    int getBuildingId();

    int getFloorId();

    String getName();

    String getCategoryName();

    Set<String> getCategoryTags();

    String getCategoryUid();

    Set<String> getCategoryTagUIDs();

    String getAggregateKeywords();

    void getLocations(CoreApi coreApi, Consumer<List<MercatorZone>> consumer);

    MercatorZoneVector getLocations();

    Set<EntityZone> getEntityZones();

    void setMatchWord(String matchWord);

    String getMatchWord();

    String getIconUrl();
}
