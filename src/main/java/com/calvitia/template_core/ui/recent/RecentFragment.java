/*
 * Shows a property's recently viewed buildings and points of interest and turns taps on them into
 * navigation. The fragment takes its property id from the navigation arguments, falls back to the
 * map's selected property, and creates a RecentViewModel that loads both lists on a background
 * thread. The fragment only observes the view model's LiveData and switches each list between its
 * items and an empty view. Building taps and POI view taps first select the building in the map
 * data, then post the navigation to the main looper once that selection reports back. onAttach
 * must find a LocationMarketingApiProvider or it throws.
 */
package com.calvitia.template_core.ui.recent;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.calvitia.corepositioning.cppObjects.swig.Position;
import com.calvitia.locmarketing.LocationMarketingApi;
import com.calvitia.locmarketing.LocationMarketingApiProvider;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.coreObjects.ISearchable;
import com.calvitia.template_core.NavigationGraphDirections;
import com.calvitia.template_core.R;
import com.calvitia.template_core.databinding.RecentFragmentBinding;
import com.calvitia.template_core.ui.base.BaseFragment;
import com.calvitia.template_core.ui.buildings.adapters.BuildingsAdapter;
import com.calvitia.template_core.ui.insidehome.buildingList.Building;
import com.calvitia.template_core.ui.insidehome.buildingList.BuildingsHorizontalAdapter;
import com.calvitia.template_core.utils.NavigationHelper;
import com.calvitia.ui.map.explore.ChooseEntityInABuildingDialogFragment;
import com.calvitia.ui.map.explore.MultiLocationsSearchableDialogFragment;
import com.calvitia.ui_components.explore.ExploreAdapter;

import java.util.List;

/**
 * Acts as the ChooseEntityInABuildingDialogFragment listener; the onViewClicked(EntityZone,
 * ISearchable) method below is the callback for an entity zone picked in that dialog.
 */
public class RecentFragment extends BaseFragment implements ChooseEntityInABuildingDialogFragment.Listener {

    private RecentViewModel viewModel;
    private RecentFragmentBinding binding;
    /**
     * Starts at -1, the same default RecentFragmentArgs uses when no argument is present, so
     * onCreate can tell that nothing was passed.
     */
    private int propertyId = -1;
    /**
     * Resolved in onAttach from the first provider found among the context, the parent fragment
     * and the activity.
     */
    private LocationMarketingApi marketingProvider = null;

    /**
     * Opens the buildings list for the given property with its screen title hidden, then reports
     * the building-list screen to analytics; both steps are skipped once the view is gone, because
     * navigation here starts from the fragment's view.
     */
    private void navigateToBuildingsFragment(int selectedPropertyId) {
        View view = getView();
        Logger.d("navigateToBuildingsFragment: selectedPropertyId %s", selectedPropertyId);
        if (view != null) {
            NavigationGraphDirections.ActionGlobalBuildingsFragment action = NavigationGraphDirections.actionGlobalBuildingsFragment();
            action.setPropertyId(selectedPropertyId);
            action.setShowScreenTitle(false);
            NavigationHelper.navigateSafelyToAction(view, action);
            coreApi.analytics().updateScreen("INDOOR:BUILDING_LIST");
        }
    }

    private void navigateToExploreFragment(int selectedPropertyId) {
        if (getView() != null) {
            NavigationGraphDirections.ActionGlobalExploreFragment action = NavigationGraphDirections.actionGlobalExploreFragment();
            NavigationHelper.navigateSafelyToAction(getView(), action);
        }
    }

    /**
     * The two trailing -1 values fill the floor and entity positions that startMapFragment below
     * fills with real ids, since a building card carries neither.
     */
    private void navigateToMapFragment(Building buildingListItem) {
        if (getView() != null) {
            NavigationHelper.navigateToMapFragment(Navigation.findNavController(requireView()),
                    mapUiApi, buildingListItem.getPropertyId(), buildingListItem.getBuildingId(), -1,-1);
        }
    }

