/*
 * Holds one search result row: type, text and id, an optional icon and subtitles, and per-type
 * payloads that ItemViewHolder passes to the listener on click. Two items are equal when type and
 * text match, which the adapter's diff relies on; propertyId and timestamp are fixed at
 * construction.
 */
package com.calvitia.ui.search;

import androidx.annotation.Nullable;

import com.calvitia.map.map_overlay.MapOverlayItem;
import com.calvitia.positioning.coreObjects.SearchEntity;

import java.util.Objects;

public class SearchResultItem {
    /**
     * String id of the result item
     */
    public String id;

    /**
     * Search type
     */
    public int type;

    /**
     * Primary display text
     */
    public String text;

    /**
     * URL of image to load
     */
    String iconUrl;

    /**
     * Drawable resource
     */
    public int iconDrawableRes;

    public String subTitle1;

    public String subTitle2;

    /**
     * Payloads read on click: entityGroup for TYPE_ITEM_STORE_POI, searchEntity for
     * TYPE_ITEM_STORE_IN_PROPERTY and mapOverlayItem for TYPE_ITEM_MAP_OVERLAY; each stays null
     * unless its setter is called.
     */
    EntityGroup entityGroup;

    SearchEntity searchEntity;

    MapOverlayItem mapOverlayItem;

    /**
     * Wall-clock milliseconds when the item was built; not part of equals.
     */
    private final long timestamp = System.currentTimeMillis();

    private int propertyId;

    public SearchResultItem(int type, String text, int propertyId) {
        this.type = type;
        this.text = text;
        this.propertyId = propertyId;
    }

    public void setIconUrl(final String iconUrl) {
        this.iconUrl = iconUrl;
        this.iconDrawableRes = 0;   // reset drawable
    }

    /**
     * Setting a drawable clears the URL, since the adapter shows a non-empty URL in preference to
     * the drawable.
     */
    public void setIcon(final int iconDrawableRes) {
        this.iconDrawableRes = iconDrawableRes;
        this.iconUrl = null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * id, icons, subtitles, payloads and propertyId are ignored, so two TYPE_ITEM_TAG items both
     * titled "Sale" with different ids are equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        SearchResultItem that = (SearchResultItem) obj;
        return type == that.type && Objects.equals(text, that.text);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, so equal items share a hash code.
        return Objects.hash(type, text);
    }

    public void setEntityGroup(EntityGroup entityGroup) {
        this.entityGroup = entityGroup;
    }

    public void setMapOverlayItem(MapOverlayItem mapOverlayItem) {
        this.mapOverlayItem = mapOverlayItem;
    }

    public void setSearchEntity(SearchEntity searchEntity) {
        this.searchEntity = searchEntity;
    }

    public int getPropertyId() {
        return propertyId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "SearchResultItem{" +
                "id='" + id + '\'' +
                ", type=" + type +
                ", text='" + text + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", subTitle1='" + subTitle1 + '\'' +
                ", subTitle2='" + subTitle2 + '\'' +
                ", poi=" + entityGroup +
                ", searchEntity=" + searchEntity +
                ", timestamp=" + timestamp +
                '}';
    }
}
