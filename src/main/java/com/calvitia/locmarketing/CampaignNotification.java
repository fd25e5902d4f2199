/*
 * Wraps a Campaign so it can be shown as an in-app notification. Logo, title and subtitle all come
 * from the campaign's first creative. Equality and hashing follow the wrapped campaign, so
 * wrappers of equal campaigns count as the same notification.
 */
package com.calvitia.locmarketing;

import android.text.Html;
import android.text.Spanned;

import com.calvitia.inapp_notification.InAppNotification;
import com.calvitia.locmarketing.datasource.remote.response.Campaign;
import com.calvitia.positioning.core.utils.Logger;

import java.util.Objects;

public class CampaignNotification implements InAppNotification {
    private final Campaign campaign;

    public CampaignNotification(Campaign campaign) {
        this.campaign = campaign;
    }

    public Campaign getCampaign() {
        return campaign;
    }

    /**
     * Delegates to Campaign.equals and uses the exact class check, so a subclass instance never
     * equals a plain one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CampaignNotification that = (CampaignNotification) o;
        return campaign.equals(that.campaign);
    }

    @Override
    public int hashCode() {
        return Objects.hash(campaign);
    }

    @Override
    public String getId() {
        return campaign._id;
    }

    @Override
    public String getLogoUrl() {
        // Expects at least one creative. The URL is baseImageUrl plus the icon's filerId, or
        // baseImageUrl alone when there is no localized icon; the drawable below serves as the
        // fallback logo.
        Campaign.Creative.Filer icon = campaign.creatives.get(0).getLocalizedIcon();
        String logoUrl = campaign.baseImageUrl + (icon != null ? icon.filerId : "");
        Logger.d("bind: logoUrl %s", logoUrl);
        return logoUrl;
    }

    @Override
    public int getFallbackLogoDrawableResource() {
        return R.drawable.ic_no_internet_store_icon;
    }

    @Override
    public String getTitle() {
        return campaign.creatives.get(0).getLocalizedTitle();
    }

    @Override
    public Spanned getSubtitle() {
        // The headline is HTML and is turned into styled text using legacy mode rules.
        return Html.fromHtml(campaign.creatives.get(0).getLocalizedHeadline(), Html.FROM_HTML_MODE_LEGACY);
    }

    @Override
    public boolean autoDismiss() {
        // Always false for campaigns.
        return false;
    }

    @Override
    public String getItemType() {
        return "campaign";
    }
}
