/*
 * Shows one property's favorite buildings and favorite points of interest, each in its own list
 * with an empty-state view. onCreate builds the FavoritesViewModel and settles the property id,
 * taking it from the arguments or else from the map API's selected property. onViewCreated wires
 * the click handlers, observes the view model's three LiveData streams and then calls init, which
 * loads the data and posts it back to those observers. Clicks that leave the screen go either to
 * the hosting activity through FavoritesRedirectHandler, which onAttach requires, or to the
 * buildings list through navigation. The POI adapter is rebuilt each time the favorite search
 * entities are emitted.
 */
package com.calvitia.template_core.ui.favorites;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.calvitia.corepositioning.cppObjects.swig.Position;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.network.property_metadata.model.Category;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.coreObjects.ISearchable;
import com.calvitia.template_core.NavigationGraphDirections;
import com.calvitia.template_core.utils.NavigationHelper;
import com.calvitia.template_core.R;
import com.calvitia.template_core.databinding.FavoritesFragmentBinding;
import com.calvitia.template_core.ui.base.BaseFragment;
import com.calvitia.template_core.ui.buildings.adapters.BuildingsAdapter;
import com.calvitia.template_core.ui.insidehome.buildingList.Building;
import com.calvitia.template_core.ui.insidehome.buildingList.BuildingsHorizontalAdapter;
import com.calvitia.ui.map.explore.ChooseEntityInABuildingDialogFragment;
import com.calvitia.ui.map.explore.MultiLocationsSearchableDialogFragment;
import com.calvitia.ui_components.explore.ExploreAdapter;

import java.util.List;

/**
 * Implements the choose-entity dialog listener, so a pick made in that dialog switches the map's
 * selected building.
 */
public class FavoritesFragment extends BaseFragment implements ChooseEntityInABuildingDialogFragment.Listener {
    /**
     * Bundle key written by newInstance and read in onCreate. FavoritesFragmentArgs uses the same
     * key string.
     */
    private static final String ARG_PROPERTY_ID = "propertyId";

