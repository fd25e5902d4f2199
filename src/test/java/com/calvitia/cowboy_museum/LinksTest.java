/*
 * Starts MainActivity through ProgramGate with map deep links and checks where they land. One test
 * follows a routing link to an unknown destination and reads the routing error event from the
 * activity's MapViewModel. The other checks that the package manager resolves both link shapes
 * only to MainActivity, then opens the select link and waits for the linked entity to be selected.
 */
package com.calvitia.cowboy_museum;

import static com.calvitia.app_template.ProgramGate.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.app_template.ProgramGate;
import com.calvitia.app_template.presentation.AppTemplateMapFragment;
import com.calvitia.corepositioning.cppObjects.swig.RouteErrorType;
import com.calvitia.cowboy_museum.activities.MainActivity;
import com.calvitia.positioning.ConsumableEvents;
import com.calvitia.ui.map.MapViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Deep links from the program's start behind the gate: the map links MainActivity is launched with. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {
    @After
    public void close() {
        ProgramGate.close();
    }

    @Test
    public void routingLinkToAnUnknownPlaceEndsOnTheRoutingError() throws Exception {
        MainActivity activity = ProgramGate.startBehindGate(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://share.venue-nav.example/deeplink/sandbox/map/routing?property=1&destinations=11:999")));
        // the linked property opens on the map, and the request for the unknown stop ends on the routing error path
        LiveData<ConsumableEvents.Event<MapViewModel.RouteRequestError>> errors = new ViewModelProvider(activity,
                MapViewModel.createProvider(activity.getApplication(), activity.mapUiApi)).get(MapViewModel.class).getRoutingRequestErrorEvent();
        waitFor(() -> errors.getValue() != null);
        assertEquals(RouteErrorType.INVALID_DESTINATION, errors.getValue().peek().errorType);
        assertEquals(activity.getString(com.calvitia.ui.R.string.err_routing_destination), errors.getValue().peek().errorMessage);
        assertTrue(ProgramGate.screen(activity) instanceof AppTemplateMapFragment);
    }

    @Test
    public void sharedLinksOpenMainActivityAndTheLinkedPlace() throws Exception {
        // the links the code builds: a campaign's place (/map/select) and a shared route's (/map/routing)
        Intent select = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://share.venue-nav.example/deeplink/sandbox/map/select?property=1&building=11&floor=1&entity=103"));
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("https://calvitia.com/map/routing?property=1&destinations=11:103"));
        for (Intent link : List.of(select, route)) {
            // Adding CATEGORY_BROWSABLE matches how a browser resolves a link. Each link must
            // resolve to exactly one activity, and the data string labels any link that fails.
            List<ResolveInfo> opens = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(new Intent(link).addCategory(Intent.CATEGORY_BROWSABLE), 0);
            assertEquals(link.getDataString(), 1, opens.size());
            assertEquals(MainActivity.class.getName(), opens.get(0).activityInfo.name);
        }
        MainActivity activity = ProgramGate.startBehindGate(select);
        // The selection is set asynchronously after the map opens, so it is polled before its id
        // is compared with the link's entity value of 103.
        waitFor(() -> activity.mapApi.data().getSelectedEntity() != null);
        assertEquals(103, activity.mapApi.data().getSelectedEntity().getEntityId());
    }
}
