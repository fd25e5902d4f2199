/*
 * Shows a search screen that sends typed queries to SearchViewModel and routes taps on results to
 * other screens. onAttach reads the navigation arguments, and onCreate builds a fragment-scoped
 * search view model plus activity-scoped view models shared with other screens. onViewCreated then
 * takes over the activity's SearchView, binds two SearchResultAdapters and subscribes to the view
 * model's LiveData. Each text change goes through queryTextListener, which waits one second after
 * the last change and then searches either locally inside a property or through the API; the
 * observers switch between the pre-search panel (recent searches and category tags), the result
 * list and the empty or search-online messages. Result taps arrive through
 * searchResultAdapterListener, whose handlers mostly navigate and record a search analytics event
 * tagged with the indoor or outdoor search bar id.
 */
package com.calvitia.template_core.ui.global_search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.google.gson.Gson;
import com.calvitia.map.MapApi;
import com.calvitia.map.map_overlay.MapOverlayItem;
import com.calvitia.positioning.AnalyticsImpl;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.coreObjects.SearchEntity;
import com.calvitia.positioning.coreObjects.Waypoint;
import com.calvitia.template_core.NavigationGraphDirections;
import com.calvitia.template_core.R;
import com.calvitia.template_core.databinding.SearchFragmentBinding;
import com.calvitia.template_core.ui.AppTemplateCoreViewModel;
import com.calvitia.template_core.ui.base.BaseFragment;
import com.calvitia.template_core.utils.NavigationHelper;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.CalvitiaMapUiApiProvider;
import com.calvitia.ui.data.local.db.repositories.tags.TagsRepository;
import com.calvitia.ui.map.MapViewModel;
import com.calvitia.ui.map.explore.MultiLocationsSearchableDialogFragment;
import com.calvitia.ui.search.EntityGroup;
import com.calvitia.ui.search.SearchResultAdapter;
import com.calvitia.ui.search.SearchViewModel;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * This UI component allows a user to search for points of interest, categories, tags, feeds and properties.
 * A user can then select a result to navigate to it.
 *
 * <p> This fragment navigates with {@link SearchFragmentDirections}.
 */
public class SearchFragment extends BaseFragment {

    public static final String TAG = "SearchFragment";
    /**
     * Obtained from the host activity in onCreate and passed to every view model factory and to
     * map navigation.
     */
    private MapUiApi mapUiApi;
    private SearchViewModel viewModel;
    private MapViewModel mapViewModel;
    private SearchView searchView;
    private SearchResultAdapter searchResultAdapter;
    private SearchResultAdapter recentSearchesAdapter;
    private SearchFragmentBinding binding;
    private boolean showMyLocation;
    /**
     * Navigation arguments copied in onAttach; propertyId -1 marks an outdoor search, which picks
     * the analytics screen id and the category destination.
     */
    private int propertyId;
    private boolean showToolbar;
    /**
     * Query restored from saved state in onCreate and cleared by resetSearchView.
     */
    private String searchTerm;
    /**
     * Bundle key under which onSaveInstanceState stores the current query text.
     */
    private static final String ARG_SEARCH_QUERY = "arg_search_query";
    /**
     * Set in onViewCreated to the indoor or outdoor screen id and sent with each search analytics
     * event.
     */
    private String analyticsSearchBarId;

    /**
     * SearchFragment creation factory.
     *
     * @param propertyIdArg   property ID.
     * @param showMyLocation  show "my location" button if true
     */
    public static SearchFragment newInstance(final int propertyIdArg,
                                             final boolean showMyLocation) {
        // Keys match the Safe Args names read back by SearchFragmentArgs.fromBundle in onAttach;
        // showToolbar is not put here.
        final Bundle args = new Bundle();
        args.putInt("propertyId", propertyIdArg);
        args.putBoolean("showMyLocation", showMyLocation);

        final SearchFragment searchFragment = new SearchFragment();
        searchFragment.setArguments(args);
        return searchFragment;
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);

        Logger.d("onAttach: ");

        fetchProviderRequired(CalvitiaMapUiApiProvider.class);

