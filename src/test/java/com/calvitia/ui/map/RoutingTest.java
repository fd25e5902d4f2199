/*
 * Drives routing on the map screen. The itinerary helper fills the itinerary through MapUiApi,
 * opens its sheet and waits for the directions button. Tests then press buttons and wait on the
 * view model's last routing response or on shown views. The alert tests swap the fragment's
 * AlertProvider for a dynamic proxy that captures the callback passed to
 * createAlertListPartialFragment. A test can then answer that callback later, after the steps
 * screen has closed or after the activity's state has been saved.
 */
package com.calvitia.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.calvitia.CalvitiaBaseApplication;
import com.calvitia.corepositioning.cppObjects.swig.InstructionType;
import com.calvitia.map.MapGate;
import com.calvitia.positioning.coreObjects.Route;
import com.calvitia.positioning.coreObjects.RouteNode;
import com.calvitia.positioning.coreObjects.RouteSegment;
import com.calvitia.positioning.coreObjects.RoutingResponse;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.R;
import com.calvitia.ui.map.routing.steps.StepsFragment;
import com.calvitia.ui.models.beans.map.ItineraryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * Routing behind the licence gate, on the map screen with the sample property: the itinerary sheet's
 * route options, the route preview's panels and steps list, and a routing error's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CalvitiaBaseApplication.class)
public class RoutingTest {
    /**
     * Returns null both when the fragment has no view and when the view is not shown, so the
     * waitFor lambdas can simply compare with null.
     */
    static View shown(Fragment fragment, int id) {
        View view = fragment.getView() == null ? null : fragment.getView().findViewById(id);
        return view != null && view.isShown() ? view : null;
    }

    /** The itinerary sheet opened with the given stops (an entity id of building 11, 0 for the user's location, -1 for an empty stop). */
    static MapFragment itinerary(CalvitiaMapActivity activity, int... stops) throws Exception {
        List<ItineraryItem> items = new ArrayList<>();
        for (int stop : stops) {
            // A stop of 0 becomes the current-location item, a negative stop an empty stop, and
            // any other value that entity of building 11. For example, (-1, 104) gives an empty
            // start and then entity 104.
            items.add(stop == 0 ? ItineraryItem.createFromCurrentLocation(activity.getResources())
                    : stop < 0 ? ItineraryItem.createEmptyStop()
                    : ItineraryItem.createFromSearchEntity(activity.coreApi.properties().getEntity(1, 11, stop).getSearchEntity()));
        }
        // The whole list replaces the itinerary before the sheet is shown.
        activity.mapUiApi.itinerary().setAll(items);
        activity.viewModel.showItinerary();
        MapFragment map = MapUiGate.mapFragment(activity);
        MapGate.waitFor(() -> shown(map, R.id.itineraryDirectionsButton) != null);
        // a user's pause: the map's sheets finish settling (the route preview backs up their states)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return map;
    }

    /**
     * Collects the instruction types of every key point of the first route, segment by segment and
     * in order.
     */
    private static List<InstructionType> keyPoints(RoutingResponse response) {
        List<InstructionType> out = new ArrayList<>();
        for (RouteSegment segment : response.getRoutes().get(0).getSegments()) {
            for (RouteNode node : segment.getRouteKeyPoints()) out.add(node.getInstruction(null).instructionType);
        }
        return out;
    }

    @Test
    public void accessibleRouteTakesTheElevator() throws Exception {
        CalvitiaMapActivity activity = MapUiGate.open();
        MapUiGate.sampleProperty(activity);
        MapFragment map = itinerary(activity, 101, 201);
        shown(map, R.id.itineraryRouteOptionsButton).performClick();
        // The options sheet is added after the click rather than at once, so it counts as usable
        // only once its view exists.
        MapGate.waitFor(() -> {
            Fragment sheet = map.getChildFragmentManager().findFragmentByTag(RouteOptionsBSDialogFragment.TAG);
            return sheet != null && sheet.getView() != null;
        });
        View sheet = map.getChildFragmentManager().findFragmentByTag(RouteOptionsBSDialogFragment.TAG).requireView();
        ((CompoundButton) sheet.findViewById(R.id.route_options_accessibility)).setChecked(true);
        sheet.findViewById(R.id.route_options_apply).performClick();

        shown(map, R.id.itineraryDirectionsButton).performClick();
        MapGate.waitFor(() -> activity.viewModel.getLastRoutingResponseLiveData().getValue() != null);
        List<InstructionType> steps = keyPoints(activity.viewModel.getLastRoutingResponseLiveData().getValue());
        // Passing steps.toString() as the message prints the full instruction list if either check
        // fails.
        assertTrue(steps.toString(), steps.contains(InstructionType.ELEVATOR_UP));
        assertEquals(steps.toString(), -1, steps.indexOf(InstructionType.STAIRS_UP));
    }

