/*
 * Connects the positioning core's marketing events to campaign data fetched through
 * NotifyRepository. Every fetch goes through getCampaigns, which stores each campaign in the
 * campaigns map by _id before passing the list on; callbacks that then look a campaign up by id
 * therefore see fresh data. Setup.initialize registers the engine and bar listeners, and
 * Lifecycle.onDestroy removes them, so the two calls belong together. The Setup, Repo, Events and
 * Lifecycle facets are inner classes that share these fields.
 */
package com.calvitia.locmarketing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.calvitia.corepositioning.cppObjects.bridge_interfaces.MarketingEventCallback;
import com.calvitia.corepositioning.cppObjects.swig.MarketingDataCallback;
import com.calvitia.inapp_notification.InAppNotification;
import com.calvitia.inapp_notification.InAppNotificationsApi;
import com.calvitia.locmarketing.datasource.NotifyRepository;
import com.calvitia.locmarketing.datasource.remote.response.Campaign;
import com.calvitia.locmarketing.model.Feed;
import com.calvitia.locmarketing.model.HomeEntity;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.models.marketing.CoreFeed;
import com.calvitia.positioning.core.models.marketing.FeedFeatures;
import com.calvitia.positioning.core.models.marketing.FeedLabels;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.deeplink.DeeplinkData;
import com.calvitia.positioning.deeplink.DeeplinkProcessor;
import com.calvitia.positioning.core.utils.Logger;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Location marketing entry point, built only through newInstance. It answers the engine's requests
 * for campaign content, shows triggered campaigns in the in-app bar, serves feeds to the app and,
 * as the core's FeedProvider, to the map UI.
 */
public class CalvitiaLocationMarketingApi implements LocationMarketingApi, CoreApi.FeedProvider {
    private final CoreApi coreApi;
    private final FragmentManager fragmentManager;
    private final InAppNotificationsApi inAppNotificationsApi;
    private final LocationMarketingCallback callback;
    private final NotifyRepository notifyRepository = new NotifyRepository();
    private final FeedsHelper feedsHelper;
    /** The campaigns last fetched, by id. */
    private final Map<String, Campaign> campaigns = new ConcurrentHashMap<>();

    /**
     * Each facet is created once per instance, so setup(), repo(), events() and lifecycle() always
     * return the same objects.
     */
    private final Setup setup = new SetupImpl();
    private final Repo repo = new RepoImpl();
    private final Events events = new EventsImpl();
    private final Lifecycle lifecycle = new LifecycleImpl();

    private CalvitiaLocationMarketingApi(Context context, CoreApi coreApi, FragmentManager fragmentManager,
                                         InAppNotificationsApi inAppNotificationsApi, LocationMarketingCallback callback) {
        this.coreApi = coreApi;
        this.fragmentManager = fragmentManager;
        this.inAppNotificationsApi = inAppNotificationsApi;
        this.callback = callback;
        // FeedsHelper receives this same NotifyRepository, so both fetch through one instance.
        this.feedsHelper = new FeedsHelper(coreApi, notifyRepository);
    }

    public static LocationMarketingApi newInstance(Context context, CoreApi coreApi, FragmentManager fragmentManager,
                                                   InAppNotificationsApi inAppNotificationsApi,
                                                   LocationMarketingCallback callback) {
        // Only the application context is passed on, so an Activity passed here is not kept.
        return new CalvitiaLocationMarketingApi(context.getApplicationContext(), coreApi, fragmentManager, inAppNotificationsApi, callback);
    }

    private void getCampaigns(List<Integer> propertyIds, NotifyRepository.Callback<List<Campaign>> result) {
        notifyRepository.getCampaigns(propertyIds, list -> {
            // The cache is filled before the result callback runs, so a lookup in campaigns inside
            // that callback finds every campaign in the list. Entries are only added or replaced,
            // never removed.
            list.forEach(c -> campaigns.put(c._id, c));
            result.onResult(list);
        });
    }

