/*
 * Presents a bottom sheet where the user edits the stored route preferences and writes them back
 * on Apply. onAttach picks up the core API. onViewCreated loads the saved RouteOptions from
 * PreferenceManager into the toggles and only then attaches the listeners. The accessibility
 * toggle and the stairs, elevators and escalators toggles are kept in step by
 * setAccessibilityChecked and onRouteOptionChanged, and both of these end by refreshing the Apply
 * button. Apply reads every toggle back into a new RouteOptions and saves it.
 */
package com.calvitia.ui.map;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.calvitia.positioning.CoreApi;
import com.calvitia.ui.CalvitiaMapUiApiProvider;
import com.calvitia.ui.R;
import com.calvitia.ui.databinding.MapRouteOptionsFragmentBinding;
import com.calvitia.ui.managers.PreferenceManager;
import com.calvitia.ui.models.beans.map.RouteOptions;

public class RouteOptionsBSDialogFragment extends BottomSheetDialogFragment {

    public static final String TAG = "RouteOptionsBSDialogFragment";
    /**
     * Set in onCreateView and read by every listener and helper below, so none of them may run
     * before the view exists.
     */
    private MapRouteOptionsFragmentBinding binding;

    /**
     * Taken from the host in onAttach and used only for the analytics screen update at the end of
     * onViewCreated.
     */
    private CoreApi coreApi;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The host activity must implement CalvitiaMapUiApiProvider. Checking at attach fails fast,
        // before the view is built.
        if (!(context instanceof CalvitiaMapUiApiProvider)) {
            throw new IllegalStateException("activity must implement " + CalvitiaMapUiApiProvider.class);
        }

        this.coreApi = ((CalvitiaMapUiApiProvider) requireActivity()).provideCalvitiaUiApi().getMapApi().getCoreApi();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment machinery adds the returned root itself.
        // Binding the view lifecycle owner lets LiveData in the layout update only while this view
        // lives.
        binding = DataBindingUtil.inflate(inflater, R.layout.map_route_options_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A null result means nothing has been saved yet, and that case falls to the defaults in
        // the else branch.
        final RouteOptions routeOptions = PreferenceManager.getInstance(
                getContext()).getRouteOptions();

        if (routeOptions != null) {
            // The two route-type buttons are always set opposite each other, so exactly one of
            // them starts checked.
            binding.routeOptionsSetRouteShortest.setChecked(routeOptions.isShortestRoute());
            binding.routeOptionsSetRouteOrder.setChecked(!routeOptions.isShortestRoute());

            final boolean accessibilityRequired = routeOptions.isAccessibilityRequired();
            final boolean allowStairs = routeOptions.isAllowStairs();
            final boolean allowElevators = routeOptions.isAllowElevators();
            final boolean allowEscalators = routeOptions.isAllowEscalators();

            binding.routeOptionsAccessibility.setChecked(accessibilityRequired);
            binding.routeOptionsElevators.setChecked(allowElevators);
            binding.routeOptionsStairs.setChecked(allowStairs);
            binding.routeOptionsEscalators.setChecked(allowEscalators);

            // The three transport toggles are locked only when the saved values match exactly the
            // preset that setAccessibilityChecked(true) writes: accessibility on, stairs off,
            // elevators on and escalators off. Any other mix, including accessibility on with
            // stairs also on, leaves them editable.
            if (accessibilityRequired && !allowStairs && allowElevators && !allowEscalators) {
                binding.routeOptionsStairs.setEnabled(false);
                binding.routeOptionsElevators.setEnabled(false);
                binding.routeOptionsEscalators.setEnabled(false);
            } else {
                binding.routeOptionsStairs.setEnabled(true);
                binding.routeOptionsElevators.setEnabled(true);
                binding.routeOptionsEscalators.setEnabled(true);
            }
        } else {
            // With nothing saved, unchecking accessibility gives the default: all three transport
            // toggles checked and enabled, and Apply enabled.
            setAccessibilityChecked(false);
        }

        // Listeners are attached only after the initial state is set. If they were attached
        // earlier, the setChecked calls above would fire them, and onRouteOptionChanged could
        // rewrite the loaded accessibility value.
        binding.routeOptionsStairs.setOnCheckedChangeListener((compoundButton, isChecked) -> onRouteOptionChanged());
        binding.routeOptionsElevators.setOnCheckedChangeListener((compoundButton, isChecked)-> onRouteOptionChanged());
        binding.routeOptionsEscalators.setOnCheckedChangeListener((compoundButton, isChecked) -> onRouteOptionChanged());
        // The accessibility toggle bypasses onRouteOptionChanged and directly forces either the
        // preset or the all-allowed default.
        binding.routeOptionsAccessibility.setOnCheckedChangeListener((compoundButton, isChecked) -> setAccessibilityChecked(isChecked));

        binding.routeOptionsApply.setOnClickListener(v -> {
            // A fresh object is built from the toggles instead of editing the loaded one. The
            // route type comes from the shortest button alone, so if that button is unchecked the
            // options are saved as not shortest.
            RouteOptions result = new RouteOptions();
            result.setAccessibilityRequired(binding.routeOptionsAccessibility.isChecked());
            result.setAllowElevators(binding.routeOptionsElevators.isChecked());
            result.setAllowEscalators(binding.routeOptionsEscalators.isChecked());
            result.setAllowStairs(binding.routeOptionsStairs.isChecked());
            result.setShortestRoute(binding.routeOptionsSetRouteShortest.isChecked());

            PreferenceManager.getInstance(getContext()).addRouteOptions(result);

            // Dismissing while allowing state loss still closes the sheet if the click arrives
            // after the host's state has been saved.
            dismissAllowingStateLoss();
        });

        // Closing here dismisses without writing anything, so changes that were not applied are
        // dropped.
        binding.ivCloseRoute.setOnClickListener(v -> dismiss());

        // Analytics
        coreApi.analytics().updateScreen("MAP:ROUTE_OPTIONS");
    }

