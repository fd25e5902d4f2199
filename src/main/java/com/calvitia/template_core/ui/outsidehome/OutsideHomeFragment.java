/*
 * Drives the home screen shown outside any property: a horizontal property list, root categories
 * for those properties, and up to four feed items. onCreate builds a fragment-scoped view model,
 * and onCreateView inflates the binding, initialises the activity view model, registers observers,
 * then builds the adapters. Each property list result hands its ids on to category observation and
 * feed loading. Tapping a property downloads it when needed, with progress posted to the main
 * thread, and a downloaded property is plotted before the inside-home screen opens. Deep links
 * open inside home or the feed, and onResume replays an intent deep link as a property tap.
 */
package com.calvitia.template_core.ui.outsidehome;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.calvitia.corepositioning.cppObjects.swig.MarketingEventType;
import com.calvitia.corepositioning.cppObjects.swig.MarketingInteractionType;
import com.calvitia.locmarketing.LocationMarketingApi;
import com.calvitia.locmarketing.LocationMarketingApiProvider;
import com.calvitia.locmarketing.model.Feed;
import com.calvitia.map.MapApi;
import com.calvitia.positioning.core.map_download.PropertyDownloadManager;
import com.calvitia.positioning.core.models.internal.DownloadStatus;
import com.calvitia.positioning.core.network.property_metadata.model.Category;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.deeplink.DeeplinkData;
import com.calvitia.template_core.NavigationGraphDirections;
import com.calvitia.template_core.R;
import com.calvitia.template_core.data.models.property.PropertyListItem;
import com.calvitia.template_core.databinding.OutsideHomeFragmentBinding;
import com.calvitia.template_core.ui.base.BaseFragment;
import com.calvitia.template_core.ui.category.adapter.CategoryItemsAdapter;
import com.calvitia.template_core.ui.feed.adapters.GridFeedItemsAdapter;
import com.calvitia.template_core.ui.outsidehome.decorators.MallItemDecoration;
import com.calvitia.template_core.ui.properties.adapters.PropertyListAdapter;
import com.calvitia.template_core.ui.properties.adapters.PropertyListItemOrientation;
import com.calvitia.template_core.utils.NavigationHelper;
import com.calvitia.template_core.utils.ProgressStatus;
import com.calvitia.ui.map.ProcessMapDeepLink;

import java.util.List;
import java.util.stream.Collectors;