    /**
     * Changes the map's selected building only when the id is positive and differs from the
     * current one, and ignores the completion callback. Example: with building 12 selected, a
     * request for 12 or for 0 does nothing, while a request for 15 calls setSelectedBuilding(15).
     */
    private void switchSelectedBuilding(int buildingIdToOpen) {
        Logger.d("switchSelectedBuilding: %s", buildingIdToOpen);
        int currentBuildingId = mapUiApi.getMapApi().data().getSelectedLocation().getBuildingId();
        if (buildingIdToOpen > 0) {
            if (currentBuildingId != buildingIdToOpen) {
                mapUiApi.getMapApi().data().setSelectedBuilding(buildingIdToOpen, b -> {});
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.d("onAttach: ");
        // Checks the attached context first, then the parent fragment, then the activity, and
        // keeps the first match. If none of them implements the provider, the fragment fails at
        // once with IllegalStateException.
        if (context instanceof LocationMarketingApiProvider) {
            marketingProvider = ((LocationMarketingApiProvider) context).provideLocationMarketingApi();
        } else if (getParentFragment() instanceof LocationMarketingApiProvider) {
            marketingProvider = ((LocationMarketingApiProvider) getParentFragment()).provideLocationMarketingApi();
        } else if (getActivity() instanceof LocationMarketingApiProvider) {
            marketingProvider = ((LocationMarketingApiProvider) getActivity()).provideLocationMarketingApi();
        } else throw new IllegalStateException("activity must implement " + LocationMarketingApiProvider.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Application application = requireActivity().getApplication();
        // Scoped to this fragment, so the view model and its loaded lists outlive configuration
        // changes but not the fragment itself; the factory hands it the same mapUiApi the fragment
        // uses.
        this.viewModel = new ViewModelProvider(this, RecentViewModel.createProvider(application, mapUiApi)).get(RecentViewModel.class);

        // Arguments are read only when a bundle exists; fromBundle itself yields -1 when the key
        // is missing, so both paths can still end at -1.
        if (getArguments() != null) {
            RecentFragmentArgs args = RecentFragmentArgs.fromBundle(getArguments());
            propertyId = args.getPropertyId();
        }

        // Falls back to the map's currently selected property. The view model reads the selected
        // property on its own in its constructor, not this field.
        if (propertyId == -1) {
            propertyId = this.mapUiApi.getMapApi().data().getSelectedPropertyId();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.recent_fragment, container, false);
        // Ties data binding to the view lifecycle, so bound values stop updating when the view is
        // destroyed even while the fragment remains.
        this.binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onViewClicked(EntityZone entityZone, ISearchable searchEntity) {
        Logger.d("navigateSelectedLocationClicked: entityZone=%s,  searchEntity=%s,  ", entityZone, searchEntity);
        switchSelectedBuilding(searchEntity.getBuildingId());

        if (getView() != null) {
            NavigationGraphDirections.ActionGlobalMapFragment action = NavigationGraphDirections.actionGlobalMapFragment();
            action.setEntityId(entityZone.getEntityId());
            action.setBuildingId(entityZone.getBuildingId());
            action.setPropertyId(entityZone.getPropertyId());
            NavigationHelper.navigateSafelyToAction(getView(), action);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A lifecycle observer is brought up to the owner's current state as soon as it is added,
        // so onCreate runs right away on an already created activity. It sets up the toolbar once
        // and removes itself, so observers do not pile up as the view is recreated.
        getActivity().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(LifecycleOwner owner) {
                getActivity().getLifecycle().removeObserver(this);
                // When activityHandler is null, the toolbar and bottom bar are left as they are.
                if (activityHandler != null) {
                    activityHandler.hideBottombar();
                    activityHandler.setToolbarTitle(getString(R.string.recent));
                    activityHandler.setToolbarHomeIconAsUp();
                }
            }
        });

        binding.btnAllBuildings.setOnClickListener(v -> {
            int propertyId = this.propertyId;
            // The buildings list needs a real property. Zero or the -1 default does nothing here
            // instead of opening an empty list.
            if (propertyId <= 0) {
                Logger.d("btnAllBuildings: propertyId was not set");
                return;
            }
            navigateToBuildingsFragment(propertyId);
        });

        binding.btnAllPOI.setOnClickListener(v -> navigateToExploreFragment(propertyId));

        // A building card tap selects that building in the map data and navigates only from the
        // completion callback, posted to the main looper so navigation runs on the main thread
        // whatever thread the callback uses.
        BuildingsHorizontalAdapter adapter = new BuildingsHorizontalAdapter(new BuildingsAdapter.BuildingAdapterListener() {
            @Override
            public void onBuildingItemClicked(Building buildingListItem) {
                mapUiApi.getMapApi().data()
                        .setSelectedBuilding(buildingListItem.getBuildingId(),
                                b -> new Handler(Looper.getMainLooper()).post(() -> navigateToMapFragment(buildingListItem)));
            }

            // Favorites are not handled here; enableFavoriteButton(false) below turns that control
            // off for these cards.
            @Override
            public void onSetBuildingAsFavorite(int propertyId, int buildingId, String buildingName, boolean setAsFavorite) {
            }
        });
        adapter.enableFavoriteButton(false);
        binding.recyclerViewBuildings.setAdapter(adapter);
        binding.recyclerViewBuildings.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL));

        // The initial LiveData value is an empty list, so the empty-buildings view shows until the
        // background load posts. On an empty update the adapter keeps its old items and only
        // visibility changes.
        viewModel.getRecentBuildingListItems().observe(getViewLifecycleOwner(), buildingList -> {
            Logger.d("onViewCreated: getRecentBuildingListItems onChange %s", buildingList.size());
            if (buildingList.isEmpty()) {
                binding.emptyBuildingsView.setVisibility(View.VISIBLE);
                binding.recyclerViewBuildings.setVisibility(View.GONE);
            } else {
                adapter.setItems(buildingList);
                binding.emptyBuildingsView.setVisibility(View.GONE);
                binding.recyclerViewBuildings.setVisibility(View.VISIBLE);
            }
        });

        viewModel.getPropertyInfoLiveData().observe(getViewLifecycleOwner(), propertyInfo -> {
            // A null value is ignored and the name view stays as it was; a present but empty long
            // name hides it.
            if (propertyInfo != null) {
                String propertyName = propertyInfo.getLongName();
                if (!TextUtils.isEmpty(propertyName)) {
                    binding.tvPropertyName.setVisibility(View.VISIBLE);
                    binding.tvPropertyName.setText(propertyName);
                } else binding.tvPropertyName.setVisibility(View.GONE);
            }
        });

        // Each non-empty update builds a fresh ExploreAdapter from the grouped items, so expanded
        // groups are reset whenever the list is posted again.
        viewModel.getSearchEntityListLiveData().observe(getViewLifecycleOwner(), searchEntityList -> {
            Logger.d("onViewCreated: getSearchEntityListLiveData onChange size %s", searchEntityList.size());

            if (searchEntityList.isEmpty()) {
                binding.recylerViewPoi.setVisibility(View.GONE);
                binding.emptyPoisView.setVisibility(View.VISIBLE);
            } else {
                List<ExploreAdapter.ExpandableGroupData> exploreListItemList =
                        ExploreAdapter.createDataItems(searchEntityList, viewModel.getCoreApi());

                ExploreAdapter exploreAdapter = new ExploreAdapter(exploreListItemList);
                exploreAdapter.setListener(new ExploreAdapter.ExploreAdapterListener() {
                    @Override
                    public void expandGroup(ExploreAdapter.ExpandableGroupData group, boolean isExpanded) {
                        // Toggles regardless of the isExpanded flag, so the adapter's own group
                        // state decides open or closed.
                        exploreAdapter.toggleGroup(group);
                    }

                    @Override
                    public void onNearestClicked(ISearchable searchEntity) {
                        CoreApi coreApi = viewModel.getCoreApi();
                        Position currentPosition = coreApi.locations().getLastKnownPosition();
                        Context context = getContext();
                        // Returns quietly when detached, since both the dialog and the strings
                        // need a context.
                        if (context == null) return;
                        // The message is chosen before the search: no position gives the position
                        // error, and otherwise the not-found text has the entity name appended.
                        String cannotDetermineMsg = (currentPosition == null) ? context.getString(R.string.could_not_determine_your__position)
                                : context.getString(R.string.could_not_find_nearest) + searchEntity.getName();
                        EntityZone closestEntityZone = null;
                        if (currentPosition != null) {
                            // Each comparison computes both distances again; an empty zone list
                            // yields null through orElse.
                            closestEntityZone = searchEntity.getEntityZones().stream()
                                    .min((o1, o2) -> Double.compare(
                                            coreApi.utilities().getDistance(currentPosition, o1.getLocation()),
                                            coreApi.utilities().getDistance(currentPosition, o2.getLocation())))
                                    .orElse(null);
                        }

                        if (closestEntityZone == null) {
                            new AlertDialog.Builder(context)
                                    .setCancelable(true)
                                    .setTitle(getContext().getString(R.string.error))
                                    .setMessage(cannotDetermineMsg)
                                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                                        dialog.dismiss();
                                    }).show();
                        } else {
                            Logger.d("onNearestClicked: searchEntity=%s,  closestEntityZone=%s", searchEntity.getName(), closestEntityZone);
                            startMapFragment(closestEntityZone.getPropertyId(), closestEntityZone.getBuildingId(),
                                    closestEntityZone.getFloorId(), closestEntityZone.getEntityId());
                        }
                    }

                    @Override
                    public void onViewClicked(int propertyId, int buildingId, int floorId, int entityId) {
                        mapUiApi.getMapApi().data()
                                .setSelectedBuilding(buildingId,
                                        b -> new Handler(Looper.getMainLooper()).post(() -> startMapFragment(propertyId, buildingId, floorId, entityId)));
                    }

                    @Override
                    public void onChooseClicked(ISearchable entity, int buildingId) {
                        if (getView() != null){
                            FragmentManager fragmentManager = getChildFragmentManager();
                            ChooseEntityInABuildingDialogFragment previousMultiDialog = (ChooseEntityInABuildingDialogFragment) fragmentManager
                                    .findFragmentByTag(MultiLocationsSearchableDialogFragment.TAG);
                            if (previousMultiDialog == null) {
                                ChooseEntityInABuildingDialogFragment.newInstance(entity, buildingId)
                                        .show(fragmentManager, MultiLocationsSearchableDialogFragment.TAG);
                            } else if (!previousMultiDialog.isVisible()) {
                                previousMultiDialog.show(fragmentManager, MultiLocationsSearchableDialogFragment.TAG);
                            }
                        }

                    }

                    private void startMapFragment(int propertyId, int buildingId, int floorId, int entityId) {
                        if (getView() != null) {
                            NavController navController = Navigation.findNavController(getView());
                            // Navigates only while the controller is still on this screen, so a
                            // late callback after the user has moved on does not push the map from
                            // another destination.
                            if (navController.getCurrentDestination().getId() == R.id.recent_fragment) {
                                NavigationHelper.navigateToMapFragment(navController, mapUiApi,
                                        propertyId, buildingId, floorId, entityId);
                            }
                        }
                    }
                });
                binding.recylerViewPoi.setAdapter(exploreAdapter);
                binding.emptyPoisView.setVisibility(View.GONE);
                binding.recylerViewPoi.setVisibility(View.VISIBLE);
            }
        });
        // Added once per view, outside the observer, so repeated list updates do not stack
        // dividers.
        binding.recylerViewPoi.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // Called after every observer is attached. init returns at once when the view model has no
        // positive property id; otherwise it starts a new background load each time the view is
        // created.
        viewModel.init();
    }
}