    private final MarketingEventCallback marketingEventCallback = new MarketingEventCallback() {
        @Override
        public void onMarketingContentRequest(int propertyId, MarketingDataCallback dataCallback) {
            // The engine's callback gets false as its second argument for an empty list, plus the
            // whole list as JSON. For example, an empty fetch sends false and "[]".
            getCampaigns(Collections.singletonList(propertyId),
                    list -> dataCallback.onMarketingDataReady(propertyId, !list.isEmpty(), new Gson().toJson(list)));
        }

        /**
         * eventJson is the triggered campaign (at least its _id); the campaign fetched before is
         * shown when known.
         */
        @Override
        public void onMarketingEvent(int propertyId, String eventJson, String customField) {
            Campaign event = new Gson().fromJson(eventJson, Campaign.class);
            // Gson's fromJson gives null for empty input; that case, and an event without _id,
            // show nothing.
            if (event == null || event._id == null) return;
            // Prefers the cached campaign over the fields parsed from the event; an id that was
            // never fetched falls back to the event itself.
            Campaign campaign = campaigns.getOrDefault(event._id, event);
            if (campaign.creatives == null || campaign.creatives.isEmpty()) return;
            // Shown as non-sticky, so the entry leaves the bar on its own when
            // CampaignNotification's autoDismiss allows it.
            inAppNotificationsApi.showInInAppNotificationBar(new CampaignNotification(campaign), false);
        }
    };

    private final InAppNotificationsApi.Listener inAppNotificationListener = new InAppNotificationsApi.Listener() {
        @Override
        public void onInAppNotificationClick(InAppNotification inAppNotification) {
            // The bar may hold entries from other sources, so only CampaignNotification clicks are
            // forwarded. A null callback drops them.
            if (inAppNotification instanceof CampaignNotification && callback != null)
                callback.inAppNotificationClicked(inAppNotification);
        }

        @Override
        public void onViewed(InAppNotification inAppNotification) {
        }
    };

    @Override
    public Setup setup() {
        return setup;
    }

    @Override
    public Repo repo() {
        return repo;
    }

    @Override
    public Events events() {
        return events;
    }

    @Override
    public Lifecycle lifecycle() {
        return lifecycle;
    }

    @Override
    public void getLocationMarketingSdk(Consumer<LocationMarketingApi> consumer) {
        consumer.accept(this);
    }

    class SetupImpl implements Setup {
        @Override
        public void initialize() {
            // Must run before marketing events are expected. With a null inAppNotificationsApi,
            // clicks are never observed.
            coreApi.marketing().addMarketingEventListener(marketingEventCallback);
            if (inAppNotificationsApi != null)
                inAppNotificationsApi.addViewAndClickListener(inAppNotificationListener);
        }

        /** The map UI reads its feeds through the core's FeedProvider. */
        @Override
        public void syncMapUiApi() {
            coreApi.marketing().setFeedProvider(CalvitiaLocationMarketingApi.this);
        }
    }

    class RepoImpl implements Repo {
        @Override
        public void getFeedsAsync(List<Integer> propertyIds, int maxCount, NotifyRepository.Callback<List<Feed>> result) {
            getCampaigns(propertyIds, list -> {
                List<Feed> feeds = FeedsHelper.parseCampaignsToFeeds(list, coreApi);
                // A maxCount of 0 or below means no limit. For example, 8 feeds with maxCount 5
                // return the first 5, as a subList view of the parsed list.
                result.onResult(maxCount > 0 && feeds.size() > maxCount ? feeds.subList(0, maxCount) : feeds);
            });
        }

        @Override
        public void getFeedsAsync(int propertyId, NotifyRepository.Callback<List<Feed>> result) {
            // Passes 0 as the limit, so every feed of the property is returned.
            getFeedsAsync(Collections.singletonList(propertyId), 0, result);
        }
    }

