/*
 * Immutable button data: FeedAdapter shows cta as the button text, and FeedFragment navigates to
 * the first entry of getHomeEntity.
 */
package com.calvitia.locmarketing.model;

import java.util.List;

/**
 * The call to action of a campaign creative and the locations it leads to.
 */
public class PositiveButtonData {
    private final String cta;
    private final String action;
    /**
     * FeedFragment calls isEmpty on this list and then get(0), so it must be non-null there.
     */
    private final List<HomeEntity> homeEntity;
    private final String websiteUrl;

    public PositiveButtonData(String cta, String action, List<HomeEntity> homeEntity, String websiteUrl) {
        this.cta = cta;
        this.action = action;
        this.homeEntity = homeEntity;
        this.websiteUrl = websiteUrl;
    }

    public String getCta() {
        return cta;
    }

    public List<HomeEntity> getHomeEntity() {
        return homeEntity;
    }

    public String getWebsiteURL() {
        return websiteUrl;
    }

}
