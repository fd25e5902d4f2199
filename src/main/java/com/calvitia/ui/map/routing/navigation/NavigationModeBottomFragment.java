/*
 * Shows the bottom bar of navigation mode, with a start-to-destination title, the remaining
 * distance and time, and an exit button. The initial values come from the activity-scoped
 * MapViewModel's last routing response. After that, NavigationModeFragment pushes live progress
 * through updateDistanceTimeToEndOfRoute. Exit taps go to a Listener, which onAttach requires the
 * parent fragment to be.
 */
package com.calvitia.ui.map.routing.navigation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.map.MapApi;
import com.calvitia.positioning.coreObjects.DistanceTime;
import com.calvitia.positioning.coreObjects.Route;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.CalvitiaMapUiApiProvider;
import com.calvitia.ui.R;
import com.calvitia.ui.base.BaseFragment;
import com.calvitia.ui.base.CustomDistanceAndTimeBinder;
import com.calvitia.ui.databinding.NavigationModeBottomFragmentBinding;
import com.calvitia.ui.map.MapViewModel;

public class NavigationModeBottomFragment extends BaseFragment<MapViewModel> {
    public static final String TAG = "NavigationModeBottomFragment";
    /**
     * Assigned only in createViewModel and used by onViewCreated for analytics, so createViewModel
     * must run before the view is created.
     */
    private MapApi mapApi;
    /**
     * Updated from each successful response, even when that route then fails the segment checks
     * below.
     */
    private Route currentRoute;

    /**
     * Callback interface for exiting Navigation mode
     */
    public interface Listener {
        void onExitButtonClicked();
    }

    private Listener listener;

    private NavigationModeBottomFragmentBinding binding;

    public static NavigationModeBottomFragment newInstance() {

        Bundle args = new Bundle();

        NavigationModeBottomFragment fragment = new NavigationModeBottomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        if (!(context instanceof CalvitiaMapUiApiProvider)) {
            throw new IllegalStateException("activity must implement "
                    + CalvitiaMapUiApiProvider.class);
        }

        Fragment parentFragment = getParentFragment();
        // A parent that is not a Listener is rejected, so listener is non-null after attach unless
        // setListener later passes null.
        if (parentFragment instanceof Listener) {
            listener = (Listener) parentFragment;
        } else {
            throw new IllegalStateException(
                    "ParentFragment must implement " + Listener.class);
        }
    }

    @Override
    public void createViewModel() {
        CalvitiaMapUiApiProvider provider = (CalvitiaMapUiApiProvider) requireActivity();
        MapUiApi calvitiaUiApi = provider.provideCalvitiaUiApi();
        mapApi = calvitiaUiApi.getMapApi();

        ViewModelProvider.Factory factory = MapViewModel.createProvider(requireActivity().getApplication(), calvitiaUiApi);
        // The activity is the owner, so this is the same MapViewModel instance that
        // NavigationModeFragment obtains.
        mViewModel = new ViewModelProvider(requireActivity(), factory).get(MapViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.navigation_mode_bottom_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.setLifecycleOwner(getViewLifecycleOwner());

        // Bound to the view lifecycle, so a recreated view receives the latest response again.
        this.mViewModel.getLastRoutingResponseLiveData().observe(getViewLifecycleOwner(), routingResponse -> {
            if (routingResponse == null) {
                return;
            }

            if (routingResponse.isSuccessful() && routingResponse.getCurRoute() != null) {
                currentRoute = routingResponse.getCurRoute();
                // A failed route or one without segments leaves the previous title, distance and
                // time on screen.
                if (currentRoute == null ||
                        !currentRoute.isSuccessful() ||
                        currentRoute.getSegments() == null ||
                        currentRoute.getSegments().isEmpty()) {
                    return;
                }

                // Title example: start "Lobby" and destination "Gate B" give "Lobby to Gate B". An
                // empty start name is replaced by the startLocation string.
                String destinationText = currentRoute.getStartName();
                if (destinationText.isEmpty()) {
                    destinationText = getString(R.string.startLocation);
                }

                destinationText += " to " + currentRoute.getDestinationName();
                binding.tvDestination.setText(destinationText);

                // This is the estimate for the whole route; live progress later overwrites both
                // fields.
                final DistanceTime distanceTime = currentRoute.requestEstimate();
                if (distanceTime != null) {
                    float distanceMeters = distanceTime.getDistanceMeters();
                    double timeMinutes = distanceTime.getTimeMinutes();

                    CustomDistanceAndTimeBinder.loadDistance(binding.tvDistance, distanceMeters);
                    CustomDistanceAndTimeBinder.loadTime(binding.tvTime, timeMinutes);
                }

            }
        });

        binding.exitButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onExitButtonClicked();
            }
        });

        mapApi.getCoreApi().analytics().updateScreen("MAP:ROUTING");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Receives live progress from outside and returns early when no view exists.
     */
    public void updateDistanceTimeToEndOfRoute(final DistanceTime distanceTimeToFinalRouteEnd) {
        final View view = getView();
        if (view == null) {
            return;
        }

        // A null value, or a distance of zero or less, is ignored, so the last figures shown stay
        // instead of an empty or zero trip.
        if (distanceTimeToFinalRouteEnd != null && distanceTimeToFinalRouteEnd.getDistanceMeters() > 0) {
            CustomDistanceAndTimeBinder.loadDistance(binding.tvDistance, distanceTimeToFinalRouteEnd.getDistanceMeters());
            CustomDistanceAndTimeBinder.loadTime(binding.tvTime, distanceTimeToFinalRouteEnd.getTimeMinutes());
        }
    }

    /**
     * Replaces the listener that onAttach set; passing null silences the exit button, which checks
     * for null.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
