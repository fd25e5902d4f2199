/*
 * Immutable popup content, apart from campaignId, which setCampaignId fills after construction and
 * which is null until then. The id passed to the constructor is a separate field from campaignId.
 * negativeCta carries the text of a second button, which Feed does not have.
 */
package com.calvitia.locmarketing.model;

import java.util.List;

/**
 * A campaign shown as a popup: the feed fields plus the text of the negative button.
 */
public class PopupNotify {
    private final String id;
    private final String imageUrl;
    private final String title;
    private final String headline;
    private final String imageDescription;
    private final List<String> imageUrls;
    private final String negativeCta;
    private final PositiveButtonData positiveButtonData;
    /**
     * Not final, unlike the other fields, because it is set after construction.
     */
    private String campaignId;

    public PopupNotify(String id, String imageUrl, String title, String headline, String imageDescription,
                       List<String> imageUrls, String negativeCta, PositiveButtonData positiveButtonData) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.title = title;
        this.headline = headline;
        this.imageDescription = imageDescription;
        this.imageUrls = imageUrls;
        this.negativeCta = negativeCta;
        this.positiveButtonData = positiveButtonData;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }
}
