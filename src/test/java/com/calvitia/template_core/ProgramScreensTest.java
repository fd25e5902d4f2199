package com.calvitia.template_core;

import static com.calvitia.app_template.ProgramGate.waitFor;
import static com.calvitia.template_core.TemplateFlowTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.calvitia.app_template.ProgramGate;
import com.calvitia.app_template.presentation.AppTemplateMapFragment;
import com.calvitia.app_template.presentation.menu.MenuFragment;
import com.calvitia.cowboy_museum.activities.MainActivity;
import com.calvitia.template_core.ui.explore.ExploreFragment;
import com.calvitia.template_core.ui.favorites.FavoritesFragment;
import com.calvitia.template_core.ui.settings.PrivacyPolicyFragment;
import com.calvitia.template_core.ui.settings.SettingsFragment;
import com.calvitia.ui.data.local.db.SavedEntitiesDbHelper;
import com.calvitia.ui.data.local.db.SavedEntitiesRepository;
import com.calvitia.ui.managers.PreferenceManager;
import com.calvitia.ui.utils.common.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J11 and J12 in the program: settings, favourites and explore as AppTemplateMainActivity opens them from its menu. */
@RunWith(RobolectricTestRunner.class)
public class ProgramScreensTest {
    private MainActivity activity;

    @After
    public void close() {
        ProgramGate.close();
    }

    private void tap(int id, Class<? extends Fragment> opens) throws InterruptedException {
        activity.findViewById(id).performClick();
        waitFor(() -> opens.isInstance(ProgramGate.screen(activity)));
    }

    private void menu(int entry, Class<? extends Fragment> opens) throws InterruptedException {
        tap(com.calvitia.app_template.R.id.fab, MenuFragment.class);
        tap(entry, opens);
    }

    private boolean shown(String... texts) {
        for (String text : texts) if (!shows(ProgramGate.screen(activity).requireView(), text)) return false;
        return true;
    }

    @Test
    public void settingsStoreUnitsAndTimeFormatAndOpenPrivacyPolicy() throws Exception {
        activity = ProgramGate.openProperty();
        menu(com.calvitia.app_template.R.id.ll_setting, SettingsFragment.class);
        waitFor(() -> shown("Privacy policy", "Terms of service", "Attributions", "Send feedback", "Delete my data", "Distance units", "Route options"));
        activity.<RadioButton>findViewById(R.id.rb_feet).performClick();
        activity.<RadioButton>findViewById(R.id.rb_12h).performClick();
        PreferenceManager prefs = PreferenceManager.getInstance(activity);
        assertEquals(2, prefs.getDistancePreference());
        assertEquals("h:mm a", prefs.getTimeFormatPreference());
        assertEquals("h:mm a", Settings.DateTimePattern.current);

        tap(R.id.tv_privacy_policy, PrivacyPolicyFragment.class);
        WebView page = activity.findViewById(R.id.wv_tos);
        assertEquals(activity.getString(R.string.link_privacy_policy), shadowOf(page).getLastLoadedUrl());
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> ProgramGate.screen(activity) instanceof SettingsFragment && ProgramGate.screen(activity).getView() != null);
        assertTrue(activity.<RadioButton>findViewById(R.id.rb_feet).isChecked());
        assertTrue(activity.<RadioButton>findViewById(R.id.rb_12h).isChecked());
    }

    @Test
    public void favouritesListSavedPlacesAndExploreListsTheProperty() throws Exception {
        activity = ProgramGate.openProperty();
        // what the POI sheet's favourite toggle stores
        SavedEntitiesRepository saved = new SavedEntitiesRepository(null, SavedEntitiesDbHelper.getInstance(activity));
        saved.updateFavorite(1, 12, -1, -1, "Stable Gallery", true);
        saved.updateFavorite(1, 0, 402, 0, "corral garden", true);
        menu(com.calvitia.app_template.R.id.ll_favourite, FavoritesFragment.class);
        waitFor(() -> shown("Frontier Cowboy Museum", "Stable Gallery", "Corral Garden"));

        tap(R.id.btnAllPOI, ExploreFragment.class);
        waitFor(() -> shown("Corral Garden", "Visitor Parking", "Archive Reading Room", "Chuckwagon Café", "Elevator"));
        activity.findViewById(com.calvitia.ui_components.R.id.btnView).performClick();
        waitFor(() -> ProgramGate.screen(activity) instanceof AppTemplateMapFragment);
        assertEquals(View.VISIBLE, activity.findViewById(com.calvitia.app_template.R.id.flMapUi).getVisibility());
    }
}
