/*
 * Exercises the screens that the cowboy museum MainActivity opens from its floating menu, with
 * ProgramGate opening the activity and cleaning up after each test. The tap and menu helpers click
 * a view and wait until ProgramGate reports the expected fragment class as the current screen. The
 * tests check results in stored state as well as on screen: preferences after settings changes,
 * the saved-entities database after delete, and the analytics posts that StubServer keeps, read by
 * reflection and un-gzipped. The last test inflates layouts directly to check that buttons have
 * text or an icon.
 */
package com.calvitia.template_core;

import static com.calvitia.app_template.ProgramGate.waitFor;
import static com.calvitia.template_core.TemplateFlowTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.app_template.ProgramGate;
import com.calvitia.app_template.presentation.AppTemplateMapFragment;
import com.calvitia.app_template.presentation.menu.MenuFragment;
import com.calvitia.cowboy_museum.activities.MainActivity;
import com.calvitia.template_core.ui.explore.ExploreFragment;
import com.calvitia.stubs.server.StubServer;
import com.calvitia.template_core.ui.favorites.FavoritesFragment;
import com.calvitia.template_core.ui.settings.AttributionFragment;
import com.calvitia.template_core.ui.settings.DeleteDataFragment;
import com.calvitia.template_core.ui.settings.FeedbackFragment;
import com.calvitia.template_core.ui.settings.PrivacyPolicyFragment;
import com.calvitia.template_core.ui.settings.SettingsFragment;
import com.calvitia.ui.data.local.db.SavedEntitiesDbHelper;
import com.calvitia.ui.data.local.db.SavedEntitiesRepository;
import com.calvitia.ui.managers.PreferenceManager;
import com.calvitia.ui.models.beans.map.RouteOptions;
import com.calvitia.ui.utils.common.Settings;
import com.mikepenz.aboutlibraries.ui.LibsSupportFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/** Settings, favourites and explore in the program: settings (attributions, feedback, delete data), favourites and explore as AppTemplateMainActivity opens them from its menu. */
@RunWith(RobolectricTestRunner.class)
public class ProgramScreensTest {
    /**
     * Assigned at the start of each test by ProgramGate.openProperty or
     * ProgramGate.startBehindGate.
     */
    private MainActivity activity;

    @After
    public void close() {
        // Runs after every test, even a failed one, so one test's state does not carry over to the
        // next.
        ProgramGate.close();
    }

    private void tap(int id, Class<? extends Fragment> opens) throws InterruptedException {
        activity.findViewById(id).performClick();
        // A click only starts the fragment change, so this waits until the new screen is the
        // expected class.
        waitFor(() -> opens.isInstance(ProgramGate.screen(activity)));
    }

    private void menu(int entry, Class<? extends Fragment> opens) throws InterruptedException {
        // Every menu entry is reached by first opening MenuFragment through the floating action
        // button.
        tap(com.calvitia.app_template.R.id.fab, MenuFragment.class);
        tap(entry, opens);
    }

    private boolean shown(String... texts) {
        // Stops at the first text not shown on the current screen; all texts must be visible at
        // once for a true result.
        for (String text : texts) if (!shows(ProgramGate.screen(activity).requireView(), text)) return false;
        return true;
    }

    /** The program behind the gate with a building and an outdoor place stored as favourites (what the POI sheet's toggle stores). */
    private SavedEntitiesRepository openPropertyWithTwoFavourites() throws Exception {
        activity = ProgramGate.openProperty();
        SavedEntitiesRepository saved = new SavedEntitiesRepository(null, SavedEntitiesDbHelper.getInstance(activity));
        // Stores building 12 as a favourite building of property 1.
        saved.updateFavorite(1, 12, -1, -1, "Stable Gallery", true);
        // Stores the outdoor place with building 0, the same form the recent and favourites tests
        // use.
        saved.updateFavorite(1, 0, 402, 0, "corral garden", true);
        return saved;
    }

