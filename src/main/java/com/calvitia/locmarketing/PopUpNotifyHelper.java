package com.calvitia.locmarketing;

import android.text.Html;

import com.calvitia.corepositioning.cppObjects.swig.Common;
import com.calvitia.locmarketing.datasource.remote.response.Campaign;
import com.calvitia.locmarketing.model.HomeEntity;
import com.calvitia.locmarketing.model.PopupNotify;
import com.calvitia.locmarketing.model.PositiveButtonData;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.network.property_metadata.datasource.MetadataRepository;
import com.calvitia.positioning.core.network.property_metadata.response.Cms;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

/**
 * Turns one campaign into a PopupNotify built from its first creative. The mapping matches the
 * feed conversion: HTML-stripped headline and body, a localized icon with a fallback to building
 * metadata, home entities, and gallery images. It also adds the negative button text. Status and
 * schedule are not checked here, so callers must decide whether the campaign should show.
 */
public class PopUpNotifyHelper {
    private static String defaultLanguage = Locale.getDefault().getLanguage();
    private final CoreApi coreApi;

    public PopUpNotifyHelper(
            CoreApi coreApi
    ) {
        this.coreApi = coreApi;
    }

    /**
     * Returns null when the campaign has no creatives; otherwise only the first creative is used.
     */
    public PopupNotify getPopupNotify(Campaign campaign) {

        if (!campaign.creatives.isEmpty()) {
            Campaign.Creative creative = campaign.creatives.get(0);

            // As in the feed conversion, the creative's headline becomes the title and its body
            // becomes the headline, both as plain text.
            String title = Html.fromHtml(creative.getLocalizedHeadline(), Html.FROM_HTML_MODE_LEGACY).toString();
            String headline = Html.fromHtml(creative.getLocalizedBody(), Html.FROM_HTML_MODE_LEGACY).toString();

            // Reads the negative button text, so the first creative is expected to have a negative
            // button action as well as a positive one.
            String negativeCta = creative.negativeButtonAction.getLocalizedText();
            String cta = creative.positiveButtonAction.getLocalizedText();
            String action = creative.positiveButtonAction.action;
            String websiteUrl = creative.positiveButtonAction.websiteUrl;
            List<HomeEntity> homeEntityList = new ArrayList<>();
            List<Campaign.HomeEntity> homeEntities = campaign.homeEntities;

            PositiveButtonData positiveButtonData;
            String imageUrl = null;

            Campaign.Creative.Filer filer = creative.getLocalizedIcon();

            if (filer != null) {
                imageUrl = campaign.baseImageUrl + filer.filerId;
            }

            for (Campaign.HomeEntity campaignEntity : homeEntities) {
                HomeEntity homeEntity = new HomeEntity(campaignEntity.name, campaignEntity.propertyId, campaignEntity.buildingId, campaignEntity.floorId, campaignEntity.entityId);
                homeEntityList.add(homeEntity);

                // Only null triggers the metadata lookup, and it stops once an icon is found; all
                // home entities are still added to the list.
                if (imageUrl == null) {

                    MetadataRepository dataRepository = coreApi.utilities().getMetaDataRepository();
                    CompletableFuture<Void> future = dataRepository.loadBuilding(campaignEntity.propertyId, campaignEntity.buildingId);
                    Cms.Entity feedHomeEntity = dataRepository.getEntity(
                            Common.MapDataType.BUILDING,
                            campaignEntity.propertyId,
                            campaignEntity.buildingId,
                            campaignEntity.entityId,
                            future
                    );

                    if (feedHomeEntity != null) {
                        // Only the English icon entry is used; if no entity supplies one and there
                        // is no localized icon, imageUrl stays null.
                        String iconImage = feedHomeEntity.iconImage.get("en");

                        if (iconImage != null) {
                            imageUrl = campaign.baseImageUrl + iconImage;
                        }
                    }
                }
            }

            positiveButtonData = new PositiveButtonData(cta, action, homeEntityList, websiteUrl);

            String imageDescription = creative.getLocalizedTitle();
            List<Campaign.Creative.Filer> localizedImages = creative.getLocalizedImages();

            List<String> imageUrls = new ArrayList<>();

            // With no localized images the list stays empty rather than null.
            if (localizedImages != null) {
                imageUrls = localizedImages.stream()
                        .map(image -> campaign.baseImageUrl + image.filerId)
                        .collect(Collectors.toList());
            }

            PopupNotify popupNotify = new PopupNotify(
                    campaign._id,
                    imageUrl,
                    title,
                    headline,
                    imageDescription,
                    imageUrls,
                    negativeCta,
                    positiveButtonData
            );

            // The campaign id is set both as the popup's id and as its campaign id.
            popupNotify.setCampaignId(campaign._id);

            return popupNotify;

        }

        return null;
    }
}
