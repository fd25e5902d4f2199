/*
 * Lets the user pick a safe area to route to from a list built from an alert's route-to locations,
 * or take the first entry with a single button. newInstance stores the locations as JSON in the
 * arguments and keeps the listener in a field. onAttach builds a fragment-scoped view model from
 * the host's CoreApi, and onCreate restores the locations. onViewCreated passes them to
 * viewModel.init and fills the list from its row-item LiveData. A choice reaches the listener as
 * either an arbitrary location or an entity zone, and then the dialog is dismissed.
 */
package com.calvitia.alerts.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvitia.alerts.R;
import com.calvitia.alerts.databinding.ChooseDesignatedSafeAreaDialogFragmentBinding;
import com.calvitia.alerts.datasource.remote.ArbitraryLocation;
import com.calvitia.alerts.datasource.remote.BaseAlertResponse;
import com.calvitia.alerts.datasource.remote.CmsEntityZone;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.CalvitiaCoreApiProvider;
import com.calvitia.positioning.coreObjects.EntityZone;

import java.lang.reflect.Type;
import java.util.List;

public class ChooseDesignatedSafeAreaDialogFragment extends DialogFragment {
    public static final String TAG = ChooseDesignatedSafeAreaDialogFragment.class.getSimpleName();

    private static final String ARG_ROUTE_TO_LOCATIONS = "ARG_ROUTE_TO_LOCATIONS";

    private List<BaseAlertResponse.ActionPayload.RouteToLocation> argRouteToLocations;
    private ChooseDesignatedSafeAreaDialogFragmentViewModel viewModel;
    private ChooseDesignatedSafeAreaDialogFragmentBinding binding;

    private CoreApi coreApi;
    /**
     * Held only in this field and never put in the arguments bundle; openRowItem does nothing
     * while it is null.
     */
    private Listener listener;

    public interface Listener {
        void onEntityZoneSelected(EntityZone entityZone);
        void onArbitraryLocationSelected(ArbitraryLocation arbitraryLocation);
    }


    private void hideProgress() {
        binding.progress.setVisibility(View.GONE);
    }

    private void showProgress() {
        binding.progress.setVisibility(View.VISIBLE);
    }

    public static ChooseDesignatedSafeAreaDialogFragment newInstance(List<BaseAlertResponse.ActionPayload.RouteToLocation> routeToLocations, Listener listener) {
        ChooseDesignatedSafeAreaDialogFragment fragment = new ChooseDesignatedSafeAreaDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ROUTE_TO_LOCATIONS, new Gson().toJson(routeToLocations));
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    /**
     * When a row has both, the arbitrary location wins over the entity zone. A row with neither
     * shows a short error toast instead of calling the listener. The CmsEntityZone is converted to
     * the EntityZone type the listener expects.
     */
    private void openRowItem(ChooseDesignatedSafeAreaListAdapter.RowItem rowItem) {
        if (listener == null) {
            return;
        }
        ArbitraryLocation arbitraryLocation = rowItem.arbitraryLocation;
        if (arbitraryLocation != null) {
            listener.onArbitraryLocationSelected(arbitraryLocation);
        } else {
            CmsEntityZone entityZone = rowItem.entityZone;
            if (entityZone != null) {
                listener.onEntityZoneSelected(entityZone.toEntityZone());
            } else {
                Toast.makeText(getContext(), R.string.error_e381, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        FragmentActivity activity = getActivity();
        Fragment parentFragment = getParentFragment();

        // Checks the activity first, then the parent fragment; without a provider, attachment
        // fails with IllegalStateException.
        if (activity instanceof CalvitiaCoreApiProvider) {
            coreApi = ((CalvitiaCoreApiProvider) activity).provideCalvitiaCoreApi();
        } else if (parentFragment instanceof CalvitiaCoreApiProvider) {
            coreApi = ((CalvitiaCoreApiProvider) parentFragment).provideCalvitiaCoreApi();
        } else {
            throw new IllegalStateException(
                    String.format("to use %s, the parent fragment (%s) or activity (%s) should implement %s",
                            this.getClass().getSimpleName(), parentFragment, activity,
                            CalvitiaCoreApiProvider.class.getName()));
        }

        ViewModelProvider.Factory providerFactory = ChooseDesignatedSafeAreaDialogFragmentViewModel.createProvider(coreApi);
        // Scoped to this fragment, so its row items are cleared when the dialog fragment is
        // destroyed.
        viewModel = new ViewModelProvider(this, providerFactory).get(ChooseDesignatedSafeAreaDialogFragmentViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Deserialized with a TypeToken so that the elements keep their RouteToLocation type.
        String routeToLocationsJson = getArguments().getString(ARG_ROUTE_TO_LOCATIONS);
        Type type = new TypeToken<List<BaseAlertResponse.ActionPayload.RouteToLocation>>() {}.getType();
        argRouteToLocations = new Gson().fromJson(routeToLocationsJson, type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.choose_designated_safe_area_dialog_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading bar stays until the first row list is delivered.
        showProgress();

        // The row is opened before dismissing, so the listener is called while the fragment is
        // still attached.
        ChooseDesignatedSafeAreaListAdapter adapter = new ChooseDesignatedSafeAreaListAdapter((rowItem, pos) -> {
            openRowItem(rowItem);
            dismissAllowingStateLoss();
        });
        binding.rvList.setAdapter(adapter);

        // Called on every view creation, including when the view is recreated.
        viewModel.init(argRouteToLocations);

        viewModel.getRowItemsLiveData().observe(getViewLifecycleOwner(), rowItems -> {
            int size = rowItems.size();
            adapter.setItems(rowItems);

            // The choose-nearest button is wired only when the list is non-empty, and each new
            // list rebinds it to that list's first item.
            if (size > 0) {
                ChooseDesignatedSafeAreaListAdapter.RowItem rowItem = rowItems.get(0);
                binding.btnChooseNearest.setOnClickListener(v -> {
                    openRowItem(rowItem);
                    dismissAllowingStateLoss();
                });
            }

            // Hidden after every delivery, whether the list is empty or not.
            hideProgress();
        });
    }
}