    @Test
    public void settingsStoreUnitsAndTimeFormatAndOpenPrivacyPolicy() throws Exception {
        activity = ProgramGate.openProperty();
        menu(com.calvitia.app_template.R.id.ll_setting, SettingsFragment.class);
        waitFor(() -> shown("Privacy policy", "Terms of service", "Attributions", "Send feedback", "Delete my data", "Distance units", "Route options"));
        // Clicking, rather than setChecked, runs the screen's listeners, which write the
        // preferences checked below.
        activity.<RadioButton>findViewById(R.id.rb_feet).performClick();
        activity.<RadioButton>findViewById(R.id.rb_12h).performClick();
        PreferenceManager prefs = PreferenceManager.getInstance(activity);
        // After the feet button, the stored distance preference reads 2.
        assertEquals(2, prefs.getDistancePreference());
        assertEquals("h:mm a", prefs.getTimeFormatPreference());
        // The 12-hour choice also updates the static Settings.DateTimePattern.current, not only
        // the stored preference.
        assertEquals("h:mm a", Settings.DateTimePattern.current);

        tap(R.id.tv_privacy_policy, PrivacyPolicyFragment.class);
        WebView page = activity.findViewById(R.id.wv_tos);
        // The Robolectric shadow records the URL the WebView was asked to load, which must be the
        // privacy policy string resource.
        assertEquals(activity.getString(R.string.link_privacy_policy), shadowOf(page).getLastLoadedUrl());
        activity.getOnBackPressedDispatcher().onBackPressed();
        // The settings view is rebuilt after going back, so this waits for a non-null view before
        // reading the radio buttons.
        waitFor(() -> ProgramGate.screen(activity) instanceof SettingsFragment && ProgramGate.screen(activity).getView() != null);
        // The rebuilt screen must restore both choices from the stored preferences.
        assertTrue(activity.<RadioButton>findViewById(R.id.rb_feet).isChecked());
        assertTrue(activity.<RadioButton>findViewById(R.id.rb_12h).isChecked());
    }

    @Test
    public void favouritesListSavedPlacesAndExploreListsTheProperty() throws Exception {
        openPropertyWithTwoFavourites();
        menu(com.calvitia.app_template.R.id.ll_favourite, FavoritesFragment.class);
        waitFor(() -> shown("Frontier Cowboy Museum", "Stable Gallery", "Corral Garden"));
        // "View all" buildings: the program has no NavController, so the screen stays
        activity.findViewById(R.id.btnAllBuildings).performClick();
        assertTrue(ProgramGate.screen(activity) instanceof FavoritesFragment);

        // btnAllPOI moves from the favourites screen to the explore screen.
        tap(R.id.btnAllPOI, ExploreFragment.class);
        waitFor(() -> shown("Corral Garden", "Visitor Parking", "Archive Reading Room", "Chuckwagon Café", "Elevator"));
        // findViewById returns the first btnView in the view tree, which is the first listed
        // place.
        activity.findViewById(com.calvitia.ui_components.R.id.btnView).performClick();
        waitFor(() -> ProgramGate.screen(activity) instanceof AppTemplateMapFragment);
        // Opening a place shows flMapUi as well as switching to the map fragment.
        assertEquals(View.VISIBLE, activity.findViewById(com.calvitia.app_template.R.id.flMapUi).getVisibility());
    }

    @Test
    public void favouritesViewOpensAnOutdoorPlaceOnTheMap() throws Exception {
        activity = ProgramGate.openProperty();
        // an outdoor place: property-level, building 0, which the map can't select as a building
        new SavedEntitiesRepository(null, SavedEntitiesDbHelper.getInstance(activity)).updateFavorite(1, 0, 402, 0, "corral garden", true);
        menu(com.calvitia.app_template.R.id.ll_favourite, FavoritesFragment.class);
        waitFor(() -> shown("Corral Garden"));
        activity.findViewById(com.calvitia.ui_components.R.id.btnView).performClick();
        waitFor(() -> ProgramGate.screen(activity) instanceof AppTemplateMapFragment);
    }

    @Test
    public void settingsKeepTheAccessibleRouteAndOpenAttributions() throws Exception {
        activity = ProgramGate.openProperty();
        RouteOptions accessible = new RouteOptions();
        accessible.setAccessibilityRequired(true);
        accessible.setAllowElevators(true);
        // Stored before settings opens, so the screen must read the accessible route back from
        // preferences.
        PreferenceManager.getInstance(activity).addRouteOptions(accessible);
        menu(com.calvitia.app_template.R.id.ll_setting, SettingsFragment.class);
        // The switch is read right after the menu tap, so the screen sets it while being created.
        assertTrue(activity.<CompoundButton>findViewById(R.id.route_options_accessibility).isChecked());
        assertTrue(PreferenceManager.getInstance(activity).getRouteOptions().isAccessibilityRequired());

        tap(R.id.tv_attributions, AttributionFragment.class);
        Fragment attributions = ProgramGate.screen(activity);
        // The libraries list is a child fragment inside fl_attribution and is added after
        // AttributionFragment itself, hence the wait.
        waitFor(() -> attributions.getChildFragmentManager().findFragmentById(R.id.fl_attribution) instanceof LibsSupportFragment);
    }

