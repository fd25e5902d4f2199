/*
 * Holds one campaign's presentation fields for the feed list. The constructor fixes the id, logo,
 * texts, image urls and button, while dates, labels and features are set afterwards through
 * setters. FeedAdapter reads the title, body and button cta, and FeedFragment reads the campaign
 * id and the button's home entities.
 */
package com.calvitia.locmarketing.model;

import com.calvitia.locmarketing.datasource.remote.response.Campaign;

import java.util.ArrayList;
import java.util.List;

/**
 * A campaign as a feed item. The title holds the creative's headline and the headline its body
 * (FeedsHelper.parseCampaignsToFeeds), so getBody reads the headline.
 */
public class Feed {
    private final String campaignId;
    private final String logoURL;
    private final String title;
    private final String headline;
    private final String imageDescription;
    private final List<String> imageUrls;
    private final PositiveButtonData positiveButtonData;
    /**
     * Null until setStartDate is called, since the constructor takes no dates.
     */
    private String startDate;
    private String endDate;
    /**
     * Empty by default, so a feed whose labels were never set still returns a non-null list. The
     * setters replace the list reference and do not copy it.
     */
    private List<Label> labels = new ArrayList<>();
    private List<Feature> features = new ArrayList<>();

    public Feed(String campaignId, String logoURL, String title, String headline, String imageDescription,
                List<String> imageUrls, PositiveButtonData positiveButtonData) {
        this.campaignId = campaignId;
        this.logoURL = logoURL;
        this.title = title;
        this.headline = headline;
        this.imageDescription = imageDescription;
        this.imageUrls = imageUrls;
        this.positiveButtonData = positiveButtonData;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getLogoURL() {
        return logoURL;
    }

    public String getTitle() {
        return title;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return headline;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public PositiveButtonData getPositiveButtonData() {
        return positiveButtonData;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public List<Label> getLabels() {
        return labels;
    }

    public void setLabels(List<Label> labels) {
        this.labels = labels;
    }

    public List<Feature> getFeatures() {
        return features;
    }

    public void setFeatures(List<Feature> features) {
        this.features = features;
    }

    public static class Label {
        public final String text;
        public final String bgColor;
        public final String textColor;

        public Label(Campaign.Creative.Label labelElement) {
            // Localized once, in the device language at construction; a later locale change does
            // not update it.
            this.text = labelElement.getLocalizedText();
            this.bgColor = labelElement.bgColor;
            this.textColor = labelElement.textColor;
        }
    }

    public static class Feature {
        public final String iconUrl;
        public final String text;

        public Feature(String baseImageUrl, Campaign.Creative.Feature featureElement) {
            // Plain concatenation with no separator added: base "img/" and icon "a.png" give
            // "img/a.png". A null icon gives a null url.
            this.iconUrl = featureElement.icon != null ? baseImageUrl + featureElement.icon : null;
            this.text = featureElement.getLocalizedText();
        }
    }
}
