package com.calvitia.ui.map;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.calvitia.CalvitiaBaseApplication;
import com.calvitia.map.MapGate;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.R;
import com.calvitia.ui.data.local.db.savedroutes.SavedRouteDbHelper;
import com.calvitia.ui.models.beans.map.ItineraryItem;
import com.calvitia.ui.save_routes_ui.SaveRouteFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J15 and J16 behind the licence gate: the itinerary's directions button
 * requests the route, the route preview's save button opens the save sheet, and the named route is
 * stored under the property.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CalvitiaBaseApplication.class)
public class SaveRouteTest {
    private static View shown(MapFragment map, int id) {
        View view = map.getView() == null ? null : map.getView().findViewById(id);
        return view != null && view.isShown() ? view : null;
    }

    @Test
    public void itineraryRouteSavedFromPreview() throws Exception {
        CalvitiaMapActivity activity = MapUiGate.open();
        MapUiGate.sampleProperty(activity);
        MapUiApi.Itinerary itinerary = activity.mapUiApi.itinerary();
        int[] stops = {101, 104};
        for (int i = 0; i < stops.length; i++) {
            Entity entity = activity.coreApi.properties().getEntity(1, 11, stops[i]);
            itinerary.set(i, ItineraryItem.createFromSearchEntity(entity.getSearchEntity()));
        }
        activity.viewModel.showItinerary();
        MapFragment map = MapUiGate.mapFragment(activity);
        MapGate.waitFor(() -> shown(map, R.id.itineraryDirectionsButton) != null);
        shown(map, R.id.itineraryDirectionsButton).performClick();
        MapGate.waitFor(() -> shown(map, R.id.btnSaveRoutes) != null);
        shown(map, R.id.btnSaveRoutes).performClick();

        MapGate.waitFor(() -> {
            Fragment sheet = map.getChildFragmentManager().findFragmentByTag(SaveRouteFragment.Companion.getTAG());
            return sheet != null && sheet.getView() != null;
        });
        View sheet = map.getChildFragmentManager().findFragmentByTag(SaveRouteFragment.Companion.getTAG()).requireView();
        ((EditText) sheet.findViewById(R.id.etRouteName)).setText("Entrance to trading post");
        sheet.findViewById(R.id.btnSaveRoute).performClick();
        MapGate.waitFor(() -> SavedRouteDbHelper.getInstance(activity).getSavedRoutesByPropertyId(1).stream()
                .anyMatch(r -> "Entrance to trading post".equals(r.getRouteName())));
    }
}
