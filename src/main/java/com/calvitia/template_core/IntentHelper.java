/*
 * Starts share and browser intents for a marketing feed item and records a marketing analytics
 * event for each. Sharing builds plain text from the item's title and headline, followed by two
 * app string resources, and shows the system chooser. Opening a website launches a VIEW intent for
 * the item's URL, or shows a toast when there is none.
 */
package com.calvitia.template_core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.calvitia.corepositioning.cppObjects.swig.MarketingEventType;
import com.calvitia.corepositioning.cppObjects.swig.MarketingInteractionType;
import com.calvitia.locmarketing.model.Feed;
import com.calvitia.locmarketing.model.HomeEntity;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.coreObjects.PropertyInfo;

import java.util.List;

public class IntentHelper {

    /**
     * Open share intent for feed
     *
     * @param context  your context
     * @param coreApi  reference to coreAPI
     * @param feedItem Feed to be shared
     */
    public static void launchFeedShareIntent(Context context, CoreApi coreApi, Feed feedItem) {
        StringBuilder shareText = new StringBuilder();

        List<HomeEntity> entities = feedItem.getPositiveButtonData().getHomeEntity();
        if (entities != null && !entities.isEmpty()) {
            int propertyId = entities.get(0).getPropertyId();
            PropertyInfo propertyInfo = coreApi.properties().getInfo(propertyId);
            if (propertyInfo != null) {
                propertyInfo.getLongName();
            }
        }

        // Title and headline are added only when the headline is non-empty, and this block starts
        // with a blank line.
        if (!TextUtils.isEmpty(feedItem.getHeadline())) {
            shareText.append("\n\n");
            shareText.append(feedItem.getTitle().trim()).append("\n");
            shareText.append(feedItem.getHeadline().trim());
        }

        // The separator is added only when feed text comes before it, so with an empty headline
        // the text starts directly with the share_text string.
        if (shareText.length() > 0) {
            shareText.append("\n\n");
        }
        shareText.append(context.getString(R.string.share_text)).append("\n");
        shareText.append(context.getString(R.string.share_url));

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText.toString());

        // A null chooser title lets the system use its default heading.
        context.startActivity(Intent.createChooser(sendIntent, null));
        // The SHARE event is logged right after the chooser is started, without knowing whether
        // the user completed the share.
        coreApi.analytics().addMarketingAnalyticsEvent(feedItem.getCampaignId(), MarketingEventType.VIEW_FEED, MarketingInteractionType.SHARE);
    }


    public static void launchWebsiteIntent(Context context, CoreApi coreApi, Feed item) {
        String websiteURL = item.getPositiveButtonData().getWebsiteURL();
        if (websiteURL != null) {
            try {
                Intent viewIntent =
                        new Intent("android.intent.action.VIEW",
                                Uri.parse(websiteURL));
                // Failures to start the activity, such as no app handling the URL, are logged and
                // not rethrown.
                context.startActivity(viewIntent);
            } catch (Exception e) {
                Logger.e(e, "onFeedSelected: ");
            }
        } else {
            Toast.makeText(context, context.getString(R.string.erro_message_open_link), Toast.LENGTH_SHORT).show();
        }
        // The CLICK_VIEW_WEBSITE event is recorded whether the link opened, failed or was missing.
        coreApi.analytics().addMarketingAnalyticsEvent(item.getCampaignId(), MarketingEventType.VIEW_FEED,
                MarketingInteractionType.CLICK_VIEW_WEBSITE);
    }
}
