/*
 * Builds the indoor home screen for the property currently selected in the map API. onCreate gets
 * the map, marketing and view-model objects from the hosting activity. onViewCreated then wires
 * adapters, LiveData observers and click listeners before calling viewModel.init(), so the first
 * values the view model publishes already have observers. onResume re-reads the selected property,
 * replays any pending deep link from the activity intent and syncs the share/stop live-location
 * buttons. Most click handlers navigate with selectedPropertyId, which is the state most of this
 * class shares, while the cover-image pager is advanced by a background scheduler that posts back
 * to the UI thread.
 */
package com.calvitia.template_core.ui.insidehome;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.calvitia.corepositioning.cppObjects.swig.IZone;
import com.calvitia.corepositioning.cppObjects.swig.MarketingEventType;
import com.calvitia.corepositioning.cppObjects.swig.MarketingInteractionType;
import com.calvitia.corepositioning.cppObjects.swig.Position;
import com.calvitia.locmarketing.LocationMarketingApi;
import com.calvitia.locmarketing.LocationMarketingApiProvider;
import com.calvitia.locmarketing.model.Feed;
import com.calvitia.locshare.LocationShareApi;
import com.calvitia.locshare.LocationShareApiProvider;
import com.calvitia.positioning.AnalyticsImpl;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.network.property_metadata.model.Category;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.coreObjects.ISearchable;
import com.calvitia.positioning.deeplink.DeeplinkData;
import com.calvitia.template_core.NavigationGraphDirections;
import com.calvitia.template_core.R;
import com.calvitia.template_core.databinding.InsideHomeFragmentBinding;
import com.calvitia.template_core.ui.base.BaseFragment;
import com.calvitia.template_core.ui.buildings.adapters.BuildingsAdapter;
import com.calvitia.template_core.ui.category.adapter.CategoryItemsAdapter;
import com.calvitia.template_core.ui.feed.adapters.GridFeedItemsAdapter;
import com.calvitia.template_core.ui.insidehome.buildingList.Building;
import com.calvitia.template_core.ui.insidehome.buildingList.BuildingsHorizontalAdapter;
import com.calvitia.template_core.ui.insidehome.timedialog.BusinessHoursDialog;
import com.calvitia.template_core.utils.NavigationHelper;
import com.calvitia.ui.CalvitiaMapUiApiProvider;
import com.calvitia.ui.map.MapDownloadUtil;
import com.calvitia.ui.map.MapViewModel;
import com.calvitia.ui.map.ProcessMapDeepLink;
import com.calvitia.ui.models.property.TimeBar;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Home screen for the selected property, showing cover images, hours, categories, feeds, buildings
 * and the help-me-find buttons. The hosting activity must implement CalvitiaMapUiApiProvider,
 * LocationMarketingApi and LocationShareApiProvider.
 */
public class InsideHomeFragment extends BaseFragment implements CategoryItemsAdapter.CategoryItemAdapterListener {

    /**
     * Used as both the initial delay and the delay between steps of the cover-image auto-scroll,
     * so the first page change comes 5 seconds after scheduling.
     */
    private static final int COVER_IMAGES_AUTO_SCROLL_INTERVAL_IN_SEC = 5;
    /**
     * Assigned in onViewCreated from the activity; setupUI registers a trigger listener on it and
     * checkLiveLocationEnabled reads its progress state, so both depend on onViewCreated having
     * run first.
     */
    private LocationShareApi liveLocationShareAPI;

    private InsideHomeViewModel viewModel;
    private MapViewModel mapViewModel;
    private InsideHomeFragmentBinding mBinding;
    private CategoryItemsAdapter categoryItemsAdapter;
    /**
     * Created with the fragment, before the view exists. Its callbacks read viewModel, mapUiApi
     * and requireView() only when a row is clicked, by which time onCreate and onCreateView have
     * run.
     */
    private final BuildingsHorizontalAdapter buildingsHorizontalAdapter = new BuildingsHorizontalAdapter(new BuildingsAdapter.BuildingAdapterListener() {
        @Override
        public void onBuildingItemClicked(Building buildingListItem) {
            // Opens the map on the clicked building's property and building, passing -1 for the
            // last two arguments.
            NavigationHelper.navigateToMapFragment(Navigation.findNavController(requireView()), mapUiApi,
                    buildingListItem.getPropertyId(), buildingListItem.getBuildingId(), -1, -1);
        }

        @Override
        public void onSetBuildingAsFavorite(int propertyId, int buildingId, String buildingName, boolean isFavorite) {
            // Favorite toggles are handed straight to the view model with the row's property,
            // building id and name.
            viewModel.setBuildingAsFavorite(propertyId, buildingId, buildingName, isFavorite);
        }
    });
    private GridFeedItemsAdapter feedItemsAdapter;
    private CoverImagesAdapter coverImagesAdapter;
    /**
     * Read in onCreate and re-read in each onResume; navigation actions, analytics and the
     * category query all use whatever value it holds at the time they run.
     */
    private int selectedPropertyId;

