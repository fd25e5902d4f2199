package com.calvitia.ui.map;

import static org.junit.Assert.assertTrue;

import com.calvitia.CalvitiaBaseApplication;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calvitia.map.MapGate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J13/J14 behind the licence gate: on the map screen with the sample property plotted, selecting an
 * entity opens the POI sheet (PointOfInterestFragment) showing it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CalvitiaBaseApplication.class)
public class EntitySelectionTest {
    static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void selectedEntityOpensPoiSheet() throws Exception {
        CalvitiaMapActivity activity = MapUiGate.open();
        MapUiGate.sampleProperty(activity);
        MapFragment map = MapUiGate.mapFragment(activity);
        map.selectEntity(1, 11, 1, 103);
        MapGate.waitFor(() -> {
            Fragment poi = map.getChildFragmentManager().findFragmentByTag("PointOfInterestFragment");
            return poi != null && poi.getView() != null && texts(poi.getView()).contains("Rodeo Gallery");
        });
    }
}