    @Test
    public void attributionsListTheNamedLibrariesWithAuthorAndLicence() throws Exception {
        activity = ProgramGate.openProperty();
        menu(com.calvitia.app_template.R.id.ll_setting, SettingsFragment.class);
        tap(R.id.tv_attributions, AttributionFragment.class);
        Fragment attributions = ProgramGate.screen(activity);
        waitFor(() -> attributions.getChildFragmentManager().findFragmentById(R.id.fl_attribution) instanceof LibsSupportFragment);
        // The child fragment's root view is the RecyclerView itself, which is why the cast holds.
        RecyclerView list = (RecyclerView) attributions.getChildFragmentManager().findFragmentById(R.id.fl_attribution).requireView();
        // Waits for more than one item, so the list has been filled beyond a possible single
        // header.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        String[][] named = {{"AndroidSlidingUpPanel", "Umano team"}, {"CircularImageView", "Lopez Mikhael"}, {"ZXing", "ZXing authors"},
                {"TapTargetView", "KeepSafe"}, {"Android Image Cropper", "Arthur Teplitzki"}, {"SearchableSpinner", "Mitesh Pithadiya"},
                {"AndroidDeviceNames", "Jared Rummler"}};
        List<String> listed = new ArrayList<>();
        // Each position is scrolled to, because RecyclerView only has view holders for rows near
        // the visible area, and findViewHolderForAdapterPosition returns null for the others.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            int at = i;
            list.scrollToPosition(at);
            waitFor(() -> list.findViewHolderForAdapterPosition(at) != null);
            View row = list.findViewHolderForAdapterPosition(at).itemView;
            for (String[] library : named) {
                // A row counts only if its name, author and the Apache License 2.0 text are all
                // shown in it.
                if (shows(row, library[0]) && shows(row, library[1]) && shows(row, "Apache License 2.0")) listed.add(library[0]);
            }
        }
        // One match per named library is expected; the count alone is compared, not which names
        // matched.
        assertEquals(named.length, listed.size());
    }

    /** What the stand-in server keeps of the mobile analytics posts (each body gzipped twice), as text. */
    private static String analyticsPosted() throws Exception {
        // The server instance sits in StubServer's static "running" field, so it is read with a
        // null target.
        Object server = field(StubServer.class, null, "running");
        Object data = field(StubServer.class, server, "data");
        // The cast is unchecked; posts maps an endpoint path to the raw bodies received on it.
        Map<String, List<byte[]>> posts = (Map<String, List<byte[]>>) field(data.getClass(), data, "posts");
        StringBuilder text = new StringBuilder();
        // With no posts yet, getOrDefault gives an empty list and the method returns an empty
        // text, so the polling caller just tries again.
        for (byte[] body : posts.getOrDefault("mobileanalytics/postmobileanalyticspackage", List.of())) {
            // Unwraps one gzip layer for each time the body starts with the gzip magic header, so
            // bodies gzipped twice end as plain bytes; the length check keeps short bodies from
            // being indexed past their end.
            while (body.length > 1 && body[0] == (byte) 0x1f && body[1] == (byte) 0x8b) {
                body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
            }
            text.append(new String(body, StandardCharsets.UTF_8));
        }
        return text.toString();
    }

    /**
     * Reads a declared field by name, making it accessible first; of is null for static fields.
     */
    private static Object field(Class<?> type, Object of, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(of);
    }

    @Test
    public void feedbackRatesAndCommentReachTheAnalyticsServer() throws Exception {
        activity = ProgramGate.openProperty();
        menu(com.calvitia.app_template.R.id.ll_setting, SettingsFragment.class);
        tap(R.id.tv_send_feedback, FeedbackFragment.class);
        int[] bars = {R.id.rbFeedbackFirst, R.id.rbFeedbackSecond, R.id.rbFeedbackThird, R.id.rbFeedbackForth};
        // Bar i gets rating i + 1, so the four bars hold 1 to 4 and the fourth holds 4.0.
        for (int i = 0; i < bars.length; i++) activity.<RatingBar>findViewById(bars[i]).setRating(i + 1);
        activity.<EditText>findViewById(R.id.etTellMore).setText("More benches by the corral");
        TextView submit = activity.findViewById(R.id.btnFeedbackSubmit);
        // Checks that the submit button shows a word, which the button test later in this class
        // relies on.
        assertEquals("Submit", submit.getText().toString());
        submit.performClick();
        // each rate under its custom dimension id, and the comment under the tell-us-more one
        waitFor(() -> {
            try {
                String posted = analyticsPosted();
                // "\"4:4.0\"" is the fourth bar's rating of 4 as it appears in the posted text;
                // the comment text is preceded by 1:.
                return posted.contains("How do you rate the app?") && posted.contains("\"4:4.0\"")
                        && posted.contains("Tell us more") && posted.contains("1:More benches by the corral");
            } catch (Exception e) {
                // Wraps the checked exceptions of analyticsPosted so the condition can be written
                // as a lambda and a read error fails the test.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void deleteMyDataDeletesTheFavourites() throws Exception {
        SavedEntitiesRepository saved = openPropertyWithTwoFavourites();
        menu(com.calvitia.app_template.R.id.ll_setting, SettingsFragment.class);
        tap(R.id.tv_delete_my_data, DeleteDataFragment.class);
        activity.findViewById(R.id.btnDeleteData).performClick();
        // The toast text is checked at once after the click, while the emptied database is waited
        // for below.
        assertEquals("Your data has been deleted", ShadowToast.getTextOfLatestToast());
        // Asks for up to 10 favourite buildings and POIs of property 1; both lists must be empty.
        waitFor(() -> saved.getFavoriteBuildings(1, 10).isEmpty() && saved.getFavoritePois(1, 10).isEmpty());
    }

    /** The buttons of the program's layouts show a word or an icon (feedback's Submit: above); search's offline no-results view has its words. */
    @Test
    public void buttonsShowAWordOrAnIcon() throws Exception {
        // Only layouts are inflated here, so the activity behind the gate is enough without
        // opening a property.
        activity = ProgramGate.startBehindGate();
        LayoutInflater inflater = LayoutInflater.from(activity);
        int[][] buttons = {
                {R.layout.splash_fragment, R.id.btnExit}, {R.layout.splash_screen_fragment, R.id.btnExit},
                {R.layout.fragment_poi, R.id.btnExpand}, {R.layout.map_save_route, R.id.btnSaveRoute},
                {R.layout.delete_confirmation_dialog, R.id.deleteButton}, {R.layout.edit_saved_route_name_bottom_sheet, R.id.btnSaveRoute}};
        for (int[] button : buttons) {
            // Layouts are inflated without a parent, so only each button's own text is checked,
            // not where it is placed.
            TextView view = inflater.inflate(button[0], null).findViewById(button[1]);
            // The failure message is the resource entry name of the button that has no text.
            assertFalse(activity.getResources().getResourceEntryName(button[1]), view.getText().toString().isEmpty());
        }
        int[][] icons = {
                {R.layout.welcome_screen_slide_item_template, R.id.ib_next}, {R.layout.terms_and_privacy_policy_fragment, R.id.iv_go_back},
                {R.layout.fragment_event_full_view_bottomup_sheet, R.id.ibClose}, {R.layout.saved_route_item, R.id.ibSaveRouteItemOptions},
                {R.layout.map_itinerary_destination_item, R.id.mbs_itinerary_stop_remove}, {R.layout.edit_saved_route_name_bottom_sheet, R.id.btnClose}};
        for (int[] icon : icons) {
            ImageButton view = inflater.inflate(icon[0], null).findViewById(icon[1]);
            // An ImageButton with no drawable would show nothing, so each must have an image from
            // its layout.
            assertNotNull(activity.getResources().getResourceEntryName(icon[1]), view.getDrawable());
        }
        View noResults = inflater.inflate(R.layout.search_fragment, null).findViewById(R.id.emptySearchResultsError);
        // The first child of emptySearchResultsError is taken to be the TextView with the offline
        // no-results text.
        assertEquals("No results found", ((TextView) ((ViewGroup) noResults).getChildAt(0)).getText().toString());
    }
}