        // Arguments are read in onAttach so that propertyId and the flags are set before onCreate
        // and onViewCreated use them.
        final SearchFragmentArgs args = SearchFragmentArgs.fromBundle(getArguments());
        propertyId = args.getPropertyId();
        showMyLocation = args.getShowMyLocation();
        showToolbar = args.getShowToolbar();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must implement CalvitiaMapUiApiProvider, otherwise this cast throws
        // ClassCastException.
        mapUiApi = ((CalvitiaMapUiApiProvider) requireActivity()).provideCalvitiaUiApi();

        // activityViewModel and mapViewModel are scoped to the activity, so other fragments of
        // that activity get the same instances; viewModel below is scoped to this fragment and
        // lives only as long as it.
        activityViewModel = new ViewModelProvider(
                requireActivity(),
                AppTemplateCoreViewModel.createProvider(requireActivity().getApplication(), mapUiApi)
        ).get(AppTemplateCoreViewModel.class);

        viewModel = new ViewModelProvider(
                this,
                SearchViewModel.createProvider(requireActivity().getApplication(), mapUiApi,
                        TagsRepository.getInstance(getContext()))
        ).get(SearchViewModel.class);

        mapViewModel = new ViewModelProvider(
                requireActivity(),
                MapViewModel.createProvider(requireActivity().getApplication(), mapUiApi)
        ).get(MapViewModel.class);

        // On recreation, the query saved by onSaveInstanceState comes back under ARG_SEARCH_QUERY.
        if (savedInstanceState != null) {
            searchTerm = savedInstanceState.getString(ARG_SEARCH_QUERY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        Logger.d("onCreateView: inflater=%s, container=%s, savedInstanceState=%s,  ", inflater,
                container, savedInstanceState);

        // setLifecycleOwner ties the binding's LiveData updates to the view lifecycle rather than
        // the fragment's, so they stop when the view is destroyed.
        binding = DataBindingUtil.inflate(
                inflater, R.layout.search_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // A null query is saved as an empty string, so after a save the restored searchTerm is not
        // null.
        String query = searchView.getQuery() != null
                ? searchView.getQuery().toString()
                : "";
        outState.putString(ARG_SEARCH_QUERY, query);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        // Collapses the activity's shared SearchView when this screen stops, since onViewCreated
        // expanded it.
        if (activityHandler != null) {
            activityHandler.collapseSearchView();
        }

        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable final Bundle savedInstanceState) {
        Logger.d("onViewCreated: view=%s, savedInstanceState=%s,  ", view,
                savedInstanceState);

        // Always call the superclass
        super.onViewCreated(view, savedInstanceState);

        final FragmentActivity activity = getActivity();
        if (activity != null) {
            // An observer added to a lifecycle already past CREATED is replayed onCreate at once,
            // so the toolbar setup runs right away; removing itself first makes it run only once.
            activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onCreate(@NonNull LifecycleOwner owner) {
                    activity.getLifecycle().removeObserver(this);

                    // With showToolbar set, the toolbar gets an up icon and no title, and the
                    // bottom bar and map container are hidden.
                    if (showToolbar) {
                        if (activityHandler != null) {
                            activityHandler.showToolbar();
                            activityHandler.setToolbarHomeIconAsUp();
                            activityHandler.setToolbarTitle(null);
                            activityHandler.hideBottombar();
                            activityHandler.hideMapContainer();
                        }
                    }
                }
            });
        }

        // Example: propertyId -1 reports OUTDOOR:SEARCH, while propertyId 0 or 12 reports
        // INDOOR:SEARCH with the id in the bundle; the search runnable instead tests propertyId >
        // 0, so 0 counts as indoor for analytics but searches through the API.
        if (propertyId == -1) {
            analyticsSearchBarId = "OUTDOOR:SEARCH";
            coreApi.analytics().updateScreen("OUTDOOR:SEARCH");
        } else {
            analyticsSearchBarId = "INDOOR:SEARCH";
            coreApi.analytics().updateScreen("INDOOR:SEARCH",
                    new AnalyticsImpl.AnalyticsBundleBuilder().setPropertyId(propertyId).build());
        }

        // Without an activity handler there is no SearchView, viewModel.init is skipped and
        // searchView stays null.
        if (activityHandler != null) {
            searchView = activityHandler.expandSearchView();
            // Closing the SearchView pops this fragment off the back stack; the listener returns
            // that pop result, or false if the view is gone.
            searchView.setOnCloseListener(() -> {
                final View rootView = getView();
                if (rootView != null) {
                    return Navigation.findNavController(rootView).popBackStack();
                } else {
                    Logger.w("onViewCreated: getView was null");
                    return false;
                }
            });
            // Typing now reaches queryTextListener; setIconified(false) opens the field and
            // requestFocus gives it focus.
            searchView.setOnQueryTextListener(queryTextListener);
            searchView.setIconified(false);
            searchView.requestFocus();

            // Receives the property id read in onAttach and runs before setupObservers subscribes
            // to the view model's LiveData.
            viewModel.init(propertyId);
        }

        if (showMyLocation) {
            binding.myLocation.setVisibility(View.VISIBLE);
            // Selects the user's current location through the activity-scoped MapViewModel,
            // passing -1.
            binding.myLocation.setOnClickListener(v -> mapViewModel.onMyLocationSelected(-1));
        } else {
            binding.myLocation.setVisibility(View.GONE);
        }

        // Both adapters share one listener, so a tap on a recent search and a tap on a live result
        // are handled the same way.
        searchResultAdapter = new SearchResultAdapter(getContext(), searchResultAdapterListener);
        binding.rvSearchResults.setAdapter(searchResultAdapter);
        recentSearchesAdapter = new SearchResultAdapter(getContext(), searchResultAdapterListener);
        binding.rvRecentSearches.setAdapter(recentSearchesAdapter);

        // Starts in the pre-search state, with the pre-search container shown and the result list
        // hidden.
        showPreSearchViews();

        // Observers are registered last, after the adapters exist, because the recent-search and
        // result callbacks write into them.
        setupObservers();
    }

