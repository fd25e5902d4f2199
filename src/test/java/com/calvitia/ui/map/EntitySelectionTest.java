/*
 * Opens the map screen with the sample property, shows entity 102 on floor 1 and centres the
 * camera on it. It then sends a synthetic tap at the room's screen position. It passes once the
 * map fragment's POI sheet shows the room's name. texts flattens the visible text of a view tree
 * and is shared with ChoosersTest.
 */
package com.calvitia.ui.map;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calvitia.CalvitiaBaseApplication;
import com.calvitia.map.MapGate;
import com.calvitia.map.views.CalvitiaMapView;
import com.calvitia.map.views.MainMapFragment;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.ui.R;
import com.rallevia.core.MapPos;
import com.rallevia.core.ScreenPos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The map and the POI sheet behind the licence gate: on the map screen with the sample property plotted, a tap on an
 * entity's room selects it and opens the POI sheet (PointOfInterestFragment) showing it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CalvitiaBaseApplication.class)
public class EntitySelectionTest {
    /**
     * Concatenates the text of every TextView depth-first, each followed by a newline; views that
     * are neither add nothing. For example, a layout holding TextViews "2 locations" and "Main"
     * gives "2 locations\nMain\n".
     */
    static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void tappedEntityOpensPoiSheet() throws Exception {
        CalvitiaMapActivity activity = MapUiGate.open();
        MapUiGate.sampleProperty(activity);
        // Entity 102 is in property 1, building 11.
        Entity room = activity.coreApi.properties().getEntity(1, 11, 102);
        activity.mapApi.data().switchFloor(11, 1);
        activity.mapApi.mapView().camera().centerMapOnEntity(room);
        // Waits until floor 1 is shown and the camera sits within 1 unit of the room, so the
        // screen point below is taken after the camera has settled.
        MapGate.waitFor(() -> activity.mapApi.mapView().layers().getBuildingLayers(11).getCurrentFloorId() == 1
                && Math.abs(activity.mapApi.mapView().camera().getMapFocusZone().getX() - room.getLocation().getX()) < 1);

        CalvitiaMapView mapView = ((MainMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.flBaseMap)).getMapView();
        // Converts the room's map position to the map view's pixel position for the touch events.
        ScreenPos at = mapView.mapToScreen(new MapPos(room.getLocation().getX(), room.getLocation().getY()));
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart with no movement, make a tap.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.getX(), at.getY(), 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.getX(), at.getY(), 0));
        MapFragment map = MapUiGate.mapFragment(activity);
        // The POI sheet is a child fragment of MapFragment with the tag PointOfInterestFragment;
        // the wait ends once its view shows the room's name.
        MapGate.waitFor(() -> {
            Fragment poi = map.getChildFragmentManager().findFragmentByTag("PointOfInterestFragment");
            return poi != null && poi.getView() != null && texts(poi.getView()).contains("Saddle & Spur Room");
        });
    }
}
