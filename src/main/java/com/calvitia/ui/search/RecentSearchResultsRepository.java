/*
 * Keeps recent store searches per property in a private SharedPreferences file. Under each
 * property id it stores JSON for a map from a text-and-type key to the search result item. A write
 * loads that map, adds or replaces one entry and saves the whole map back. A read loads the same
 * map, keeps only the two store item types and sorts them newest first.
 */
package com.calvitia.ui.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.calvitia.ui.LibraryInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class RecentSearchResultsRepository {

    private final SharedPreferences preferences;

    public RecentSearchResultsRepository(@NonNull final Context context) {
        preferences = Objects.requireNonNull(context)
                .getSharedPreferences("recent_search_results", Context.MODE_PRIVATE);
        // Clear results stored by older library versions.
        if (LibraryInfo.VERSION_CODE <= 4_068_900L) {
            preferences.getAll().keySet().forEach(propertyId -> preferences.edit()
                    .putString(propertyId, null).apply());
        }
    }

    @NonNull
    public List<SearchResultItem> getRecentSearchItems(final int propertyId) {
        final List<SearchResultItem> recentSearchItems = loadResultsMap(String
                .valueOf(propertyId)).values().stream()
                .filter(resultItem -> resultItem.type == SearchResultItemType.TYPE_ITEM_STORE_POI || resultItem.type == SearchResultItemType.TYPE_ITEM_STORE_IN_PROPERTY)
                .collect(Collectors.toList());
        final List<SearchResultItem> sortedItems = new ArrayList<>(recentSearchItems);
        // Compares o2 before o1 so larger timestamps come first; for example, timestamps 5, 9, 7
        // are returned as 9, 7, 5.
        sortedItems.sort((o1, o2) -> Long.compare(o2.getTimestamp(), o1.getTimestamp()));
        return sortedItems;
    }

    public void putRecentSearchItem(
            final int propertyId,
            @NonNull final SearchResultItem searchResultItem
    ) {
        // Items of other types are dropped without saving, matching the filter in
        // getRecentSearchItems.
        if (searchResultItem.type != SearchResultItemType.TYPE_ITEM_STORE_POI && searchResultItem.type != SearchResultItemType.TYPE_ITEM_STORE_IN_PROPERTY) {
            return;
        }
        final Map<String, SearchResultItem> existingSearchItems = loadResultsMap(
                String.valueOf(propertyId));
        final String type = SearchResultItemType.asString(searchResultItem.type);
        final String searchKey = new SearchKey(type, searchResultItem.text).toString();
        // An item with the same text and type replaces the earlier entry instead of adding a
        // second one.
        existingSearchItems.put(searchKey, searchResultItem);
        preferences.edit().putString(String.valueOf(propertyId), new Gson()
                .toJson(existingSearchItems)).apply();
    }

    @NonNull
    private Map<String, SearchResultItem> loadResultsMap(@NonNull final String key) {
        final TypeToken<Map<String, SearchResultItem>> type = new TypeToken<Map<String, SearchResultItem>>() {
        };
        final String candidate = preferences.getString(key, null);
        // A missing or empty entry, or JSON that fails to parse, yields an empty map, so the next
        // put overwrites the stored string.
        if (TextUtils.isEmpty(candidate)) {
            return new HashMap<>();
        }
        try {

            return new Gson().fromJson(candidate, type.getType());
        } catch (final JsonSyntaxException ignored) {
            return new HashMap<>();
        }

    }

    static final class SearchKey {
        private final String type;
        private final String text;

        SearchKey(final @NonNull String type, final @NonNull String text) {
            this.type = type;
            this.text = text;
        }

        @Override
        @NonNull
        public final String toString() {
            // Text comes before the type; for example, text Cafe with type string T gives the key
            // Cafe:T.
            return text + ":" + type;
        }

    }

}
