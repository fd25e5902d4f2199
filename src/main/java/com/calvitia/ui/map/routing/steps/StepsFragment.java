/*
 * Shows the step-by-step instructions for the routes in the view model's latest routing response.
 * A ViewPager2 of route headers (StepsHeaderAdapter), with tab dots and previous/next buttons,
 * picks a route, and each page selection rebuilds the step list in rvSteps from that route's
 * segments. A banner below can open an alert list fragment for the initially chosen route,
 * obtained from an alert provider. The call order matters: onAttach finds the alert provider,
 * createViewModel sets mapApi and mViewModel, and onViewCreated needs both. The routing listener
 * added in onViewCreated highlights the live instruction and is removed in onDestroyView.
 */
package com.calvitia.ui.map.routing.steps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;
import com.calvitia.map.MapApi;
import com.calvitia.positioning.coreObjects.Route;
import com.calvitia.positioning.coreObjects.RouteNode;
import com.calvitia.positioning.coreObjects.RouteSegment;
import com.calvitia.positioning.coreObjects.RouteUserProgress;
import com.calvitia.positioning.coreObjects.RoutingStatusCallback;
import com.calvitia.positioning.coreObjects.Waypoint;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.CalvitiaMapUiApiProvider;
import com.calvitia.ui.R;
import com.calvitia.ui.base.BaseFragment;
import com.calvitia.ui.databinding.StepsFragmentBinding;
import com.calvitia.ui.map.MapViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class StepsFragment extends BaseFragment<MapViewModel> {

    public static final String TAG = "StepsFragment";
    /**
     * Only onRouteInstruction acts: it passes the node the user has just passed to the step list
     * for highlighting. The other callbacks are left empty. Until a page has been selected,
     * detailsAdapter is null and the call is skipped.
     */
    private final RoutingStatusCallback routingStatusCallback = new RoutingStatusCallback() {
        @Override
        public void onRouteInstruction(RouteNode previousNode, RouteNode upcomingNode) {
            if(detailsAdapter != null) {
                detailsAdapter.highlightInstruction(previousNode);
            }
        }

        @Override
        public void onRoutingStatus(boolean status, Route route) {
        }

        @Override
        public void onDestinationReached(Waypoint destination) {

        }

        @Override
        public void onRouteRecalculation(Route route) {

        }

        @Override
        public void onRouteSegmentReached(RouteSegment finishedSegment,
                                          List<RouteSegment> separateFloorSegments,
                                          List<RouteSegment> remainingRoute) {

        }

        @Override
        public void onUserProgressAlongRoute(RouteUserProgress progress) {
        }
    };

    /**
     * Set in onCreateView and used by every view step in onViewCreated.
     */
    StepsFragmentBinding binding;
    private MapUiApi.AlertProvider alertProvider;
    private MapApi mapApi;
    /**
     * Created on the first page selection and kept on the fragment, so it outlives a destroyed
     * view and is reused for every page.
     */
    StepsDetailsAdapter detailsAdapter;
    private StepsHeaderAdapter headerAdapter;
    /**
     * The alert list child fragment, either found in alertsFragmentContainer or delivered later by
     * the alert provider's callback.
     */
    private Fragment alertFragment;

    /**
     * The index is stored under "ROUTE_IDX". onViewCreated reads it back, defaulting to 0 when it
     * is absent, and clamps it to the routes received.
     */
    public static StepsFragment newInstance(int currentRouteIdx) {
        Bundle args = new Bundle();
        StepsFragment fragment = new StepsFragment();
        args.putInt("ROUTE_IDX", currentRouteIdx);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // createViewModel casts requireActivity() to this interface, so a host that does not
        // implement it fails here, at attach time.
        if (!(context instanceof CalvitiaMapUiApiProvider)) {
            throw new IllegalStateException("activity must implement " + CalvitiaMapUiApiProvider.class);
        }

        FragmentActivity activity = getActivity();
        Fragment parentFragment = getParentFragment();
        // The alert provider is looked up first in the parent fragment, then in the activity, then
        // in the parent's parent. If none matches, alertProvider stays null and no alert list is
        // ever requested.
        if (parentFragment instanceof MapUiApi.AlertProvider) {
            alertProvider = (MapUiApi.AlertProvider) parentFragment;
        } else if (activity instanceof MapUiApi.AlertProvider) {
            alertProvider = (MapUiApi.AlertProvider) activity;
        } else if (parentFragment != null) {
            Fragment tabFragment = parentFragment.getParentFragment();
            if (tabFragment instanceof MapUiApi.AlertProvider) {
                alertProvider = (MapUiApi.AlertProvider) tabFragment;
            }
        }
    }

    @Override
    public void createViewModel() {
        final MapUiApi mapUiApi = ((CalvitiaMapUiApiProvider) requireActivity()).provideCalvitiaUiApi();
        // Kept for onViewCreated and onDestroyView, which reach the core routing and analytics
        // APIs through it.
        mapApi = mapUiApi.getMapApi();
        final ViewModelProvider.Factory modelProviderFactory = MapViewModel.createProvider(requireActivity().getApplication(), mapUiApi);
        // The owner is the activity, so the model lives in the activity's ViewModelStore and is
        // shared with other fragments that request MapViewModel from the same activity.
        mViewModel = new ViewModelProvider(requireActivity(), modelProviderFactory).get(MapViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.steps_fragment, container, false);
        binding.setLifecycleOwner(this.getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        // Falls back to the first route when the fragment was created without arguments.
        int initialIdx = arguments != null ? arguments.getInt("ROUTE_IDX", 0) : 0;
        headerAdapter = new StepsHeaderAdapter();
        binding.viewPager2.setAdapter(headerAdapter);
        // The tabs act only as page indicators, so the configuration callback sets no text.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager2, (tab, position) -> {
            //no title
        }).attach();
        // Minimizing is delegated to the activity's back handling rather than removing the
        // fragment here.
        binding.btnMinimize.setOnClickListener(v -> {
            if (getActivity() != null)
                getActivity().onBackPressed();
        });

        mViewModel.getLastRoutingResponseLiveData().observe(getViewLifecycleOwner(), response -> {
            // Reset to the requested index on each emission, so a new response starts again from
            // that route and not from the page last viewed.
            int routeIdx = initialIdx;
            if (response == null) return;
            List<Route> routes = response.getRoutes();
            headerAdapter.setItems(routes);
            // With zero or one route there is nothing to page between, so the paging controls are
            // hidden.
            if (routes.size() <= 1) {
                binding.tvStepsPrev.setVisibility(View.GONE);
                binding.tvStepsNext.setVisibility(View.GONE);
                binding.tabLayout.setVisibility(View.GONE);
            } else {
                binding.tvStepsPrev.setVisibility(View.VISIBLE);
                binding.tvStepsNext.setVisibility(View.VISIBLE);
                binding.tabLayout.setVisibility(View.VISIBLE);
            }

            binding.viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    binding.tvStepsPrev.setEnabled(true);
                    binding.tvStepsNext.setEnabled(true);
                    // Example with three routes: lastRoutPos is 2, so position 0 disables Prev,
                    // position 2 disables Next, and position 1 leaves both enabled. With a single
                    // route, position 0 disables both buttons.
                    int lastRoutPos = routes.size() - 1;
                    if (position <= 0)
                        binding.tvStepsPrev.setEnabled(false);
                    if (position >= lastRoutPos)
                        binding.tvStepsNext.setEnabled(false);
                    Route currentRoute = response.getRoutes().get(position);
                    List<StepsDetailsAdapter.StepDetailsAdapterRow> rows;
                    if (currentRoute == null) {
                        rows = new ArrayList<>();

                    } else {
                        // One row is made for each non-null key point of each non-null segment, in
                        // segment order and then key-point order. The leg's distance and time are
                        // looked up in the owning segment by the node id.
                        rows = new ArrayList<>();
                        for (RouteSegment s : currentRoute.getSegments()) {
                            if (s != null) {
                                for (RouteNode e : s.getRouteKeyPoints()) {
                                    if (e != null) {
                                        StepsDetailsAdapter.StepDetailsAdapterRow row = new StepsDetailsAdapter.StepDetailsAdapterRow(e);
                                        row.setDistanceTime(s.getDistanceTimeByKeyPointNodeId(e.getNodeId()));
                                        rows.add(row);
                                    }
                                }

                            }

                        }
                    }

                    if (detailsAdapter == null)
                        detailsAdapter = new StepsDetailsAdapter();
                    // Passing the page position lets the adapter know which route the rows belong
                    // to. Setting the adapter again on each selection also re-attaches it when the
                    // view was recreated.
                    detailsAdapter.setItems(rows, mViewModel.getRoutingStartMsg(), currentRoute.isStartAtUserLocation(), position);
                    binding.rvSteps.setAdapter(detailsAdapter);
                }
            });
            binding.tvStepsPrev.setOnClickListener(v -> {
                int itemInd = binding.viewPager2.getCurrentItem();
                // The bounds check stops paging below the first route. The change is posted, so it
                // runs after the click has been handled.
                if (itemInd > 0) binding.viewPager2.post(() -> binding.viewPager2.setCurrentItem(itemInd - 1));
            });
            binding.tvStepsNext.setOnClickListener(v -> {
                int itemInd = binding.viewPager2.getCurrentItem();
                if (itemInd < routes.size() - 1) {
                    binding.viewPager2.post(() -> binding.viewPager2.setCurrentItem(itemInd + 1));
                }
            });
            // Example: ROUTE_IDX 5 with two routes falls back to 0, as does a negative index.
            if(routeIdx < 0 || routeIdx >= response.getRoutes().size()) {
                routeIdx = 0;
            }

            final int finalIdx = routeIdx;
            // The change is posted so that it runs after headerAdapter.setItems has been
            // processed, and false jumps there without a scroll animation.
            binding.viewPager2.post(() -> binding.viewPager2.setCurrentItem(finalIdx, false));

            if (routes != null) {
                // The alert banner reflects the initially selected route, not the page later
                // shown. With no route there are no alerts.
                Route defaultRoute = routes.isEmpty() ? null : routes.get(routeIdx);
                if (defaultRoute != null && defaultRoute.hasAlertDetour()) {
                    List<Integer> alertIds = defaultRoute.getAlertIds();
                    binding.layoutViewAlerts.alertsContainer.setVisibility(View.VISIBLE);
                    // The quantity picks the singular or plural form, and the same count is also
                    // the format argument.
                    String title = getResources().getQuantityString(R.plurals.x_alerts_associated_with_this_route, alertIds.size(), alertIds.size());
                    binding.layoutViewAlerts.tvTitle.setText(title);

                    // An alert fragment already in the container, for example one restored by the
                    // child fragment manager, is reused instead of being requested again.
                    alertFragment = getChildFragmentManager().findFragmentById(R.id.alertsFragmentContainer);

                    if (alertFragment == null) {
                        if (alertProvider != null)
                            alertProvider.createAlertListPartialFragment(alertIds.stream().map(String::valueOf).collect(Collectors.toList()), fragment -> {
                                alertFragment = fragment;
                                if (alertFragment != null) {
                                    final Handler mainHandler = new Handler(Looper.getMainLooper());
                                    // The callback may run off the main thread, so the transaction
                                    // is posted to the main looper. commitNow applies it before
                                    // the post returns. By then the steps may have closed, and
                                    // then nothing is added; once the state is saved, the list is
                                    // added all the same.
                                    mainHandler.post(() -> {
                                        if (isAdded()) getChildFragmentManager().beginTransaction()
                                                .replace(R.id.alertsFragmentContainer, alertFragment).commitNowAllowingStateLoss();
                                    });
                                }
                            });
                    }

                    // The button toggles the alert list. A visible fragment is detached, otherwise
                    // it is attached, and the container is shown in both cases. If no alert
                    // fragment has arrived yet, the container is hidden instead.
                    binding.layoutViewAlerts.btnViewAlerts.setOnClickListener(v -> {
                        if (alertFragment != null) {
                            binding.alertsFragmentContainer.setVisibility(View.VISIBLE);
                            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                            if (alertFragment.isVisible()) {
                                ft.detach(alertFragment);
                                ft.commit();
                            } else {
                                ft.attach(alertFragment);
                                ft.commit();
                            }

                        } else {
                            binding.alertsFragmentContainer.setVisibility(View.GONE);
                        }
                    });


                } else {
                    // Covers routes without an alert detour and the case where there is no route
                    // at all.
                    binding.layoutViewAlerts.alertsContainer.setVisibility(View.GONE);
                }

            }

        });
        // On the first view creation detailsAdapter is still null, so nothing happens. After the
        // view is recreated, the kept adapter gets the current instruction highlighted straight
        // away.
        RouteNode currentInstruction = mapApi.getCoreApi().routing().getCurrentInstruction();
        if (detailsAdapter != null) {
            detailsAdapter.highlightInstruction(currentInstruction);
        }

        // It is added once per view and removed in onDestroyView, so callbacks arrive only while
        // the view exists.
        mapApi.getCoreApi().routing().addRoutingStatusListener(routingStatusCallback);
        mapApi.getCoreApi().analytics().updateScreen("MAP:ROUTE_PREVIEW_STEPS");
    }

    @Override
    public void onDestroyView() {
        // Removed before super so that the callback no longer reaches a view that is being torn
        // down.
        mapApi.getCoreApi().routing().removeRoutingStatusListener(routingStatusCallback);
        super.onDestroyView();
    }

}