    /**
     * Handle of the running auto-scroll task; replaced on each restart and cancelled when the user
     * drags the pager or the view is destroyed.
     */
    private Future viewPagerAutoScrollHandler;
    /**
     * Owns the single background thread that drives auto-scroll; a new one replaces the old each
     * time auto-scroll is restarted.
     */
    private ScheduledExecutorService coverImagesScheduler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.d("onCreate: ");
        super.onCreate(savedInstanceState);
        Application application = requireActivity().getApplication();
        // Both casts throw unless the activity implements CalvitiaMapUiApiProvider and
        // LocationMarketingApiProvider.
        mapUiApi = ((CalvitiaMapUiApiProvider) requireActivity()).provideCalvitiaUiApi();
        LocationMarketingApi locationMarketingApi = ((LocationMarketingApiProvider) requireActivity()).provideLocationMarketingApi();
        // This view model is scoped to the fragment, so it is recreated with a new fragment
        // instance.
        viewModel = new ViewModelProvider(this, InsideHomeViewModel.createProvider(
                application, mapUiApi, locationMarketingApi)).get(InsideHomeViewModel.class);
        // Scoped to the activity, so the same MapViewModel instance is shared by fragments of that
        // activity and outlives navigation away from this screen.
        mapViewModel = new ViewModelProvider(requireActivity(),
                MapViewModel.createProvider(requireActivity().getApplication(),mapUiApi))
                .get(MapViewModel.class);

        setHasOptionsMenu(true);
        // Early read so the category LiveData in setupObservers is queried with a property id;
        // onResume refreshes it.
        selectedPropertyId = mapUiApi.getMapApi().data().getSelectedPropertyId();

        categoryItemsAdapter = new CategoryItemsAdapter(getContext(), this);
        // Starts with no items; the cover-image URL observer fills it later.
        coverImagesAdapter = new CoverImagesAdapter(getContext(), null);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.d("onCreateView: ");
        // The binding is kept in a field because observers, listeners and the auto-scroll task all
        // reach views through it.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.inside_home_fragment, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        Logger.d("onDestroyView:  ");
        // cancel(true) interrupts the task if it is mid-run; the return value is only logged.
        if (viewPagerAutoScrollHandler != null && !viewPagerAutoScrollHandler.isCancelled()) {
            Logger.d("onDestroyView:  viewPagerAutoScrollHandler cancelling... cancelled=%s", viewPagerAutoScrollHandler.cancel(true));
        }
        // shutdownNow stops the scheduler thread so no further page changes are posted to the
        // pager once its view is gone.
        if (coverImagesScheduler != null)
            coverImagesScheduler.shutdownNow();
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.d("onOptionsItemSelected: %s %s", item.getItemId(), item.getTitle());
        // The search item is consumed here by returning true, so it is not passed to the
        // superclass handler.
        if (item.getItemId() == R.id.menu_item_search) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-asserts the bottom bar selection each time the screen comes back, since another
        // destination may have changed it.
        activityHandler.showBottombar(R.id.inside_home_fragment);
        // Returns the help-me-find row to its start on each resume.
        mBinding.helpMeFind.smoothScrollTo(0,0);
        navigateUsingDeepLinkDataIfDataExist();

