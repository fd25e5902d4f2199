/*
 * Shows the properties that hold a store's zones, lets the user narrow them by radius, and leads
 * from a chosen property either to its download or to the map. onCreate decodes the entity group
 * and optional search data from Gson arguments. onCreateView builds the binding and adapter, then
 * setupUI wires the list and radius seek bar to activity view-model LiveData. onViewCreated
 * adjusts the activity's toolbar, map container and bottom bar and starts the location-option
 * observer. Tapping a row plots a downloaded property or starts a download whose callbacks update
 * the row through the main-thread handler, and navigation logs a search event when search data was
 * passed.
 */
package com.calvitia.template_core.ui.global_search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.gson.Gson;
import com.calvitia.map.MapApi;
import com.calvitia.positioning.AnalyticsImpl;
import com.calvitia.positioning.core.map_download.PropertyDownloadManager;
import com.calvitia.positioning.core.models.internal.DownloadStatus;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.coreObjects.SearchEntity;
import com.calvitia.positioning.coreObjects.Waypoint;
import com.calvitia.positioning.util.AndroidCoreHelper;
import com.calvitia.template_core.R;
import com.calvitia.template_core.data.models.property.PropertyListItem;
import com.calvitia.template_core.databinding.StorePropertyListFragmentBinding;
import com.calvitia.template_core.ui.base.BaseFragment;
import com.calvitia.template_core.ui.properties.adapters.PropertyListAdapter;
import com.calvitia.template_core.ui.properties.adapters.PropertyListItemOrientation;
import com.calvitia.template_core.utils.NavigationHelper;
import com.calvitia.template_core.utils.ProgressStatus;
import com.calvitia.ui.map.explore.MultiLocationsSearchableDialogFragment;
import com.calvitia.ui.search.EntityGroup;
import com.calvitia.ui.utils.common.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * entityGroup and argSearchData are read once in onCreate, while binding and propertyListAdapter
 * are rebuilt with each view.
 */
public class StorePropertyListFragment extends BaseFragment {

    private StorePropertyListFragmentBinding binding;
    private PropertyListAdapter propertyListAdapter;

    /**
     * Null when the search-data argument decodes to nothing, in which case navigation sends no
     * analytics event.
     */
    private AnalyticsImpl.SearchData argSearchData;
    /**
     * Its zones decide which properties are listed and where navigation leads, and its key is
     * shown as the store title.
     */
    private EntityGroup entityGroup;
    /**
     * Bound to the main looper, so work posted from download and plot callbacks touches views and
     * the adapter only on the UI thread.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Converts the entity to a Waypoint and logs it with the search bar id, query and selected
     * result text from the arguments; returns early when there is no search data.
     */
    private void processSearchEventAnalyticsIfNecessary(SearchEntity searchEntity) {
        if (argSearchData == null) {
            return;
        }
        Waypoint waypoint = Waypoint.from(searchEntity);
        coreApi.analytics().addSearchEvent(argSearchData.searchBarId,
                argSearchData.searchString,
                argSearchData.selectedResultString,
                new AnalyticsImpl.AnalyticsBundleBuilder()
                        .setWaypoint(waypoint)
                        .build());

    }

