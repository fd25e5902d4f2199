/*
 * Top panel of the route preview. It shows the start and destination names, one tab per route with
 * previous and next arrows, and the segment list of the selected route. It reads the routing
 * response from the shared MapViewModel in createViewModel, and if there is none it pops the
 * parent's child back stack. Each route selection goes through showRoute, which refreshes the
 * texts, arrows and segments and then reports to the parent through Listener.onRouteChanged.
 * Segment taps in the list update the info line, switch the map segment and call
 * Listener.onSegmentChange. Tag map pins are hidden while the panel is resumed and restored on
 * pause.
 */
package com.calvitia.ui.map.routing.preview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.text.TextUtilsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;
import com.calvitia.map.models.layers.BuildingLayers;
import com.calvitia.map.models.layers.FloorLayer;
import com.calvitia.map.models.layers.FloorVars;
import com.calvitia.positioning.coreObjects.BuildingInfo;
import com.calvitia.positioning.coreObjects.Route;
import com.calvitia.positioning.coreObjects.RouteSegment;
import com.calvitia.positioning.coreObjects.RoutingResponse;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.CalvitiaMapUiApiProvider;
import com.calvitia.ui.R;
import com.calvitia.ui.base.BaseFragment;
import com.calvitia.ui.databinding.RoutePreviewTopFragmentBinding;
import com.calvitia.ui.map.MapViewModel;

import java.util.List;
import java.util.Locale;

public class RoutePreviewTopFragment extends BaseFragment<MapViewModel> {
    public static final String TAG = "RoutePreviewTopFragment";

    /**
     * Set in onAttach from the activity, and passed to the view model factory in createViewModel,
     * so it must already be set by then.
     */
    MapUiApi mapUiApi;
    Listener listener;
    RoutePreviewTopFragmentBinding binding;
    private RoutingResponse routingResponse;
    private RoutePreviewTopPagerAdapter pagerAdapter;
    /**
     * Zero-based index into the routes list. lastRouteIndex is size minus one, for example 2 for
     * three routes, or -1 when there are none.
     */
    private int selectedRouteIndex = 0;
    private int lastRouteIndex = 0;
    private String fromLabel;
    private String toLabel;
    /**
     * A nullable Boolean holding the pin visibility seen in onResume, so onPause can write back
     * the exact earlier value, null included.
     */
    private Boolean tagsMapPinsVisible;

    public static RoutePreviewTopFragment newInstance() {
        Bundle args = new Bundle();
        RoutePreviewTopFragment fragment = new RoutePreviewTopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The provider check uses requireActivity rather than the context argument; both refer to
        // the host activity here.
        FragmentActivity activity = requireActivity();
        if(!(activity instanceof CalvitiaMapUiApiProvider)) {
            throw new IllegalStateException("activity must implement " + CalvitiaMapUiApiProvider.class);
        }
        Fragment fragment = requireParentFragment();
        if(!(fragment instanceof Listener)) {
            throw new IllegalStateException("ParentFragment must implement " + Listener.class);
        }
        mapUiApi = ((CalvitiaMapUiApiProvider) activity).provideCalvitiaUiApi();
        listener = (Listener) fragment;
    }

