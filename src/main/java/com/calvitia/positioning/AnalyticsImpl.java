package com.calvitia.positioning;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.annotations.Expose;
import com.calvitia.corepositioning.cppObjects.swig.AnalyticsBundleContent;
import com.calvitia.corepositioning.cppObjects.swig.MapAnalyticsActionType;
import com.calvitia.corepositioning.cppObjects.swig.MarketingEventType;
import com.calvitia.corepositioning.cppObjects.swig.MarketingInteractionType;
import com.calvitia.corepositioning.cppObjects.swig.MobileAnalyticsManager;
import com.calvitia.corepositioning.cppObjects.swig.PermissionCheckType;
import com.calvitia.positioning.coreObjects.ISearchable;
import com.calvitia.positioning.coreObjects.Waypoint;

/**
 * The implementation of the {@link CoreApi.Analytics} interface.
 *
 * @see CoreApi.Analytics
 * @see MobileAnalyticsManager
 */
public class AnalyticsImpl implements CoreApi.Analytics {

    /**
     * Every event method fetches the analytics manager again on each call, and while it is null
     * the event is dropped without error.
     */
    private final CalvitiaPrivateApi calvitiaPrivateApi;
    private final SharedPreferences preferences;

    /**
     * Creates an implementation object of the {@link CoreApi.Analytics} with the given parameters.
     *
     * @param calvitiaPrivateApi A private implementation that provides the analytics manager.
     *
     * @see CoreApi.Analytics
     * @see CalvitiaPrivateApi
     */
    protected AnalyticsImpl(Context context, CalvitiaPrivateApi calvitiaPrivateApi) {
        this.calvitiaPrivateApi = calvitiaPrivateApi;
        // Collection mode and location logging both live in the private CALVITIA_PREFERENCES file,
        // so they persist across app restarts.
        preferences = context.getSharedPreferences("CALVITIA_PREFERENCES", Context.MODE_PRIVATE);
    }

    @Override
    public void updateScreen(String newScreen) {
        MobileAnalyticsManager analyticsManager = calvitiaPrivateApi.getMobileAnalyticsManager();
        if (analyticsManager != null) {
            analyticsManager.updateCurrentScreen(newScreen);
        }
    }

    @Override
    public void updateScreen(String newScreen, AnalyticsBundleContent content) {
        MobileAnalyticsManager analyticsManager = calvitiaPrivateApi.getMobileAnalyticsManager();
        if (analyticsManager != null) {
            analyticsManager.updateCurrentScreen(newScreen, content);
        }
    }

    @Override
    public void addSearchEvent(String searchResultType, String searchString, String selectedResultString, AnalyticsBundleContent content) {
        // Any null argument drops the whole search event, so nothing is sent partially.
        if (searchResultType == null || searchString == null || selectedResultString == null || content == null) {
            return;
        }

        MobileAnalyticsManager analyticsManager = calvitiaPrivateApi.getMobileAnalyticsManager();
        if (analyticsManager != null) {
            // The manager takes searchResultType last, so this order differs from the method's own
            // parameters.
            analyticsManager.addSearchEvent(searchString, selectedResultString, content, searchResultType);
        }
    }

    @Override
    public void addMarketingAnalyticsEvent(String campaignId, MarketingEventType eventType, MarketingInteractionType interactionType) {
        MobileAnalyticsManager analyticsManager = calvitiaPrivateApi.getMobileAnalyticsManager();
        if (analyticsManager != null) {
            analyticsManager.addMarketingAnalyticsEvent(campaignId, eventType, interactionType);
        }
    }

    @Override
    public void addMapAnalyticsEvent(ISearchable searchable, MapAnalyticsActionType actionType) {
        if (searchable == null) {
            return;
        }

        // A searchable that Waypoint.from turns into null is dropped without error.
        Waypoint waypoint = Waypoint.from(searchable);
        if (waypoint == null) {
            return;
        }

        MobileAnalyticsManager analyticsManager = calvitiaPrivateApi.getMobileAnalyticsManager();
        if (analyticsManager != null) {
            analyticsManager.addMapAnalyticsEvent(waypoint.getCppWaypoint(), actionType);
        }
    }