    /**
     * Must run after onCreate has decoded entityGroup and after the binding exists; the observer
     * is tied to the view lifecycle, so it stops with the view.
     */
    private void setupObservers() {
        binding.tvStore.setText(entityGroup.key);
        activityViewModel.getLocationOptionSearchEntityData().observe(getViewLifecycleOwner(), new Observer<SearchEntity>() {

            // One action instance is kept by this observer and reused for every navigation, so
            // each path refills it through loadEntityZoneToAction before navigating.
            private final StorePropertyListFragmentDirections.ActionStorePropertyListFragmentToMapFragment action = StorePropertyListFragmentDirections.actionStorePropertyListFragmentToMapFragment();

            // Overwrites all four ids, so no value from an earlier zone is left in the reused
            // action.
            private void loadEntityZoneToAction(EntityZone entityZone) {
                action.setPropertyId(entityZone.getPropertyId());
                action.setBuildingId(entityZone.getBuildingId());
                action.setFloorId(entityZone.getFloorId());
                action.setEntityId(entityZone.getEntityId());
            }

            @Override
            public void onChanged(SearchEntity searchEntity) {
                Logger.d("getLocationOptionSearchEntityData onChange: searchEntityData %s, searchEntityData name %s", searchEntity, searchEntity.getName());

                // One zone navigates straight to the map, several open a picker dialog, and zero
                // zones does neither; in every case the progress bar is hidden afterwards.
                if (searchEntity.getEntityZones().size() == 1) {
                    // A null view means the fragment's view is gone, so navigation and the
                    // analytics event are both skipped.
                    if (getView() != null) {
                        EntityZone entityZone = searchEntity.getEntityZones().iterator().next();
                        loadEntityZoneToAction(entityZone);
                        NavigationHelper.navigateSafelyToAction(getView(), action);
                        processSearchEventAnalyticsIfNecessary(searchEntity);
                    }
                } else if (searchEntity.getEntityZones().size() > 1) {
                    MultiLocationsSearchableDialogFragment fragment = MultiLocationsSearchableDialogFragment.newInstance();
                    // These callbacks run later, after the user acts in the dialog, so each one
                    // checks getView again before navigating.
                    fragment.init(searchEntity, mapUiApi, new MultiLocationsSearchableDialogFragment.Listener() {
                        @Override
                        public void navigateClosestLocationClicked(MultiLocationsSearchableDialogFragment exploreLocationOptionDialog, String bestMatchKey, EntityZone bestLocation) {
                            Logger.d("navigateClosestLocationClicked: ");
                            // Dismisses the picker before navigating to the best-match zone the
                            // dialog supplies.
                            exploreLocationOptionDialog.dismiss();

                            if (getView() != null) {
                                loadEntityZoneToAction(bestLocation);
                                NavigationHelper.navigateSafelyToAction(getView(), action);
                                processSearchEventAnalyticsIfNecessary(searchEntity);
                            }

                        }

                        @Override
                        public void onViewClicked(EntityZone entityZone, SearchEntity searchEntity) {
                            Logger.d("navigateSelectedLocationClicked: ");
                            // Here the zone is loaded before the view check and the dialog is not
                            // dismissed; the analytics event uses the entity passed to this
                            // callback.
                            loadEntityZoneToAction(entityZone);

                            if (getView() != null) {
                                NavigationHelper.navigateSafelyToAction(getView(), action);
                                processSearchEventAnalyticsIfNecessary(searchEntity);
                            }
                        }
                    });
                    fragment.show(getChildFragmentManager(), MultiLocationsSearchableDialogFragment.TAG);
                }
                if (activityHandler != null) {
                    activityHandler.hideProgressBar();
                }
            }
        });
    }