    @Override
    public void createViewModel() {
        ViewModelProvider.Factory factory = MapViewModel.createProvider(
                requireActivity().getApplication(),
                mapUiApi);

        mViewModel = new ViewModelProvider(requireActivity(), factory)
                .get(MapViewModel.class);
        // Without a response the panel asks the parent to pop its child back stack and returns
        // early, leaving pagerAdapter unset.
        routingResponse = mViewModel.getLastRoutingResponseLiveData().getValue();
        if(routingResponse == null) {
            requireParentFragment().getChildFragmentManager().popBackStack();
            return;
        }
        pagerAdapter = new RoutePreviewTopPagerAdapter();
        // The labels are read at this point, so fromLabel and toLabel must be called before
        // createViewModel for the adapter to get them.
        pagerAdapter.setLabels(fromLabel, toLabel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.route_preview_top_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Both arrows use the same drawable. In left-to-right layouts the previous arrow is turned
        // 180 degrees so it points back, and in right-to-left layouts the next arrow is turned
        // instead.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR) {
            binding.ibPrev.setImageResource(R.drawable.ic_route_next_arrow_blue);
            binding.ibPrev.setRotation(180f);
            binding.ibNext.setImageResource(R.drawable.ic_route_next_arrow_blue);
        } else {
            binding.ibNext.setImageResource(R.drawable.ic_route_next_arrow_blue);
            binding.ibNext.setRotation(180f);
            binding.ibPrev.setImageResource(R.drawable.ic_route_next_arrow_blue);
        }
        // The adapter is attached before the null check, so the list has an adapter even when
        // there are no routes.
        binding.rvSegments.setAdapter(segmentAdapter);
        if (routingResponse == null) {
            return;
        }
        final List<Route> routes = routingResponse.getRoutes();
        lastRouteIndex = routes.size() - 1;

        // One empty tab is added per route. The tabs only mirror the selection made with the
        // arrows; no listener is set on them here.
        for(int i=0; i<routes.size(); i++) {
            TabLayout.Tab tab = binding.tabLayout.newTab();
            binding.tabLayout.addTab(tab);
        }

        // With one route the next arrow keeps its layout visibility; showRoute then sets both
        // arrows through updateNavButtons.
        if (routes.size() > 1) {
            binding.ibNext.setVisibility(View.VISIBLE);
        }

        binding.ibPrev.setOnClickListener(v -> {
            // Steps back one route, redraws it with showRoute and selects the matching tab. At
            // index 0 the arrow is invisible, so it receives no clicks.
            if(selectedRouteIndex >= 0 && selectedRouteIndex <= lastRouteIndex) {
                selectedRouteIndex--;
                showRoute(routes.get(selectedRouteIndex), selectedRouteIndex);
                final TabLayout.Tab tab = binding.tabLayout.getTabAt(selectedRouteIndex);
                if (tab != null) {
                    tab.select();
                }
            }
        });

        binding.ibNext.setOnClickListener(v -> {
            // Stops at the last route: with three routes, a click at index 2 does nothing.
            if(selectedRouteIndex < lastRouteIndex) {
                selectedRouteIndex++;
                showRoute(routes.get(selectedRouteIndex), selectedRouteIndex);
                final TabLayout.Tab tab = binding.tabLayout.getTabAt(selectedRouteIndex);
                if (tab != null) {
                    tab.select();
                }
            }
        });

        // Shows the first route at start, which also sends the first onRouteChanged to the parent.
        if (!routes.isEmpty()) {
            showRoute(routes.get(0), selectedRouteIndex);
        }
    }

    private void showRoute(Route route, Integer routeIndex) {
        // Only the first route can start at the user's location; there, a null name makes the text
        // below fall back to the startLocation string.
        final String startName;
        final String routingStartMsg = mViewModel.getRoutingStartMsg();
        if (routeIndex == 0) {
            if (route.isStartAtUserLocation()) {
                startName = null;
            } else {
                startName = route.getStartName();
                if (!routingStartMsg.isEmpty()) {
                    // The start message view is touched only in this branch, so for other routes
                    // it keeps whatever visibility it had before.
                    binding.tvFromStartMsg.setVisibility(View.VISIBLE);
                    binding.tvFromStartMsg.setText(routingStartMsg);
                } else {
                    binding.tvFromStartMsg.setVisibility(View.GONE);
                }
            }
        } else {
            startName = route.getStartName();
        }
        if(TextUtils.isEmpty(startName)) {
            binding.tvFrom.setText(R.string.startLocation);
        } else {
            binding.tvFrom.setText(startName);
        }
        binding.tvTo.setText(route.getDestinationName());
        // Labels overwrite the layout text only when they are non-empty.
        if(!TextUtils.isEmpty(fromLabel)) {
            binding.tvFromLabel.setText(fromLabel);
        }
        if(!TextUtils.isEmpty(toLabel)) {
            binding.tvToLabel.setText(toLabel);
        }
        updateNavButtons(routeIndex);
        updateSegments(route.getSegments());
        // The parent is notified last, after the arrows and segment list already show the new
        // route.
        listener.onRouteChanged
                (routeIndex, route);
    }