    @Test
    public void previewAndStepsShowTheRoute() throws Exception {
        CalvitiaMapActivity activity = MapUiGate.open();
        MapUiGate.sampleProperty(activity);
        MapFragment map = itinerary(activity, 101, 105);
        shown(map, R.id.itineraryDirectionsButton).performClick();
        // Waits for the destination text as well as the views, because the panel can be shown
        // before the route fills it.
        MapGate.waitFor(() -> shown(map, R.id.btnViewSteps) != null && shown(map, R.id.tvTo) != null
                && "Chuckwagon Café".equals(((TextView) shown(map, R.id.tvTo)).getText().toString()));
        assertEquals("Main Entrance", ((TextView) shown(map, R.id.tvFrom)).getText().toString());
        // The info line gives the building name and floor label, "Main" and "G" here.
        assertEquals("Main, G", ((TextView) shown(map, R.id.tvInfo)).getText().toString());
        assertEquals("Main Entrance " + activity.getString(R.string.to) + " Chuckwagon Café",
                ((TextView) shown(map, R.id.tvFromTo)).getText().toString());
        shown(map, R.id.btnViewSteps).performClick();
        // The word "arrive" in the list shows the steps have been bound through to the last one.
        MapGate.waitFor(() -> shown(map, R.id.rvSteps) != null && EntitySelectionTest.texts(shown(map, R.id.rvSteps)).contains("arrive"));
        // the first step shows the property's start message for a route from the entrance
        assertTrue(EntitySelectionTest.texts(shown(map, R.id.rvSteps)).startsWith("Leave through the Main Entrance.\n"));
    }

    @Test
    public void stepsOfAResponseWithoutRoutesOpenWithoutPaging() throws Exception {
        CalvitiaMapActivity activity = MapUiGate.open();
        MapFragment map = MapUiGate.mapFragment(activity);
        // A response with an empty route list, with no routing run, is opened at route index 0.
        activity.viewModel.setLastRoutingResponseLiveData(new RoutingResponse(new ArrayList<>()));
        activity.viewModel.onViewStepsClicked(0);
        MapGate.waitFor(() -> map.getChildFragmentManager().findFragmentById(R.id.fullScreenOverlayContainer) instanceof StepsFragment
                && shown(map.getChildFragmentManager().findFragmentById(R.id.fullScreenOverlayContainer), R.id.rvSteps) != null);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment steps = map.getChildFragmentManager().findFragmentById(R.id.fullScreenOverlayContainer);
        // With no route, the tabs, the next-step label and the alerts area are all gone.
        assertEquals(View.GONE, steps.requireView().findViewById(R.id.tabLayout).getVisibility());
        assertEquals(View.GONE, steps.requireView().findViewById(R.id.tvStepsNext).getVisibility());
        assertEquals(View.GONE, steps.requireView().findViewById(R.id.alertsContainer).getVisibility());
    }

    /** The steps of a route that detours around an alert, opened; the alerts' provider answers later, through answers. */
    private static Fragment stepsAwaitingTheirAlertList(CalvitiaMapActivity activity, List<Consumer<Fragment>> answers) throws Exception {
        MapUiGate.sampleProperty(activity);
        MapFragment map = itinerary(activity, 101, 105);
        shown(map, R.id.itineraryDirectionsButton).performClick();
        MapGate.waitFor(() -> activity.viewModel.getLastRoutingResponseLiveData().getValue() != null);
        // Wraps the computed first route so that it reports one alert id, 7, which makes the steps
        // screen ask the provider for an alert list.
        Route route = new Route(activity.viewModel.getLastRoutingResponseLiveData().getValue().getRoutes().get(0)) {
            @Override
            public List<Integer> getAlertIds() { return Collections.singletonList(7); }
        };
        // The condition groups as (name matches and callback stored) or boolean return type. So
        // the create call has its args[1] stored in answers, boolean methods answer false, and
        // other methods return null.
        map.setAlertProvider((MapUiApi.AlertProvider) Proxy.newProxyInstance(RoutingTest.class.getClassLoader(), new Class<?>[]{MapUiApi.AlertProvider.class},
                (proxy, method, args) -> "createAlertListPartialFragment".equals(method.getName()) && answers.add((Consumer<Fragment>) args[1])
                        || method.getReturnType() == boolean.class ? false : null));
        // Set only after the proxy is installed, so the steps screen built for this response asks
        // the proxy.
        activity.viewModel.setLastRoutingResponseLiveData(new RoutingResponse(Collections.singletonList(route)));
        activity.viewModel.onViewStepsClicked(0);
        // Once a callback has been captured, the steps fragment is in the overlay container and is
        // returned.
        MapGate.waitFor(() -> !answers.isEmpty());
        return map.getChildFragmentManager().findFragmentById(R.id.fullScreenOverlayContainer);
    }