    @Override
    public void setAnalyticsCollectionMode(int analyticsMode) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // following get sees the new mode.
        preferences.edit().putInt("ANALYTICS_MODE", analyticsMode).apply();
    }

    @Override
    public int getAnalyticsCollectionMode() {
        // 0 is returned until a mode has been set.
        return preferences.getInt("ANALYTICS_MODE", 0);
    }

    @Override
    public void setLocationLogging(boolean enablePostUserPosition) {
        preferences.edit().putBoolean("enablePostUserPosition", enablePostUserPosition).apply();
    }

    @Override
    public boolean getLocationLoggingStatus() {
        // Location logging counts as enabled until it has been explicitly turned off.
        return preferences.getBoolean("enablePostUserPosition", true);
    }

    @Override
    public void addPermissionCheckStatus(PermissionCheckType permissionCheckType, boolean enabled) {
        MobileAnalyticsManager analyticsManager = calvitiaPrivateApi.getMobileAnalyticsManager();
        if (analyticsManager != null) {
            analyticsManager.addPermissionCheckStatus(permissionCheckType, enabled);
        }
    }

    @Override
    public void addDeeplinkEvent(String deeplinkLocation) {
        MobileAnalyticsManager analyticsManager = calvitiaPrivateApi.getMobileAnalyticsManager();
        if (analyticsManager != null) {
            analyticsManager.addDeeplinkEvent(deeplinkLocation);
        }
    }

    /**
     * Simple SearchData object for associating the various parts of a logical searchable event.
     */
    public static class SearchData {

        @Expose
        public final String searchBarId;

        @Expose
        public final String searchString;

        @Expose
        public final String selectedResultString;

        /**
         * Constructs a SearchData object with the given parameters.
         *
         * @param searchBarId The identification string for the search bar.
         * @param searchString The text typed into the search bar.
         * @param selectedResultString The result of the search that was selected.
         */
        public SearchData(String searchBarId, String searchString, String selectedResultString) {
            this.searchBarId = searchBarId;
            this.searchString = searchString;
            this.selectedResultString = selectedResultString;
        }
    }

    /**
     * Utility builder to make building {@link AnalyticsBundleContent} a bit easier and readable.
     *
     * @see AnalyticsBundleContent
     */
    public static class AnalyticsBundleBuilder {

        /**
         * Each builder holds one bundle, and every setter writes into this same instance.
         */
        private final AnalyticsBundleContent analyticsBundleContent;

        /**
         * Initializes the building process of {@link AnalyticsBundleContent}.
         *
         * @see AnalyticsBundleContent
         */
        public AnalyticsBundleBuilder() {
            analyticsBundleContent = new AnalyticsBundleContent();
        }

        /**
         * Sets the Category name for the {@link AnalyticsBundleContent}.
         *
         * @param category The category name associated with the analytics bundle.
         *
         * @see AnalyticsBundleContent
         *
         * @return This builder.
         */
        public AnalyticsBundleBuilder setCategoryName(String category) {
            analyticsBundleContent.addCategory(category);
            return this;
        }

        /**
         * Sets the Property ID for the {@link AnalyticsBundleContent}.
         *
         * @param propertyId The ID of the property that is being setup.
         *
         * @see AnalyticsBundleContent
         *
         * @return This builder.
         */
        public AnalyticsBundleBuilder setPropertyId(int propertyId) {
            analyticsBundleContent.addPropertyId(propertyId);
            return this;
        }

        /**
         * Sets the native waypoint of the given {@link Waypoint} for the {@link AnalyticsBundleContent}.
         *
         * @param waypoint The waypoint associated with the analytics bundle.
         *
         * @see AnalyticsBundleContent
         *
         * @return This builder.
         */
        public AnalyticsBundleBuilder setWaypoint(Waypoint waypoint) {
            // waypoint must be non-null, because a null one throws NullPointerException here.
            analyticsBundleContent.addWaypoint(waypoint.getCppWaypoint());
            return this;
        }

        /**
         * Sets the Campaign ID for the {@link AnalyticsBundleContent}.
         *
         * @param campaignId The ID of the campaign this analytics bundle is associated with.
         *
         * @see AnalyticsBundleContent
         *
         * @return This builder.
         */
        public AnalyticsBundleBuilder setCampaignId(String campaignId) {
            analyticsBundleContent.addCampaignId(campaignId);
            return this;
        }

        /**
         * Returns the {@link AnalyticsBundleContent} built so far.
         *
         * @see AnalyticsBundleContent
         *
         * @return The analytics bundle content built from this builder.
         */
        public AnalyticsBundleContent build() {
            // Returns the builder's own instance rather than a copy, so later setter calls still
            // change the returned bundle.
            return analyticsBundleContent;
        }
    }
}
