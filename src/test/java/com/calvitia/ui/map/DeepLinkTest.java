/*
 * Opens the map activity through MapUiGate and runs a /map/select deep link through
 * ProcessMapDeepLink. It then waits until the map selects the linked entity. The link's query
 * names property 1, building 11, floor 1 and entity 103, the same ids the other map tests use.
 */
package com.calvitia.ui.map;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.calvitia.CalvitiaBaseApplication;
import com.calvitia.map.MapGate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Behind the licence gate: a /map/select deep link run through ProcessMapDeepLink downloads the
 * linked property and selects the linked entity on the map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CalvitiaBaseApplication.class)
public class DeepLinkTest {
    @Test
    public void selectLinkOpensEntity() throws Exception {
        CalvitiaMapActivity activity = MapUiGate.open();
        Uri link = Uri.parse("https://share.venue-nav.example/deeplink/sandbox/map/select?property=1&building=11&floor=1&entity=103");
        ProcessMapDeepLink.Companion.executeDeepLink(activity, android.R.id.content, link);
        // The download and the selection finish asynchronously, so the test waits for any
        // selection and then checks that it is the link's entity 103.
        MapGate.waitFor(() -> activity.mapApi.data().getSelectedEntity() != null);
        assertEquals(103, activity.mapApi.data().getSelectedEntity().getEntityId());
    }
}
