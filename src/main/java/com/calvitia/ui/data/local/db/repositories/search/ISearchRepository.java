/*
 * Exposes search results as observable LiveData and as a plain list, and filters or clears them.
 */
package com.calvitia.ui.data.local.db.repositories.search;

import androidx.lifecycle.LiveData;

import com.calvitia.ui.models.beans.map.SearchResult;

import java.util.List;

public interface ISearchRepository {
    LiveData<List<SearchResult>> getUpdatedSearchResults();

    List<SearchResult> getAllSearchResults();

    void filterSearchResults(String constraint);

    void clearSearchResults();
}
