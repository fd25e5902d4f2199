/*
 * Runs the navigation screen. It hosts top and bottom child fragments and registers itself as the
 * routing status listener, passing instruction, progress and recalculation callbacks on to those
 * children. The route to follow is the shared MapViewModel's last routing response, which is
 * handed to wayfinding. On arrival it looks up an optional custom end message, speaks a fixed
 * message, shows a dialog and notifies the view model. Leaving through the dialog or the exit
 * button pops this fragment's back-stack entry, and onDestroy stops navigation and restores map
 * click handling.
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
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.map.MapApi;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.coreObjects.Route;
import com.calvitia.positioning.coreObjects.RouteNode;
import com.calvitia.positioning.coreObjects.RouteSegment;
import com.calvitia.positioning.coreObjects.RouteUserProgress;
import com.calvitia.positioning.coreObjects.RoutingStatusCallback;
import com.calvitia.positioning.coreObjects.Waypoint;
import com.calvitia.ui.CalvitiaMapUiApiProvider;
import com.calvitia.ui.R;
import com.calvitia.ui.base.BaseFragment;
import com.calvitia.ui.databinding.NavigationModeFragmentBinding;
import com.calvitia.ui.map.MapViewModel;
import com.calvitia.ui.map.dialog.ReachedDestinationOnMapFragment;
import com.calvitia.ui.utils.helpers.TextToSpeechHelper;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

public class NavigationModeFragment extends BaseFragment<MapViewModel> implements RoutingStatusCallback,
        ReachedDestinationOnMapFragment.Listener,
        NavigationModeBottomFragment.Listener {

    public static final String TAG = NavigationModeFragment.class.getSimpleName();
    @Nullable
    private NavigationModeTopFragment topFragment;
    @Nullable
    private NavigationModeBottomFragment bottomFragment;

    private MapApi mapApi;
    private CoreApi coreApi;

    public interface Listener {
        void onNavigationModeCreated();

        void onNavigationModeDestroyed();
    }

    private Listener listener;

    private NavigationModeFragmentBinding binding;
    public static NavigationModeFragment newInstance() {

        Bundle args = new Bundle();

        NavigationModeFragment fragment = new NavigationModeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        Fragment parentFragment = getParentFragment();
        // Android calls onAttach before onCreate, so listener is set by the time onCreate and
        // onDestroy call it without a null check.
        if (parentFragment instanceof Listener) {
            listener = (Listener) parentFragment;
        } else {
            throw new IllegalStateException(
                    "ParentFragment must implement " + Listener.class);
        }
    }

    @Override
    public void createViewModel() {
        ViewModelProvider.Factory factory = MapViewModel.createProvider(requireActivity().getApplication(),
                ((CalvitiaMapUiApiProvider) requireActivity()).provideCalvitiaUiApi());
        mViewModel = new ViewModelProvider(requireActivity(), factory).get(MapViewModel.class);
        // mapApi and coreApi are assigned only here and are used from onViewCreated through
        // onDestroy, so createViewModel must run first.
        mapApi = mViewModel.getMapApi();
        coreApi = mapApi.getCoreApi();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.navigation_mode_fragment, container, false);

        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listener.onNavigationModeCreated();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each non-null route in a routing response is handed to wayfinding, so a newer route from
        // the view model replaces the one being followed.
        this.mViewModel.getLastRoutingResponseLiveData().observe(getViewLifecycleOwner(), routingResponse -> {
            Route curRoute = routingResponse != null ? routingResponse.getCurRoute() : null;
            if (curRoute != null) {
                mapApi.wayfinding().switchRoute(curRoute);
            }
        });

        // stop follow the blue dot
        mapApi.getCalvitiaMapManager().stopFollowingUser();

        topFragment = NavigationModeTopFragment.newInstance();
        bottomFragment = NavigationModeBottomFragment.newInstance();

        if (getView() != null) {
            // The child transaction runs only once the view lifecycle is at least STARTED.
            // commitNow applies it synchronously, and replace keeps a single child in each
            // container.
            getViewLifecycleOwnerLiveData().observe(getViewLifecycleOwner(), viewLifecycleOwner -> {
                if (viewLifecycleOwner == null) {
                    return;
                }

                if (getViewLifecycleOwner().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    getChildFragmentManager().beginTransaction()
                            .replace(R.id.navigation_mode_top_fragment_container, topFragment)
                            .replace(R.id.navigation_mode_bottom_fragment_container, bottomFragment)
                            .commitNow();

                    view.setKeepScreenOn(true);
                }
            });
        }

        // From here on this fragment receives routing callbacks; onDestroy removes it again.
        coreApi.routing().addRoutingStatusListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // While navigating, map taps are not processed automatically; onDestroy turns this back
        // on.
        mapApi.mapView().data().enableAutomaticClickProcessing(false);
    }

    @Override
    public void onDestroy() {
        // Routing callbacks stop reaching this fragment before navigation is stopped and the child
        // references are cleared.
        coreApi.routing().removeRoutingStatusListener(this);
        coreApi.routing().stopNavigation();

        // Speech is also shut down here, not only on dismiss and exit, so every way of leaving
        // stops it.
        TextToSpeechHelper.getInstance().shutdown();

        mapApi.mapView().data().enableAutomaticClickProcessing(true);

        listener.onNavigationModeDestroyed();

        topFragment = null;
        bottomFragment = null;
        super.onDestroy();
    }

    /**
     * Status changes are not acted on; the route comes from the view model observer in
     * onViewCreated.
     */
    @Override
    public void onRoutingStatus(boolean successConnectOrCalc, Route route) {
    }

    @Override
    public void onRouteSegmentReached(RouteSegment segment, List<RouteSegment> futureSegments, List<RouteSegment> allRouteSegments) {
    }

    /**
     * Both the current and the next instruction go to the top bar; nothing happens once the
     * children are gone.
     */
    @Override
    public void onRouteInstruction(RouteNode currentNode, RouteNode nextNode) {
        if (topFragment != null) {
            topFragment.updateInstruction(currentNode);
            topFragment.updateNextNodeInstruction(currentNode, nextNode);
        }
    }

    @Override
    public void onUserProgressAlongRoute(RouteUserProgress routeUserProgress) {
        if (topFragment != null) {
            topFragment.updateDistanceTimeToNextKeyPoint(routeUserProgress.getDistanceTimeToNextKeyPoint());
        }
        if (bottomFragment != null) {
            bottomFragment.updateDistanceTimeToEndOfRoute(routeUserProgress.getDistanceTimeToEndOfRoute());
        }
    }

    @Override
    public void onRouteRecalculation(Route recalculatedRoute) {
        if (topFragment != null) {
            topFragment.onRouteRecalculation(recalculatedRoute);
        }
    }

    @Override
    public void onDestinationReached(final Waypoint waypoint) {
        // Holds the end message written inside the lambda; it stays empty when no matching message
        // is found.
        AtomicReference<String> customEndMessageAtomic = new AtomicReference<>("");

        // Example lookup: a waypoint in building 3 whose first entity zone has entity id 42 uses
        // the end message of building 3's routing message for entity 42. If any level is missing,
        // the message stays empty.
        coreApi.utilities().getMetaDataRepository().loadPropertyDestinationInstructions(mapApi.data().getSelectedPropertyId(), true, customEndMessageFuture -> {
            try {
                if (customEndMessageFuture.get() != null &&
                        customEndMessageFuture.get().getBuildingRoutingMessages() != null &&
                        waypoint.getEntityZones() != null &&
                        !waypoint.getEntityZones().isEmpty()) {
                    customEndMessageFuture.get().getBuildingRoutingMessages().stream().filter(buildingDestination ->
                            buildingDestination.getBuildingId() == waypoint.getBuildingId()).findAny()
                            .flatMap(buildingDestination ->
                                    buildingDestination.getRoutingMessages().stream().filter(routingMessage ->
                                            routingMessage.getEntityId() == waypoint.getEntityZones().stream().findFirst().get().getEntityId()).findAny()
                            ).ifPresent(v -> customEndMessageAtomic.set(v.getEndMsg()));
                }
            } catch (ExecutionException | InterruptedException e) {
                // If the load fails, the method stops here, so no speech or dialog appears and the
                // view model is not notified.
                e.printStackTrace();
                return;
            }
            // getString and getChildFragmentManager need an attached fragment, so UI work is
            // skipped otherwise; the view model is still notified.
            if (isAdded()) {
                final String reachedDestinationMessage = getString(R.string.reached_destination_message);
                TextToSpeechHelper.getInstance().say(getContext(), reachedDestinationMessage);
                final FragmentManager fragmentManager = getChildFragmentManager();
                final ReachedDestinationOnMapFragment existingDialogFragment = (ReachedDestinationOnMapFragment) fragmentManager.findFragmentByTag(
                        ReachedDestinationOnMapFragment.TAG);
                // A new dialog is made only when none with this tag is added, and it is not shown
                // after state is saved, since show would then throw.
                if (existingDialogFragment == null || !existingDialogFragment.isAdded()) {
                    final ReachedDestinationOnMapFragment reachedDestinationMapFragment = ReachedDestinationOnMapFragment.newInstance(
                            customEndMessageAtomic.get(), 10000L);
                    if (!fragmentManager.isStateSaved()) {
                        reachedDestinationMapFragment.show(fragmentManager, ReachedDestinationOnMapFragment.TAG);
                    }
                }
            }

            mViewModel.onDestinationReached(waypoint);
        });
    }

    @Override
    public void onDismiss() {
        TextToSpeechHelper.getInstance().shutdown();
        getParentFragmentManager().popBackStackImmediate(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onExitButtonClicked() {
        TextToSpeechHelper.getInstance().shutdown();

        getParentFragmentManager().popBackStackImmediate(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

}
