/*
 * Bottom card of the route preview. It shows the selected route's start and destination names, the
 * state of the Go button, and a bar of alerts for routes with a detour. onAttach resolves
 * everything from the host: the CoreApi through the activity's MapUiApi, a required ClickListener
 * from the parent fragment, and an optional alert provider. Each button forwards to that listener.
 * Route and button state come from the activity-scoped MapViewModel and are drawn from the current
 * value at once, then kept current through observers bound to the view lifecycle.
 */
package com.calvitia.ui.map.routing.preview;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.map.MapApi;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.coreObjects.DistanceTime;
import com.calvitia.positioning.coreObjects.Route;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.CalvitiaMapUiApiProvider;
import com.calvitia.ui.R;
import com.calvitia.ui.base.BaseFragment;
import com.calvitia.ui.databinding.MapRoutePreviewBottomFragmentBinding;
import com.calvitia.ui.map.MapViewModel;

import java.util.List;

public class RoutePreviewBottomFragment extends BaseFragment<MapViewModel> {
    public static final String TAG = "RoutePreviewBottomFragment";

    private MapRoutePreviewBottomFragmentBinding binding;
    private ClickListener clickListener;
    private MapUiApi.AlertProvider alertProvider;
    /**
     * Null when the activity's MapUiApi or its MapApi is null; only used to log the screen view,
     * and skipped when null.
     */
    private CoreApi coreApi;

    public RoutePreviewBottomFragment() {
    }

    public static RoutePreviewBottomFragment newInstance() {
        final Bundle args = new Bundle();
        final RoutePreviewBottomFragment fragment = new RoutePreviewBottomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        final FragmentActivity activity = getActivity();
        final Fragment parentFragment = getParentFragment();

        if (!(activity instanceof CalvitiaMapUiApiProvider)) {
            throw new IllegalStateException("activity must implement " + CalvitiaMapUiApiProvider.class);
        }

        final MapUiApi calvitiaUiApi = ((CalvitiaMapUiApiProvider) activity).provideCalvitiaUiApi();
        MapApi mapApi = calvitiaUiApi != null ? calvitiaUiApi.getMapApi() : null;
        // Each step is guarded so that a missing MapUiApi or MapApi leaves coreApi null instead of
        // throwing.
        this.coreApi = mapApi != null ? mapApi.getCoreApi() : null;

        if (!(parentFragment instanceof ClickListener)) {
            throw new IllegalStateException("ParentFragment must implement " + ClickListener.class);
        } else {
            this.clickListener = (ClickListener) parentFragment;
        }

        // The alert provider is searched in order: parent fragment, then activity, then the
        // parent's parent. If none matches it stays null and the alert bar is never shown.
        if (parentFragment instanceof MapUiApi.AlertProvider) {
            this.alertProvider = (MapUiApi.AlertProvider) parentFragment;
        } else if (activity instanceof MapUiApi.AlertProvider) {
            this.alertProvider = (MapUiApi.AlertProvider) activity;
        } else if (parentFragment != null && parentFragment.getParentFragment() instanceof MapUiApi.AlertProvider) {
            this.alertProvider = (MapUiApi.AlertProvider) parentFragment.getParentFragment();
        }
    }