public class OutsideHomeFragment extends BaseFragment implements
        GridFeedItemsAdapter.FeedItemBoxAdapterListener,
        CategoryItemsAdapter.CategoryItemAdapterListener {
    private OutsideHomeFragmentBinding mBinding;
    private Context appContext;
    private PropertyListAdapter propertyListAdapter;
    private CategoryItemsAdapter categoryItemsAdapter;
    private GridFeedItemsAdapter gridFeedItemsAdapter;
    private OutsideHomeViewModel viewModel;
    /**
     * Download and plot callbacks are routed through this main-thread handler before they touch
     * adapters, views or toasts.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the most recent plot listener built in selectPropertyAndOpenInsideHome until
     * onDestroyView clears it.
     */
    private MapApi.PlotListener plotListener;

    /**
     * Skipped when the view is already gone, since the navigation controller is found through the
     * view.
     */
    private void navigateToPropertyList() {
        if (getView() != null) {
            NavigationGraphDirections.ActionGlobalPropertyListFragment action =
                    NavigationGraphDirections.actionGlobalPropertyListFragment();
            NavigationHelper.navigateSafelyToAction(getView(), action);
        }
    }

    /**
     * Called from the deep-link observer and after a successful plot; the view model's indoor
     * switch is made before the navigation action is issued.
     */
    private void navigateToInsideHomeFragment() {
        Logger.d("navigateToInsideHomeFragment ");

        viewModel.goIndoorMode();

        NavDirections action = OutsideHomeFragmentDirections.actionOutsideHomeFragmentToInsideHomeFragment();
        NavigationHelper.navigateSafelyToAction(getView(), action);
    }

    /**
     * A null category, as sent by the view-all button, opens the list of all categories; otherwise
     * the chosen category is serialized to JSON with Gson and passed as the category store list's
     * argument.
     */
    private void navigateToCategoryListFragment(Category category) {
        if(getView()!=null){
            if (category == null) {
                OutsideHomeFragmentDirections.ActionOutsideHomeFragmentToCategoryListFragment action =
                        OutsideHomeFragmentDirections.actionOutsideHomeFragmentToCategoryListFragment();
                NavigationHelper.navigateSafelyToAction(getView(), action);
            } else {
                OutsideHomeFragmentDirections.ActionOutsideHomeFragmentToCategoryStoreListFragment action =
                        OutsideHomeFragmentDirections.actionOutsideHomeFragmentToCategoryStoreListFragment(
                                new Gson().toJson(category)
                        );
                NavigationHelper.navigateSafelyToAction(getView(), action);
            }

        }
    }

    /**
     * A null feed item, from the view-all button or a feeds deep link, opens the feed screen
     * without a campaign id, while a chosen item passes its campaign id. The bottom bar is hidden,
     * the screen title is turned off and the activity's property ids go along as a JSON string.
     */
    private void navigateToFeedFragment(Feed feedItem) {
        Logger.d("navigateToFeedFragment: feedItem =%s", feedItem);
        if(getView()!=null){
            NavigationGraphDirections.ActionGlobalFeedFragment action =
                    NavigationGraphDirections.actionGlobalFeedFragment();
            if(feedItem!=null)
                action.setFeedUid(feedItem.getCampaignId());
            if(activityHandler!=null)
                activityHandler.hideBottombar();
            action.setShowScreenTitle(false);
            action.setPropertyIdsListJson(new Gson().toJson(activityViewModel.getPropertyIds()));
            Navigation.findNavController(getView()).navigate(action);
        }

    }

    /**
     * Categories scroll horizontally, and selections come back through onCategoryItemSelected.
     */
    private void setupCategoriesLayout() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mBinding.categoryItemRecyclerView.setLayoutManager(layoutManager);
        categoryItemsAdapter = new CategoryItemsAdapter(getContext(), this);
        mBinding.categoryItemRecyclerView.setAdapter(categoryItemsAdapter);
    }

    private void setupGridFeedsLayout() {
        gridFeedItemsAdapter = new GridFeedItemsAdapter(this);
        mBinding.rvGridFeeds.setAdapter(gridFeedItemsAdapter);
    }


    /**
     * These observers are registered before setupUI creates the adapters they use; that order
     * works because LiveData only dispatches to an owner that is at least started, which the view
     * lifecycle reaches after onCreateView returns.
     */
    private void setupObservers() {
        Logger.d("setupObservers:  ");

        activityViewModel.getDeeplinkLiveData().observe(getViewLifecycleOwner(), deeplinkData -> {
            Logger.d("getDeeplinkLiveData: onChange:  ", deeplinkData);
            // A null value means no deep link is pending.
            if(deeplinkData == null){
                return;
            }

            // A positive property id is checked before the feature path, so a link with both opens
            // inside home.
            if(deeplinkData.getPropertyId()>0){
                navigateToInsideHomeFragment();
            }else if(deeplinkData.getFeaturePath().equals("/feeds")){
                navigateToFeedFragment(null);
                // Clearing the deep link data keeps a redelivered value from opening the feed
                // screen again.
                activityViewModel.resetDeeplinkData();
            }
        });

        // Each result replaces the adapter's items and then passes the property ids, in list
        // order, on to setupObserversForProperties.
        activityViewModel.getPropertiesListItemsResultLiveData().observe(getViewLifecycleOwner(),propertyListItemsResult -> {
            Logger.d("getPropertiesListItemsResultLiveData_size: %d", propertyListItemsResult.propertyListItems.size());
            propertyListAdapter.setItems(propertyListItemsResult.propertyListItems);

            setupObserversForProperties(
              propertyListItemsResult.propertyListItems.stream().map(item->item.getPropertyInfo().getPropertyId()).collect(Collectors.toList())
            );
        });

        // The progress view stays up until the first feeds value arrives; the observer hides it
        // first, so a null first value leaves progress, list, view-all and empty view all hidden.
        showFeedsProgressView();

        viewModel.getFeedsLiveData().observe(getViewLifecycleOwner(), feeds -> {
            mBinding.progressFeeds.setVisibility(View.GONE);
            if (feeds == null) {
                return;
            }
            if (feeds.isEmpty()) {
                showEmptyFeedsViews();
                return;
            }
            // Only the first four feeds are shown: seven feeds give subList(0, 4), while three
            // feeds are shown as they are.
            if (feeds.size() > 4) {
                gridFeedItemsAdapter.setFeedItems(feeds.subList(0, 4));
            } else {
                gridFeedItemsAdapter.setFeedItems(feeds);
            }
            showFeedsRecyclerView();
        });

    }

    /**
     * Runs on every property list result with the ids taken from each item's property info; it
     * observes root categories for those ids and asks the view model to load their feeds, which
     * then arrive through the feeds observer.
     */
    private void setupObserversForProperties(List<Integer> propertyIds) {
        viewModel.getRootCategoriesLiveData(propertyIds).observe(getViewLifecycleOwner(), categoryItems -> {
            Logger.d("setupObservers: rootCategories size:%d", categoryItems.size());
            // With categories the list and view-all button show; with none the empty view shows
            // and view-all becomes INVISIBLE rather than GONE, keeping its space in the layout.
            if (categoryItems.size() > 0) {
                categoryItemsAdapter.setCategoryItems(categoryItems);
                mBinding.categoryItemRecyclerView.setVisibility(View.VISIBLE);
                mBinding.homeCategoriesViewAll.setVisibility(View.VISIBLE);
                mBinding.emptyCategories.setVisibility(View.GONE);
            } else {
                mBinding.categoryItemRecyclerView.setVisibility(View.GONE);
                mBinding.emptyCategories.setVisibility(View.VISIBLE);
                mBinding.homeCategoriesViewAll.setVisibility(View.INVISIBLE);
            }
        });

        viewModel.loadFeeds(propertyIds);
    }

    /**
     * Each of the three feed states sets all four feed views, so switching between them never
     * leaves a view from the previous state visible.
     */
    private void showEmptyFeedsViews() {
        Logger.d("showEmptyFeedsViews:  ");
        mBinding.progressFeeds.setVisibility(View.GONE);
        mBinding.homeFeedViewAll.setVisibility(View.GONE);
        mBinding.rvGridFeeds.setVisibility(View.GONE);
        mBinding.feedEmptyView.setVisibility(View.VISIBLE);
    }

    private void showFeedsProgressView() {
        Logger.d("showFeedsProgressView:  ");
        mBinding.homeFeedViewAll.setVisibility(View.GONE);
        mBinding.rvGridFeeds.setVisibility(View.GONE);
        mBinding.progressFeeds.setVisibility(View.VISIBLE);
        mBinding.feedEmptyView.setVisibility(View.GONE);
    }

    private void showFeedsRecyclerView() {
        Logger.d("showFeedsRecyclerView:  ");
        mBinding.homeFeedViewAll.setVisibility(View.VISIBLE);
        mBinding.rvGridFeeds.setVisibility(View.VISIBLE);
        mBinding.progressFeeds.setVisibility(View.GONE);
        mBinding.feedEmptyView.setVisibility(View.GONE);
    }

    /**
     * Both view-all buttons pass null to reach the unfiltered screens, and property taps go to
     * propertyListAdapterListener.
     */
    private void setupUI() {
        setupCategoriesLayout();
        setupGridFeedsLayout();

        mBinding.homeFeedViewAll.setOnClickListener(v -> {
            navigateToFeedFragment(null);
        });

        propertyListAdapter = new PropertyListAdapter(propertyListAdapterListener, PropertyListItemOrientation.ITEM_TYPE_HORIZONTAL);
        mBinding.outsideHomeMallsList.setAdapter(propertyListAdapter);
        mBinding.outsideHomeMallsList.addItemDecoration(new MallItemDecoration());
        mBinding.outsideHomeMallsViewAll.setOnClickListener(v -> {
            navigateToPropertyList();
        });

        mBinding.homeCategoriesViewAll.setOnClickListener(v -> {
            navigateToCategoryListFragment(null);
        });
    }

    /**
     * Runs on every resume. When the launching intent carries a supported deep link, a parse
     * failure leaves deeplinkData null and nothing happens; otherwise the property with the link's
     * id is looked up and clicked as if tapped, but only when the adapter reports a position other
     * than -1.
     */
    private void navigateUsingDeepLinkDataIfDataExist(){
        if(getActivity().getIntent().getData() !=null && ProcessMapDeepLink.Companion.isCalvitiaSupportedDeeplink(getActivity().getIntent().getData())){
            DeeplinkData deeplinkData = null;
            try {
                deeplinkData = new DeeplinkData(getActivity().getIntent().getData());
            }
            catch (Exception ignored){

            }

            if(deeplinkData!=null){
                PropertyListItem propertyListItem = propertyListAdapter.getItemById(deeplinkData.getPropertyId());
                int pos = propertyListAdapter.getItemPositionById(propertyListItem);
                if(pos!=-1){
                    propertyListAdapterListener.onClick(pos, propertyListItem);
                }
            }
        }
    }

    /**
     * Handles property taps: a property not yet on the device is downloaded, and a downloaded one
     * is plotted and opened.
     */
    PropertyListAdapter.PropertyListAdapterListener propertyListAdapterListener = new PropertyListAdapter.PropertyListAdapterListener() {
        // Shows progress, then asks the activity view model to select the property with a plot
        // listener; when plotting reports back, the listener moves to the main thread, hides the
        // progress and opens inside home only on success.
        private void selectPropertyAndOpenInsideHome(int position, PropertyListItem propertyListItem) {
            Logger.d("selectPropertyAndOpenInsideHome: position=%s, propertyListItem=%s,  ",
                    position, propertyListItem);
            if(activityHandler!=null)
                activityHandler.showProgressBar();
            // Captured now so the plot callback logs and selects the property this tap chose.
            int propertyId = propertyListItem.getPropertyInfo().getPropertyId();

            plotListener = new MapApi.DefaultPropertyPlotListener() {
                @Override
                public void onPlotted(boolean isSuccess) {
                    Logger.d("onPlotted: isSuccess=%s, propertyId=%s,  ", isSuccess, propertyId);
                    Logger.dStacktrace("onPlotted: Stack trace");
                    super.onPlotted(isSuccess);
                    uiHandler.post(() -> {
                        if(activityHandler!=null)
                            activityHandler.hideProgressBar();
                        if (isSuccess) {
                            onPropertySelect(propertyId);
                        } else {
                            Logger.e("onMapDataPlotted: failed to select a property");
                        }
                    });
                }
                private void onPropertySelect(int propertyId) {
                    Logger.d("onPropertySelect: propertyId=%s, MapApi.selectedPropertyId=%s ", propertyId, mapUiApi.getMapApi().data().getSelectedPropertyId());
                    navigateToInsideHomeFragment();
                }
            };
            activityViewModel.selectProperty(propertyId, plotListener);
        }

        @Override
        public void onClick(int position, PropertyListItem propertyListItem) {
            Logger.d("onClick: position=%s, propertyListItem=%s,  ", position, propertyListItem);
            //check download status first
            DownloadStatus downloadStatus = propertyListItem.getDownloadStatus();

            // Returning on status 2 keeps repeated taps during a download from starting it again;
            // any status other than 2 or 3 starts a download.
            if (downloadStatus.getStatus() == 3) {
                //already downloaded: select
                activityHandler.hideProgressBar();
                selectPropertyAndOpenInsideHome(position, propertyListItem);
            } else if (downloadStatus.getStatus() == 2) {
                //download in progress
                return;
            } else {
                //not downloaded yet: mark item as downloading and start the download
                uiHandler.post(() -> {
                    // Marks the item as downloading at 0 of 100 right away, before any progress
                    // callback arrives.
                    propertyListAdapter.updateItemById(
                            propertyListItem.getPropertyInfo().getPropertyId(),
                            new DownloadStatus((short) 2),
                            new ProgressStatus(100, 0)
                    );
                });

                // The progress bar is shown here only for a supported deep-link launch, the same
                // case in which onComplete continues straight into selection.
                if(getActivity().getIntent().getData() !=null && ProcessMapDeepLink.Companion.isCalvitiaSupportedDeeplink(getActivity().getIntent().getData()))
                    activityHandler.showProgressBar();

                activityViewModel.startPropertyDownload(
                        propertyListItem.getPropertyInfo().getPropertyId(),
                        new PropertyDownloadManager.Listener() {
                            @Override
                            public void onProgress(
                                    int propertyId, int iteration, int maxIterations
                            ) {
                                // Each callback ignores events for other properties whenever this
                                // item has property info. Progress maps to ProgressStatus(total,
                                // current): iteration 3 of maxIterations 10 becomes
                                // ProgressStatus(10, 3).
                                if (propertyListItem.getPropertyInfo() != null &&
                                        propertyListItem.getPropertyInfo().getPropertyId() != propertyId) {
                                    return;
                                }

                                uiHandler.post(() -> {
                                    propertyListAdapter.updateItemById(propertyId,
                                            new DownloadStatus((short) 2),
                                            new ProgressStatus(maxIterations, iteration));
                                });
                            }

                            @Override
                            public void onComplete(int propertyId) {
                                activityHandler.hideProgressBar();
                                if (propertyListItem.getPropertyInfo() != null &&
                                        propertyListItem.getPropertyInfo().getPropertyId() != propertyId) {
                                    return;
                                }

                                // Marking the item downloaded at 100 of 100 sends the next tap
                                // down the select branch.
                                uiHandler.post(() -> {
                                    propertyListAdapter.updateItemById(
                                            propertyId,
                                            new DownloadStatus((short) 3),
                                            new ProgressStatus(100, 100)
                                    );
                                });

                                // Outside a deep-link launch the user taps again to open the
                                // property; with a deep link the download flows straight into
                                // selection.
                                if(getActivity()!=null && getActivity().getIntent().getData() !=null && ProcessMapDeepLink.Companion.isCalvitiaSupportedDeeplink(getActivity().getIntent().getData()))
                                    selectPropertyAndOpenInsideHome(position, propertyListItem);
                            }

                            @Override
                            public void onFail(int propertyId, Exception t) {
                                activityHandler.hideProgressBar();
                                Logger.e(t, "onFail: ");
                                if (propertyListItem.getPropertyInfo() != null &&
                                        propertyListItem.getPropertyInfo().getPropertyId() != propertyId) {
                                    return;
                                }

                                // The status is read back from the activity view model rather than
                                // set to a fixed value, and the item's earlier progress values are
                                // restored with it.
                                final DownloadStatus downloadStatus =
                                        activityViewModel.getDownloadStatusByPropertyId(propertyId);

                                uiHandler.post(() -> {
                                    // Uses the application context kept in onAttach.
                                    Toast.makeText(appContext, R.string.download_failed, Toast.LENGTH_SHORT).show();
                                    propertyListAdapter.updateItemById(
                                            propertyId,
                                            downloadStatus,
                                            new ProgressStatus(
                                                    propertyListItem.getProgressStatus().getTotalProgress(),
                                                    propertyListItem.getProgressStatus().getCurrentProgress()
                                            )
                                    );
                                });
                            }
                        }
                );
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("onCreate: savedInstanceState=%s,  ", savedInstanceState);
        // The view model is scoped to this fragment. The cast requires the hosting activity to
        // implement LocationMarketingApiProvider, otherwise it throws ClassCastException.
        viewModel = new ViewModelProvider(
                this,
                OutsideHomeViewModel.createProvider(
                        requireActivity().getApplication(), mapUiApi, ((LocationMarketingApiProvider) requireActivity()).provideLocationMarketingApi()
                )
        ).get(OutsideHomeViewModel.class);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        Logger.d("onCreateView: inflater=%s, container=%s, savedInstanceState=%s,  ", inflater, container, savedInstanceState);
        // The binding gets the view model created in onCreate, and activityViewModel.init() runs
        // before any observer attaches to its LiveData.
        mBinding = DataBindingUtil.inflate(
                inflater, R.layout.outside_home_fragment, container, false
        );
        mBinding.setViewmodel(viewModel);
        activityViewModel.init();
        setupObservers();
        setupUI();
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener captures this fragment; dropping the field lets it be collected once
        // nothing else holds it.
        plotListener = null;
    }

    @Override
    public void onResume(){
        super.onResume();
        Logger.d("onResume:  ");
        navigateUsingDeepLinkDataIfDataExist();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Logger.d("onViewCreated: view=%s, savedInstanceState=%s,  ", view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
        // An observer added to a lifecycle already past CREATED receives onCreate at once, and it
        // removes itself on that first call, so the toolbar and bar changes run once per view
        // creation.
        getActivity().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
                getActivity().getLifecycle().removeObserver(this);
                if(activityHandler!=null){
                    activityHandler.hideMapContainer();
                    activityHandler.showToolbar();
                    activityHandler.setToolbarHomeIconAsSideMenu();
                    activityHandler.hideBottombar();
                }

            }
        });

        // Reports this screen to analytics each time the view is created.
        coreApi.analytics().updateScreen("OUTDOOR:HOME");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        Logger.d("onAttach: context=%s,  ", context);
        super.onAttach(context);
        // The application context outlives this fragment, so the download-failed toast still has a
        // context after detach.
        appContext = context.getApplicationContext();

    }


    @Override
    public void onCategoryItemSelected(Category category) {
        Logger.d("onCategoryItemSelected: %s", category);
        navigateToCategoryListFragment(category);
    }

    @Override
    public void onBoxFeedItemSelected(Feed feed) {
        Logger.d("onFeedItemSelected: ");
        navigateToFeedFragment(feed);

        coreApi.analytics().addMarketingAnalyticsEvent(
                feed.getCampaignId(),
                MarketingEventType.VIEW_FEED,
                MarketingInteractionType.CLICK_VIEW_FEED
        );
    }
}
