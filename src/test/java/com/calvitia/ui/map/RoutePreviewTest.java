package com.calvitia.ui.map;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.calvitia.CalvitiaBaseApplication;
import com.calvitia.map.MapGate;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.ui.map.routing.preview.RoutePreviewFragment;
import com.calvitia.ui.models.beans.map.ItineraryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * J15 behind the licence gate: a route between two entities of the sample property is requested
 * through the core's routing and the map screen opens the route preview showing the destination.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CalvitiaBaseApplication.class)
public class RoutePreviewTest {
    @Test
    public void routeRequestOpensPreview() throws Exception {
        CalvitiaMapActivity activity = MapUiGate.open();
        MapUiGate.sampleProperty(activity);
        Entity entrance = activity.coreApi.properties().getEntity(1, 11, 101);
        Entity rodeo = activity.coreApi.properties().getEntity(1, 11, 103);
        activity.viewModel.requestRouting(Arrays.asList(ItineraryItem.createFromSearchEntity(entrance.getSearchEntity()),
                ItineraryItem.createFromSearchEntity(rodeo.getSearchEntity())), null);
        MapFragment map = MapUiGate.mapFragment(activity);
        MapGate.waitFor(() -> {
            Fragment preview = map.getChildFragmentManager().findFragmentByTag(RoutePreviewFragment.TAG);
            return preview != null && preview.getView() != null
                    && EntitySelectionTest.texts(preview.getView()).contains("Rodeo Gallery");
        });
    }
}