    /**
     * -1 means no property is known yet. onCreate replaces it with the map API's selected
     * property.
     */
    private int propertyId = -1;
    private FavoritesViewModel viewModel;
    private FavoritesFragmentBinding binding;
    private FavoritesRedirectHandler favoritesRedirectHandler;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Logger.d("onAttach: ");
        // Checks the host at attach time, so the redirect calls made later from click handlers
        // always have a handler to call.
        if (context instanceof FavoritesRedirectHandler) {
            favoritesRedirectHandler = ((FavoritesRedirectHandler) context);
        } else {
            throw new IllegalStateException(
                    context.getClass().getSimpleName() + " must implement " +
                            FavoritesRedirectHandler.class.getName()
            );
        }
    }


    /**
     * Contract for the hosting activity. Building clicks pass -1 for floorId and entityId, and the
     * all-POI button passes a null category.
     */
    public interface FavoritesRedirectHandler {
        void redirectToMap(int propertyId, int buildingId, int floorId, int entityId);

        void navigateToExploreUsingData(int propertyId, Category category);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Application application = requireActivity().getApplication();
        // The view model is scoped to this fragment. The factory supplies the application and the
        // inherited mapUiApi, because the view model's constructor needs both.
        viewModel = new ViewModelProvider(
                this, FavoritesViewModel.createProvider(application,mapUiApi)).get(FavoritesViewModel.class);

        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the key is absent. Because 0 is not -1, the fallback
            // below would then be skipped. newInstance always writes the key.
            propertyId = getArguments().getInt(ARG_PROPERTY_ID);

        }
        // Without a property in the arguments, the property currently selected in the map API.
        if (propertyId == -1) {
            propertyId = mapUiApi.getMapApi().data().getSelectedPropertyId();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding =
                DataBindingUtil.inflate(inflater, R.layout.favorites_fragment, container, false);
        // Ties data-bound LiveData to the view's lifecycle, so binding updates stop when the view
        // is destroyed while the fragment itself lives on.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An observer added to a lifecycle that is already past CREATED gets onCreate replayed at
        // once. The toolbar setup therefore runs now, or as soon as the activity is created.
        // Removing itself first makes it run only once.
        getActivity().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
                getActivity().getLifecycle().removeObserver(this);
                // activityHandler can be null, in which case the bottom bar and toolbar are left
                // as they are.
                if (activityHandler != null) {
                    activityHandler.hideBottombar();
                    activityHandler.setToolbarTitle(getString(R.string.favorites));
                    activityHandler.setToolbarHomeIconAsUp();
                }
            }
        });


        Logger.e("onViewCreated: call------------");
        binding.btnAllBuildings.setOnClickListener(v -> {
            // Any id of 0 or below throws on click. An id of 0 comes from arguments that lack the
            // property key.
            if (this.propertyId <= 0) {
                throw new IllegalStateException("propertyId was not set");
            }
            navigateToBuildingsFragment(this.propertyId);
        });

        binding.btnAllPOI.setOnClickListener(v -> {
            // A null category asks the host for the explore screen without a category filter.
            favoritesRedirectHandler.navigateToExploreUsingData(propertyId, null);
        });

        // Both listener callbacks go back through this fragment: a row tap redirects to the map,
        // and a favorite toggle is passed to the view model with -1 for entityId and floorId and
        // the building name as the name key.
        BuildingsHorizontalAdapter buildingsAdapter =
                new BuildingsHorizontalAdapter(
                        new BuildingsAdapter.BuildingAdapterListener() {
                            @Override
                            public void onBuildingItemClicked(Building buildingListItem) {
                                navigateToMapFragment(buildingListItem);
                            }


                            @Override
                            public void onSetBuildingAsFavorite(int propertyId, int buildingId, String buildingName, boolean isFavorite) {
                                viewModel.setAsFavorite(propertyId, buildingId, -1, buildingName, -1, isFavorite);
                            }
                        }
                );
        binding.recyclerViewBuildings.setAdapter(buildingsAdapter);
        // The decoration is added once here, outside the observers, so repeated list emissions
        // don't stack dividers.
        binding.recyclerViewBuildings.addItemDecoration(
                new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL));

        // The LiveData starts with an empty list, so the empty view shows until init posts the
        // loaded favorites. A non-empty list replaces the adapter's items.
        viewModel.getFavoriteBuildingListItems().observe(getViewLifecycleOwner(), buildingList -> {
            Logger.d("onViewCreated: getFavoriteBuildingListItems onChange %s", buildingList.size());
            if (buildingList.isEmpty()) {
                binding.emptyBuildingsView.setVisibility(View.VISIBLE);
                binding.recyclerViewBuildings.setVisibility(View.GONE);
            } else {
                buildingsAdapter.setItems(buildingList);

                binding.emptyBuildingsView.setVisibility(View.GONE);
                binding.recyclerViewBuildings.setVisibility(View.VISIBLE);
            }

        });

        viewModel.getPropertyInfoLiveData().observe(getViewLifecycleOwner(), propertyInfo -> {
            // A null property info leaves the name view as it was. A blank long name hides it.
            if (propertyInfo != null) {
                String longName = propertyInfo.getLongName();
                if (!TextUtils.isEmpty(longName)) {
                    binding.tvPropertyName.setVisibility(View.VISIBLE);
                    binding.tvPropertyName.setText(longName);
                } else {
                    binding.tvPropertyName.setVisibility(View.GONE);
                }

            }


        });

        // Every emission builds a new ExploreAdapter from the groups that
        // ExploreAdapter.createDataItems makes with the core API. Its listener closes over that
        // adapter for toggling groups.
        viewModel.getFavoriteSearchEntityListLiveData().observe(getViewLifecycleOwner(), savedSearchEntities -> {

            if (savedSearchEntities.isEmpty()) {
                binding.recylerViewPoi.setVisibility(View.GONE);
                binding.emptyPoisView.setVisibility(View.VISIBLE);
            } else {
                List<ExploreAdapter.ExpandableGroupData> groupDataList =
                        ExploreAdapter.createDataItems(
                                savedSearchEntities, viewModel.getCoreApi());
                ExploreAdapter exploreAdapter = new ExploreAdapter(groupDataList);
                exploreAdapter.setListener(
                        new ExploreAdapter.ExploreAdapterListener() {
                            // Shared by the tap and nearest callbacks. It redirects only while the
                            // view exists, because these callbacks can arrive after the view is
                            // gone.
                            void startMapFragment(int selectedPropertyId, int selectedBuildingId, int selectedFloorId, int selectedEntityId) {
                                if (getView() != null) {
                                    favoritesRedirectHandler.redirectToMap(selectedPropertyId, selectedBuildingId,
                                            selectedFloorId,
                                            selectedEntityId);
                                }
                            }

                            @Override
                            public void expandGroup(ExploreAdapter.ExpandableGroupData groupData, boolean isChecked) {
                                exploreAdapter.toggleGroup(groupData);
                            }

                            @Override
                            public void onViewClicked(int selectedPropertyId, int selectedBuildingId, int selectedFloorId, int selectedEntityId) {
                                Logger.d("onViewClicked: propertyId=%s, buildingId=%s, entityId=%s,  ", selectedPropertyId, selectedBuildingId, selectedEntityId);
                                // The map API is first told to select the building. Its callback
                                // is posted to the main looper, so the redirect, and any fragment
                                // work it triggers, runs on the UI thread whatever thread the
                                // callback arrives on.
                                mapUiApi.getMapApi().data().setSelectedBuilding(selectedBuildingId, (value) -> new Handler(Looper.getMainLooper()).post(() -> {
                                    startMapFragment(selectedPropertyId, selectedBuildingId, selectedFloorId, selectedEntityId);
                                }));

                            }

                            @Override
                            public void onNearestClicked(ISearchable searchEntity) {

                                CoreApi coreApi = viewModel.getCoreApi();
                                // Picks the zone nearest the last known position. For example,
                                // zones at distances 12 and 5 give the zone at 5. Without a
                                // position, or with no zones, the result is null.
                                Position lastPosition = coreApi.locations().getLastKnownPosition();

                                EntityZone closestEntityZone = lastPosition == null ? null : searchEntity.getEntityZones().stream()
                                        .min((zone1, zone2) -> Double.compare(
                                                coreApi.utilities().getDistance(lastPosition, zone1.getLocation()),
                                                coreApi.utilities().getDistance(lastPosition, zone2.getLocation())))
                                        .orElse(null);
                                Logger.d("onNearestClicked: searchEntity=%s,  closestEntityZone=%s", searchEntity.getName(), closestEntityZone);
                                if (closestEntityZone == null) {
                                    // Concatenation binds tighter than the conditional operator,
                                    // so the entity name is appended only to the
                                    // could-not-find-nearest message. The no-position message
                                    // stays bare.
                                    String message =
                                            lastPosition == null
                                                    ? getContext().getString(R.string.not_determine_position)
                                                    : getContext().getString(R.string.could_not_find_nearest)
                                                    + searchEntity.getName();
                                    new AlertDialog.Builder(getContext())
                                            .setCancelable(true)
                                            .setTitle(getContext().getString(R.string.error))
                                            .setMessage(message)
                                            .setPositiveButton(
                                                    com.calvitia.ui.R.string.ok,
                                                    (dialog, which) -> {
                                                        dialog.dismiss();
                                                    })
                                            .show();
                                } else {
                                    startMapFragment(closestEntityZone.getPropertyId(), closestEntityZone.getBuildingId(), closestEntityZone.getFloorId(), closestEntityZone.getEntityId());
                                }
                            }


                            @Override
                            public void onChooseClicked(ISearchable searchEntity, int selectedBuildingId) {
                                if (getView() != null) {
                                    FragmentManager childFragmentManager = getChildFragmentManager();

                                    // Keeps at most one dialog under this tag. An existing one is
                                    // re-shown only if it isn't visible; otherwise a new one is
                                    // created for this entity and building.
                                    String dialogTag = MultiLocationsSearchableDialogFragment.TAG;
                                    ChooseEntityInABuildingDialogFragment alreadyExistingDialog =
                                            (ChooseEntityInABuildingDialogFragment) childFragmentManager.findFragmentByTag(dialogTag);

                                    if (alreadyExistingDialog == null) {
                                        ChooseEntityInABuildingDialogFragment dialogFragment =
                                                ChooseEntityInABuildingDialogFragment.newInstance(
                                                        searchEntity, selectedBuildingId);
                                        dialogFragment.show(
                                                childFragmentManager, dialogTag);
                                    } else {
                                        if (!alreadyExistingDialog.isVisible()) {
                                            alreadyExistingDialog
                                                    .show(
                                                            childFragmentManager, dialogTag);
                                        }
                                    }
                                }
                            }
                        });
                binding.recylerViewPoi.setAdapter(exploreAdapter);
                binding.emptyPoisView.setVisibility(View.GONE);
                binding.recylerViewPoi.setVisibility(View.VISIBLE);

            }
        });
        binding.recylerViewPoi.addItemDecoration(
                new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));


        // Runs on every view creation, so coming back to this screen reloads the favorites for the
        // property settled in onCreate.
        viewModel.init(propertyId);
    }

    @Override
    public void onViewClicked(EntityZone entityZone, ISearchable searchEntity) {
        switchSelectedBuilding(searchEntity.getBuildingId());
    }

    /**
     * Records the analytics screen name, then navigates with the property id and with the screen
     * title hidden. It does nothing once the view is gone.
     */
    private void navigateToBuildingsFragment(int selectedPropertyId) {
        View view = getView();
        Logger.d("navigateToBuildingsFragment: selectedPropertyId %s", selectedPropertyId);
        if (view != null) {
            coreApi.analytics().updateScreen("INDOOR:BUILDING_LIST");
            NavigationGraphDirections.ActionGlobalBuildingsFragment action = NavigationGraphDirections.actionGlobalBuildingsFragment();
            action.setPropertyId(selectedPropertyId);
            action.setShowScreenTitle(false);
            NavigationHelper.navigateSafelyToAction(view, action);
        }
    }

    private void navigateToExploreFragment(int selectedPropertyId) {
        getView();
    }


    /**
     * Building-level redirect: -1 for floorId and entityId asks the host to open the building
     * without a specific floor or entity.
     */
    private void navigateToMapFragment(Building buildingListItem) {
        if (getView() != null) {

            favoritesRedirectHandler.redirectToMap(buildingListItem.getPropertyId(), buildingListItem.getBuildingId(),
                    -1,
                    -1);

        }
    }

    public static FavoritesFragment newInstance(Integer propertyId) {
        Bundle args = new Bundle();
        // A null id is stored as -1, which onCreate replaces with the map API's selected property.
        args.putInt(ARG_PROPERTY_ID, propertyId == null ? -1 : propertyId);
        FavoritesFragment fragment = new FavoritesFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private void switchSelectedBuilding(int selectedBuildingId) {
        // Compares against the building of the map's currently selected location. The switch
        // happens only for a real id (not -1) that differs from it. The completion callback does
        // nothing.
        int buildingId =
                mapUiApi.getMapApi().data().getSelectedLocation().getBuildingId();

        if (selectedBuildingId != -1
                && buildingId != selectedBuildingId) {
            mapUiApi.getMapApi().data().setSelectedBuilding(selectedBuildingId, (location) -> {

            });
        }
    }
}
