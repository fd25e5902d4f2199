package com.calvitia.locmarketing;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.corepositioning.cppObjects.swig.Common;
import com.calvitia.locmarketing.datasource.NotifyRepository;
import com.calvitia.locmarketing.datasource.remote.response.Campaign;
import com.calvitia.locmarketing.model.Feed;
import com.calvitia.locmarketing.model.HomeEntity;
import com.calvitia.locmarketing.model.PositiveButtonData;
import com.calvitia.locmarketing.ui.feed.FeedAdapter;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.network.property_metadata.datasource.MetadataRepository;
import com.calvitia.positioning.core.network.property_metadata.response.Cms;
import com.calvitia.positioning.core.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

/**
 * Builds campaign feed lists. Campaigns for one property are fetched and converted into Feed
 * objects. Only feeds linked to a given building and entity are kept, and on the main thread they
 * are wrapped in a FeedAdapter. parseCampaignsToFeeds is the static conversion step, and it also
 * drops inactive, empty or out-of-schedule campaigns. Results come back only through callbacks:
 * the adapter, or null when nothing matches, plus per-feed select and share events.
 */
public class FeedsHelper {
    private final NotifyRepository notifyRepository;
    private final CoreApi coreApi;

    public FeedsHelper(
            CoreApi coreApi,
            NotifyRepository notifyRepository
    ) {
        this.notifyRepository = notifyRepository;
        this.coreApi = coreApi;
    }

