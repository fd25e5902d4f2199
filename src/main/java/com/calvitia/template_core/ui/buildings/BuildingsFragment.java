/*
 * Shows the buildings of one property as a list, lets the user mark favorites, and opens the map
 * on a chosen building. onCreate settles the property id from the navigation arguments or the
 * map's current selection and gets a BuildingViewModel for it. onViewCreated sets up the toolbar
 * through the host activity, then the adapter and the observers, and then calls init() to load.
 * The adapter reports clicks and favorite toggles through BuildingAdapterListener, and this
 * fragment forwards them to navigation or to the view model. The host activity must implement
 * ActivityHandler, which onAttach checks.
 */
package com.calvitia.template_core.ui.buildings;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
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
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.calvitia.positioning.util.AndroidCoreHelper;
import com.calvitia.template_core.R;
import com.calvitia.template_core.databinding.BuildingsFragmentBinding;
import com.calvitia.template_core.ui.ActivityHandler;
import com.calvitia.template_core.ui.base.BaseFragment;
import com.calvitia.template_core.ui.buildings.adapters.BuildingsAdapter;
import com.calvitia.template_core.ui.insidehome.buildingList.Building;
import com.calvitia.template_core.utils.NavigationHelper;

public class BuildingsFragment extends BaseFragment implements BuildingsAdapter.BuildingAdapterListener {

    private BuildingsAdapter mBuildingsAdapter;
    private BuildingsFragmentBinding mBinding;
    private ActivityHandler activityHandler;

    private BuildingViewModel viewModel;
    /**
     * -1 means no property has been chosen yet; onCreate replaces it before the view model is
     * built.
     */
    private int selectedPropertyId = -1;
    private boolean showScreenTitle;

    public BuildingsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if(args != null) {
            BuildingsFragmentArgs safeArgs = BuildingsFragmentArgs.fromBundle(args);

            int propertyId = safeArgs.getPropertyId();
            // Only positive ids are taken from the arguments, so the default -1 or a 0 leaves the
            // map's selected property in charge.
            if(propertyId >0) {
                selectedPropertyId = propertyId;
            }
            showScreenTitle = safeArgs.getShowScreenTitle();
        }

        if(selectedPropertyId < 0 ) {
            selectedPropertyId = mapUiApi.getMapApi().data().getSelectedPropertyId();
        }

        Application app = requireActivity().getApplication();
        // The factory's property id is used only when this fragment has no BuildingViewModel yet;
        // a recreated fragment gets the existing instance with its loaded list.
        viewModel = new ViewModelProvider(this, BuildingViewModel.createProvider(app, this.selectedPropertyId, mapUiApi)) .get(BuildingViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.buildings_fragment, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSetBuildingAsFavorite(int propertyId, int buildingId, String title, boolean isFavorite) {
        viewModel.setBuildingAsFavorite(propertyId, buildingId, title, isFavorite);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // An observer added to a lifecycle is brought up to the current state at once, so the
        // onCreate below runs immediately if the activity is already created. It removes itself
        // first, so each observer sets up the toolbar only once.
        getActivity().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
                getActivity().getLifecycle().removeObserver(this);

                activityHandler.setToolbarTitle(getString(R.string.buildings));
                activityHandler.setToolbarHomeIconAsSideMenu();
                activityHandler.showBottombar(R.id.buildings_fragment);
                activityHandler.hideMapContainer();
            }
        });

        if(this.showScreenTitle) {
            mBinding.screenTitle.setVisibility(View.VISIBLE);
        } else {
            mBinding.screenTitle.setVisibility(View.GONE);
        }

        AndroidCoreHelper.Companion.hideKeyboard(requireActivity());

        mBuildingsAdapter = new BuildingsAdapter(this);

        mBinding.buildingsRecycler.setAdapter(mBuildingsAdapter);

        setupObservers();

        setupUI();

        // Called after the observers are registered. The loading indicator shown in setupObservers
        // stays visible until a list or an error arrives.
        this.viewModel.init();
    }

    private void setupObservers() {
        showLoading(true);

        this.viewModel.getBuildingListLiveData().observe(getViewLifecycleOwner(), buildings -> {
            showLoading(false);

            // An empty list, including the initial one, shows the no-items text and leaves the
            // adapter's previous items in place.
            if(buildings.size() == 0) {
                mBinding.buildingsNoItems.setVisibility(View.VISIBLE);
                mBinding.buildingsRecycler.setVisibility(View.GONE);
            } else {
                mBuildingsAdapter.setItems(buildings);
                mBinding.buildingsNoItems.setVisibility(View.GONE);
                mBinding.buildingsRecycler.setVisibility(View.VISIBLE);
            }
        });

        // Loading is hidden for any non-null event, and a toast appears only when get() returns a
        // message.
        this.viewModel.getErrorEventLiveData().observe(getViewLifecycleOwner(), error -> {
            if (error == null) {
                return;
            }
            String msg = error.get();
            if (msg != null) {
                Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
            }
            showLoading(false);
        });
    }

    private void setupUI() {
        DividerItemDecoration itemDecoration =
                new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);

        mBinding.buildingsRecycler.addItemDecoration(itemDecoration);

        // Reports this screen's name to the core analytics each time the view is set up.
        coreApi.analytics().updateScreen("INDOOR:BUILDING_LIST");
    }

    private void showLoading(boolean show) {
        if (show) {
            mBinding.progressBar.setVisibility(View.VISIBLE);
        } else {
            mBinding.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The context is checked but the activity is what gets stored, so the two are expected to
        // be the same object.
        if (!(context instanceof ActivityHandler)) {
            throw new IllegalStateException("activity must implement " + ActivityHandler.class);
        }

        activityHandler = (ActivityHandler)requireActivity();
    }

    /**
     * Navigates to the map fragment with the building's property and building ids, passing -1 for
     * the last two values.
     */
    @Override
    public void onBuildingItemClicked(Building building) {
        // go to building
        NavigationHelper.navigateToMapFragment(Navigation.findNavController(requireView()), mapUiApi, building.getPropertyId(), building.getBuildingId(), -1, -1);
    }
}
