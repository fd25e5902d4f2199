/*
 * Checks that the map host shows its map-UI container. After the shared open, it waits for the UI
 * API's setup to report initialized and for the view model's property-list result to reach
 * SUCCESS, and only then reads the container's visibility.
 */
package com.calvitia.ui.map;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.calvitia.map.MapGate;
import com.calvitia.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * MapUiApi in the SDK's own host, CalvitiaMapActivity: its start ends on the licence refusal; behind the
 * gate the host's setup commits MapFragment into the map-UI container and shows it once the
 * property list is in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapUiApiSetupTest {
    @Test
    public void setupShowsMapFragment() throws Exception {
        CalvitiaMapActivity activity = MapUiGate.open();
        MapGate.waitFor(activity.mapUiApi.setup()::isInitialized);
        // getValue() is not null-checked here because open has already waited until it is
        // non-null.
        MapGate.waitFor(() -> activity.viewModel.getPropertyListInitResult().getValue().getResultType()
                == PropertyListInitResult.ResultType.SUCCESS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flMapUi).getVisibility());
    }
}