    @Override
    public void createViewModel() {
        final ViewModelProvider.Factory factory = MapViewModel.createProvider(requireActivity().getApplication(), ((CalvitiaMapUiApiProvider) requireActivity()).provideCalvitiaUiApi());
        mViewModel = new ViewModelProvider(requireActivity(), factory).get(MapViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.map_route_preview_bottom_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        binding.btnViewSteps.setOnClickListener(v -> clickListener.onViewStepsClicked());
        binding.btnGo.setOnClickListener(v -> clickListener.onGoClicked());
        binding.btnSaveRoutes.setOnClickListener(v -> clickListener.onViewSaveRoutesClicked());
        binding.btnShareRoute.setOnClickListener(v -> clickListener.onShareSaveRoutesClicked());

        //go button state
        final Boolean canNavigate = mViewModel.getShowRoutePreviewGoBtnLiveData().getValue();
        // Draws the current value right away rather than waiting for the observer; a null value
        // counts as "cannot navigate".
        updateGoButton(canNavigate != null ? canNavigate : false);
        mViewModel.getShowRoutePreviewGoBtnLiveData().observe(getViewLifecycleOwner(), canNavigate1 -> updateGoButton(canNavigate1 != null ? canNavigate1 : false));

        //log bottom card is opened
        if (coreApi != null) {
            coreApi.analytics().updateScreen("MAP:ROUTE_PREVIEW_MAP");
        }

        //update route details
        updateRouteDetails(mViewModel.getRoutePreviewSelectedRouteLiveData().getValue());
        mViewModel.getRoutePreviewSelectedRouteLiveData().observe(getViewLifecycleOwner(), this::updateRouteDetails);

        binding.icCloseBottomPreview.setOnClickListener(v -> this.clickListener.onClosePreview());

        mViewModel.getSaveRouteBtnLiveData().observe(getViewLifecycleOwner(), showBtn -> {
            // Only the false case is handled: once switched to the "saved" look, a later true
            // value does not restore the button.
            if (!showBtn) {
                binding.btnSaveRoutes.setEnabled(false);
                binding.btnSaveRoutes.setAlpha(0.5f);
                binding.btnSaveRoutes.setIcon(null);
                binding.btnSaveRoutes.setGravity(Gravity.CENTER);
                binding.btnSaveRoutes.setText(getString(R.string.saved));
            }
        });
    }

    /**
     * Disabled state is dimmed to half opacity, uses the go_with_alert label, and shows the
     * navigate-error text beneath the button.
     */
    private void updateGoButton(boolean canNavigate) {
        if (canNavigate) {
            binding.btnGo.setEnabled(true);
            binding.btnGo.setText(R.string.go);
            binding.btnGo.setAlpha(1);
            binding.tvNavigateError.setVisibility(View.GONE);
        } else {
            binding.btnGo.setEnabled(false);
            binding.btnGo.setText(R.string.go_with_alert);
            binding.btnGo.setAlpha(0.5f);
            binding.tvNavigateError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void updateRouteDetails(Route selectedRoute) {
        // Pops the parent's child back stack, which closes this card whenever the selection is
        // cleared.
        if (selectedRoute == null) {
            //no route selected, pop fragment
            requireParentFragment().getChildFragmentManager().popBackStack();
            return;
        }

        // The start label is the localized start-location string when the route begins at the
        // user, otherwise the route's stored start name.
        String fromLoc = selectedRoute.isStartAtUserLocation() ? getString(R.string.startLocation) : selectedRoute.getStartName();
        String fromTo = fromLoc + " " + getString(R.string.to) + " " + selectedRoute.getDestinationName();
        binding.setSelectedRoute(selectedRoute);
        //update start-end locations
        binding.tvFromTo.setText(fromTo);

        if (selectedRoute.hasAlertDetour() && alertProvider != null) {
            //compute time differences
            final DistanceTime routeTimeDistance = selectedRoute.requestEstimate();
            final DistanceTime alertRouteTimeDistance = selectedRoute.getDetourDistanceTime();
            int deltaMinutes;
            if (routeTimeDistance != null && alertRouteTimeDistance != null) {
                // Rounded difference between the route's time and the detour's time. Example: 18.4
                // − 12.0 = 6.4, which rounds to 6 and selects the 6-minute plural text. A result
                // of 0 or less hides the subtitle. If either estimate is null, the subtitle is
                // left as it was.
                deltaMinutes = (int) Math.round(routeTimeDistance.getTimeMinutes() - alertRouteTimeDistance.getTimeMinutes());
                if (deltaMinutes > 0) {
                    String routeText = getResources().getQuantityString(R.plurals.delayed_by_x_min, deltaMinutes, deltaMinutes);
                    binding.layoutViewAlerts.tvSubtitle.setText(routeText);
                    binding.layoutViewAlerts.tvSubtitle.setVisibility(View.VISIBLE);
                } else {
                    binding.layoutViewAlerts.tvSubtitle.setVisibility(View.GONE);
                }
            }

            //show view alerts
            final List alertList = selectedRoute.getAlertIds();
            // The count both selects the plural form and fills in the number, so one alert and
            // many alerts read differently.
            String alertString = getResources().getQuantityString(R.plurals.x_alerts_associated_with_this_route, alertList.size(), alertList.size());
            binding.layoutViewAlerts.tvTitle.setText(alertString);

            binding.layoutViewAlerts.btnViewAlerts.setOnClickListener(v -> {
                // The list shown in the dialog is the one captured when the route was bound. The
                // selection callback does nothing.
                alertProvider.displayAlertListDialog(alertList, getChildFragmentManager(), zone -> {
                });
            });

            //show view alert update bar
            binding.layoutViewAlerts.alertsContainer.setVisibility(View.VISIBLE);
        } else {
            binding.layoutViewAlerts.alertsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the parent fragment, which onAttach requires. Each method is called by one
     * control: view steps, Go, save route, share route, and the close icon.
     */
    public interface ClickListener {
        void onViewStepsClicked();

        void onGoClicked();

        void onViewSaveRoutesClicked();

        void onShareSaveRoutesClicked();

        void onClosePreview();
    }
}
