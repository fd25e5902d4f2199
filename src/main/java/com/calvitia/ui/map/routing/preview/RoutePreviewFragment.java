/*
 * Shows a route preview by taking the last routing response from the activity-scoped MapViewModel
 * and mounting the top and bottom panels as child fragments. While it is shown, automatic map
 * click processing is turned off and the camera stops following the user. The top panel reports
 * route and segment choices back through its Listener. This fragment then switches the map's
 * wayfinding and writes the selected route and segment indices into the view model. On teardown it
 * clears the drawn routes, turns click processing back on, resumes following if it was on before,
 * and notifies the parent Listener.
 */
package com.calvitia.ui.map.routing.preview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.calvitia.map.MapApi;
import com.calvitia.positioning.coreObjects.Route;
import com.calvitia.positioning.coreObjects.RouteSegment;
import com.calvitia.positioning.coreObjects.RoutingResponse;
import com.calvitia.ui.CalvitiaMapUiApiProvider;
import com.calvitia.ui.R;
import com.calvitia.ui.base.BaseFragment;
import com.calvitia.ui.data.local.db.savedroutes.RouteData;
import com.calvitia.ui.databinding.MapRoutePreviewFragmentBinding;
import com.calvitia.ui.map.MapViewModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A fragment representing Route Preview.
 */
