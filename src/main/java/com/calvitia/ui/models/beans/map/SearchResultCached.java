/*
 * Pairs an estimate string with the fetch time supplied by the caller; both are fixed once
 * constructed.
 */
package com.calvitia.ui.models.beans.map;

public class SearchResultCached {

    private String estimate;
    private long fetchedTime;

    public SearchResultCached(final String estimate, final long fetchedTime) {
        this.estimate = estimate;
        this.fetchedTime = fetchedTime;
    }

    public String getEstimate() {
        return estimate;
    }

    public long getFetchedTime() {
        return fetchedTime;
    }
}
