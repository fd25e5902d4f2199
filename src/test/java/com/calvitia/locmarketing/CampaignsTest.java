/*
 * Builds the marketing API over a fresh core, with the stub server running and a fixed clock. It
 * reads property 1's feeds both through the repository and through the core's FeedProvider view of
 * the same object. A CompletableFuture turns each callback into a blocking get with a sixty-second
 * limit. Hand-made Gson campaigns check that the parser drops an inactive campaign and one whose
 * schedule ended before the fixed time. A second test sends a feeds deep link and waits for the
 * campaign's event action.
 */
package com.calvitia.locmarketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.calvitia.locmarketing.datasource.remote.response.Campaign;
import com.google.gson.Gson;
import com.calvitia.inapp_notification.InAppNotification;
import com.calvitia.locmarketing.model.Feed;
import com.calvitia.locmarketing.model.HomeEntity;
import com.calvitia.positioning.CalvitiaCoreApi;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.models.marketing.CoreFeed;
import com.calvitia.stubs.server.StubServer;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * Marketing behind the gate: the marketing API, built as the app builds it, turns the property's
 * campaigns from the notify server into feeds; inactive and out-of-schedule campaigns give none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CampaignsTest {
    /**
     * The fixed time is set through Joda-Time's static clock and would otherwise carry over into
     * later tests.
     */
    @After
    public void clock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void campaignsBecomeFeeds() throws Exception {
        String server = StubServer.start();
        // The schedule checks below use this fixed time, so they give the same answer on every
        // run.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2026, 12, 14, 12, 0, DateTimeZone.UTC).getMillis());
        Application app = RuntimeEnvironment.getApplication();
        CoreApi coreApi = CalvitiaCoreApi.newInstance(app);
        LocationMarketingApi marketing = CalvitiaLocationMarketingApi.newInstance(app, coreApi, null, null, null);

        CompletableFuture<List<Feed>> result = new CompletableFuture<>();
        marketing.repo().getFeedsAsync(Collections.singletonList(1), 4, result::complete);
        List<Feed> feeds = result.get(60, TimeUnit.SECONDS);

        // Exactly two campaigns become feeds, and comparing the lists checks their order too.
        assertEquals(List.of("cp-cafe-pie", "cp-shop-hats"), feeds.stream().map(Feed::getCampaignId).collect(Collectors.toList()));
        Feed feed = feeds.get(0);
        assertEquals("Chuckwagon Café", feed.getTitle());
        assertEquals("Peach cobbler with every coffee until 11:00.", feed.getBody());
        assertTrue(feed.getImageUrls().get(0).endsWith("/images/cover.png"));
        // The campaign's button points at home entity 105, the entity the map selects in
        // CampaignNotificationTest.
        assertEquals(105, feed.getPositiveButtonData().getHomeEntity().get(0).getEntityId());

        // the same feeds as the core's FeedProvider hands them to the home and events screens
        CompletableFuture<List<CoreFeed>> coreFeeds = new CompletableFuture<>();
        ((CoreApi.FeedProvider) marketing).getFeedsByPropertyId(1, coreFeeds::complete);
        assertEquals("Today", coreFeeds.get(60, TimeUnit.SECONDS).get(0).getLabel().get(0).getText());

        // The inactive campaign has no schedule, so its status alone must rule it out.
        Campaign inactive = new Gson().fromJson("{\"_id\":\"a\",\"status\":\"inactive\",\"creatives\":[{}]}", Campaign.class);
        Campaign ended = new Gson().fromJson("{\"_id\":\"b\",\"status\":\"ACTIVE\",\"creatives\":[{}],"
                + "\"schedule\":{\"start\":\"2026-01-01T00:00:00Z\",\"end\":\"2026-06-01T00:00:00Z\"}}", Campaign.class);
        // An empty result means neither campaign becomes a feed.
        assertTrue(FeedsHelper.parseCampaignsToFeeds(List.of(inactive, ended), coreApi).isEmpty());
    }

    /** A campaign's deep link (…/feeds?property=P&id=C) performs that campaign's action. */
    @Test
    public void feedsDeeplinkPerformsCampaignAction() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        CompletableFuture<List<HomeEntity>> action = new CompletableFuture<>();
        LocationMarketingApi marketing = CalvitiaLocationMarketingApi.newInstance(app, CalvitiaCoreApi.newInstance(app), null, null,
                new LocationMarketingApi.LocationMarketingCallback() {
                    public void inAppNotificationClicked(InAppNotification n) { }
                    public void performEventAction(String id, List<HomeEntity> entities) {
                        // Only the expected campaign id completes the future, so other actions
                        // cannot end the wait.
                        if (id.equals("cp-cafe-pie")) action.complete(entities);
                    }
                });
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.venue-nav.example/deeplink/sandbox/feeds?property=1&id=cp-cafe-pie"));
        // canHandle must accept the link before it is passed to onNewIntent.
        assertTrue(marketing.events().canHandle(intent));
        marketing.events().onNewIntent(intent);
        assertEquals(105, action.get(60, TimeUnit.SECONDS).get(0).getEntityId());
    }
}