public class RoutePreviewFragment extends BaseFragment<MapViewModel> implements RoutePreviewBottomFragment.ClickListener,
        RoutePreviewTopFragment.Listener {
    /**
     * Hosts the top and bottom route preview panels as child fragments. The activity must
     * implement CalvitiaMapUiApiProvider and the parent fragment must implement Listener, or
     * onAttach throws.
     */
    public static final String TAG = "RoutePreviewFragment";

    /**
     * Key under which newInstance stores the Options as JSON; onCreate reads the same key back.
     */
    private static final String ARG_OPTIONS = "ARG_OPTIONS";
    private MapApi mapApi;

    private MapRoutePreviewFragmentBinding binding;
    /**
     * Taken once in createViewModel and not reassigned anywhere else, so later changes to the
     * LiveData do not reach this field.
     */
    private RoutingResponse lastRoutingResponse;
    /**
     * Camera follow state captured in onViewCreated before following is stopped, and used in
     * onDestroyView to decide whether to restart it.
     */
    private boolean wasFollowingUser;
    /**
     * The parent fragment, set in onAttach; it receives the created and destroyed notifications.
     */
    private Listener listener;
    /**
     * Both indices are passed to setRoutePreviewState; a route change always resets the segment
     * index to 0.
     */
    private int selectedRouteIndex = 0;
    private int selectedSegmentIndex = 0;
    /**
     * Starts as an empty Options object and is replaced only when the arguments parse to a
     * non-null value, so onResume can read the labels from it.
     */
    private Options options = new Options();
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment RoutePreviewFragment.
     */
    public static RoutePreviewFragment newInstance(Options options) {
        RoutePreviewFragment fragment = new RoutePreviewFragment();
        Bundle args = new Bundle();
        // With null options no argument is stored; onCreate then passes a null string to Gson,
        // which returns null, so the default empty Options is kept.
        if (options != null)
            args.putString(ARG_OPTIONS, new Gson().toJson(options));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment RoutePreviewFragment.
     */
    public static RoutePreviewFragment newInstance() {
        RoutePreviewFragment fragment = new RoutePreviewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this constructor, so all setup data has to travel
     * in the arguments Bundle.
     */
    public RoutePreviewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // In onAttach the context is the host activity, so createViewModel can later cast
        // requireActivity() to the provider.
        if(!(context instanceof CalvitiaMapUiApiProvider)) {
            throw new IllegalStateException("activity must implement " + CalvitiaMapUiApiProvider.class);
        }

        // requireParentFragment throws if the fragment was added directly to an activity, so this
        // fragment must be hosted inside a parent fragment.
        Fragment fragment = requireParentFragment();
        if(!(fragment instanceof Listener)) {
            throw new IllegalStateException("ParentFragment must implement " + Listener.class);
        }

        listener = (Listener) fragment;
    }

    @Override
    public void createViewModel() {
        // The provider is scoped to the activity, so this fragment and RoutePreviewTopFragment get
        // the same MapViewModel instance and see the same routing response.
        ViewModelProvider.Factory factory = MapViewModel.createProvider(
                requireActivity().getApplication(),
                ((CalvitiaMapUiApiProvider) requireActivity()).provideCalvitiaUiApi());

        mViewModel = new ViewModelProvider(requireActivity(), factory)
                .get(MapViewModel.class);
        mapApi = mViewModel.getMapApi();
        lastRoutingResponse = mViewModel.getLastRoutingResponseLiveData().getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if(args != null) {
            final String optionsJson = args.getString(ARG_OPTIONS, null);
            final Options options = new Gson().fromJson(optionsJson, Options.class);
            if(options != null) {
                this.options = options;
            }
        }
        // onAttach runs before onCreate, so the listener is normally set when the parent is told
        // that the preview exists.
        if(listener != null) {
            listener.onRoutePreviewCreated();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.map_route_preview_fragment, container,
                false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Map clicks stay disabled for as long as the preview lives; only onDestroy turns them
        // back on, not onPause.
        mapApi.mapView().data().enableAutomaticClickProcessing(false);

        // Without a routing response no panels are added and the container stays empty.
        if(lastRoutingResponse == null) {
            return;
        }

        if(getView() == null) {
            return;
        }
        // Writes the snapshot back into the shared LiveData, so the top panel, which reads that
        // LiveData in its createViewModel, works on the same response.
        mViewModel.setLastRoutingResponseLiveData(lastRoutingResponse);

        // New panel instances are created on every resume; the replace calls below swap out
        // whatever panels were in the containers before.
        final RoutePreviewTopFragment routePreviewTopFragment = RoutePreviewTopFragment.newInstance();
        if (options != null) {
            routePreviewTopFragment.fromLabel(options.fromLabel);
            routePreviewTopFragment.toLabel(options.toLabel);
        }
        final RoutePreviewBottomFragment routePreviewBottomFragment = RoutePreviewBottomFragment.newInstance();

        // add the child fragments once the view lifecycle is at least started
        getViewLifecycleOwnerLiveData().observe(getViewLifecycleOwner(), owner -> {
            // The view lifecycle LiveData emits null once the view is destroyed, so there is no
            // owner to add panels for in that case.
            if (owner == null) {
                return;
            }

            if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                // commitNow runs the transaction synchronously, so both panels are attached before
                // the observer returns.
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.route_preview_top_fragment_container, routePreviewTopFragment)
                        .replace(R.id.route_preview_bottom_fragment_container, routePreviewBottomFragment)
                        .show(routePreviewTopFragment)
                        .show(routePreviewBottomFragment)
                        .commitNow();
            }
        });
    }

    @Override
    public void onDestroy() {
        // clear new wayfinding
        mapApi.wayfinding().clearAllRoutes();
        // Undoes the setting made in onResume so the map handles clicks again once the preview is
        // gone.
        mapApi.mapView().data().enableAutomaticClickProcessing(true);

        // When the preview is closed through onClosePreview, the parent receives this call a
        // second time.
        listener.onRoutePreviewDestroyed();
        // Clears the shared route data that the save and share actions read.
        mViewModel.setSharedRouteData(null);
        mViewModel = null;

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // onDestroyView runs before onDestroy, so mViewModel is still set here; following resumes
        // only if it was on when the view was created.
        if(wasFollowingUser) {
            mViewModel.getMapApi().getCalvitiaMapManager().startFollowingUser();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Follow state has to be read before stopFollowingUser, because the stop call changes it.
        wasFollowingUser = mapApi.mapView().camera().isCameraFollowUser();
        mapApi.getCalvitiaMapManager().stopFollowingUser();
    }

    @Override
    public void onCloseInstructionsButtonClicked() {
        // clear the routes of every property and building the routes pass through
        Set<Integer> propertyIds = new HashSet<>();
        Set<Integer> buildingIds = new HashSet<>();
        // Sets keep the ids distinct across all routes, so if two routes both pass through
        // building 7, clearBuildingRoutes(7) is called only once.
        for (Route route : lastRoutingResponse.getRoutes()) {
            route.getSegments().forEach(segment -> {
                propertyIds.add(segment.getPropertyId());
                buildingIds.add(segment.getBuildingId());
            });
        }
        propertyIds.forEach(propertyId -> mapApi.wayfinding().clearPropertyRoutes(propertyId));
        buildingIds.forEach(buildingId -> mapApi.wayfinding().clearBuildingRoutes(buildingId));
    }

    @Override
    public void onClosePreview() {
        // Notifies the parent first, then removes this fragment from the parent's fragment
        // manager, which leads to onDestroy.
        listener.onRoutePreviewDestroyed();
        getParentFragmentManager()
                .beginTransaction()
                .remove(this)
                .commit();
    }

    @Override
    public void onRouteChanged(int routeIndex, Route route) {
        // Switches the map to the chosen route first, then stores the route index with segment 0
        // as the new preview state.
        mapApi.wayfinding().switchRoute(route);
        selectedRouteIndex = routeIndex;
        selectedSegmentIndex = 0;
        mViewModel.setRoutePreviewState(route, selectedRouteIndex, selectedSegmentIndex);

        // A fresh bottom panel replaces the current one after every route switch. The getView
        // check is needed because getViewLifecycleOwner throws when there is no view.
        final RoutePreviewBottomFragment routePreviewBottomFragment = RoutePreviewBottomFragment.newInstance();
        if(getView() != null) {
            getViewLifecycleOwnerLiveData().observe(getViewLifecycleOwner(), owner -> {
                if (owner == null) {
                    return;
                }

                if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    getChildFragmentManager().beginTransaction()
                            .replace(R.id.route_preview_bottom_fragment_container, routePreviewBottomFragment)
                            .commit();
                }
            });
        }
    }

    @Override
    public void onSegmentChange(RouteSegment segment, int segmentIndex) {
        // The map switches to the tapped segment first. The preview state is kept only if that
        // segment equals the one at segmentIndex in the selected route; otherwise it is reset to
        // null, -1, -1.
        mapApi.wayfinding().switchRouteSegment(segment);
        Route route = getSelectedRoute();
        RouteSegment routeSegment = route != null ? route.getSegments().get(segmentIndex) : null;
        if(segment.equals(routeSegment)) {
            selectedSegmentIndex = segmentIndex;
            mViewModel.setRoutePreviewState(route, selectedRouteIndex, selectedSegmentIndex);
        } else {
            mViewModel.setRoutePreviewState(null, -1, -1);
        }
    }

    /**
     * Returns null when there is no response or the index falls outside the routes list, for
     * example index 2 when only 2 routes exist.
     */
    private Route getSelectedRoute() {
        if(lastRoutingResponse == null)
            return null;
        final List<Route> routes = lastRoutingResponse.getRoutes();
        if(selectedRouteIndex < 0 || selectedRouteIndex >= routes.size())
            return null;
        return routes.get(selectedRouteIndex);
    }

    @Override
    public void onGoClicked() {
        // Navigation starts only when a valid route is selected; otherwise the click does nothing.
        Route route = getSelectedRoute();
        if(route != null) {
            mapApi.getCoreApi().routing().startNavigation(route, null);
            mViewModel.showNavigationView();
        }
    }

    @Override
    public void onViewStepsClicked() {
        mViewModel.onViewStepsClicked(selectedRouteIndex);
    }

    @Override
    public void onViewSaveRoutesClicked() {
        // Reads the shared route data, which is null after onDestroy has cleared it.
        RouteData routeData = mViewModel.getSharedRouteData();
        mViewModel.showSaveRoutes(routeData);
    }

    @Override
    public void onShareSaveRoutesClicked() {
        RouteData routeData = mViewModel.getSharedRouteData();
        mViewModel.shareSavedRoute(routeData);
    }

    /**
     * Implemented by the parent fragment and checked in onAttach: onRoutePreviewCreated comes from
     * onCreate, and onRoutePreviewDestroyed comes from onDestroy and onClosePreview.
     */
    public interface Listener {
        void onRoutePreviewCreated();
        void onRoutePreviewDestroyed();
    }

    /**
     * Labels for the top panel, carried through the arguments as JSON. A plain Gson instance
     * writes every non-transient field, so the Expose marks do not limit what is stored here.
     */
    public static class Options {
        @Expose
        String fromLabel;
        @Expose
        String toLabel;
        public Options() {
        }

        public void setFromLabel(String fromLabel) {
            this.fromLabel = fromLabel;
        }

        public void setToLabel(String toLabel) {
            this.toLabel = toLabel;
        }
    }

}