    /**
     * A feeds deeplink naming a campaign (…/feeds?property=P&id=CAMPAIGN) performs that
     * campaign's action through the callback.
     */
    class EventsImpl implements Events {
        @Override
        public boolean canHandle(Intent intent) {
            // No intent, no data URI or no id parameter all give false without parsing the
            // deeplink.
            Uri uri = intent != null ? intent.getData() : null;
            if (uri == null || uri.getQueryParameter("id") == null) return false;
            try {
                // Any exception from DeeplinkData or getFeaturePath counts as not handled.
                return new DeeplinkData(uri).getFeaturePath().startsWith(DeeplinkProcessor.FEATURE_FEEDS);
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public void onNewIntent(Intent intent) {
            try {
                DeeplinkData deeplinkData = new DeeplinkData(intent.getData());
                String campaignId = intent.getData().getQueryParameter("id");
                // Fetches the deeplink property's campaigns first so that the cache lookup below
                // sees current data. An id not found there does nothing.
                getCampaigns(Collections.singletonList(deeplinkData.getPropertyId()), list -> {
                    Campaign campaign = campaigns.get(campaignId);
                    if (campaign != null && callback != null)
                        callback.performEventAction(campaignId, toHomeEntities(campaign));
                });
            } catch (Exception e) {
                // A missing data URI or a bad deeplink is logged, and the intent is otherwise
                // ignored.
                Logger.e(e, "onNewIntent: ");
            }
        }
    }

    class LifecycleImpl implements Lifecycle {
        @Override
        public void onDestroy() {
            // Removes the same listener instances that initialize added.
            coreApi.marketing().removeMarketingEventListener(marketingEventCallback);
            if (inAppNotificationsApi != null)
                inAppNotificationsApi.removeViewAndClickListener(inAppNotificationListener);
        }
    }

    private static List<HomeEntity> toHomeEntities(Campaign campaign) {
        // Copies each home entity's name and four ids, keeping their order.
        return campaign.homeEntities.stream()
                .map(e -> new HomeEntity(e.name, e.propertyId, e.buildingId, e.floorId, e.entityId))
                .collect(Collectors.toList());
    }

    private static CoreFeed toCoreFeed(Feed feed) {
        // Dates are parsed as ISO strings by Joda's DateTime.parse; a missing date gives a null
        // Date here and an empty time string below.
        Date start = feed.getStartDate() != null ? DateTime.parse(feed.getStartDate()).toDate() : null;
        Date end = feed.getEndDate() != null ? DateTime.parse(feed.getEndDate()).toDate() : null;
        // Times are printed in Joda's short time style for the default locale. A missing positive
        // button gives an empty call-to-action.
        return new CoreFeed(
                feed.getCampaignId(),
                feed.getLabels().stream().map(l -> new FeedLabels(l.text, l.bgColor, l.textColor)).collect(Collectors.toList()),
                feed.getFeatures().stream().map(f -> new FeedFeatures(f.text, f.iconUrl)).collect(Collectors.toList()),
                start,
                end,
                start != null ? DateTimeFormat.shortTime().print(start.getTime()) : "",
                end != null ? DateTimeFormat.shortTime().print(end.getTime()) : "",
                feed.getPositiveButtonData() != null ? feed.getPositiveButtonData().getCta() : "",
                feed.getHeadline(),
                feed.getTitle(),
                feed.getImageUrls(),
                feed.getBody());
    }

    // ====== CoreApi.FeedProvider ======

    @Override
    public void setFeedView(Context context, Entity entity, Consumer<Entity> selectPoi, Consumer<RecyclerView.Adapter> adapter) {
        // The first feed handler does nothing, and the second runs performActionOnFeed for the
        // entity's property. The adapter FeedsHelper builds is passed to the caller's consumer.
        feedsHelper.getFeedsView(context, entity.getPropertyId(), entity.getBuildingId(), entity.getEntityId(),
                feed -> { },
                feed -> performActionOnFeed(entity.getPropertyId(), feed.getCampaignId(), selectPoi),
                adapter::accept);
    }

    @Override
    public void getFeedByPropertyCampaignId(int propertyId, String campaignId, Consumer<CoreFeed> feed) {
        // The first feed whose campaign id matches wins; if none matches, the consumer gets null.
        repo.getFeedsAsync(propertyId, feeds -> feed.accept(feeds.stream()
                .filter(f -> f.getCampaignId().equals(campaignId))
                .map(CalvitiaLocationMarketingApi::toCoreFeed)
                .findFirst().orElse(null)));
    }

    @Override
    public void getFeedsByPropertyId(int propertyId, Consumer<List<CoreFeed>> feed) {
        // Every feed of the property, converted in order.
        repo.getFeedsAsync(propertyId, feeds -> feed.accept(feeds.stream()
                .map(CalvitiaLocationMarketingApi::toCoreFeed).collect(Collectors.toList())));
    }

    /** Selects the campaign's first home entity; null when the campaign or entity is unknown. */
    @Override
    public void performActionOnFeed(int propertyId, String feedId, Consumer<Entity> selectPoi) {
        // Refetches the property's campaigns so that feedId, a campaign id, is looked up in fresh
        // data.
        getCampaigns(Collections.singletonList(propertyId), list -> {
            Campaign campaign = campaigns.get(feedId);
            if (campaign == null || campaign.homeEntities.isEmpty()) {
                selectPoi.accept(null);
                return;
            }
            Campaign.HomeEntity e = campaign.homeEntities.get(0);
            // Builds the zone from the first home entity and hands selectPoi to getEntity.
            coreApi.properties().getEntity(new EntityZone(e.propertyId, e.buildingId, e.floorId, e.entityId), selectPoi);
        });
    }

    @Override
    public Fragment getFeedFragment() {
        // No feed fragment is provided; callers always get null.
        return null;
    }
}