    /**
     * Supplies the style used when the bottom sheet dialog is created.
     */
    @Override
    public int getTheme() {
        return R.style.AppBottomSheetDialogTheme;
    }

    /**
     * Runs on every change of the stairs, elevators or escalators toggle. Example: with
     * accessibility off, the user unchecks stairs and then escalators, which leaves only
     * elevators. The first branch then checks accessibility and locks the three toggles. Any other
     * combination clears accessibility and unlocks them.
     */
    private void onRouteOptionChanged() {
        boolean isAccessibilityChecked = binding.routeOptionsAccessibility.isChecked();
        boolean isStairsChecked = binding.routeOptionsStairs.isChecked();
        boolean isElevatorsChecked = binding.routeOptionsElevators.isChecked();
        boolean isEsclatorsChecked = binding.routeOptionsEscalators.isChecked();

        if (!isAccessibilityChecked && !isStairsChecked
                && isElevatorsChecked && !isEsclatorsChecked) {
            binding.routeOptionsAccessibility.setChecked(true); // Elevators & accessibility only
            binding.routeOptionsStairs.setEnabled(false);
            binding.routeOptionsElevators.setEnabled(false);
            binding.routeOptionsEscalators.setEnabled(false);
        } else {
            // The accessibility box fires its listener only when its state actually flips. A move
            // from checked to unchecked therefore also runs setAccessibilityChecked(false), which
            // checks all three transport toggles.
            binding.routeOptionsAccessibility.setChecked(false);
            binding.routeOptionsStairs.setEnabled(true);
            binding.routeOptionsElevators.setEnabled(true);
            binding.routeOptionsEscalators.setEnabled(true);
        }

        updateApplyButton();
    }

    /**
     * Applies either the accessibility preset (elevators only, toggles locked) or the all-allowed
     * default (all three checked, toggles unlocked). Setting the transport boxes fires
     * onRouteOptionChanged once for each box whose state changes.
     */
    private void setAccessibilityChecked(boolean isChecked) {
        binding.routeOptionsAccessibility.setChecked(isChecked);
        if (isChecked) {
            binding.routeOptionsStairs.setChecked(false);
            binding.routeOptionsElevators.setChecked(true);
            binding.routeOptionsEscalators.setChecked(false);

            binding.routeOptionsStairs.setEnabled(false);
            binding.routeOptionsElevators.setEnabled(false);
            binding.routeOptionsEscalators.setEnabled(false);
        } else {
            binding.routeOptionsStairs.setChecked(true);
            binding.routeOptionsElevators.setChecked(true);
            binding.routeOptionsEscalators.setChecked(true);

            binding.routeOptionsStairs.setEnabled(true);
            binding.routeOptionsElevators.setEnabled(true);
            binding.routeOptionsEscalators.setEnabled(true);
        }

        updateApplyButton();
    }

    /**
     * Apply is disabled only when all four boxes are unchecked. Example: with accessibility off,
     * the user unchecks elevators, then stairs, then escalators. All four reads are false, so
     * Apply is disabled, and checking any one box enables it again.
     */
    private void updateApplyButton() {
        boolean isAccessibilityChecked = binding.routeOptionsAccessibility.isChecked();
        boolean isElevatorsChecked = binding.routeOptionsElevators.isChecked();
        boolean isEscalatorsChecked = binding.routeOptionsEscalators.isChecked();
        boolean isStairsChecked = binding.routeOptionsStairs.isChecked();

        if (isAccessibilityChecked || isElevatorsChecked || isEscalatorsChecked || isStairsChecked) {
            binding.routeOptionsApply.setEnabled(true);
        } else {
            binding.routeOptionsApply.setEnabled(false);
        }
    }
}
