/*
 * Wraps either a positioning search entity or a local tag behind one searchable interface, so both
 * kinds can appear in the same results. Most getters ask the entity first and the tag second, but
 * category UID, tag UIDs and keywords ask the tag first. With neither set, they return -1, an
 * empty string or an empty collection. Distance text is bindable and its setter notifies data
 * binding, while the match word is stored without any notification. Entity-backed results compare
 * and hash by entity name, property id and building id.
 */
package com.calvitia.ui.models.beans.map;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.library.baseAdapters.BR;

import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZoneVector;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.coreObjects.ISearchable;
import com.calvitia.positioning.coreObjects.SearchEntity;
import com.calvitia.ui.data.local.db.repositories.tags.Tag;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;

public class SearchResult extends BaseObservable implements ISearchable {

    /**
     * Each constructor except the copy one sets only one of searchEntity and tag, leaving the
     * other null for the getters' fallbacks.
     */
    private SearchEntity searchEntity = null;

    private Tag tag = null;

    @Bindable
    private String distance = "";

    private String matchWord = "";

    private final CoreApi api;

    /**
     * Shares the source's entity, tag, distance and match word but takes the given api, so the
     * source result must not be null.
     */
    public SearchResult(CoreApi api, SearchResult result) {
        this.searchEntity = result.searchEntity;
        this.tag = result.tag;
        this.distance = result.distance;
        this.matchWord = result.matchWord;
        this.api = api;
    }

    public SearchResult(CoreApi api, SearchEntity result) {
        this.searchEntity = result;
        this.api = api;
    }

    public SearchResult(CoreApi api, Tag tag) {
        this.tag = tag;
        this.api = api;
    }

    public SearchEntity getSearchEntity() {
        return searchEntity;
    }

    public Tag getTag() {
        return tag;
    }

    public String getDistance() {
        return distance;
    }

    /**
     * Notifying BR.distance makes bound views refresh with the new text.
     */
    public void setDistance(String d) {
        distance = d;
        notifyPropertyChanged(BR.distance);
    }

    @Override
    public int getPropertyId() {
        if (searchEntity != null) {
            return searchEntity.getPropertyId();
        } else {
            return tag != null ? tag.getPropertyId() : -1;
        }
    }
    @Override
    public int getBuildingId() {
        if (searchEntity != null) {
            return searchEntity.getBuildingId();
        } else {
            return tag != null ? tag.getBuildingId() : -1;
        }
    }
    @Override
    public int getFloorId() {
        if (searchEntity != null) {
            return searchEntity.getFloorId();
        } else {
            return tag != null ? tag.getFloorId() : -1;
        }
    }
    @Override
    public String getName() {
        if (searchEntity != null) {
            return searchEntity.getName();
        } else {
            return tag != null ? tag.getName() : "";
        }
    }
    @Override
    public String getCategoryName() {
        if (searchEntity != null) {
            return searchEntity.getCategoryName();
        } else {
            return tag != null ? tag.getCategoryName() : "";
        }
    }
    @Override
    public Set<String> getCategoryTags() {
        if (searchEntity != null) {
            return searchEntity.getCategoryTags();
        } else {
            return tag != null ? tag.getCategoryTags() : new HashSet<>();
        }
    }

    /**
     * Tag-first order here and in the next two getters means a result holding both reports the
     * tag's values, not the entity's.
     */
    @Override
    public String getCategoryUid() {
        if (tag != null) {
            return tag.getCategoryUid();
        } else {
            return searchEntity != null ? searchEntity.getCategoryUid() : "";
        }
    }

    @Override
    public Set<String> getCategoryTagUIDs() {
        if (tag != null) {
            return tag.getCategoryTagUIDs();
        } else {
            return searchEntity != null ? searchEntity.getCategoryTagUIDs() : new HashSet<>();
        }
    }

    @Override
    public String getAggregateKeywords() {
        if (tag != null) {
            return tag.getAggregateKeywords();
        } else {
            return searchEntity != null ? searchEntity.getAggregateKeywords() : "";
        }
    }

    @Override
    public void getLocations(CoreApi api, Consumer<List<MercatorZone>> consumer) {
        if (searchEntity != null) {
            searchEntity.getLocations(api, consumer);
        } else if (tag != null) {
            consumer.accept(tag.getLocations());
        } else {
            consumer.accept(new ArrayList<MercatorZone>());
        }
    }

    @Override
    public MercatorZoneVector getLocations() {
        if (searchEntity != null) {
            return searchEntity.getLocations();
        } else {
            return tag != null ? tag.getLocations() : new MercatorZoneVector();
        }
    }

    @Override
    public Set<EntityZone> getEntityZones() {
        if (searchEntity != null) {
            return searchEntity.getEntityZones();
        } else {
            return tag != null ? tag.getEntityZones() : new HashSet<>();
        }
    }

    @Override
    public void setMatchWord(String word) {
        matchWord = word;
    }
    @Override
    public String getMatchWord() {
        return matchWord;
    }

    @Override
    public String getIconUrl() {
        return getImageUri();
    }

    /**
     * With only a tag this yields the tag's category UID rather than an icon URL; with neither, an
     * empty string.
     */
    public String getImageUri() {
        if (searchEntity == null && tag == null) {
            return "";
        }
        if (searchEntity != null) {
            return searchEntity.getIconUrl();
        } else {
            return tag.getCategoryUid();
        }
    }

    /**
     * Hashes the fields equals compares, so results for entities named Gate in property 3,
     * building 7 hash alike; without an entity, identity hashing is kept.
     */
    @Override
    public int hashCode() {
        if (searchEntity == null) {
            return super.hashCode();
        }
        return Objects.hash(searchEntity.getName(), searchEntity.getPropertyId(), searchEntity.getBuildingId());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        final SearchResult result = (SearchResult) obj;
        if (result.getSearchEntity() == null || searchEntity == null) {
            return this == obj;
        }
        if (result.getSearchEntity().getName().equals(searchEntity.getName()) &&
            result.getPropertyId() == searchEntity.getPropertyId() &&
            result.getBuildingId() == searchEntity.getBuildingId()) {
            return true;
        }
        return super.equals(obj);
    }
}
