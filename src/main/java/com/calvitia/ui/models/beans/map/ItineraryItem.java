/*
 * Represents one itinerary stop, built only through static factories. Each factory fills in the
 * name and at most one source: a SearchEntity, a Tag, or the current-location flag. Property and
 * building ids come from the search entity first, then the tag, falling back to -1. Fields marked
 * @Expose are the ones Gson includes when it is set to honour that annotation.
 */
package com.calvitia.ui.models.beans.map;

import android.content.res.Resources;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.calvitia.map.map_overlay.MapOverlayItem;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.coreObjects.ISearchable;
import com.calvitia.positioning.coreObjects.SearchEntity;
import com.calvitia.ui.R;
import com.calvitia.ui.data.local.db.repositories.tags.Tag;

import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public class ItineraryItem {

    @Expose
    private String name;

    @Expose
    private SearchEntity mSearchEntity = null;

    @Expose
    private Tag mTag = null;

    @Expose
    private boolean isCurrentLocation;

    /**
     * Private, so code in other classes creates instances only through the factories below.
     */
    private ItineraryItem() {
        //private empty constructor
    }

    public static ItineraryItem createFromSearchEntity(SearchEntity searchEntity) {
        ItineraryItem stop = new ItineraryItem();
        stop.mSearchEntity = searchEntity;
        // The name is copied at creation, so later changes to the entity's name are not reflected
        // here.
        stop.name = searchEntity.getName();
        return stop;
    }

    public static ItineraryItem createFromTag(Tag tag) {
        ItineraryItem stop = new ItineraryItem();
        stop.mTag = tag;
        stop.name = tag.getName();
        return stop;
    }

    public static ItineraryItem createFromMapOverlayItem(MapOverlayItem mapOverlayItem) {
        ItineraryItem stop = new ItineraryItem();
        // Wraps the overlay item in a new Tag of type "type1", built from its tooltip, its
        // property, building and floor ids, and its mercator x, y and z.
        stop.mTag = new Tag("type1", mapOverlayItem.getTooltip(), mapOverlayItem.getPropertyId(),
                mapOverlayItem.getBuildingId(), mapOverlayItem.getFloorId(),
                mapOverlayItem.getMercator().getX(),mapOverlayItem.getMercator().getY(),mapOverlayItem.getMercator().getZ());
        stop.name = mapOverlayItem.getTooltip();
        return stop;
    }

    @Deprecated
    public static ItineraryItem createFromCurrentLocation(Resources mResources) {
        ItineraryItem stop = new ItineraryItem();
        stop.isCurrentLocation = true;
        // Same as the String overload, except that the label comes from a string resource.
        stop.name = mResources.getString(R.string.plan_my_route_my_location);
        return stop;
    }

    public static ItineraryItem createFromCurrentLocation(String currentLocationString) {
        ItineraryItem stop = new ItineraryItem();
        stop.isCurrentLocation = true;
        stop.name = currentLocationString;
        return stop;
    }

    /**
     * Shallow copy: the new item shares the same SearchEntity and Tag objects, so changes made to
     * them are seen through both items.
     */
    public static ItineraryItem copy(ItineraryItem stopToCopy) {
        ItineraryItem itineraryStop = new ItineraryItem();
        itineraryStop.name = stopToCopy.name;
        itineraryStop.mSearchEntity = stopToCopy.mSearchEntity;
        itineraryStop.mTag = stopToCopy.mTag;
        itineraryStop.isCurrentLocation = stopToCopy.isCurrentLocation;
        return itineraryStop;
    }

    public boolean isCurrentLocation() {
        return isCurrentLocation;
    }

    public static ItineraryItem createEmptyStop() {
        ItineraryItem stop = new ItineraryItem();
        // An empty name is what marks an empty stop; isEmptyStop uses TextUtils.isEmpty, so a null
        // name counts as empty too.
        stop.name = "";
        return stop;
    }

    public boolean isEmptyStop() {
        return TextUtils.isEmpty(name);
    }

    public SearchEntity getSearchEntity() {
        return mSearchEntity;
    }

    public void setSearchEntity(SearchEntity searchEntity) {

        // A null argument is ignored and leaves the entity and name as they were; a non-null one
        // also overwrites the name, even one that came from a tag.
        if (searchEntity != null) {
            this.mSearchEntity = searchEntity;
            name = mSearchEntity.getName();
        }
    }

    public Tag getTag() {
        return mTag;
    }

    public void setTag(Tag tag) {
        // A null tag is ignored; a non-null one replaces the name, while any search entity already
        // set is kept.
        if (tag != null) {
            this.mTag = tag;
            name = mTag.getName();
        }
    }

    public String getName() {
        return name;
    }

    /**
     * The search entity wins when both sources are set; -1 means the item has neither.
     */
    public int getPropertyId() {
        if (mSearchEntity != null) {
            return mSearchEntity.getPropertyId();
        }
        if (mTag != null) {
            return mTag.getPropertyId();
        }
        return -1;
    }


    public int getBuildingId() {
        if (mSearchEntity != null) {
            return mSearchEntity.getBuildingId();
        }
        if (mTag != null) {
            return mTag.getBuildingId();
        }
        return -1;
    }


    /**
     * Returns the search entity if set, else the tag, else null, in the same order as the id
     * getters.
     */
    public ISearchable getSearchable() {
        if ((mSearchEntity == null) && (mTag == null)) {
            return null;
        }
        return (mSearchEntity != null) ? mSearchEntity : mTag;
    }

    @Override
    public String toString() {
        return "ItineraryStop{" +
                "name='" + name + '\'' +
                ", isMyLocation=" + isCurrentLocation +
                ", mSearchEntity=" + mSearchEntity +
                ", mTag=" + mTag +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ItineraryItem)) return false;
        ItineraryItem that = (ItineraryItem) o;
        // Names are lowercased in the default locale, so "Lobby" equals "LOBBY"; the result can
        // therefore depend on that locale's case rules.
        Locale locale = Locale.getDefault();

        // These -1 and null values are used when an item has no search entity, so two items
        // without one match on all of these fields.
        int propertyId = -1;
        int buildingId = -1;
        int floorId = -1;
        Set<EntityZone> entityZones = null;
        if (mSearchEntity != null) {
            propertyId = mSearchEntity.getPropertyId();
            buildingId = mSearchEntity.getBuildingId();
            floorId = mSearchEntity.getFloorId();
            entityZones = mSearchEntity.getEntityZones();
        }

        int thatPropertyId = -1;
        int thatBuildingId = -1;
        int thatFloorId = -1;
        Set<EntityZone> thatEntityZones = null;
        if (that.mSearchEntity != null) {
            thatPropertyId = that.mSearchEntity.getPropertyId();
            thatBuildingId = that.mSearchEntity.getBuildingId();
            thatFloorId = that.mSearchEntity.getFloorId();
            thatEntityZones = that.mSearchEntity.getEntityZones();
        }

        // Example: two items named "Cafe" and "CAFE", neither with a search entity, with equal
        // tags and the same flag compare equal.
        return this.isCurrentLocation == that.isCurrentLocation
                && Objects.equals(name.toLowerCase(locale), that.name.toLowerCase(locale))
                && Objects.equals(entityZones, thatEntityZones)
                && propertyId == thatPropertyId
                && buildingId == thatBuildingId
                && floorId == thatFloorId
                && Objects.equals(mTag, that.mTag);
    }

    @Override
    public int hashCode() {
        // Combines the name exactly as stored, the entity, the tag and the flag with Objects.hash.
        return Objects.hash(name, mSearchEntity, mTag, isCurrentLocation);
    }
}