    /**
     * Opens the store list for an outdoor result; the whole group and the analytics search data
     * both travel as Gson JSON strings in the navigation arguments, and no analytics event is sent
     * from here.
     */
    private void handleStoreClickedWhenOutsideHome(EntityGroup entityGroup, String text, String query) {
        Logger.d("handleStoreClickedWhenOutsideHome: ");
        final View rootView = getView();
        if (rootView != null) {
            SearchFragmentDirections.ActionSearchFragmentToStorePropertyListFragment destination =
                    SearchFragmentDirections.actionSearchFragmentToStorePropertyListFragment(new Gson().toJson(entityGroup));
            destination.setSearchDataJson(new Gson().toJson(new AnalyticsImpl.SearchData(analyticsSearchBarId, query, text)));
            NavigationHelper.navigateSafelyToAction(rootView, destination);
        }
    }

    /**
     * Shows a {@link MultiLocationsSearchableDialogFragment} if there are multiple locations to select from the
     * SearchEntity.
     * <p>
     * If there is only one location, navigates to that location. Else if there is no searchEntity, shows an
     * error toast. The search event is reported to analytics in every case. </p>
     *
     * @param searchEntity searchEntity
     */
    private void handleStoreClickedWhenInsideHome(SearchEntity searchEntity, String text, String query) {

        Logger.d("handleStoreClickedWhenInsideHome: ");

        // Navigation and the error toast need the view; the analytics event below is still sent
        // when it is gone.
        final View rootView = getView();
        if (rootView != null) {
            if (searchEntity != null) {

                // show dropdown only if more than one location
                final Set<EntityZone> entityZones = searchEntity.getEntityZones();

                // Example: an entity in three zones opens the picker dialog; an entity in exactly
                // one zone navigates straight to the map at that zone.
                if (entityZones.size() > 1) {

                    final MultiLocationsSearchableDialogFragment exploreLocationOptionDialog =
                            MultiLocationsSearchableDialogFragment.newInstance();

                    exploreLocationOptionDialog.init(searchEntity,
                            mapUiApi,
                            multiLocationsSearchableDialogFragmentListener);
                    // The dialog reports the user's choice through
                    // multiLocationsSearchableDialogFragmentListener.
                    exploreLocationOptionDialog.show(getChildFragmentManager(), null);

                } else {
                    // else only one entity zone location: we know there is at least one.
                    final EntityZone entityZone = entityZones.iterator().next();
                    NavigationHelper.navigateToMapFragment(
                            Navigation.findNavController(getView()),
                            mapUiApi,
                            entityZone
                    );
                }

            } else {

                // Posted to the main looper so the toast is shown on the UI thread.
                new Handler(Looper.getMainLooper()).post(
                        () -> Toast.makeText(getActivity(), getString(R.string.retrieve_search_location_error),
                                Toast.LENGTH_LONG).show());
            }
        }
        // The waypoint is attached only when there is a search entity; with a null entity the
        // event is sent without one.
        Waypoint waypoint = null;
        if (searchEntity != null) {
            waypoint = Waypoint.from(searchEntity);
        }
        AnalyticsImpl.AnalyticsBundleBuilder bundleBuilder = new AnalyticsImpl.AnalyticsBundleBuilder();
        if (waypoint != null) {
            bundleBuilder.setWaypoint(waypoint);
        }
        coreApi.analytics().addSearchEvent(analyticsSearchBarId, query, text, bundleBuilder.build());
    }

