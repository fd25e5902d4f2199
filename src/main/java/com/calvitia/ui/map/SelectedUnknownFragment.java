/*
 * Backs the map panel shown when the selected entity is unknown. It forwards taps on the tag
 * button to the shared MapViewModel. When a route request fails because the user position is
 * unknown, it hands the failure to the parent fragment. onAttach resolves the core API from the
 * host activity and the routing error handler from the parent fragment, and both must be in place
 * before the view is built.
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
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.corepositioning.cppObjects.swig.RouteErrorType;
import com.calvitia.positioning.CoreApi;
import com.calvitia.ui.CalvitiaMapUiApiProvider;
import com.calvitia.ui.R;
import com.calvitia.ui.base.BaseFragment;
import com.calvitia.ui.databinding.MapSelectedUnknownFragmentBinding;
import com.calvitia.ui.views.presentation.PointOfInterestFragment;

public class SelectedUnknownFragment extends BaseFragment<MapViewModel> {

    public static final String TAG = "SelectedUnknownFragment";

    private CoreApi coreApi;

    /**
     * This is the parent fragment, cast in onAttach. It is called when a route request fails with
     * an unknown user position.
     */
    private RoutingErrorHandler routingErrorHandler;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (!(context instanceof CalvitiaMapUiApiProvider)) {
            throw new IllegalStateException("activity must implement " + CalvitiaMapUiApiProvider.class);
        }

        // The cast below relies on this check. If the fragment is placed under a parent that does
        // not implement RoutingErrorHandler, it fails here at attach instead of later.
        if (!(getParentFragment() instanceof RoutingErrorHandler)) {
            throw new IllegalStateException("parent fragment must be MapFragment");
        }

        this.routingErrorHandler = (RoutingErrorHandler) getParentFragment();

        this.coreApi = ((CalvitiaMapUiApiProvider) context).provideCalvitiaUiApi().getMapApi().getCoreApi();
    }

    @Override
    public void createViewModel() {
        // The view model is scoped to the activity. This fragment therefore gets the same
        // MapViewModel instance as any other fragment of that activity that asks for the same
        // class, so it sees the same error events.
        final ViewModelProvider.Factory factory = MapViewModel.createProvider(
                requireActivity().getApplication(), ((CalvitiaMapUiApiProvider) requireActivity()).provideCalvitiaUiApi());
        mViewModel = new ViewModelProvider(requireActivity(), factory).get(MapViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final MapSelectedUnknownFragmentBinding binding = DataBindingUtil.inflate(
                inflater, R.layout.map_selected_unknown_fragment, container, false);

        // Hand an unknown user position on route requests over to the parent fragment.
        mViewModel.getRoutingRequestErrorEvent().observe(getViewLifecycleOwner(), event -> {
            // A null event and a null payload from event.get() are both skipped, so only actual
            // errors reach the type check.
            if (event == null) return;

            final MapViewModel.RouteRequestError errorObject = event.get();
            if (errorObject == null) return;

            // This observer acts only on UNKNOWN_USER_POSITION_WAYFINDING and ignores every other
            // error type. PointOfInterestFragment is passed to the handler as the class argument.
            if (errorObject.errorType == RouteErrorType.UNKNOWN_USER_POSITION_WAYFINDING) {
                routingErrorHandler.onShowChooseMercatorThenLaunchFragment(
                        PointOfInterestFragment.class);
            }

        });

        // The tag click is only forwarded; what follows is decided by MapViewModel.
        binding.selectedUnknownTagButton.setOnClickListener(view -> {
            mViewModel.onTagClicked();
        });

        // Analytics
        coreApi.analytics().updateScreen("MAP:SELECT_UNKNOWN_ENTITY");

        return binding.getRoot();
    }
}