    @Test
    public void alertListArrivingAfterTheStepsClosedIsLeftOut() throws Exception {
        CalvitiaMapActivity activity = MapUiGate.open();
        List<Consumer<Fragment>> answers = new ArrayList<>();
        Fragment steps = stepsAwaitingTheirAlertList(activity, answers);
        // Minimizing closes the steps screen before the alert list arrives.
        steps.requireView().findViewById(R.id.btnMinimize).performClick();
        MapGate.waitFor(() -> !steps.isAdded());
        // Answering after removal must not add the steps fragment back.
        answers.get(0).accept(new Fragment());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(steps.isAdded());
    }

    @Test
    public void alertListArrivingAfterTheStateIsSavedIsShownAllTheSame() throws Exception {
        CalvitiaMapActivity activity = MapUiGate.open();
        List<Consumer<Fragment>> answers = new ArrayList<>();
        Fragment steps = stepsAwaitingTheirAlertList(activity, answers);
        // Simulates the activity saving its state; an alert list answered after that must still be
        // placed in the steps fragment's alerts container.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, new Bundle());
        Fragment alerts = new Fragment();
        answers.get(0).accept(alerts);
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame checks that the exact fragment handed to the callback is the one now hosted.
        assertSame(alerts, steps.getChildFragmentManager().findFragmentById(R.id.alertsFragmentContainer));
    }

    @Test
    public void directionsWaitForAnEmptyStartStop() throws Exception {
        CalvitiaMapActivity activity = MapUiGate.open();
        MapUiGate.sampleProperty(activity);
        // A start of -1 leaves the first stop empty, so the directions button stays disabled.
        MapFragment map = itinerary(activity, -1, 104);
        assertFalse(map.requireView().findViewById(R.id.itineraryDirectionsButton).isEnabled());
    }

    @Test
    public void routeFromUnknownPositionSaysSo() throws Exception {
        CalvitiaMapActivity activity = MapUiGate.open();
        MapUiGate.sampleProperty(activity);
        // location services are off, so the engine has no position to route from
        MapFragment map = itinerary(activity, 0, 104);
        shown(map, R.id.itineraryDirectionsButton).performClick();
        // Waits for any toast, then checks that it carries the unknown-position message.
        MapGate.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.err_routing_unknown_user_pos_positioning), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewBrowsesTheLegsOfAnItinerary() throws Exception {
        CalvitiaMapActivity activity = MapUiGate.open();
        MapUiGate.sampleProperty(activity);
        // Three stops make two legs: Main Entrance to Trading Post Shop, then Trading Post Shop to
        // Chuckwagon Café.
        MapFragment map = itinerary(activity, 101, 104, 105);
        shown(map, R.id.itineraryDirectionsButton).performClick();
        MapGate.waitFor(() -> shown(map, R.id.ibNext) != null && shown(map, R.id.tvFromTo) != null);
        shown(map, R.id.ibNext).performClick();
        String leg = "Trading Post Shop " + activity.getString(R.string.to) + " Chuckwagon Café";
        MapGate.waitFor(() -> leg.equals(((TextView) shown(map, R.id.tvFromTo)).getText().toString()));
        assertEquals("Trading Post Shop", ((TextView) shown(map, R.id.tvFrom)).getText().toString());
        // On the last leg the next button is INVISIBLE, so it keeps its space but shown() would
        // return null for it.
        assertEquals(View.INVISIBLE, map.requireView().findViewById(R.id.ibNext).getVisibility());
        shown(map, R.id.ibPrev).performClick();
        // Going back shows the first leg again, whose destination is the Trading Post Shop.
        MapGate.waitFor(() -> "Trading Post Shop".equals(((TextView) shown(map, R.id.tvTo)).getText().toString()));
    }
}