    private void hideProgressBar() {
        Logger.d("hideProgressBar:  ");
        binding.progressBar.setVisibility(View.GONE);
    }

    /**
     * setQuery with an empty string and no submit fires onQueryTextChange, which shows the
     * pre-search views again before the screen navigates away.
     */
    private void resetSearchView() {
        searchView.setIconified(false);
        searchView.setQuery("", false);
        searchTerm = null;
        searchView.findFocus();
    }

    private void setupObservers() {
        // Errors are shown as short toasts; an event whose get() returns null shows nothing.
        viewModel.getErrorEventLiveData().observe(getViewLifecycleOwner(), errorEvent -> {
            Logger.d("setupObservers:getErrorEventLiveData %s ", errorEvent);
            if (errorEvent == null) {
                return;
            }

            String error = errorEvent.get();
            if (error != null) {
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            }
        });

        // Recent searches are given an empty query string; with none, the empty message replaces
        // the list, and the pre-search container is shown in both cases.
        viewModel.getRecentSearchItemsLiveData().observe(getViewLifecycleOwner(), result -> {
            Logger.d("setupObservers: getRecentSearchItemsLiveData onChange searchResultItems size %s ", result.size());
            if (!result.isEmpty()) {
                recentSearchesAdapter.setData("", result);
                binding.emptyRecentSearchesError.setVisibility(View.GONE);
                binding.rvRecentSearches.setVisibility(View.VISIBLE);
            } else {
                binding.emptyRecentSearchesError.setVisibility(View.VISIBLE);
                binding.rvRecentSearches.setVisibility(View.GONE);
            }

            binding.preSearchContainer.setVisibility(View.VISIBLE);
        });

        // Every result delivery, empty or not, ends the progress spinner started by an API search.
        viewModel.getSearchResultsLiveData().observe(getViewLifecycleOwner(), searchResultData -> {
            hideProgressBar();

            // A search posted before the field was cleared still delivers results; this check
            // keeps them from covering the pre-search views.
            if (TextUtils.isEmpty(searchView.getQuery().toString())) {
                // do not show search results when query is empty
                // the onQueryTextChange method normally shows the message
                return;
            }

            // hide pre search container

            binding.preSearchContainer.setVisibility(View.GONE);

            // A null result or empty list shows the empty-results message and hides the list
            // without clearing its adapter data.
            if (searchResultData == null || searchResultData.resultItems.isEmpty()) {
                binding.rvSearchResults.setVisibility(View.GONE);
                binding.emptySearchResultsError.setVisibility(View.VISIBLE);
                return;
            }

            Logger.d("getSearchResultsMutableLiveData onChange : size=%s", searchResultData
                    .resultItems.size());

            // The adapter gets the query stored with the results rather than the live text in the
            // field.
            searchResultAdapter.setData(searchResultData.query,
                    searchResultData.resultItems);

            // Scrolls back to the top so a new result set starts at its first item.
            binding.rvSearchResults.scrollToPosition(0);
            binding.rvSearchResults.setVisibility(View.VISIBLE);

            // A non-empty result hides both the empty message and the search-online prompt.
            binding.emptySearchResultsError.setVisibility(View.GONE);
            binding.searchNoResults.setVisibility(View.GONE);

        });

        viewModel.getShowNoSearchResultsViewLiveData().observe(getViewLifecycleOwner(), searchOnlineData -> {

            // The search-online prompt appears only when the flag is set and the current results
            // are present but empty; a null current value keeps it hidden.
            if (searchOnlineData.searchOnline
                    && viewModel.getSearchResultsLiveData().getValue() != null
                    && viewModel.getSearchResultsLiveData().getValue().resultItems.isEmpty()) {
                Logger.d("getShowNoSearchResultsViewLiveData onChange : searchOnlineData.searchOnline = True");
                binding.searchNoResults.setVisibility(View.VISIBLE);
                binding.preSearchContainer.setVisibility(View.GONE);
                binding.rvSearchResults.setVisibility(View.GONE);
                binding.emptySearchResultsError.setVisibility(View.GONE);

                // Tapping the prompt reruns the query through the API for just the property in the
                // event, with the last argument true rather than the false used by the typing
                // path.
                binding.searchNoResults.setOnClickListener(v -> {
                    viewModel.searchApi(searchOnlineData.query,
                            Collections.singletonList(searchOnlineData.propertyId),
                            searchOnlineData.searchConfig,
                            true);
                });
            } else {
                Logger.d("getShowNoSearchResultsViewLiveData onChange : searchOnlineData.searchOnline = false");
                binding.searchNoResults.setVisibility(View.GONE);
            }
        });


        // Tapping a tag chip copies its text into the SearchView without submitting; that text
        // change goes through onQueryTextChange, so the search starts after the usual one-second
        // delay.
        final View.OnClickListener listener = v -> {
            final TextView tv = (TextView) v;
            final CharSequence query = tv.getText();
            if (searchView != null) {
                searchView.setQuery(query, false);
            } else {
                Logger.w("setupObservers: searchView was null");
            }
        };

        // Null and empty names are dropped; each remaining name becomes a rounded chip with the
        // click listener above.
        viewModel.getRootCategoryNamesLiveData().observe(getViewLifecycleOwner(), categoryNames -> {
            Logger.d( "setupObservers: getRootCategoryNamesLiveData categoryNames %s ", categoryNames);

            // also add tag views
            final List<TextView> tagViews = categoryNames.stream()
                    .filter(Objects::nonNull)
                    .filter(tag -> tag.length() > 0)
                    .map(tag -> {
                        final TextView tagView = (TextView) getLayoutInflater().inflate(
                                com.calvitia.ui.R.layout.widget_rounded_textview,
                                null,
                                false
                        );
                        // Every chip comes from the same layout, so a generated id keeps them from
                        // sharing one.
                        tagView.setId(View.generateViewId());
                        tagView.setText(tag);
                        tagView.setOnClickListener(listener);
                        return tagView;
                    })
                    .collect(Collectors.toList());


            final ViewGroup parent = (ViewGroup) binding.tagsContainer.getParent();
            tagViews.forEach(tagView -> {
                parent.addView(tagView);
                binding.tagsContainer.addView(tagView);
            });


        });


    }

