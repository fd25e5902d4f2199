/*
 * Shows a full-screen search dialog over the map that runs searches inside the selected property
 * as the user types and routes each chosen result to the map view model or a listener. Every query
 * change goes through a 500 ms debounce to SearchViewModel, and the view model's LiveData streams
 * drive which views are visible: pre-search chips, recent searches, results, or a no-results
 * button that repeats the query online. When selectDestination is zero or more, the dialog works
 * as a destination picker: some result types are left out and picks go to onNewDestinationSelected
 * instead of selecting on the map. Most result clicks end by dismissing the dialog, but an entity
 * with several zones first opens a location picker as a child dialog.
 */
package com.calvitia.ui.search;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.map.map_overlay.MapOverlayItem;
import com.calvitia.positioning.AnalyticsImpl;
import com.calvitia.positioning.core.network.property_metadata.model.Category;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.coreObjects.SearchEntity;
import com.calvitia.positioning.coreObjects.Waypoint;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.CalvitiaMapUiApiProvider;
import com.calvitia.ui.R;
import com.calvitia.ui.data.local.db.repositories.tags.TagsRepository;
import com.calvitia.ui.databinding.SearchDialogFragmentBinding;
import com.calvitia.ui.map.MapViewModel;
import com.calvitia.ui.map.explore.MultiLocationsSearchableDialogFragment;
import com.calvitia.ui.models.beans.map.ItineraryItem;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class SearchDialogFragment extends DialogFragment {

    public static final String TAG = "SearchDialogFragment";
    /**
     * Read from the arguments in onCreate, with -1 when absent; a value above zero marks the
     * indoor screen for analytics and scopes the category lookup.
     */
    int propertyId;
    SearchViewModel searchViewModel;
    SearchResultAdapter recentSearchesAdapter;
    SearchDialogFragmentBinding binding;
    MapViewModel mapViewModel;
    SearchListener searchListener;
    private SearchResultAdapter searchResultsAdapter;
    private Dialog dialog;
    private boolean showMyLocation;
    MapUiApi mapUiApi;
    String screenName;
    /**
     * Stays -1 (normal search mode) only when onCreate finds no arguments; getInt there returns 0
     * for a missing key, and 0 counts as destination mode because every check is selectDestination
     * >= 0.
     */
    int selectDestination = -1;
    /**
     * Time of the last focus change of either kind; the focus listener uses it to ignore a focus
     * loss that comes within 200 ms of the previous change.
     */
    private long lastFocusChangeTime = 0;
    /**
     * Whether the query text was non-empty at the last counted focus loss; a focus loss that flips
     * this state only records it and does not dismiss.
     */
    private boolean hasQuery = false;
    /**
     * Debounces typing: each change cancels the pending search and schedules a new one 500 ms
     * later. For example, typing "caf" and then "cafe" within 500 ms runs only one search, for
     * "cafe".
     */
    private final SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        // Holds the latest text; the runnable reads it when it fires, not when it is posted, so
        // the last text wins.
        String query;
        private final Handler handler = new Handler();
        private final Runnable searchRunnable = () -> {
            // The property is looked up each time the search runs, so it follows the map's current
            // selection rather than the propertyId argument; zero or below skips the search.
            final int searchPropertyId = mapUiApi.getMapApi().mapView().data().getSelectedPropertyId();
            if (searchPropertyId <= 0) {
                return;
            }
            final SearchViewModel.SearchConfig.SearchConfigBuilder searchConfigBuilder = new SearchViewModel.SearchConfig.SearchConfigBuilder();
            // In destination mode, categories, feeds and alerts are left out because they cannot
            // be used as a route destination the way locations can.
            if (selectDestination >= 0) {
                searchConfigBuilder.exclude(SearchResultItemType.TYPE_ITEM_CATEGORY);
                searchConfigBuilder.exclude(SearchResultItemType.TYPE_ITEM_FEED);
                searchConfigBuilder.exclude(SearchResultItemType.TYPE_ITEM_ALERT);
            }
            searchViewModel.searchLocallyInProperty(query, searchPropertyId, searchConfigBuilder.build());
        };

        @Override
        public boolean onQueryTextSubmit(String query) {
            // A submit goes through the same debounce, so it also waits 500 ms and cancels any
            // pending search. Returning true marks the event as handled by this listener.
            this.onQueryTextChange(query);
            return true;
        }

        @Override
        public boolean onQueryTextChange(String query) {
            this.query = query;
            handler.removeCallbacks(searchRunnable);
            handler.postDelayed(searchRunnable, 500);
            return true;
        }
    };

    /**
     * Callbacks from the multi-location picker opened by handleEntityClick for an entity that has
     * more than one zone.
     */
    private final MultiLocationsSearchableDialogFragment.Listener multiLocationsListener = new MultiLocationsSearchableDialogFragment.Listener() {
        @Override
        public void navigateClosestLocationClicked(@NonNull MultiLocationsSearchableDialogFragment multiLocationsFragment,
                                                   @Nullable String name,
                                                   @Nullable EntityZone entityZone) {
            // The search view is reset to an empty, expanded query before the picker is dismissed,
            // so the user returns to a cleared search if this dialog stays open.
            binding.searchView.setIconified(false);
            binding.searchView.setQuery("", false);
            binding.searchView.findFocus();
            multiLocationsFragment.dismiss();
            // This dialog is dismissed only when a zone was given and its view still exists;
            // otherwise only the picker closes.
            if (entityZone != null && getView() != null) {
                if (mapViewModel != null) {
                    mapViewModel.selectEntity(entityZone);
                }
                SearchDialogFragment.this.dismiss();
            }
        }

        @Override
        public void onViewClicked(@NonNull EntityZone entityZone, @NonNull SearchEntity entity) {
            if (mapViewModel != null) {
                if (selectDestination >= 0) {
                    // The entity's zone list is cut down to the zone that was tapped, in place, so
                    // the itinerary item built next points to that one location only.
                    entity.getEntityZones().clear();
                    entity.getEntityZones().add(entityZone);
                    ItineraryItem item = ItineraryItem.createFromSearchEntity(entity);
                    mapViewModel.onNewDestinationSelected(item, selectDestination);
                } else {
                    mapViewModel.selectEntity(entityZone);
                }
            }
            SearchDialogFragment.this.dismiss();
        }
    };

    /**
     * Handles taps on both adapters' rows. Each handler clears focus first, then acts on the map
     * view model, a listener or analytics, and then dismisses, except where noted.
     */
    private final SearchResultAdapter.SearchResultAdapterListener resultAdapterListener = new SearchResultAdapter.SearchResultAdapterListener() {

        @Override
        public void onMapOverlayClick(@NonNull String id, @NonNull String text, @NonNull String query, @NonNull MapOverlayItem mapOverlayItem) {
            binding.searchView.clearFocus();

            mapViewModel.selectMapOverlayItemDetail(mapOverlayItem);

            SearchDialogFragment.this.dismiss();
        }

        @Override
        public void onTagClick(@NonNull String tagId, @NonNull String text, @NonNull String query) {
            // binding is checked here but not in onMapOverlayClick above.
            if (binding != null) {
                binding.searchView.clearFocus();
            }
            if (selectDestination >= 0) {
                // In destination mode the tag is loaded by id from the repository, and the
                // itinerary item is built in the callback. A null tag adds no destination. The
                // dialog is dismissed without waiting for the lookup; mapViewModel is scoped to
                // the activity, so the callback can still use it.
                final TagsRepository tagsRepository = TagsRepository.getInstance(getContext());
                tagsRepository.fetchTagById(
                        Integer.parseInt(tagId),
                        tag -> {
                            if (tag != null) {
                                mapViewModel.onNewDestinationSelected(ItineraryItem.createFromTag(tag), selectDestination);
                            }
                        });
            } else {
                mapViewModel.showTagDetail(Integer.parseInt(tagId));
            }

            mapUiApi.getMapApi().getCoreApi().analytics().addSearchEvent(screenName, query, text, null);

            SearchDialogFragment.this.dismiss();
        }

        @Override
        public void onAlertClick(@NonNull String id) {
            if (binding != null) {
                binding.searchView.clearFocus();
            }
            if (searchListener != null) {
                searchListener.onAlertSelected(id);
            }
            // Alert and feed clicks hand off to searchListener and use dismissAllowingStateLoss,
            // which does not throw if the host's state has already been saved.
            SearchDialogFragment.this.dismissAllowingStateLoss();
        }

        @Override
        public void onBuildingClick(int propertyId, int buildingId, @NonNull String text, @NonNull String query) {
            if (binding != null) {
                binding.searchView.clearFocus();
            }

            mapViewModel.selectBuilding(propertyId, buildingId);

            SearchDialogFragment.this.dismiss();
        }

        // Unlike the other handlers, a category click keeps the dialog open. It adds the category
        // and its child categories as search filters and shows a chip for them.
        @Override
        public void onCategoryClick(@NonNull String categoryId, @NonNull String text, @NonNull String query) {
            if (binding != null) {
                binding.searchView.clearFocus();
            }

            // Categories are fetched for the propertyId argument, not for the map's selected
            // property that the debounced search uses.
            mapUiApi.getMapApi().getCoreApi().properties().getCategories(propertyId, result -> {
                final List<Category> associatedCategories = result.getChildCategories(categoryId);

                //Add a chip if the category or any of the associated categories have been added successfully
                boolean isAddedToFiltered = searchViewModel.addToFilteredCategories(categoryId);
                for (Category category : associatedCategories) {
                    // The non-short-circuit |= makes sure every child category is offered to the
                    // filter, even after one add has already returned true. The chip is shown if
                    // at least one add succeeded. For example, if the parent was already filtered
                    // but one child is new, the result is still true.
                    isAddedToFiltered |= searchViewModel.addToFilteredCategories(category.categoryId);
                }
                if (isAddedToFiltered) {
                    // The chip and text changes are posted to the main looper so they run on the
                    // UI thread, whatever thread the categories callback uses.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        addFilteredCategoryView(text, categoryId, query);

                        //clear text
                        if (binding != null) {
                            // Clearing with submit set to true routes through onQueryTextSubmit,
                            // so the debounced search runs again with the new filters and an empty
                            // query.
                            binding.searchView.setQuery("", true);
                        }
                    });
                }
            });
        }

        @Override
        public void onFeedClick(@NonNull String feedId, @NonNull String text, @NonNull String query) {
            if (binding != null) {
                binding.searchView.clearFocus();
            }
            if (searchListener != null) {
                searchListener.onFeedItemSelected(feedId);
            }
            mapUiApi.getMapApi().getCoreApi().analytics().addSearchEvent(screenName, query, text, null);
            SearchDialogFragment.this.dismissAllowingStateLoss();
        }

        @Override
        public void onOutdoorStoreClick(@Nullable EntityGroup entityGroup, @NonNull String text, @NonNull String query) {
            if (binding != null) {
                binding.searchView.clearFocus();
            }
            // A null or empty group keeps the dialog open and shows an error toast instead.
            if (entityGroup != null && !entityGroup.entities.isEmpty()) {
                if (searchListener != null) {
                    searchListener.onCrossPropertySearchEntityGroupSelected(entityGroup);
                }
                SearchDialogFragment.this.dismissAllowingStateLoss();
            } else {
                Toast.makeText(getContext(), getContext().getString(R.string.sorry_an_error_occurred), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPropertyClick(int propertyId, @NonNull String text, @NonNull String query) {
            if (binding != null) {
                binding.searchView.clearFocus();
            }
            mapViewModel.selectProperty(propertyId, null);

            mapUiApi.getMapApi().getCoreApi().analytics().addSearchEvent(screenName, query, text, null);
            SearchDialogFragment.this.dismiss();
        }

        @Override
        public void onStoreInAPropertyClick(@Nullable SearchEntity entity, int propertyId, @NonNull String text, @NonNull String query) {
            // handleEntityClick returns true when it opened the multi-location picker. In that
            // case this dialog must stay open and keep focus until the picker reports back.
            final boolean isMultiEntity = handleEntityClick(entity, text, query);
            if (!isMultiEntity) {
                if (binding != null) {
                    binding.searchView.clearFocus();
                }
                SearchDialogFragment.this.dismissAllowingStateLoss();
            }
        }
    };

    /**
     * Packs the three settings into the arguments Bundle so they are restored with the fragment;
     * onCreate reads them back under the same keys.
     */
    public static SearchDialogFragment newInstance(int propertyId,
                                                   boolean showMyLocationItem,
                                                   int selectDestination) {
        Bundle args = new Bundle();
        args.putInt("propertyId", propertyId);
        args.putBoolean("showMyLocation", showMyLocationItem);
        args.putInt("isSelectADestination", selectDestination);
        SearchDialogFragment f = new SearchDialogFragment();
        f.setArguments(args);

        return f;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * May stay null; every call site checks for null before calling it.
     */
    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window size is set in onStart because the dialog window exists and has been shown by
        // then. MATCH_PARENT on both axes makes the dialog full-screen.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // When the dialog has focus, back key release goes to the activity's back handling instead
        // of the default dialog cancel, and returning true consumes it. Key down events return
        // false and so fall through to the default.
        dialog.setOnKeyListener((dialog, keyCode, event) -> {
            final boolean isBackKeyUp = keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
            if (isBackKeyUp) {
                requireActivity().onBackPressed();
                return true;
            }
            return false;
        });
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            propertyId = args.getInt("propertyId", -1);
            showMyLocation = args.getBoolean("showMyLocation");
            selectDestination = args.getInt("isSelectADestination");
        }

        // The host activity must implement CalvitiaMapUiApiProvider, or this cast throws
        // ClassCastException.
        mapUiApi = ((CalvitiaMapUiApiProvider) requireActivity()).provideCalvitiaUiApi();
        // SearchViewModel is scoped to this fragment and is created fresh with it. MapViewModel
        // below is scoped to the activity, so selections made here reach the map screen that
        // shares it.
        searchViewModel = new ViewModelProvider(this, SearchViewModel.createProvider(getActivity().getApplication(), mapUiApi,
                TagsRepository.getInstance(getContext()))).get(SearchViewModel.class);

        mapViewModel =  new ViewModelProvider(
                requireActivity(),
                MapViewModel.createProvider(requireActivity().getApplication(), mapUiApi))
                .get(MapViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.search_dialog_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The screen name chosen here is reused for every search analytics event the dialog logs.
        // A propertyId of zero or below counts as the outdoor screen.
        if (propertyId > 0) {
            screenName = "INDOOR:SEARCH";
            mapUiApi.getMapApi().getCoreApi().analytics().updateScreen(screenName, new AnalyticsImpl.AnalyticsBundleBuilder().setPropertyId(propertyId).build());
        } else {
            screenName = "OUTDOOR:SEARCH";
            mapUiApi.getMapApi().getCoreApi().analytics().updateScreen(screenName);
        }

        // colorize search views for dark mode
        if (getContext() != null) {
            // The text field, close button and magnifier icon are internal appcompat SearchView
            // views, found by their appcompat ids and tinted with the theme text color.
            int searchTextViewId = binding.searchView.findViewById(androidx.appcompat.R.id.search_src_text).getId();
            EditText searchTextView = binding.searchView.findViewById(searchTextViewId);
            searchTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_theme));

            int closeButtonId = binding.searchView.findViewById(androidx.appcompat.R.id.search_close_btn).getId();
            ImageView closeBtn = binding.searchView.findViewById(closeButtonId);
            closeBtn.setColorFilter(ContextCompat.getColor(getContext(), R.color.text_theme), PorterDuff.Mode.MULTIPLY);

            int searchIconId = binding.searchView.findViewById(androidx.appcompat.R.id.search_mag_icon).getId();
            ImageView searchIcon = binding.searchView.findViewById(searchIconId);
            searchIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.text_theme), PorterDuff.Mode.MULTIPLY);
        }

        // Dismisses on focus loss only when the loss is not within 200 ms of the previous focus
        // change and the query is still empty or still non-empty as at the last loss. For example,
        // losing focus with an empty query and hasQuery false dismisses, while losing focus just
        // after typing text only records hasQuery as true.
        binding.searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            final long currentTime = System.currentTimeMillis();
            // Computed before lastFocusChangeTime is updated, so a focus gain also restarts the
            // 200 ms window.
            final float diff = currentTime - lastFocusChangeTime;
            lastFocusChangeTime = currentTime;

            if (hasFocus)
                return;

            // ignore focus changes that follow each other too quickly
            if (diff < 200)
                return;

            final boolean currentHasQuery = binding.searchView.getQuery().length() > 0;
            final boolean hasStateChanged = hasQuery != currentHasQuery;
            hasQuery = currentHasQuery;
            if (hasStateChanged)
                return;

            if (dialog.isShowing()) {
                SearchDialogFragment.this.dismiss();
            }
        });

        // Back key release while the search view has focus dismisses the dialog itself, unlike the
        // dialog-level key listener, which defers to the activity.
        binding.searchView.setOnKeyListener((v, keyCode, event) -> {
            final boolean isBackKeyUp = keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
            if (isBackKeyUp) {
                SearchDialogFragment.this.dismissAllowingStateLoss();
                return true;
            }
            return false;


        });

        binding.searchView.setOnCloseListener(() -> {
            SearchDialogFragment.this.dismissAllowingStateLoss();
            return true;
        });

        binding.searchView.setOnQueryTextListener(queryTextListener);

        // Expands the search view at once so the text field is shown and ready for input, without
        // needing a tap on the icon.
        binding.searchView.setIconified(false);

        // This replaces the close listener set above. Returning false lets SearchView handle the
        // close action itself.
        binding.searchView.setOnCloseListener(() -> false);

        // Called after the listeners are in place and before the observers are attached;
        // propertyId may be -1 when no arguments were given.
        searchViewModel.init(propertyId);

        if (showMyLocation) {
            binding.layoutSearchFragment.myLocation.setVisibility(View.VISIBLE);
            binding.layoutSearchFragment.myLocation.setOnClickListener(v -> {
                // selectDestination is passed on as is, so the view model sees -1 in normal mode
                // or the destination value in destination mode.
                mapViewModel.onMyLocationSelected(selectDestination);
                SearchDialogFragment.this.dismiss();
            });
        } else {
            binding.layoutSearchFragment.myLocation.setVisibility(View.GONE);
        }

        //setup search results adapters
        searchResultsAdapter = new SearchResultAdapter(getContext(), resultAdapterListener);
        binding.layoutSearchFragment.rvSearchResults.setAdapter(searchResultsAdapter);

        recentSearchesAdapter = new SearchResultAdapter(getContext(), resultAdapterListener);
        binding.layoutSearchFragment.rvRecentSearches.setAdapter(recentSearchesAdapter);

        // The event wrapper's get() may return null, for example for an event already taken; only
        // a non-null message is shown as a toast.
        searchViewModel.getErrorEventLiveData().observe(getViewLifecycleOwner(), stringEvent -> {
            if (stringEvent == null) {
                return;
            }
            String stringResource = stringEvent.get();
            if (stringResource != null) {
                Toast.makeText(getContext(), stringResource, Toast.LENGTH_SHORT).show();
            }
        });

        searchViewModel.getRecentSearchItemsLiveData().observe(getViewLifecycleOwner(), new Observer<List<SearchResultItem>>() {
            @Override
            public void onChanged(@Nullable List<SearchResultItem> searchResultItems) {
                if (searchResultItems == null) {
                    return;
                }
                // An empty list shows the empty-recent message in place of the list. A null list
                // changes nothing.
                if (searchResultItems.isEmpty()) {
                    binding.layoutSearchFragment.emptyRecentSearchesError.setVisibility(View.VISIBLE);
                    binding.layoutSearchFragment.rvRecentSearches.setVisibility(View.GONE);
                } else {
                    final List<SearchResultItem> recentSearchItems = searchResultItems.stream().filter(this::isNotExcludedType).collect(Collectors.toList());

                    // In destination mode, the filtered list is used both for the adapter and for
                    // the map view model's copy; otherwise the full list is used for both.
                    if (selectDestination >= 0) {
                        recentSearchesAdapter.setData("", recentSearchItems);
                        mapViewModel.setRecentSearchItemsLiveData(recentSearchItems);
                    } else {
                        recentSearchesAdapter.setData("", searchResultItems);
                        mapViewModel.setRecentSearchItemsLiveData(searchResultItems);
                    }
                    binding.layoutSearchFragment.emptyRecentSearchesError.setVisibility(View.GONE);
                    binding.layoutSearchFragment.rvRecentSearches.setVisibility(View.VISIBLE);
                }
            }

            // Category, feed and map-overlay items are excluded. This set differs from the one the
            // debounced search excludes, which has alerts instead of map overlays.
            private boolean isNotExcludedType(SearchResultItem searchResultItem) {
                boolean isExcludedType = searchResultItem.type == SearchResultItemType.TYPE_ITEM_CATEGORY;
                isExcludedType |= searchResultItem.type == SearchResultItemType.TYPE_ITEM_FEED;
                isExcludedType |= searchResultItem.type == SearchResultItemType.TYPE_ITEM_MAP_OVERLAY;
                return !isExcludedType;
            }
        });

        searchViewModel.getSearchResultsLiveData().observe(getViewLifecycleOwner(), data -> {
            if (data == null) {
                return;
            }
            // Any result, even an empty one, hides the pre-search container, so the chips and
            // recent searches are not shown again until the view is recreated.
            binding.layoutSearchFragment.preSearchContainer.setVisibility(View.GONE);
            binding.layoutSearchFragment.rvSearchResults.setVisibility(View.VISIBLE);

            // With no items, the empty-results message replaces the list, and the adapter keeps
            // its previous data.
            if (data.resultItems.isEmpty()) {
                binding.layoutSearchFragment.rvSearchResults.setVisibility(View.GONE);
                binding.layoutSearchFragment.emptySearchResultsError.setVisibility(View.VISIBLE);
            } else {
                searchResultsAdapter.setData(data.query, data.resultItems);
                binding.layoutSearchFragment.rvSearchResults.scrollToPosition(0);
                binding.layoutSearchFragment.rvSearchResults.setVisibility(View.VISIBLE);
                binding.layoutSearchFragment.emptySearchResultsError.setVisibility(View.GONE);
                // A non-empty result hides the online-search button that the no-results observer
                // may have shown.
                binding.searchNoResults.setVisibility(View.GONE);
            }
        });

        searchViewModel.getShowNoSearchResultsViewLiveData().observe(getViewLifecycleOwner(), data -> {
            // In this state the no-results view acts as a button. Tapping it repeats the same
            // query, for that one property only, with searchApi. A verdict is dropped while
            // results for its query are shown.
            SearchViewModel.SearchResultData shown = searchViewModel.getSearchResultsLiveData().getValue();
            // The button shows when online search is suggested and the shown results are missing,
            // for another query, or empty. For example, if "cafe" results with items are on screen
            // and a verdict for "cafe" arrives, the button stays hidden.
            if (data.searchOnline && (shown == null || !Objects.equals(shown.query, data.query) || shown.resultItems.isEmpty())) {
                binding.searchNoResults.setVisibility(View.VISIBLE);
                binding.layoutSearchFragment.emptyRecentSearchesError.setVisibility(View.GONE);
                binding.layoutSearchFragment.rvRecentSearches.setVisibility(View.GONE);
                binding.layoutSearchFragment.rvSearchResults.setVisibility(View.GONE);
                binding.layoutSearchFragment.tvTitleTags.setVisibility(View.GONE);
                binding.layoutSearchFragment.tagsContainer.setVisibility(View.GONE);
                // The click listener is replaced each time the button is shown, so a tap repeats
                // the query of the latest verdict, with that verdict's property and config.
                binding.searchNoResults.setOnClickListener(v -> {
                    searchViewModel.searchApi(data.query, Collections.singletonList(data.propertyId),
                            data.searchConfig, true);
                });
            } else {
                binding.searchNoResults.setVisibility(View.GONE);
            }
        });

        // Copies a suggestion chip's text into the search view without submitting. Setting the
        // text fires onQueryTextChange, so the debounced search still runs.
        final View.OnClickListener listener = v -> {
            CharSequence text = ((TextView) v).getText();
            if (binding.searchView != null) {
                binding.searchView.setQuery(text, false);
            }
        };

        searchViewModel.getRootCategoryNamesLiveData().observe(getViewLifecycleOwner(), list -> {
            // Null and empty names are skipped and at most five chips are made. Each chip gets a
            // generated id so it is distinct from the others.
            final List<TextView> textViews = list.stream().filter(Objects::nonNull).filter(s -> s.length() > 0).limit(5).map(s -> {
                        final TextView textView = (TextView) getLayoutInflater().inflate(R.layout.widget_rounded_textview, null, false);
                        textView.setId(View.generateViewId());
                        textView.setText(s);
                        textView.setOnClickListener(listener);
                        return textView;
                    }
            ).collect(Collectors.toList());
            ViewGroup parent = (ViewGroup) binding.layoutSearchFragment.tagsContainer.getParent();
            textViews.forEach(textView -> {
                parent.addView(textView);
                binding.layoutSearchFragment.tagsContainer.addView(textView);
            });

            // The suggestions title is shown only when this emission produced at least one chip.
            if (textViews.isEmpty()) {
                binding.layoutSearchFragment.tvTitleTags.setVisibility(View.GONE);
            } else {
                binding.layoutSearchFragment.tvTitleTags.setVisibility(View.VISIBLE);
            }
        });

        // Initial state: suggestions and recent searches are visible, and the results list stays
        // hidden until the first results arrive.
        binding.layoutSearchFragment.preSearchContainer.setVisibility(View.VISIBLE);
        binding.layoutSearchFragment.rvSearchResults.setVisibility(View.GONE);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stores the current query text in the saved state under "arg_search_query".
        outState.putString("arg_search_query", binding.searchView.getQuery().toString());
        super.onSaveInstanceState(outState);
    }

    /**
     * Adds a removable chip for a filtered category. The chip goes into the parent container and
     * is also added to filteredCategoriesFlow, and the chip's tag lets its close button find it
     * again later.
     */
    final void addFilteredCategoryView(String text, String categoryId, String query){
        if(binding == null){
            return;
        }

        ViewGroup parent = (ViewGroup) binding.layoutSearchFragment.filteredCategoriesFlow.getParent();

        // Inflated with a null parent, so the layout's own root is returned and the chip is
        // attached by hand below.
        final ViewGroup newChip = (ViewGroup) getLayoutInflater().inflate(R.layout.widget_rounded_textview_with_close, null, false);
        newChip.setId(View.generateViewId());

        TextView tvContent = newChip.findViewById(R.id.tvContent);

        tvContent.setText(text);

        final View closeView = newChip.findViewById(R.id.btnClose);
        closeView.setOnClickListener(view -> {
            // The chip is removed only if the view model reports that the category was removed.
            // The search text is then set back to query with submit set to true, so the search
            // runs again without that filter.
            if(searchViewModel != null && searchViewModel.removeFromFilteredCategories(categoryId)){
                // A new TagObject with the same name and text finds the chip because
                // findViewWithTag compares tags with equals. If two chips have the same text, the
                // first match is removed.
                final View chip = parent.findViewWithTag(new TagObject("widget_rounded_textview_with_close", text));
                binding.layoutSearchFragment.filteredCategoriesFlow.removeView(chip);
                parent.removeView(chip);

                binding.searchView.setQuery(query, true);
            }
        });
        newChip.setTag(new TagObject("widget_rounded_textview_with_close", text));

        parent.addView(newChip);
        binding.layoutSearchFragment.filteredCategoriesFlow.addView(newChip);
    }

    /**
     * Returns true only when the entity has more than one zone and the picker was opened. A
     * single-zone entity is selected, or added as a destination, and the dialog is dismissed. A
     * null entity shows an error toast. If the view is already gone, nothing is shown, but
     * analytics may still be logged below.
     */
    final boolean handleEntityClick(@Nullable SearchEntity entity, @NonNull String text, @NonNull String query) {
        boolean isMultiEntityClick = false;
        View currentView = getView();
        if(currentView != null) {
            if (entity != null) {
                if (entity.getEntityZones().size() > 1 ) {
                    final MultiLocationsSearchableDialogFragment multiLocationsFragment = MultiLocationsSearchableDialogFragment.newInstance();
                    multiLocationsFragment.init(entity, mapUiApi, multiLocationsListener);
                    multiLocationsFragment.show(getChildFragmentManager(), null);
                    isMultiEntityClick = true;
                } else {
                    if (selectDestination >= 0) {
                        final ItineraryItem item = ItineraryItem.createFromSearchEntity(entity);
                        mapViewModel.onNewDestinationSelected(item, selectDestination);
                    } else {
                        mapViewModel.selectSearchEntityById(entity.getNameKey());
                    }
                    SearchDialogFragment.this.dismiss();
                }
            } else {
                Toast.makeText(getActivity(), getString(R.string.retrieve_search_location_error), Toast.LENGTH_LONG).show();
            }
        }

        // The search event is logged only when a waypoint can be made from the entity, and it is
        // logged whether or not the picker opened.
        final Waypoint waypoint = entity != null ? Waypoint.from(entity) : null;
        if (waypoint != null) {
            mapUiApi.getMapApi().getCoreApi().analytics().addSearchEvent(screenName, query, text, new AnalyticsImpl.AnalyticsBundleBuilder().setWaypoint(waypoint).build());
        }
        return isMultiEntityClick;
    }

    /**
     * Tag value for category chips. Equality uses both fields, so two separately built instances
     * with the same name and text match, and hashCode is kept consistent with equals.
     */
    public static class TagObject {
        private final String name;
        private final String value;

        public TagObject(String name, String value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof TagObject)) return false;
            TagObject tagCompareByObject = (TagObject) obj;
            return Objects.equals(name, tagCompareByObject.name) &&
                    Objects.equals(value, tagCompareByObject.value);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, value);
        }
    }
}