        // Re-read because the selected property may have changed while this fragment sat on the
        // back stack.
        selectedPropertyId = mapUiApi.getMapApi().data().getSelectedPropertyId();
        if (selectedPropertyId <= 0) { // Exiting the back stack because there is an invalid state of InsideHomeFragment
            Logger.d("onResume: invalid state. unknown propertyId.");
            // The inclusive pop removes this fragment itself as well as anything above it.
            Navigation.findNavController(getView()).popBackStack(R.id.inside_home_fragment, true);
        }
        checkLiveLocationEnabled();
    }

    private void checkLiveLocationEnabled() {

        // The share buttons are only synced when the user's current zone belongs to the selected
        // property; otherwise their visibility is left as it was.
        IZone currentZone = coreApi.locations().getCurrentUserZone();

        if (currentZone == null || currentZone.getPropertyId() != selectedPropertyId)
            return;

        if (getActivity() instanceof LocationShareApiProvider == false)
            return;

        // Exactly one of the two buttons ends up visible: with a share in progress the share
        // button is GONE and stop is VISIBLE, and the reverse when none is running.
        boolean isLiveOnProgress = liveLocationShareAPI.events().isLiveLocationOnProgress();
        int shareLocationVisibility = isLiveOnProgress ? View.GONE : View.VISIBLE;
        int stopShareLocationVisibility = isLiveOnProgress ? View.VISIBLE : View.GONE;
        this.mBinding.helpMeFindInclude.btnShareLocation.setVisibility(shareLocationVisibility);
        this.mBinding.helpMeFindInclude.btnStopLocation.setVisibility(stopShareLocationVisibility);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // A Lifecycle observer added late still receives the events it missed, so onCreate fires
        // at once if the activity is already created; removing itself first makes it run only
        // once.
        getActivity().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(LifecycleOwner owner) {
                getActivity().getLifecycle().removeObserver(this);
                if (activityHandler != null) {
                    activityHandler.showToolbar();
                    activityHandler.setToolbarHomeIconAsSideMenu();
                    activityHandler.showBottombar(R.id.inside_home_fragment);
                    activityHandler.hideMapContainer();
                }
            }
        });

        FragmentActivity activity = requireActivity();
        // Throws ClassCastException unless the activity implements LocationShareApiProvider; this
        // must happen before setupUI, which registers a listener on the API it returns.
        LocationShareApiProvider locationShareApiProvider = (LocationShareApiProvider) activity;
        liveLocationShareAPI = locationShareApiProvider.provideLiveLocationShareAPI();

        // Order matters: the feed adapter and cover-image adapter must be attached before the
        // observers and setupUI use them, and viewModel.init() comes last so its first values
        // reach registered observers.
        setupGridFeedsLayout();
        setupCoverImages();
        setupObservers();
        setupUI();
        viewModel.init();

        // Reports the screen to analytics tagged with the property id read in onCreate.
        coreApi.analytics().updateScreen("INDOOR:HOME", new AnalyticsImpl.AnalyticsBundleBuilder().setPropertyId(selectedPropertyId).build());
    }

    private void setupAutoScrollToCoverImages() {
        // Shutting down any earlier scheduler keeps at most one auto-scroll thread alive when the
        // URL list is published again.
        if (coverImagesScheduler != null)
            coverImagesScheduler.shutdownNow();
        coverImagesScheduler = Executors.newSingleThreadScheduledExecutor();

        try {
            if (viewPagerAutoScrollHandler != null)
                viewPagerAutoScrollHandler.cancel(true);

            // The task runs on the scheduler thread and only posts to the pager, so all ViewPager2
            // calls happen on the UI thread.
            viewPagerAutoScrollHandler = coverImagesScheduler.scheduleWithFixedDelay(() -> {
                Logger.v("setupObservers: scheduleWithFixedDelay run");
                mBinding.viewPager2CoverImages.post(() -> {

                    int currentItemIndex = mBinding.viewPager2CoverImages.getCurrentItem();
                    // Wraps around at the end: with 3 images maxIndex is 2, so pages go 0→1→2→0
                    // with smooth scrolling.
                    int maxIndex = coverImagesAdapter.getItemCount() - 1;

                    Logger.v("setupObservers:  currentItemIndex %s, maxIndex %s",currentItemIndex, maxIndex);
                    if (currentItemIndex < maxIndex) {
                        mBinding.viewPager2CoverImages.setCurrentItem(currentItemIndex + 1, true);
                    }
                    else {
                        mBinding.viewPager2CoverImages.setCurrentItem(0, true);
                    }
                });
            }, COVER_IMAGES_AUTO_SCROLL_INTERVAL_IN_SEC, COVER_IMAGES_AUTO_SCROLL_INTERVAL_IN_SEC, TimeUnit.SECONDS);

        } catch (Exception e) {
            // A failure to schedule is logged and leaves the pager without auto-scroll rather than
            // crashing the screen.
            Logger.w(e, "setupObservers: ");
        }
    }

    private void setupCategoriesLayout() {
        // Categories scroll horizontally in a single row.
        LinearLayoutManager categoryItemLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mBinding.categoryItemRecyclerView.setLayoutManager(categoryItemLinearLayoutManager);
        mBinding.categoryItemRecyclerView.setAdapter(categoryItemsAdapter);
    }

    private void setupCoverImages() {
        mBinding.viewPager2CoverImages.setAdapter(coverImagesAdapter);
        // The empty configure callback leaves tabs untitled, so the tab layout acts only as
        // page-position dots, one per pager page.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(mBinding.tabLayoutCoverImages, mBinding.viewPager2CoverImages,
                (tab, position) -> {
                });
        tabLayoutMediator.attach();
        mBinding.viewPager2CoverImages.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Fake drags are excluded so only a real user drag stops auto-scroll; it is not
                // restarted until a new URL list with more than one entry arrives.
                if (!mBinding.viewPager2CoverImages.isFakeDragging() && state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    Logger.d("onPageScrollStateChanged: user dragging state=%s", state);
                    if (viewPagerAutoScrollHandler != null && !viewPagerAutoScrollHandler.isCancelled()) {
                        Logger.d("onPageScrollStateChanged: viewPagerAutoScrollHandler cancelling,  cancelled %s", viewPagerAutoScrollHandler.cancel(true));
                    }
                }
            }
        });

        viewModel.getCoverImagesUrls().observe(getViewLifecycleOwner(), imageUrls -> {
            if (imageUrls == null)
                return;
            // An empty list gets one placeholder URL so the pager still has a single page; that
            // list has size 1, so the dots stay hidden and auto-scroll is not started.
            if (imageUrls.isEmpty()) {
                imageUrls.add("https://images.example/some_invalid_link_glide_will_show_error");
            }

            Logger.d("getCoverImagesUrls setupObservers: imageUrls %s ", imageUrls);

            coverImagesAdapter.setItems(imageUrls);
            // Jumps back to the first page without animation whenever the list is replaced.
            mBinding.viewPager2CoverImages.setCurrentItem(0, false);

            // Auto-scroll and dots only make sense with two or more images; INVISIBLE rather than
            // GONE keeps the dots' space in the layout.
            if (imageUrls.size() > 1) {
                setupAutoScrollToCoverImages();
                mBinding.tabLayoutCoverImages.setVisibility(View.VISIBLE);
            }
            else {
                mBinding.tabLayoutCoverImages.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void setupGridFeedsLayout() {
        // A tapped feed opens the feed screen focused on that campaign, then records a view-feed
        // click against the same campaign id.
        feedItemsAdapter = new GridFeedItemsAdapter(feed -> {
            Logger.d("onFeedItemSelected: %s", feed);
            navigateToFeedUI(feed);

            coreApi.analytics().addMarketingAnalyticsEvent(feed.getCampaignId(), MarketingEventType.VIEW_FEED, MarketingInteractionType.CLICK_VIEW_FEED);
        });

        mBinding.rvGridFeeds.setAdapter(feedItemsAdapter);
    }

    private void setupObservers() {
        Logger.d("setupObservers: ");
        // Reacts to deep links published on the activity-level view model; entries with a
        // non-positive property id are ignored and left in place.
        activityViewModel.getDeeplinkLiveData().observe(getViewLifecycleOwner(), deeplinkData -> {
            if (deeplinkData == null || deeplinkData.getPropertyId() <= 0)
                return;

            Logger.d("setupObservers: deeplinkData.getPropertyID =%s", deeplinkData.getPropertyId());
            // Every path clears the shared deep link once handled, so a screen shown again does
            // not act on it twice.
            switch (deeplinkData.getFeaturePath()) {
                // Emergency alert links need no action on this screen and are only cleared.
                case "/alerts/emergency_alert":
                    activityViewModel.resetDeeplinkData();
                    break;
                case "/feeds":
                    navigateToFeedUI(null);
                    activityViewModel.resetDeeplinkData();
                    break;
                case "/map/select":
                case "/map/routing":
                    navigateToMapFragment();
                    activityViewModel.resetDeeplinkData();
                    break;
                default:
                    Logger.w("setupObservers: deeplinkData did not match any switch case\n%s", deeplinkData);
                    activityViewModel.resetDeeplinkData();
                    break;
            }
        });

        // A null name clears the on-screen text but leaves the toolbar title unchanged.
        viewModel.getPropertyName().observe(getViewLifecycleOwner(), s -> {
            if (s != null) {
                mBinding.propertyName.setText(s);
                if (activityHandler != null) {
                    activityHandler.setToolbarTitle(s);
                }
            } else {
                mBinding.propertyName.setText("");
            }
        });

        viewModel.getHoursOfOperation().observe(getViewLifecycleOwner(), new Observer<TimeBar>() {
            @Override
            public void onChanged(TimeBar timeBar) {
                if (timeBar == null) {
                    return;
                }
                // Text is the status plus, when present, a middle dot and the next status; only
                // the status part is coloured.
                StringBuilder textBuilder = new StringBuilder(timeBar.getStatus());
                if (!TextUtils.isEmpty(timeBar.getNextStatus())) {
                    textBuilder.append(" \u00b7 ").append(timeBar.getNextStatus());
                }
                Spannable spannable = new SpannableString(textBuilder.toString());
                int styleColor = Color.BLACK;
                // Status ids 10, 11 and 12 pick resource colours; any other id keeps the text
                // black.
                switch (timeBar.getStatusId()) {
                    case 10:
                        styleColor = getResources().getColor(R.color.blue_300, null);
                        break;
                    case 11:
                        styleColor = getResources().getColor(R.color.red_300, null);
                        break;
                    case 12:
                        styleColor = getResources().getColor(R.color.red_200, null);
                        break;
                }
                // The span ends at the status length, so for a 4-character status followed by " ·
                // " and the next status, only characters 0 to 4 get the colour.
                spannable.setSpan(new ForegroundColorSpan(styleColor), 0, timeBar.getStatus().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mBinding.todaysHour.setText(spannable, TextView.BufferType.SPANNABLE);
            }
        });

        // The query uses the property id held when the view was created; a later change in
        // onResume does not re-query it.
        viewModel.getRootCategoriesLiveData(selectedPropertyId).observe(getViewLifecycleOwner(),
                categories -> {
                    if (categories != null) {
                        categoryItemsAdapter.setCategoryItems(categories);
                    } else {
                        Logger.w("setupObservers: categoryElements was null");
                    }
                });

        viewModel.getBuildingListItemsLiveData().observe(getViewLifecycleOwner(), buildingListItems -> {
            // The building row is shown only for a multi-building property: 1 item hides the
            // group, 2 or more fill the adapter and show it.
            if (buildingListItems.size() > 1) {
                buildingsHorizontalAdapter.setItems(buildingListItems);
                buildingsHorizontalAdapter.notifyDataSetChanged();
                mBinding.groupBuilding.setVisibility(View.VISIBLE);
            } else {
                mBinding.groupBuilding.setVisibility(View.GONE);
            }

        });
    }

    private void setupUI() {
        Logger.d("setupUI: ");
        setupCategoriesLayout();

        // Lets LiveData expressions in the layout update the binding while the view lifecycle is
        // active.
        mBinding.setLifecycleOwner(getViewLifecycleOwner());

        mBinding.btnViewAllCategories.setOnClickListener(v -> navigateToCategoryListUI());

        mBinding.homeFeedViewAll.setOnClickListener(v -> navigateToFeedUI(null));
        // Opens the business-hours dialog as a child fragment, handing it this screen's view
        // model.
        mBinding.todaysHour.setOnClickListener(v -> BusinessHoursDialog.newInstance(viewModel)
                .show(getChildFragmentManager(), null));

        // The spinner stays up until the first non-null feed list arrives; a null list leaves it
        // showing.
        showFeedsProgressView();
        viewModel.getFeedsLiveData().observe(getViewLifecycleOwner(), feedsList -> {
            Logger.v("setupUI: feedsList %s ", feedsList);
            if (feedsList == null)
                return;
            // An empty list shows the empty view and hides the list and view-all link with
            // INVISIBLE, so they keep their layout space.
            if (feedsList.isEmpty()) {
                showEmptyFeedsViews();
                return;
            }
            // At most four feeds appear on the home grid: with 7 feeds only indices 0 to 3 are
            // shown, and the rest are reached through view-all.
            if (feedsList.size() > 4) {
                feedItemsAdapter.setFeedItems(feedsList.subList(0, 4));
            } else {
                feedItemsAdapter.setFeedItems(feedsList);
            }
            showFeedsRecyclerView();
        });
        mBinding.btnViewAllBuildings.setOnClickListener(v -> navigateToBuildingsFragment());
        mBinding.rvBuildingsFilters.setAdapter(buildingsHorizontalAdapter);

        mBinding.helpMeFindInclude.btnAlerts.setOnClickListener(v -> showAlertsForProperty(selectedPropertyId));
        mBinding.helpMeFindInclude.btnRecent.setOnClickListener(v -> navigateToRecentFragment());
        mBinding.helpMeFindInclude.btnFavorites.setOnClickListener(v -> navigateToFavoritesFragment());
        // Navigates to the map first, then asks the activity-scoped MapViewModel to show tags,
        // since that model survives the switch to the map screen.
        mBinding.helpMeFindInclude.btnMyTags.setOnClickListener(v -> {
            View view = getView();
            if (view != null) {
                Navigation.findNavController(view).navigate(NavigationGraphDirections.actionGlobalMapFragment());
                mapViewModel.showMyTags();
            }
        });
        mBinding.helpMeFindInclude.btnShareApp.setOnClickListener(v -> launchShareIntent());

        // Sharing starts only when the activity provides the share API and the user has both a
        // current zone and a last known position; otherwise the tap does nothing.
        mBinding.helpMeFindInclude.btnShareLocation.setOnClickListener( view -> {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof LocationShareApiProvider == false)
                        return;
                    LocationShareApi locationShareApi = ((LocationShareApiProvider) activity).provideLiveLocationShareAPI();
                    IZone currentZone = coreApi.locations().getCurrentUserZone();
                    Position lastKnownPosition = coreApi.locations().getLastKnownPosition();
                    if (locationShareApi != null && currentZone != null && lastKnownPosition != null) {
                        showProgress();
                        // The result callback is posted to the main looper before it touches the
                        // progress bar or starts the share sheet, as it may arrive on another
                        // thread.
                        locationShareApi.events().shareLiveLocation(selectedPropertyId, lastKnownPosition,
                                liveLocationViewData -> new Handler(Looper.getMainLooper()).post(() -> {
                            Logger.d("shareLiveLocation: %s", liveLocationViewData);
                            hideProgress();
                            // Only a successful result with its URL opens the share sheet;
                            // otherwise the progress bar is simply hidden.
                            if (liveLocationViewData != null && liveLocationViewData.getSuccess()) {
                                launchLocationShareIntent(liveLocationViewData.getUrl());
                            }
                        }));
                    }
                });
        mBinding.helpMeFindInclude.btnStopLocation.setOnClickListener(view -> {
            FragmentActivity activity = getActivity();
            if (activity instanceof LocationShareApiProvider == false)
                return;

            LocationShareApi locationShareApi = ((LocationShareApiProvider) activity).provideLiveLocationShareAPI();
            if (locationShareApi == null)
                return;

            showProgress();
            // Stopping shows progress until the callback returns; the buttons are switched by the
            // trigger listener below, not here.
            locationShareApi.events().stopLiveLocationShare(removeLiveLocationViewData ->
                    new Handler(Looper.getMainLooper()).post(() -> {
                        Logger.d("deleteSharedLiveLocation: %s", removeLiveLocationViewData);
                        hideProgress();
                    }));
        });

        // Registered on each view creation; the posted block switches buttons on the main thread,
        // with shouldStop true showing the stop button and hiding share.
        liveLocationShareAPI.addLiveLocationTriggerListener(shouldStop -> {
            Logger.d("addLiveLocationTriggerListener: status=%s,  ", shouldStop);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (shouldStop) {
                    this.mBinding.helpMeFindInclude.btnShareLocation.setVisibility(View.GONE);
                    this.mBinding.helpMeFindInclude.btnStopLocation.setVisibility(View.VISIBLE);
                } else {
                    this.mBinding.helpMeFindInclude.btnShareLocation.setVisibility(View.VISIBLE);
                    this.mBinding.helpMeFindInclude.btnStopLocation.setVisibility(View.GONE);
                }
            });
        });

    }

    private void showAlertsForProperty(int propertyId) {
    }


    public void launchLocationShareIntent(String shareURL) {
        Context context = getContext();
        // Returns silently when the fragment is detached and has no context.
        if (context == null)
            return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "" + shareURL);
        // Wrapping in a chooser always asks the user which app to share with.
        context.startActivity(Intent.createChooser(intent, null));
    }

    public void launchShareIntent() {

        Context context = getContext();
        final StringBuilder builder = new StringBuilder();
        // Shared text is the share_text string, a newline, then the share_url string.
        builder.append(context.getString(R.string.share_text)).append("\n").append(context.getString(R.string.share_url));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(
                Intent.EXTRA_TEXT,
                builder.toString());
        context.startActivity(Intent.createChooser(intent, null));
    }

    private void navigateToFavoritesFragment() {
        // navigateSafelyToAction takes the current view, so these helpers work from click handlers
        // while the view exists.
        NavigationHelper.navigateSafelyToAction(getView(), InsideHomeFragmentDirections.actionInsideHomeFragmentToFavoritesFragment());
    }

    private void navigateToRecentFragment() {
        NavigationHelper.navigateSafelyToAction(getView(), InsideHomeFragmentDirections.actionInsideHomeFragmentToRecentFragment());
    }

    private void navigateToBuildingsFragment() {
        Logger.d("navigateToBuildingsFragment: selectedPropertyId %s", selectedPropertyId);
        NavigationGraphDirections.ActionGlobalBuildingsFragment action = NavigationGraphDirections.actionGlobalBuildingsFragment();
        action.setPropertyId(selectedPropertyId);
        // The building-list screen is reported to analytics only when navigation actually
        // happened.
        if (NavigationHelper.navigateSafelyToAction(getView(), action)) {
            coreApi.analytics().updateScreen("INDOOR:BUILDING_LIST");
        }
    }

    private void navigateToCategoryListUI() {
        NavigationHelper.navigateSafelyToAction(getView(),
                InsideHomeFragmentDirections.actionInsideHomeFragmentToCategoryListFragment(selectedPropertyId));
    }

    private void navigateToExploreUI(Category selectedCategory) {
        InsideHomeFragmentDirections.ActionInsideHomeFragmentToExploreFragment action = InsideHomeFragmentDirections.actionInsideHomeFragmentToExploreFragment();
        action.setPropertyId(selectedPropertyId);
        // The chosen category travels to the explore screen as a Gson JSON string argument.
        action.setCategoryJson(new Gson().toJson(selectedCategory));

        NavigationHelper.navigateSafelyToAction(getView(), action);
    }

    private void navigateToMapFragment() {
        Logger.d("navigateToMapFragment:  ");
        NavController navController = Navigation.findNavController(getView());
        NavDestination currentDestination = navController.getCurrentDestination();

        // Skips navigation when there is no current destination or the map is already showing, so
        // repeated deep links do not stack map screens.
        if (currentDestination == null || currentDestination.getId() == R.id.map_fragment) {
            return;
        }
        Logger.d("navigateToMapFragment: 1");
        NavigationHelper.navigateSafelyToAction(navController,NavigationGraphDirections.actionGlobalMapFragment());
    }

    private void navigateToMapCreateTag() {
        InsideHomeFragmentDirections.ActionInsideHomeFragmentToMapFragment action = InsideHomeFragmentDirections.actionInsideHomeFragmentToMapFragment();
        action.setIsTag(true);
        NavigationHelper.navigateSafelyToAction(getView(), action);
    }

    private void navigateToFeedUI(Feed feed) {
        if (getView() == null)
            return;

        // Moves the bottom bar selection to the feed tab before navigating, and only when a view
        // exists.
        activityHandler.showBottombar(R.id.feed_fragment);

        NavigationGraphDirections.ActionGlobalFeedFragment action = NavigationGraphDirections.actionGlobalFeedFragment();
        if (feed != null) {
            action.setFeedUid(feed.getCampaignId());
        }
        action.setShowScreenTitle(false);
        // Property ids go as a one-element JSON array, so property 42 becomes "[42]".
        action.setPropertyIdsListJson(new Gson().toJson(new int[]{selectedPropertyId}));
        NavigationHelper.navigateSafelyToAction(getView(), action);
    }

    @Override
    public void onCategoryItemSelected(Category category) {
        navigateToExploreUI(category);
    }

    /**
     * The three helpers below set the feed area to one state: loading, empty or list, each with
     * exactly one of spinner, empty view or grid visible.
     */
    private void showFeedsProgressView() {
        Logger.d("showFeedsProgressView:  ");
        mBinding.homeFeedViewAll.setVisibility(View.GONE);
        mBinding.rvGridFeeds.setVisibility(View.GONE);
        mBinding.progressFeeds.setVisibility(View.VISIBLE);
        mBinding.feedEmptyView.setVisibility(View.GONE);
    }

    private void showEmptyFeedsViews() {
        mBinding.homeFeedViewAll.setVisibility(View.INVISIBLE);
        mBinding.rvGridFeeds.setVisibility(View.INVISIBLE);
        mBinding.progressFeeds.setVisibility(View.GONE);
        mBinding.feedEmptyView.setVisibility(View.VISIBLE);
    }

    private void showFeedsRecyclerView() {
        mBinding.homeFeedViewAll.setVisibility(View.VISIBLE);
        mBinding.rvGridFeeds.setVisibility(View.VISIBLE);
        mBinding.progressFeeds.setVisibility(View.GONE);
        mBinding.feedEmptyView.setVisibility(View.GONE);
    }

    private void navigateUsingDeepLinkDataIfDataExist() {
        // Reads deep link data from the activity's launch intent; only links that
        // ProcessMapDeepLink accepts are handled.
        Uri intentData = getActivity().getIntent().getData();
        if (intentData != null && ProcessMapDeepLink.Companion.isCalvitiaSupportedDeeplink(intentData)) {
            DeeplinkData deeplinkData = null;
            try {
                // A parse failure leaves deeplinkData null, so the link is neither acted on nor
                // cleared.
                deeplinkData = new DeeplinkData(getActivity().getIntent().getData());
            } catch (Exception e) {
            }
            if (deeplinkData != null) {
                MapDownloadUtil mapDownloadUtil = new MapDownloadUtil(mapViewModel);
                switch (deeplinkData.getFeaturePath()) {
                    case "/map/routing":
                        // Routing links load the route to the given destinations before switching
                        // to the map; select links open the map at the given property, building,
                        // floor and entity.
                        mapDownloadUtil.showRoutingOnMap(getActivity(), deeplinkData.getDestinations());
                        navigateToMapFragment();
                        break;
                    case "/map/select":
                        mapDownloadUtil.showMap(deeplinkData.getPropertyId(), deeplinkData.getBuildingId(),
                                deeplinkData.getFloorId(), deeplinkData.getEntityId(), isSuccessful -> {
                                });
                        navigateToMapFragment();
                        break;
                }
                // Clearing the intent data after any parsed link, including unmatched paths, keeps
                // later resumes from replaying it.
                getActivity().getIntent().setData(null);
            }
        }
    }

    private void showProgress() {
        Logger.d("showProgress: ");
        // Progress is shown by the activity handler, not by a view of this fragment.
        activityHandler.showProgressBar();

    }

    private void hideProgress() {
        Logger.d("hideProgress: ");
        activityHandler.hideProgressBar();
    }

    /**
     * Logs each searchable's name and entity-zone count; the mercator-zone count is logged from
     * the callback that getLocations invokes.
     */
    private static void logSearchableZones(CoreApi coreApi, List<ISearchable> iSearchables) {
        Logger.d("onViewCreated: iSearchables size=%s ", iSearchables.size());
        iSearchables.forEach(iSearchable -> iSearchable.getLocations(coreApi, mercatorZones ->
                Logger.d("onViewCreated: searchable name=%s, entityZones size=%s,  mercatorZonesSize=%s",
                        iSearchable.getName(), iSearchable.getEntityZones().size(), mercatorZones.size())));
    }

}