    /**
     * Clears SearchView focus on any scroll of the given view; searchView is read when the scroll
     * happens, so this must be called only after onViewCreated has set it.
     */
    void setScrollListener(@NonNull NestedScrollView nestedScrollView) {

        nestedScrollView.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    // Close the soft keyboard when the list is scrolled.
                    searchView.clearFocus();
                });

    }

    private void showPreSearchViews() {
        Logger.d("showPreSearchViews:  ");
        // show pre search views and hide result container
        binding.preSearchContainer.setVisibility(View.VISIBLE);
        binding.rvSearchResults.setVisibility(View.GONE);
    }

    private void showProgressBar() {
        Logger.d("showProgressBar:  ");
        // bringToFront draws the spinner above its sibling views.
        binding.progressBar.bringToFront();
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Handles the picker dialog opened by handleStoreClickedWhenInsideHome; both callbacks clear
     * the query first, then navigate to the map fragment with the zone's property, building, floor
     * and entity ids.
     */
    private final MultiLocationsSearchableDialogFragment.Listener multiLocationsSearchableDialogFragmentListener =
            new MultiLocationsSearchableDialogFragment.Listener() {
                @Override
                public void navigateClosestLocationClicked(@NonNull MultiLocationsSearchableDialogFragment exploreLocationOptionDialog,
                                                           @NonNull String uniqueEntityId,
                                                           @Nullable EntityZone entityZone) {
                    // The dialog is dismissed here; a null zone or missing view then ends the flow
                    // with no navigation.
                    resetSearchView();
                    exploreLocationOptionDialog.dismiss();

                    // navigate to the closest entity zone
                    if (entityZone != null && getView() != null) {

                        final SearchFragmentDirections.ActionSearchFragmentToMapFragment destination =
                                SearchFragmentDirections.actionSearchFragmentToMapFragment();

                        destination.setPropertyId(entityZone.getPropertyId());
                        destination.setBuildingId(entityZone.getBuildingId());
                        destination.setFloorId(entityZone.getFloorId());
                        destination.setEntityId(entityZone.getEntityId());

                        NavigationHelper.navigateSafelyToAction(getView(), destination);
                    }
                }

                @Override
                public void onViewClicked(@Nullable EntityZone selectedEntityZone, @NonNull SearchEntity searchEntity) {

                    // A null selected zone leaves the query cleared but opens nothing.
                    resetSearchView();

                    if (selectedEntityZone != null && getView() != null) {
                        SearchFragmentDirections.ActionSearchFragmentToMapFragment destination =
                                SearchFragmentDirections.actionSearchFragmentToMapFragment();

                        Logger.d("navigateSelectedLocationClicked: uniqueEntityId=%s",
                                selectedEntityZone.getEntityId());

                        destination.setEntityId(selectedEntityZone.getEntityId());
                        destination.setBuildingId(selectedEntityZone.getBuildingId());
                        destination.setFloorId(selectedEntityZone.getFloorId());
                        destination.setPropertyId(selectedEntityZone.getPropertyId());

                        NavigationHelper.navigateSafelyToAction(getView(), destination);
                    }
                }
            };

    /**
     * Receives taps from both result adapters; most handlers navigate to the tapped item's screen
     * and record a search event with analyticsSearchBarId, the query and the tapped text.
     */
    private final SearchResultAdapter.SearchResultAdapterListener searchResultAdapterListener = new SearchResultAdapter.SearchResultAdapterListener() {

        @Override
        public void onOutdoorStoreClick(@Nullable EntityGroup entityGroup,
                                        @NonNull String text,
                                        @NonNull String query) {
            Logger.d("onOutdoorStoreClick: poi=%s, text=%s, query=%s,  ", entityGroup, text, query);

            // A null or empty group cannot fill the store list, so an error toast is posted
            // instead and no event is recorded.
            if (entityGroup == null || entityGroup.entities.isEmpty()) {
                final Context context = getContext();
                if (context != null) {
                    new Handler(Looper.getMainLooper()).post(
                            () -> Toast.makeText(context, context.getString(R.string.sorry_an_error_occurred), Toast.LENGTH_SHORT).show());
                }
            } else {
                handleStoreClickedWhenOutsideHome(entityGroup, text, query);
            }
        }

        @Override
        public void onPropertyClick(int propertyId, @NonNull String text, @NonNull String query) {
            Logger.d("onPropertyClick: propertyId=%s, propertyName=%s, query=%s,  ", propertyId, text, query);
            final View rootView = getView();
            if (rootView != null) {
                NavigationGraphDirections.ActionGlobalPropertyListFragment destination =
                        NavigationGraphDirections.actionGlobalPropertyListFragment();
                // Opens the global property list for the tapped property; the event is recorded
                // only when the view exists and navigation was attempted.
                destination.setPropertyId(propertyId);
                NavigationHelper.navigateSafelyToAction(rootView, destination);
                coreApi.analytics().addSearchEvent(analyticsSearchBarId, query, text, null);
            }
        }

        @Override
        public void onBuildingClick(int propertyId, int buildingId, @NonNull String text, @NonNull String query) {
            final View rootView = getView();
            if (rootView != null) {
                // Opens the map at the tapped building with floor and entity both set to -1.
                NavigationHelper.navigateToMapFragment(
                        Navigation.findNavController(requireView()),
                        mapUiApi,
                        propertyId, buildingId, -1, -1);
                coreApi.analytics().addSearchEvent(analyticsSearchBarId, query, text, null);
            }
        }

        @Override
        public void onCategoryClick(@NonNull String categoryId, @NonNull String categoryName, @NonNull String query) {
            Logger.d("onCategoryClick: categoryId=%s, categoryName=%s, query=%s,  ", categoryId, categoryName, query);

            // The category is fetched through a callback, so the context and view are checked
            // again inside it, as the fragment may have left by then.
            coreApi
                    .utilities()
                    .getMetaDataRepository()
                    .getCategory(categoryId, category -> {
                        if (category == null) {
                            final Context context = getContext();
                            if (context != null) {
                                new Handler(Looper.getMainLooper()).post(
                                        () -> Toast.makeText(context, context.getString(R.string.sorry_an_error_occurred), Toast.LENGTH_SHORT).show());
                            }
                        } else {
                            Logger.d("onCategoryClick: categoryId %s, category %s", categoryId, category);
                            final View rootView = getView();
                            if (rootView != null) {
                                // Uses the fragment's own propertyId, not one from the result:
                                // inside a property the explore screen opens with the category
                                // JSON, otherwise the category store list with property id -1.
                                if (propertyId != -1) {
                                    SearchFragmentDirections.ActionSearchFragmentToExploreFragment action =
                                            SearchFragmentDirections.actionSearchFragmentToExploreFragment();
                                    action.setPropertyId(propertyId);
                                    final String categoryJson = new Gson().toJson(category);
                                    action.setCategoryJson(categoryJson);
                                    NavigationHelper.navigateSafelyToAction(rootView, action);
                                } else {
                                    SearchFragmentDirections.ActionSearchFragmentToCategoryStoreListFragment action =
                                            SearchFragmentDirections.actionSearchFragmentToCategoryStoreListFragment(new Gson().toJson(category), -1);
                                    NavigationHelper.navigateSafelyToAction(rootView, action);
                                }
                            }
                            // Recorded whenever the category was found, even if the view was gone
                            // and nothing opened.
                            coreApi.analytics().addSearchEvent(analyticsSearchBarId, query, categoryName, null);
                        }
                    });
        }

        @Override
        public void onAlertClick(@NonNull String uid) {
            Logger.d("onAlertClick: alertId=%s,  ", uid);

            openAlertOnMap(getContext(), mapUiApi.getMapApi(), uid);
        }

        private void openAlertOnMap(@Nullable final Context context,
                                    @NonNull final MapApi mapApi,
                                    @NonNull final String uid) {

            Logger.d("openAlertOnMap: context=%s, mapApi=%s, alertId=%s,  ", context, mapApi, uid);

            Navigation.findNavController(requireView());
        }

        @Override
        public void onFeedClick(@NonNull String feedUid, @NonNull String feedTitle, @NonNull String query) {
            Logger.d("onFeedClick: feedUid=%s, feedTitle=%s, query=%s,  ", feedUid, feedTitle, query);
            final View rootView = getView();
            if (rootView != null) {
                // Opens the global feed screen for the tapped feed uid.
                final NavigationGraphDirections.ActionGlobalFeedFragment action =
                        NavigationGraphDirections.actionGlobalFeedFragment();
                action.setFeedUid(feedUid);
                NavigationHelper.navigateSafelyToAction(rootView, action);
                coreApi.analytics().addSearchEvent(analyticsSearchBarId, query, feedTitle, null);
            }
        }

        @Override
        public void onMapOverlayClick(@NonNull String id, @NonNull String text, @NonNull String query,
                                      @Nullable MapOverlayItem data) {

        }

        @Override
        public void onStoreInAPropertyClick(@Nullable SearchEntity searchEntity,
                                            int propertyId,
                                            @NonNull String text,
                                            @NonNull String query) {
            Logger.d("onStoreInAPropertyClick: searchEntity=%s, propertyId=%s, text=%s, query=%s,  ", searchEntity, propertyId, text, query);
            // The propertyId argument is only logged; the entity's own zones decide where to go.
            handleStoreClickedWhenInsideHome(searchEntity, text, query);
        }

        @Override
        public void onTagClick(@NonNull String id, @NonNull String tagName, @NonNull String query) {
            Logger.d("onTagClick: tagId=%s, tagName=%s, query=%s,  ", id, tagName, query);
            final View rootView = getView();
            if (rootView != null) {
                resetSearchView();
                // Outside a property only the query reset and the analytics event happen; no
                // screen opens.
                if (viewModel.isInsideAProperty()) {
                    SearchFragmentDirections.ActionSearchFragmentToMapFragment action =
                            SearchFragmentDirections.actionSearchFragmentToMapFragment();
                    // A non-numeric tag id is logged and the map still opens, just without a tag
                    // id set.
                    try {
                        action.setTagId(Integer.parseInt(id));
                    } catch (NumberFormatException numberFormatException) {
                        Logger.wtf(numberFormatException, "onTagClick: ");
                    }
                    action.setIsAddItinerary(true);
                    action.setIsTag(true);
                    NavigationHelper.navigateSafelyToAction(rootView, action);
                }
                coreApi.analytics().addSearchEvent(analyticsSearchBarId, query, tagName, null);
            }
        }
    };

    /**
     * Debounces typing: each change reschedules one pending search, so only the text present one
     * second after the last change is searched.
     */
    private final SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {

        // Latest non-empty text, read by searchRunnable when it fires.
        private String newText;
        // Built by the field initializer, so it is bound to the looper of the thread that
        // constructs the fragment, and the search runs on that thread.
        private final Handler handler = new Handler();

        private final Runnable searchRunnable = new Runnable() {
            @Override
            public void run() {

                // The same config is used for both local and API searches.
                final SearchViewModel.SearchConfig searchConfig = new SearchViewModel.SearchConfig.SearchConfigBuilder()
                        .exclude(75)
                        .build();

                // Example: propertyId 12 searches locally in that property with no spinner;
                // propertyId -1 or 0 shows the spinner and queries the API across the activity
                // view model's property ids.
                if (propertyId > 0) {
                    viewModel.searchLocallyInProperty(newText, propertyId, searchConfig);

                } else {
                    showProgressBar();
                    viewModel.searchApi(newText,
                            activityViewModel.getPropertyIds(),
                            searchConfig,
                            false);

                }
            }
        };

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submit handling to SearchView; searches start only from text
            // changes.
            return false;
        }

        @Override
        public boolean onQueryTextChange(final String newText) {
            Logger.d("onQueryTextChange: newText=%s,  ", newText);
            // Any change hides a spinner left from the previous search.
            hideProgressBar();
            // Clearing the field shows the pre-search views but leaves a pending search posted;
            // its result is then dropped by the empty-query check in the results observer.
            if (newText.length() == 0) {
                showPreSearchViews();
            } else {
                this.newText = newText;
                // search one second after the last text change
                handler.removeCallbacks(searchRunnable);
                // Example: typing "caf" then "cafe" 300 ms apart removes the first post, so one
                // search for "cafe" runs 1000 ms after the second change.
                handler.postDelayed(searchRunnable, 1000);
            }

            // Returning false lets SearchView carry out its default action for the change.
            return false;
        }
    };
}
