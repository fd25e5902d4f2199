/*
 * Opens the sample property, loads building 11's data through the core, and reaches the core's
 * engine by reflection on its privateApi field. It feeds the engine one GPS position on every poll
 * until the in-app bar gets a row. It then checks the title text of that row, taps it, and expects
 * the map screen with entity 105 selected.
 */
package com.calvitia.locmarketing;

import static com.calvitia.app_template.ProgramGate.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvitia.app_template.presentation.AppTemplateMapFragment;
import com.calvitia.app_template.ProgramGate;
import com.calvitia.corepositioning.cppObjects.swig.LatLng;
import com.calvitia.cowboy_museum.activities.MainActivity;
import com.calvitia.positioning.CalvitiaCoreApi;
import com.calvitia.positioning.CalvitiaPrivateApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Marketing behind the gate, in the program: walking into the café (the campaign's home entity) puts the
 * campaign in the in-app bar; its tap opens the map on the café.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignNotificationTest {
    @After
    public void close() {
        ProgramGate.close();
    }

    @Test
    public void enteringCampaignZoneShowsItAndTapOpensMap() throws Exception {
        MainActivity activity = ProgramGate.openProperty();
        CalvitiaCoreApi core = (CalvitiaCoreApi) activity.provideCalvitiaCoreApi();
        AtomicReference<Object> building = new AtomicReference<>();
        core.buildings().getBuildingData(11, building::set);
        // Nothing is asserted on the building data; the wait only makes sure the building has been
        // loaded before positions are fed.
        waitFor(() -> building.get() != null);
        // The field is not reachable from this class, so it is read with setAccessible.
        Field privateApi = CalvitiaCoreApi.class.getDeclaredField("privateApi");
        privateApi.setAccessible(true);
        CalvitiaPrivateApi engine = (CalvitiaPrivateApi) privateApi.get(core);
        // the platform's locations reach the engine: in the café, until its campaigns are known and one fires
        ViewGroup bar = activity.findViewById(com.calvitia.app_template.R.id.inAppNotificationsContainer);
        waitFor(() -> {
            // Adding the position again on each poll means a position sent too early is repeated
            // rather than lost.
            engine.getCpp().addGpsCellularData(new LatLng(41.1399011, -104.8202385), 5f);
            return bar.getChildCount() > 0;
        });
        // The layout path is: the bar's first child holds the rows, a row's second child holds the
        // texts, and the first text is the title.
        View row = ((ViewGroup) bar.getChildAt(0)).getChildAt(0);
        ViewGroup texts = (ViewGroup) ((ViewGroup) row).getChildAt(1);
        assertEquals("Pie of the day", ((TextView) texts.getChildAt(0)).getText().toString());

        row.performClick();
        // the activity opens the map container, on the campaign's home entity
        waitFor(() -> ProgramGate.screen(activity) instanceof AppTemplateMapFragment && activity.mapApi.data().getSelectedEntity() != null);
        // 105 is the same home entity that CampaignsTest reads from the café campaign's feed.
        assertEquals(105, activity.mapApi.data().getSelectedEntity().getEntityId());
    }
}
