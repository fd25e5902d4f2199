/*
 * Two map-screen flows built on MapUiGate.open. The first focuses the map view on a cached
 * overlay, taps it with synthetic touch events and follows its detail sheet to the itinerary. The
 * second feeds a JSON location into the map UI API's fragment event, then follows the resulting
 * sheet, camera and floor to the route preview. mapView reaches the map view through the fragment
 * in the base-map container; the shared texts and shown read the sheets.
 */
package com.calvitia.ui.map;

import static com.calvitia.ui.map.EntitySelectionTest.texts;
import static com.calvitia.ui.map.MapUiGate.shown;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calvitia.CalvitiaBaseApplication;
import com.calvitia.map.MapGate;
import com.calvitia.map.map_overlay.MapOverlayItem;
import com.calvitia.map.views.CalvitiaMapView;
import com.calvitia.map.views.MainMapFragment;
import com.calvitia.positioning.core.utils.calcs.MapCalc;
import com.calvitia.corepositioning.cppObjects.swig.Mercator;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.ui.R;
import com.calvitia.ui.map.arbitrary_location.ArbitraryLocationFragment;
import com.calvitia.ui.map.routing.preview.RoutePreviewFragment;
import com.calvitia.ui.map.selected_mapoverlay.MapOverlayDetailFragment;
import com.rallevia.core.MapPos;
import com.rallevia.core.ScreenPos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Places pinned on the map screen behind the licence gate: a tapped map overlay (from the overlay
 * server) opens its detail sheet, whose add-to-itinerary button adds it; an arbitrary location handed
 * to the map UI API is shown with its floor and building, pinned, and its Navigate button routes the
 * user there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CalvitiaBaseApplication.class)
public class PinnedPlacesTest {
    private static CalvitiaMapView mapView(CalvitiaMapActivity activity) {
        // The cast and the call fail if the base-map container holds no MainMapFragment.
        return ((MainMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.flBaseMap)).getMapView();
    }

    @Test
    public void tappedOverlayOpensItsDetail() throws Exception {
        CalvitiaMapActivity activity = MapUiGate.open();
        MapUiGate.sampleProperty(activity);
        // The floor is switched first so that its overlays load; the overlay is then polled in the
        // repo's cache under the same building and floor.
        activity.mapApi.data().switchFloor(11, 1);
        MapGate.waitFor(() -> activity.mapApi.data().getMapOverlayRepo().getCachedOverlay(1, 11, 1, "ov-special-exhibit") != null);
        MapOverlayItem overlay = activity.mapApi.data().getMapOverlayRepo().getCachedOverlay(1, 11, 1, "ov-special-exhibit");
        CalvitiaMapView mapView = mapView(activity);
        // Duration 0 for both focus and zoom, so the camera is in place before the screen position
        // is computed.
        mapView.setFocusPos(new MapPos(overlay.getMercator().getX(), overlay.getMercator().getY()), 0);
        mapView.setZoom(19, 0);
        MapGate.waitFor(() -> true);

        // Computed after focusing and zooming, so the tap lands on the overlay as drawn now.
        ScreenPos at = mapView.mapToScreen(new MapPos(overlay.getMercator().getX(), overlay.getMercator().getY()));
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, form a tap rather than a drag or long press.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.getX(), at.getY(), 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.getX(), at.getY(), 0));
        MapFragment map = MapUiGate.mapFragment(activity);
        // Idling the main looper for a second lets the map handle the tap and the sheet come up
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View sheet = shown(map.getChildFragmentManager(), MapOverlayDetailFragment.TAG).requireView();
        // The expected text is the overlay's title and then its place, each ended by a newline.
        MapGate.waitFor(() -> texts(sheet).contains("Until 31 March\nMain Hall\n"));

        sheet.findViewById(R.id.btnAddToItinerary).performClick();
        // The itinerary item is matched by the overlay's title as its name.
        MapGate.waitFor(() -> activity.mapUiApi.itinerary().getItinerary().stream().anyMatch(i -> "Until 31 March".equals(i.getName())));
    }

    @Test
    public void arbitraryLocationShowsFloorAndPinAndRoutesThere() throws Exception {
        CalvitiaMapActivity activity = MapUiGate.open();
        // The user is placed before the property is loaded and before the location is handed over,
        // so the later Navigate has a start.
        MapUiGate.userAt(activity, new MercatorZone(1, 11, 1, -11668535.58, 5033028.23));
        MapUiGate.sampleProperty(activity);
        Bundle bundle = new Bundle();
        // The zone's last value is floor 2, which the floor check below expects. The coordinates
        // follow GeoJSON order, longitude first.
        bundle.putString(MapFragment.Args.Strings.ARBITRARY_LOCATION_JSON,
                "{\"zone\":[1,11,2],\"name\":\"Meeting point\",\"shape\":{\"type\":\"Point\",\"coordinates\":[-104.8202,41.1401]}}");
        activity.mapUiApi.events().mapFragmentEvent(bundle);

        MapFragment map = MapUiGate.mapFragment(activity);
        View sheet = shown(map.getChildFragmentManager(), ArbitraryLocationFragment.TAG).requireView();
        MapGate.waitFor(() -> texts(sheet).contains("Upper Floor\nMain Hall\n"));
        // The same point with its two numbers swapped back from GeoJSON order.
        Mercator point = MapCalc.toMercator(41.1401, -104.8202);
        // Within 1 unit on each axis tolerates rounding in the conversion, and building 11 must be
        // showing floor 2.
        MapGate.waitFor(() -> Math.abs(mapView(activity).getFocusPos().getX() - point.getX()) < 1
                && Math.abs(mapView(activity).getFocusPos().getY() - point.getY()) < 1
                && activity.mapApi.mapView().layers().getBuildingLayers(11).getCurrentFloorId() == 2);

        sheet.findViewById(R.id.btnNavigate).performClick();
        // shown waits until the route preview's view exists; reaching it is the check.
        shown(map.getChildFragmentManager(), RoutePreviewFragment.TAG);
    }
}
