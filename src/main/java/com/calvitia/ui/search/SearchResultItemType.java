/*
 * Defines the int constants that tag each search result and serve directly as RecyclerView view
 * types, plus a source-only annotation listing them, a label lookup and the set of clickable
 * result types. Values must stay distinct, because the adapter switches on them and RecyclerView
 * keys holders by them.
 */
package com.calvitia.ui.search;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashSet;
import java.util.Set;

/**
 * Search result types
 */
public class SearchResultItemType {
    public static final int TYPE_SAMPLE_ITEM = 10;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM_PROPERTY = 21;
    public static final int TYPE_ITEM_BUILDING = 31;
    public static final int TYPE_ITEM_CATEGORY = 41;
    public static final int TYPE_ITEM_STORE_POI = 50;
    public static final int TYPE_ITEM_STORE_IN_PROPERTY = 55;
    public static final int TYPE_ITEM_FEED = 60;
    public static final int TYPE_ITEM_TAG = 70;
    public static final int TYPE_ITEM_MAP_OVERLAY = 75;
    public static final int TYPE_ITEM_ALERT = 80;


    /**
     * SOURCE retention means this list only guides lint checks on annotated ints; nothing is
     * checked at runtime.
     */
    @IntDef(value = {
            TYPE_SAMPLE_ITEM,
            TYPE_HEADER,
            TYPE_ITEM_PROPERTY,
            TYPE_ITEM_BUILDING,
            TYPE_ITEM_CATEGORY,
            TYPE_ITEM_STORE_POI,
            TYPE_ITEM_STORE_IN_PROPERTY,
            TYPE_ITEM_FEED,
            TYPE_ITEM_TAG,
            TYPE_ITEM_MAP_OVERLAY,
            TYPE_ITEM_ALERT,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeDef {
    }

    /**
     * Maps a known type to a fixed label, e.g. 21 gives "TYPE_ITEM_PROPERTY"; any other value,
     * such as 99, gives "UNKNOWN".
     */
    public static String asString(int type) {
        switch (type) {
            case TYPE_SAMPLE_ITEM:
                return "TYPE_SAMPLE_ITEM";
            case TYPE_HEADER:
                return "TYPE_HEADER";
            case TYPE_ITEM_PROPERTY:
                return "TYPE_ITEM_PROPERTY";
            case TYPE_ITEM_BUILDING:
                return "TYPE_ITEM_BUILDING";
            case TYPE_ITEM_CATEGORY:
                return "TYPE_ITEM_CATEGORY";
            case TYPE_ITEM_STORE_POI:
                return "TYPE_ITEM_STORE_POI";
            case TYPE_ITEM_STORE_IN_PROPERTY:
                return "TYPE_ITEM_STORE_IN_PROPERTY";
            case TYPE_ITEM_FEED:
                return "TYPE_ITEM_FEED";
            case TYPE_ITEM_TAG:
                return "TYPE_ITEM_TAG";
            case TYPE_ITEM_MAP_OVERLAY:
                return "TYPE_ITEM_MAPOVERLAY";
            case TYPE_ITEM_ALERT:
                return "TYPE_ITEM_ALERT";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Builds a new mutable HashSet on each call holding the nine types that have a branch in
     * ItemViewHolder's click switch; TYPE_HEADER and TYPE_SAMPLE_ITEM are left out, and callers
     * may modify the returned set without affecting other callers.
     */
    public static Set<Integer> asSet() {
        final Set<Integer> types = new HashSet<>();
        types.add(TYPE_ITEM_PROPERTY);
        types.add(TYPE_ITEM_BUILDING);
        types.add(TYPE_ITEM_CATEGORY);
        types.add(TYPE_ITEM_STORE_POI);
        types.add(TYPE_ITEM_STORE_IN_PROPERTY);
        types.add(TYPE_ITEM_FEED);
        types.add(TYPE_ITEM_TAG);
        types.add(TYPE_ITEM_MAP_OVERLAY);
        types.add(TYPE_ITEM_ALERT);
        return types;
    }
}