    private void updateSegments(List<RouteSegment> segments) {
        // An empty list hides both the list and its container. Otherwise the info line is built
        // from the first segment and hidden when that text is empty.
        if(segments.size() <= 0) {
            binding.rvSegments.setVisibility(View.GONE);
            binding.clSegmentsContainer.setVisibility(View.GONE);
        } else {
            binding.rvSegments.setVisibility(View.VISIBLE);
            binding.clSegmentsContainer.setVisibility(View.VISIBLE);
            segmentAdapter.setSegments(segments);
            String info = buildSegmentInfo(segments.get(0));
            if(info.isEmpty()) {
                binding.tvInfo.setVisibility(View.GONE);
            } else {
                binding.tvInfo.setVisibility(View.VISIBLE);
                binding.tvInfo.setText(info);
            }
        }
    }

    private void updateNavButtons(int routeIndex) {
        // INVISIBLE rather than GONE keeps the arrow's space in the layout. With three routes,
        // index 0 hides prev and index 2 hides next.
        if(routeIndex > 0) {
            binding.ibPrev.setVisibility(View.VISIBLE);
        } else {
            binding.ibPrev.setVisibility(View.INVISIBLE);
        }
        if(routeIndex < lastRouteIndex) {
            binding.ibNext.setVisibility(View.VISIBLE);
        } else {
            binding.ibNext.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Saves the current pin visibility before hiding the pins, so onPause can restore it.
        tagsMapPinsVisible = mViewModel.getTagsMapPinsVisibilityLiveData().getValue();
        mViewModel.setTagsMapPinsVisibilityLiveData(false);
    }

    @Override
    public void onPause() {
        mViewModel.setTagsMapPinsVisibilityLiveData(tagsMapPinsVisible);
        super.onPause();
    }

    /**
     * Called by the parent right after newInstance, before the fragment is added.
     */
    public void fromLabel(String label) {
        fromLabel = label;
    }
    public void toLabel(String label) {
        toLabel = label;
    }

    /**
     * Joins the building short name and the floor short name with a comma only when both exist:
     * building "A" and floor "3" give "A, 3", a missing building gives "3", and neither gives an
     * empty string, which callers hide.
     */
    final String buildSegmentInfo(RouteSegment segment) {
        final StringBuilder sb = new StringBuilder();
        final BuildingLayers buildingLayers = mapUiApi.getMapApi().mapView().layers().
                getBuildingLayers(segment.getBuildingId());
        final BuildingInfo building =  mapUiApi.getMapApi().getCoreApi().buildings().getBuildingInfo(segment.getBuildingId());
        if(building != null) {
            sb.append(building.getShortName());
        }
        if(buildingLayers != null) {
            final FloorLayer floorLayer = buildingLayers.getFloorLayer(segment.getFloorId());
            final FloorVars floorVars;
            if (floorLayer != null && (floorVars = floorLayer.getFloorVars()) != null) {
                if(sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(floorVars.getShortName());
            }
        }

        return sb.toString();
    }

    /**
     * Created at construction, but the callback reads binding and listener only when a segment is
     * tapped, by which time the view and onAttach have set them. The parent's onSegmentChange
     * switches the map segment again after this call does.
     */
    private final RouteSegmentAdapter segmentAdapter = new RouteSegmentAdapter(new RouteSegmentAdapter.Listener() {
        @Override
        public void onSegmentChanged(RouteSegment segment, int index) {
            final String info = buildSegmentInfo(segment);
            if(info.isEmpty()) {
                binding.tvInfo.setVisibility(View.GONE);
            } else {
                binding.tvInfo.setVisibility(View.VISIBLE);
                binding.tvInfo.setText(info);
            }
            mapUiApi.getMapApi().wayfinding().switchRouteSegment(segment);
            listener.onSegmentChange(segment, index);
        }
    });

    /**
     * Implemented by the parent fragment and checked in onAttach.
     */
    public interface Listener {
        void onCloseInstructionsButtonClicked();
        void onRouteChanged(int routeIndex, Route route);
        void onSegmentChange(RouteSegment segment, int index);
    }

}