    private void setupUI() {
        // Read once per view creation; both the observer and the seek bar listener use this
        // captured unit, so a unit change takes effect only on the next view.
        int distanceUnits = Settings.getDistanceUnit(getContext());

        activityViewModel.getPropertiesListItemsResultLiveData().observe(getViewLifecycleOwner(), propertiesListItemsResult -> {
            if (propertiesListItemsResult != null) {
                List<PropertyListItem> propertyListItems = updatePropertyList(propertiesListItemsResult.propertyListItems);
                propertyListAdapter.setItems(propertyListItems);

                // Seek bar upper limit: a positive maxRadius gets 10 added, e.g. 4990 becomes
                // 5000, while zero or a negative value falls back to 1000.
                int maxRadiusMeters = propertiesListItemsResult.maxRadius > 0 ? propertiesListItemsResult.maxRadius + 10 : 1000;
                Logger.d("setupUI: seekBarMax %s", maxRadiusMeters);
                binding.radiusFilterLayout.seekbarRadius.setMax(maxRadiusMeters);

                // imperial distance units show the radius in miles
                int progressValue = distanceUnits == Settings.DistanceUnits.IMPERIAL ?
                        (int) Math.ceil(Settings.DistanceUnits.kilometersToMiles(propertiesListItemsResult.userInputRadiusMeters / 1000.0))
                        : propertiesListItemsResult.userInputRadiusMeters;

                // Only updates bar and label when the value differs. For imperial, a 5000 m input
                // is 5 km, about 3.11 miles, rounded up to 4. setProgress from code reports
                // fromUser false, so the listener does not send the value back to the view model.
                if (binding.radiusFilterLayout.seekbarRadius.getProgress() != progressValue) {
                    binding.radiusFilterLayout.seekbarRadius.setProgress(progressValue);
                    String text = distanceUnits == Settings.DistanceUnits.IMPERIAL ?
                            getString(R.string.miles, progressValue) : getString(R.string.km, progressValue);
                    binding.radiusFilterLayout.tvRadiusValue.setText(text);
                }
            }
        });

        binding.radiusFilterLayout.seekbarRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are handled, so programmatic updates from the observer do not
                // loop back into changeRadius.
                if (fromUser) {
                    String radiusText;
                    if (distanceUnits == Settings.DistanceUnits.IMPERIAL) {
                        radiusText = getString(R.string.miles, progress);
                        // Turns the miles shown back into meters, rounding up to whole kilometers
                        // first: 3 miles is about 4.83 km, ceil gives 5, so 5000 is sent. The
                        // metric branch passes progress unchanged.
                        progress = (int) Math.ceil(Settings.DistanceUnits.milesToKilometers(progress)) * 1000;
                    } else {
                        radiusText = getString(R.string.km, progress);
                    }
                    binding.radiusFilterLayout.tvRadiusValue.setText(radiusText);
                    activityViewModel.changeRadius(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The radius controls start hidden, and the button below toggles them between VISIBLE and
        // GONE.
        binding.radiusFilterLayout.propertyListRadiusGroup.setVisibility(View.GONE);

        binding.radiusFilterLayout.propertyListRadiusBtn.setOnClickListener(view -> {
            if (binding.radiusFilterLayout.propertyListRadiusGroup.getVisibility() == View.VISIBLE) {
                binding.radiusFilterLayout.propertyListRadiusGroup.setVisibility(View.GONE);
            } else {
                binding.radiusFilterLayout.propertyListRadiusGroup.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds the list of property items for the entity group's zones,
     * each element retrieved by the zone's property id, without duplicates
     * and sorted by distance.
     *
     * @param propertyList List of property objects
     * @return the matching property items
     */
    private List<PropertyListItem> updatePropertyList(List<PropertyListItem> propertyList) {
        // Order follows the group's zones and the id list drops repeats, e.g. zones in properties
        // 7, 7 and 9 yield items for 7 and 9; a zone whose property has no item in propertyList is
        // skipped.
        List<PropertyListItem> filteredList = new ArrayList<>();
        List<Integer> addedPropertyIds = new ArrayList<>();

        for (final EntityZone entityZone : entityGroup.getZones()) {
            PropertyListItem item = activityViewModel.getPropertyListItemById(entityZone.getPropertyId(), propertyList);
            if (item != null && !addedPropertyIds.contains(item.getPropertyInfo().getPropertyId())) {
                filteredList.add(item);
                addedPropertyIds.add(item.getPropertyInfo().getPropertyId());
            }
        }

        // Sorts in place by ascending distance, so the nearest property comes first.
        filteredList.sort((o1, o2) -> o1.getDistanceKM() - o2.getDistanceKM());

        return filteredList;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both arguments arrive as JSON strings and are decoded before any view exists, because
        // setupUI and setupObservers read entityGroup.
        Gson gson = new Gson();
        entityGroup = gson.fromJson(StorePropertyListFragmentArgs.fromBundle(getArguments()).getPoiJson(),
                EntityGroup.class);
        argSearchData = gson.fromJson(StorePropertyListFragmentArgs.fromBundle(getArguments()).getSearchDataJson(),
                AnalyticsImpl.SearchData.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.store_property_list_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Created before setupUI, whose observer fills it; propertyListAdapterListener is a field
        // initializer, so it already exists here.
        propertyListAdapter = new PropertyListAdapter(propertyListAdapterListener, PropertyListItemOrientation.ITEM_TYPE_VERTICAL);
        binding.setAdapter(propertyListAdapter);

        AndroidCoreHelper.Companion.hideKeyboard(requireActivity());
        coreApi.analytics().updateScreen("OUTDOOR:STORE:PROPERTY_LIST");
        setupUI();

        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Hides any progress bar still showing when the fragment detaches, provided an activity
        // and handler are present.
        if (getActivity() != null && activityHandler != null) {
            activityHandler.hideProgressBar();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Lifecycle lifecycle = getActivity() != null ? getActivity().getLifecycle() : null;
        if (lifecycle != null) {
            // addObserver brings a new observer up to the activity's current state, so onCreate
            // fires at once if the activity is already created; removing itself makes the toolbar
            // and bar changes run once per observer.
            lifecycle.addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onCreate(LifecycleOwner owner) {
                    lifecycle.removeObserver(this);
                    if (activityHandler != null) {
                        activityHandler.showToolbar();
                        activityHandler.hideMapContainer();
                        activityHandler.hideBottombar();
                    }
                }
            });
        }
        // Called after the view exists because the observer it registers is bound to the view
        // lifecycle owner.
        setupObservers();
    }

    /**
     * Field initializer, so the listener exists before onCreateView hands it to the adapter;
     * onClick branches on the tapped row's download status.
     */
    PropertyListAdapter.PropertyListAdapterListener propertyListAdapterListener = new PropertyListAdapter.PropertyListAdapterListener() {
        @Override
        public void onClick(int position, PropertyListItem propertyListItem) {
            Logger.d("onClick: position=%s, propertyListItem=%s,  ", position, propertyListItem);

            DownloadStatus downloadStatus = propertyListItem.getDownloadStatus();

            // status 3: downloaded, status 2: download in progress
            if (downloadStatus.getStatus() == 3) {
                int propertyId = propertyListItem.getPropertyInfo().getPropertyId();
                // Captured now because requireContext throws if the fragment is no longer attached
                // when the plot callback arrives.
                Context appContext = requireContext().getApplicationContext();
                activityViewModel.selectProperty(propertyId, new MapApi.DefaultPropertyPlotListener() {
                    @Override
                    public void onPlotted(boolean success) {
                        super.onPlotted(success);
                        // On failure only the toast and progress bar are handled; the return keeps
                        // the success path from running.
                        if (!success) {
                            Logger.e("onMapDataPlotted: failed to select property");
                            uiHandler.post(() -> {
                                Toast.makeText(appContext, appContext.getString(R.string.error_selecting_property), Toast.LENGTH_LONG).show();
                                if (activityHandler != null) {
                                    activityHandler.hideProgressBar();
                                }
                            });
                            return;
                        }
                        Logger.d("propertySelected: propertyId=%s,  getView %s", propertyId, getView());
                        uiHandler.post(() -> {

                            if (activityHandler != null) {
                                activityHandler.hideProgressBar();
                            }

                            // The view can be gone by the time the post runs, in which case
                            // neither navigation nor the option lookup happens and only a warning
                            // is logged.
                            if (getView() != null) {

                                List<EntityZone> entityZones = entityGroup.getZones();

                                // A single zone goes straight to the map, but only while this
                                // fragment is still the current destination, so a user who has
                                // already moved on is not pulled away; several zones ask the view
                                // model for location-option data instead.
                                if (entityZones.size() == 1) {
                                    Logger.d("propertySelected: getCurrentDestinationId = %s",
                                            Navigation.findNavController(getView()).getCurrentDestination().toString());
                                    NavController navController = Navigation.findNavController(getView());
                                    boolean storePropertyListIsCurrent = navController.getCurrentDestination().getId() == R.id.store_property_list_fragment;
                                    if (storePropertyListIsCurrent) {
                                        EntityZone originZone = entityGroup.getZones().get(0);
                                        NavigationHelper.navigateToMapFragment(navController, mapUiApi, originZone);
                                    }
                                } else {
                                    activityViewModel.retrieveLocationOptionDialogData(entityGroup, entityZones);
                                }
                            } else {
                                Logger.w("propertySelected: getView was null");
                            }
                        });
                    }
                });
            } else if (downloadStatus.getStatus() != 2) {

                // Any status other than downloaded or in progress starts a download; the row is
                // first shown as in progress at 0 of 100 until real byte counts arrive through
                // onProgress.
                uiHandler.post(() -> propertyListAdapter.updateItemById(propertyListItem.getPropertyInfo().getPropertyId(),
                        new DownloadStatus((short) 2),
                        new ProgressStatus(100, 0)));

                Context appContext = requireContext().getApplicationContext();
                activityViewModel.startPropertyDownload(propertyListItem.getPropertyInfo().getPropertyId(), new PropertyDownloadManager.Listener() {
                    @Override
                    public void onComplete(int propertyId) {
                        // Each callback acts only when the item has no property info or its id
                        // equals the reported one; completion marks the row downloaded at 100 of
                        // 100 and hides the progress bar.
                        if (propertyListItem.getPropertyInfo() == null
                                || propertyListItem.getPropertyInfo().getPropertyId() == propertyId) {
                            uiHandler.post(() -> {
                                propertyListAdapter.updateItemById(propertyId, new DownloadStatus((short) 3),
                                        new ProgressStatus(100, 100));
                                if (activityHandler != null) {
                                    activityHandler.hideProgressBar();
                                }
                            });
                            // The downloaded event is sent directly from the callback, not through
                            // uiHandler.
                            activityViewModel.sendPropertyDownloadedEvent(propertyId);
                        }
                    }

                    @Override
                    public void onFail(int propertyId, Exception e) {
                        if (propertyListItem.getPropertyInfo() == null
                                || propertyListItem.getPropertyInfo().getPropertyId() == propertyId) {
                            Logger.e(e, "onFail: ");
                            // The status is looked up in the callback itself; the row then gets it
                            // together with the total and current progress read from the tapped
                            // item.
                            DownloadStatus downloadStatus = activityViewModel.getDownloadStatusByPropertyId(propertyId);
                            uiHandler.post(() -> {
                                propertyListAdapter.updateItemById(propertyId, downloadStatus,
                                        new ProgressStatus(propertyListItem.getProgressStatus().getTotalProgress(),
                                                propertyListItem.getProgressStatus().getCurrentProgress()));
                                Toast.makeText(appContext, appContext.getString(R.string.error_selecting_property), Toast.LENGTH_LONG).show();
                                if (activityHandler != null) {
                                    activityHandler.hideProgressBar();
                                }
                            });
                        }
                    }

                    @Override
                    public void onProgress(int propertyId, int progressBytes, int totalSizeBytes) {
                        if (propertyListItem.getPropertyInfo() == null
                                || propertyListItem.getPropertyInfo().getPropertyId() == propertyId) {
                            // Byte counts are stored total first, e.g. 40 of 200 bytes becomes
                            // ProgressStatus(200, 40), keeping the row in the in-progress state.
                            uiHandler.post(() -> propertyListAdapter.updateItemById(propertyId, new DownloadStatus((short) 2),
                                    new ProgressStatus(totalSizeBytes, progressBytes)));
                        }
                    }
                });

            } else {
                // further we do nothing because property is downloading now
            }
        }
    };
}
