package com.calvitia.template_core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.calvitia.map.MapApi;
import com.calvitia.positioning.CoreApi;
import com.calvitia.template_core.ui.settings.SettingsFragment;
import com.calvitia.template_core.ui.settings.SettingsFragmentLauncher;
import com.calvitia.ui.CalvitiaMapUiApiProvider;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.managers.PreferenceManager;
import com.calvitia.ui.utils.common.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** J11: the settings screen stores the distance unit and the 12/24 h format, and shows them again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsTest {

    /** The settings screen's host: it launches the sub-screens; the screen reads no map. */
    public static class Host extends AppCompatActivity implements CalvitiaMapUiApiProvider, SettingsFragmentLauncher {
        final List<Class<? extends Fragment>> launched = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(android.R.id.custom);
            setContentView(container);
            getSupportFragmentManager().beginTransaction().add(android.R.id.custom, new SettingsFragment()).commitNow();
        }

        @Override public MapUiApi provideCalvitiaUiApi() { return null; }
        @Override public MapApi provideCalvitiaMapApi() { return null; }
        @Override public CoreApi provideCalvitiaCoreApi() { return null; }
        @Override public void launchFragment(Class<? extends Fragment> instance) { launched.add(instance); }
    }

    private static Host open() {
        ActivityController<Host> c = Robolectric.buildActivity(Host.class).setup();
        return c.get();
    }

    @Test
    public void unitsAndTimeFormatStoredAndShown() {
        Host host = open();
        host.<RadioButton>findViewById(R.id.rb_feet).performClick();
        host.<RadioButton>findViewById(R.id.rb_12h).performClick();
        PreferenceManager prefs = PreferenceManager.getInstance(host);
        assertEquals(2, prefs.getDistancePreference());
        assertEquals("h:mm a", prefs.getTimeFormatPreference());
        assertEquals("h:mm a", Settings.DateTimePattern.current);

        Host again = open();
        assertTrue(again.<RadioButton>findViewById(R.id.rb_feet).isChecked());
        assertTrue(again.<RadioButton>findViewById(R.id.rb_12h).isChecked());
        again.<RadioButton>findViewById(R.id.rb_24h).performClick();
        assertEquals("HH:mm", prefs.getTimeFormatPreference());
        again.findViewById(R.id.tv_delete_my_data).performClick();
        assertEquals(com.calvitia.template_core.ui.settings.DeleteDataFragment.class, again.launched.get(0));
    }
}