    /**
     * Returns at once; the result comes later through adapterRepositoryCallback, after
     * getCampaigns answers and the work has been posted to the main looper.
     */
    public void getFeedsView(
            Context context,
            int propertyId,
            int buildingId,
            int entityId,
            NotifyRepository.Callback<Feed> shareClickListener,
            NotifyRepository.Callback<Feed> feedElementListener,
            NotifyRepository.Callback<RecyclerView.Adapter<RecyclerView.ViewHolder>> adapterRepositoryCallback
    ) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // getCampaigns takes a list, so the single property id is wrapped in one.
        ArrayList<Integer> propertyIds = new ArrayList<>();
        propertyIds.add(propertyId);
        notifyRepository.getCampaigns(propertyIds, (List<Campaign> campaignList) -> {
            // A feed is kept only if one of its home entities matches both ids. With buildingId 3
            // and entityId 7, an entity with building 3 and entity 7 keeps the feed, while
            // building 3 with entity 8 does not.
            List<Feed> result = FeedsHelper.parseCampaignsToFeeds(campaignList, coreApi)
                    .stream()
                    .filter(feed -> feed.getPositiveButtonData() != null
                            && feed.getPositiveButtonData().getHomeEntity() != null
                            && feed.getPositiveButtonData()
                            .getHomeEntity().stream()
                            .anyMatch(e -> e.getBuildingId() == buildingId && e.getEntityId() == entityId)
                    )
                    .collect(Collectors.toList());

            // Switch to main thread
            new Handler(Objects.requireNonNull(Looper.getMainLooper()))
                    .post(() -> {
                        // Views and the adapter are built here, on the main thread, because
                        // inflation and RecyclerView setup happen inside this call.
                        FeedAdapter adapter = createFeedsListWithEvents(context, result, layoutInflater, shareClickListener, feedElementListener);
                        // An empty result is reported as null rather than as an empty adapter, so
                        // callers can test for null to hide the feed area.
                        if (adapter.getItemCount() > 0) {
                            adapterRepositoryCallback.onResult(adapter);
                        } else {
                            adapterRepositoryCallback.onResult(null);
                        }
                    });
        });
    }

    /**
     * This method is used to create the feeds list with events.
     * It inflates the feed container layout and sets up the recycler view with the feeds data.
     * It also sets up the click listeners for the feed elements: onFeedElementViewed, onFeedElementSelected, onFeedElementShareClicked.
     *
     * @param context the context of the application.
     * @param feeds   a list of Feed data.
     * @param inflater the layout inflater.
     * @param shareClickListener a callback for the share click event.
     * @param feedElementListener a callback for the feed element event.
     * @return a FeedAdapter instance.
     */
    private FeedAdapter createFeedsListWithEvents(
            Context context,
            List<Feed> feeds,
            LayoutInflater inflater,
            NotifyRepository.Callback<Feed> shareClickListener,
            NotifyRepository.Callback<Feed> feedElementListener
    ) {
        // Inflated with no parent and never returned; the caller only gets the adapter.
        View inflatedFeedContainer = inflater.inflate(R.layout.feed_container, null);

        ConstraintLayout emptyFeedContainer = inflatedFeedContainer.findViewById(R.id.feedEmptyView);

        // Set up the RecyclerView
        RecyclerView recyclerView = inflatedFeedContainer.findViewById(R.id.feed_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // View events are ignored, while selections and share clicks go straight to the caller's
        // callbacks.
        FeedAdapter adapter = new FeedAdapter(coreApi, feeds, new FeedAdapter.FeedAdapterListener() {
            @Override
            public void onFeedElementViewed(Feed feed) {

            }

            @Override
            public void onFeedElementSelected(Feed feed) {
                feedElementListener.onResult(feed);
            }

            @Override
            public void onFeedElementShareClicked(Feed feed) {
                shareClickListener.onResult(feed);
            }
        });
        recyclerView.setAdapter(adapter);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        // If the custom divider drawable is missing, the decoration keeps its default divider.
        Drawable feedDividerDrawable = context.getDrawable(R.drawable.feed_divider);
        if (feedDividerDrawable != null) {
            itemDecoration.setDrawable(feedDividerDrawable);
        }
        recyclerView.addItemDecoration(itemDecoration);

        // Shows the empty-state view in place of the list when there are no feeds.
        if (feeds.isEmpty()) {
            emptyFeedContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyFeedContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        return adapter;
    }

    /**
     * Converts campaigns into feeds in input order. A campaign is skipped when its status is
     * inactive, it has no creatives, or canShowNow() is false. Each remaining campaign yields one
     * Feed built from its first creative.
     */
    public static List<Feed> parseCampaignsToFeeds(List<Campaign> campaigns, CoreApi coreApi) {
        List<Feed> feedList = new ArrayList<>();

        for (Campaign campaign : campaigns) {
            // Upper-casing makes the check ignore case, so "inactive" and "Inactive" are skipped
            // too; a null status is not handled here.
            if (campaign.status.toUpperCase().equals("INACTIVE")) {
                Logger.d("parseCampaignsToFeeds: skipping INACTIVE campaign %s", campaign._id);
                continue;
            }

            if (campaign.creatives.isEmpty()) {
                Logger.d("parseCampaignsToFeeds: %s no creatives found", campaign._id);
                continue;
            }

            if (!campaign.canShowNow()) {
                Logger.d("parseCampaignsToFeeds: campaign %s was not in scheduled range", campaign._id);
                continue;
            }

            Campaign.Creative creative = campaign.creatives.get(0);

            // The feed title is the creative's headline and its headline is the body, both
            // stripped of HTML to plain text.
            String title = Html.fromHtml((creative.getLocalizedHeadline()), Html.FROM_HTML_MODE_LEGACY).toString();
            String headline = Html.fromHtml((creative.getLocalizedBody()), Html.FROM_HTML_MODE_LEGACY).toString();

            String cta = creative.positiveButtonAction.getLocalizedText();
            String action = creative.positiveButtonAction.action;
            String websiteUrl = creative.positiveButtonAction.websiteUrl;
            List<HomeEntity> homeEntityList = new ArrayList<>();
            List<Campaign.HomeEntity> homeEntities = campaign.homeEntities;

            PositiveButtonData positiveButtonData;
            String imageUrl = null;

            // Image priority: the creative's localized icon first; failing that, the first home
            // entity whose building metadata has an English icon.
            Campaign.Creative.Filer filer = creative.getLocalizedIcon();

            if (filer != null) {
                imageUrl = campaign.baseImageUrl + filer.filerId;
            }
            for (Campaign.HomeEntity campaignEntity : homeEntities) {
                HomeEntity homeEntity = new HomeEntity(
                        campaignEntity.name,
                        campaignEntity.propertyId,
                        campaignEntity.buildingId,
                        campaignEntity.floorId,
                        campaignEntity.entityId
                );

                homeEntityList.add(homeEntity);

                // Once an entity yields an icon, imageUrl is set and later entities skip the
                // lookup, though every entity is still added to homeEntityList. Example: entity A
                // with no icon, then entity B with icon "b.png", gives baseImageUrl + "b.png".
                if (imageUrl == null || TextUtils.isEmpty(imageUrl)) {
                    MetadataRepository dataRepository = coreApi.utilities().getMetaDataRepository();
                    // Starts loading building metadata and passes that future to getEntity along
                    // with the property, building and entity ids.
                    CompletableFuture<Void> future = dataRepository.loadBuilding(campaignEntity.propertyId, campaignEntity.buildingId);
                    Cms.Entity feedHomeEntity = dataRepository.getEntity(
                            Common.MapDataType.BUILDING,
                            campaignEntity.propertyId,
                            campaignEntity.buildingId,
                            campaignEntity.entityId,
                            future
                    );

                    if (feedHomeEntity != null) {
                        // Only the "en" entry of the icon map is read, whatever the device
                        // language.
                        String iconImage = feedHomeEntity.iconImage.get("en");

                        if (iconImage != null) {
                            imageUrl = campaign.baseImageUrl + iconImage;
                        }
                    }
                }
            }

            // The button data holds all home entities; getFeedsView filters feeds on this list.
            positiveButtonData = new PositiveButtonData(cta, action, homeEntityList, websiteUrl);

            String imageDescription = creative.getLocalizedTitle();
            List<Campaign.Creative.Filer> localizedImages = creative.getLocalizedImages();

            // Stays an empty list, not null, when the creative has no localized images.
            List<String> imageUrls = new ArrayList<>();

            if (localizedImages != null) {
                imageUrls = localizedImages.stream()
                        .map(image -> campaign.baseImageUrl + image.filerId)
                        .collect(Collectors.toList());
            }

            // Each label and feature becomes one Feed entry, in order; features also get
            // baseImageUrl to build their image paths.
            List<Feed.Label> labels = creative.labels.stream()
                    .map(Feed.Label::new)
                    .collect(Collectors.toList());

            List<Feed.Feature> features = creative.features.stream()
                    .map(it -> new Feed.Feature(campaign.baseImageUrl, it))
                    .collect(Collectors.toList());

            Feed feed = new Feed(
                    campaign._id,
                    imageUrl,
                    title,
                    headline,
                    imageDescription,
                    imageUrls,
                    positiveButtonData
            );

            // Schedule start and end are copied onto the feed unchanged.
            feed.setEndDate(campaign.schedule.end);
            feed.setStartDate(campaign.schedule.start);
            feed.setLabels(labels);
            feed.setFeatures(features);

            feedList.add(feed);
        }

        return feedList;
    }
}
