/*
 * Runs the app's main screens behind the licence gate against the stub server's single museum.
 * Each test starts through ProgramGate, taps views or sets adapter data, and polls with waitFor
 * until the container's fragment or a view's text settles. Some tests replace adapter contents
 * with built objects: two properties, or two labelled events. This checks filtering, row state and
 * colour binding without server data. The @After method destroys the activity so the next test
 * starts fresh.
 */
package com.calvitia.app_template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.calvitia.app_template.ProgramGate.waitFor;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.app_template.presentation.AppTemplateMapFragment;
import com.calvitia.app_template.presentation.CategoryHomeFragment;
import com.calvitia.app_template.presentation.EventFullViewBottomUpFragment;
import com.calvitia.app_template.presentation.category.CategoryListFragment;
import com.calvitia.app_template.presentation.menu.MenuFragment;
import com.calvitia.app_template.presentation.properties.PropertyHomeFragment;
import com.calvitia.cowboy_museum.activities.MainActivity;
import com.calvitia.positioning.core.models.internal.DownloadStatus;
import com.calvitia.positioning.core.models.marketing.FeedLabels;
import com.calvitia.positioning.core.utils.common.Params;
import com.calvitia.template_core.ui.favorites.FavoritesFragment;
import com.calvitia.template_core.ui.settings.SettingsFragment;
import com.calvitia.ui.domain.Event;
import com.calvitia.ui.save_routes_ui.saved_route_list.SavedRouteListFragment;
import com.calvitia.ui_components.domain.model.Property;
import com.calvitia.ui_components.presentation.BuildingListFragment;
import com.calvitia.ui_components.presentation.EventsListFragment;
import com.calvitia.ui_components.presentation.PropertyListFragment;
import com.calvitia.ui_components.presentation.adapter.EventsListAdapter;
import com.calvitia.ui_components.presentation.adapter.PropertyListAdapter;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The program's screens behind the licence gate (property picker, property home, buildings, events, categories, menu, the map's host) on the stand-in server's sample museum. */
@RunWith(RobolectricTestRunner.class)
public class ProgramJobsTest {
    /**
     * Set by each test through ProgramGate, and shared by the small helpers below.
     */
    private MainActivity activity;

    @After
    public void close() {
        // Without this, the activity and its observers would carry into the next test.
        ProgramGate.close();
    }

    private Fragment screen() {
        return ProgramGate.screen(activity);
    }

    private String text(int id) {
        return ProgramGate.text(activity, id);
    }

    /**
     * Clicks the view and waits until the container holds a fragment of the given class. If it
     * never does, the test fails through waitFor's assertion.
     */
    private void tap(int id, Class<? extends Fragment> opens) throws InterruptedException {
        activity.findViewById(id).performClick();
        waitFor(() -> opens.isInstance(screen()));
    }

    private void openProperty() throws Exception {
        activity = ProgramGate.openProperty();
    }

    private List<String> bottomMenu() {
        // Titles are read in menu order. The middle entry has an empty title, which is why the
        // expected lists carry an empty string.
        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        return titles;
    }

    @Test
    public void propertyPickerDownloadsAndOpens() throws Exception {
        activity = ProgramGate.startBehindGate();
        RecyclerView list = activity.findViewById(com.calvitia.ui_components.R.id.propertyListRv);
        // The stub server lists one property, so exactly one row is expected.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Frontier Cowboy Museum", text(com.calvitia.ui_components.R.id.propertyName));
        // The row must stay under a quarter of the window's height. A row stretched to the screen
        // would fail this.
        assertTrue("a row does not fill the screen", list.getChildAt(0).getHeight() < activity.getWindow().getDecorView().getHeight() / 4);
        // the map selects the only property at start and fetches its data (CalvitiaMapApi.checkForDataUpdates), so the
        // row may list it as an update already; either way a tap downloads it
        assertTrue(List.of("Download", "Update available").contains(text(com.calvitia.ui_components.R.id.tvDownloadStatus)));
        list.getChildAt(0).performClick();
        // The progress reaches 100% before the status turns to "Up to date", so the two waits are
        // made in that order.
        waitFor(() -> "100%".equals(text(com.calvitia.ui_components.R.id.tvProgressPercent)));
        waitFor(() -> "Up to date".equals(text(com.calvitia.ui_components.R.id.tvDownloadStatus)));
        list.getChildAt(0).performClick();
        waitFor(() -> screen() instanceof PropertyHomeFragment);
    }

    /** The picker showing a listing of two properties, the sample museum and another, neither downloaded; returns its list. */
    private RecyclerView pickerOfTwo() throws Exception {
        activity = ProgramGate.startBehindGate();
        RecyclerView list = activity.findViewById(com.calvitia.ui_components.R.id.propertyListRv);
        // The server's single row is awaited first, so the replacement list is set after the
        // initial load and the count of 2 comes from it.
        waitFor(() -> list.getChildCount() == 1);
        ArrayList<Property> two = new ArrayList<>(List.of(
                new Property("Frontier Cowboy Museum", "Cheyenne, United States", null, "US", 1, new DownloadStatus((short) 1), 0, 0),
                new Property("Cheyenne Depot Museum", "Cheyenne, United States", null, "US", 2, new DownloadStatus((short) 1), 0, 0)));
        ((PropertyListAdapter) list.getAdapter()).update(two);
        waitFor(() -> list.getChildCount() == 2);
        return list;
    }

    private void search(String query) {
        ((SearchView) screen().requireView().findViewById(com.calvitia.ui_components.R.id.search_view)).setQuery(query, false);
    }

    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(com.calvitia.ui_components.R.id.propertyName)).getText().toString();
    }

    @Test
    public void propertySearchBroadenedBringsBackItsMatches() throws Exception {
        RecyclerView list = pickerOfTwo();
        search("Cowboy Museum");
        // "Cowboy Museum" matches only the first name, so one row is left.
        waitFor(() -> list.getChildCount() == 1);
        search("Museum");
        // Widening to "Museum" matches both names. The filter must work from the full list, not
        // from the one-row result.
        waitFor(() -> list.getChildCount() == 2);
    }

    @Test
    public void propertyDownloadFailingOfflineResetsTheRow() throws Exception {
        activity = ProgramGate.startBehindGate();
        RecyclerView list = activity.findViewById(com.calvitia.ui_components.R.id.propertyListRv);
        waitFor(() -> list.getChildCount() == 1);
        PropertyListAdapter rows = (PropertyListAdapter) list.getAdapter();
        // offline (the positioning server unreachable), as in CoreApiTest.propertyDownloadFailsOffline
        Params.posDataUrl = "http://127.0.0.1:1/v4.7/api/";
        Params.fileDataUrl = Params.posDataUrl;
        try {
            // The tap starts a download that cannot reach the server.
            list.getChildAt(0).performClick();
            // the tap marks the row downloading; the failed download gives it back its Download prompt
            waitFor(() -> rows.getPropertyById(1).getMapDownloadStatus().getStatus() == 1);
            waitFor(() -> activity.findViewById(com.calvitia.ui_components.R.id.clProgressStatus).getVisibility() == View.GONE);
            assertEquals("Download", text(com.calvitia.ui_components.R.id.tvDownloadStatus));
        } finally {
            // Restores the real URLs even if a wait fails, since Params is static and shared by
            // later tests.
            Params.initialize(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void propertyDownloadEndingWhileASearchHidesItShowsUpToDate() throws Exception {
        RecyclerView list = pickerOfTwo();
        assertEquals("Frontier Cowboy Museum", name(list, 0));
        // The download of the first row starts before the search hides that row.
        list.getChildAt(0).performClick();
        search("Depot");
        // Only the Depot row is left, so the downloading row is off screen.
        waitFor(() -> list.getChildCount() == 1 && "Cheyenne Depot Museum".equals(name(list, 0)));
        search("");
        // Clearing the query brings the museum row back as "Up to date". A progress update that
        // arrives while the row is filtered out must still reach the row's state.
        waitFor(() -> list.getChildCount() == 2 && "Up to date".equals(
                ((TextView) list.getChildAt(0).findViewById(com.calvitia.ui_components.R.id.tvDownloadStatus)).getText().toString()));
    }

    @Test
    public void propertyHomeWithSingleAndMultiBuildingMenus() throws Exception {
        openProperty();
        waitFor(() -> "Frontier Cowboy Museum".equals(text(R.id.propertyName)));
        RecyclerView buildings = activity.findViewById(R.id.buildingRv);
        waitFor(() -> buildings.getChildCount() == 2);
        // Building rows appear in the server's order. The first row's address label reads "Main".
        assertEquals("Main", ((TextView) buildings.getChildAt(0).findViewById(R.id.buildingAddress)).getText().toString());
        waitFor(() -> "Facilities".equals(text(R.id.categoryName)));
        // With two buildings, the second tab is Buildings.
        assertEquals(List.of("Home", "Buildings", "", "Categories", "Map"), bottomMenu());
        // the same property as a single-building one: the Building tab gives way to Favourites
        activity.onPropertySelect(new Property("Frontier Cowboy Museum", "", null, "", 1, new DownloadStatus((short) 3), 0, 0), false, false);
        assertEquals(List.of("Home", "Favourites", "", "Categories", "Map"), bottomMenu());
        // Re-selecting the property still leaves its home screen in the container.
        waitFor(() -> screen() instanceof PropertyHomeFragment);
    }

    @Test
    public void buildingTabListsBuildingsAndOpensTheMap() throws Exception {
        openProperty();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(1);
        waitFor(() -> screen() instanceof BuildingListFragment);
        RecyclerView buildings = activity.findViewById(com.calvitia.ui_components.R.id.buildingListRv);
        waitFor(() -> buildings.getChildCount() == 2);
        View stable = buildings.getChildAt(1);
        assertEquals("Stable", ((TextView) stable.findViewById(com.calvitia.ui_components.R.id.buildingName)).getText().toString());
        stable.performClick();
        waitFor(() -> screen() instanceof AppTemplateMapFragment);
        // Opening the map shows the map UI frame and hides the bottom navigation.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flMapUi).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llParentBottomNav).getVisibility());
        // The selection is set after the map screen appears, so it is awaited separately.
        waitFor(() -> activity.mapApi.data().getSelectedEntity() != null);
        assertEquals("Stable Gallery", activity.mapApi.data().getSelectedEntity().getName());
    }

    @Test
    public void eventsListStepsThroughDaysAndOpensAnEvent() throws Exception {
        openProperty();
        tap(R.id.allEventContainer, EventsListFragment.class);
        int day = com.calvitia.ui_components.R.id.todaysDate;
        // The date label starts on today. Its text is kept so the return step can be compared with
        // it.
        String today = text(day);
        assertTrue(today, today.startsWith("Today, "));
        activity.findViewById(com.calvitia.ui_components.R.id.iv_new_date).performClick();
        // Stepping forward one day drops the "Today" prefix.
        waitFor(() -> !text(day).startsWith("Today"));
        activity.findViewById(com.calvitia.ui_components.R.id.iv_old_date).performClick();
        // Stepping back one day restores exactly the starting text.
        waitFor(() -> today.equals(text(day)));
        RecyclerView events = activity.findViewById(com.calvitia.ui_components.R.id.eventsListRv);
        waitFor(() -> events.getChildCount() > 0);
        // A row as tall as its list would fail this check.
        assertTrue("a row is not as tall as its list", events.getChildAt(0).getHeight() < events.getHeight());
        events.getChildAt(0).performClick();
        // The event sheet is added under its class name as tag, not into the main container.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(EventFullViewBottomUpFragment.class.getName()) != null);
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag(EventFullViewBottomUpFragment.class.getName());
        // The sheet's view is built asynchronously, so the wait is for its navigate button.
        waitFor(() -> sheet.requireView().findViewById(com.calvitia.ui.R.id.btnNavigate) != null);
        assertEquals("Chuckwagon Café", ((TextView) sheet.requireView().findViewById(com.calvitia.ui.R.id.poiPropertyName)).getText().toString());
        assertEquals("Peach cobbler with every coffee until 11:00.", ((TextView) sheet.requireView().findViewById(com.calvitia.ui.R.id.descriptionLabel)).getText().toString());
        // the feed action ("Show me") opens the map at the event's place
        sheet.requireView().findViewById(com.calvitia.ui.R.id.btnNavigate).performClick();
        waitFor(() -> screen() instanceof AppTemplateMapFragment);
        waitFor(() -> activity.mapApi.data().getSelectedEntity() != null);
        assertEquals("Chuckwagon Café", activity.mapApi.data().getSelectedEntity().getName());
    }

    private static Event labelled(String name, String colour) {
        // Both start and end are now, so the event falls on today's list whatever the test clock
        // reads.
        Date today = new Date();
        // One label per event, with the colour under test as its second argument.
        return new Event("", List.of(new FeedLabels("Today", colour, "#FFFFFF")), List.of(), today, today, "09:00", "17:00", "", "",
                name, null, "", List.of(), -1, com.calvitia.ui.R.drawable.no_image_placeholder, null, "");
    }

    private static int labelColour(RecyclerView events, int row) {
        TextView label = events.getChildAt(row).findViewById(com.calvitia.ui_components.R.id.txtEventType);
        // The label background is expected to be a GradientDrawable. Its colour state list's
        // default colour is what was set from the label.
        return ((GradientDrawable) label.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void eventsLabelledInTwoColoursShowEachColour() throws Exception {
        openProperty();
        tap(R.id.allEventContainer, EventsListFragment.class);
        RecyclerView events = activity.findViewById(com.calvitia.ui_components.R.id.eventsListRv);
        waitFor(() -> events.getChildCount() > 0);
        ((EventsListAdapter) events.getAdapter()).update(List.of(labelled("Roping show", "#8B4513"), labelled("Quilt fair", "#2E7D32")));
        // The title of the second row is awaited, so both rows are bound before their colours are
        // read.
        waitFor(() -> events.getChildCount() == 2 && "Quilt fair".equals(
                ((TextView) events.getChildAt(1).findViewById(com.calvitia.ui_components.R.id.eventTitle)).getText().toString()));
        // Each row keeps its own event's colour. A background drawable shared between rows would
        // give both rows the last colour set.
        assertEquals(Color.parseColor("#8B4513"), labelColour(events, 0));
        assertEquals(Color.parseColor("#2E7D32"), labelColour(events, 1));
    }

    @Test
    public void categoriesOpenSubCategoryEntities() throws Exception {
        openProperty();
        tap(R.id.categoryContainer, CategoryListFragment.class);
        waitFor(() -> "Facilities".equals(text(R.id.categoryLabel)));
        RecyclerView subCategories = activity.findViewById(R.id.exploreRecycler);
        // Facilities has four subcategories, and Parking is the fourth.
        waitFor(() -> subCategories.getChildCount() == 4);
        View parking = subCategories.getChildAt(3);
        assertEquals("Parking", ((TextView) parking.findViewById(R.id.categoryName)).getText().toString());
        parking.performClick();
        waitFor(() -> screen() instanceof CategoryHomeFragment);
        assertEquals("Parking", text(R.id.categoryLabel));
        // The entity screen reuses the exploreRecycler id, so the list is looked up again after
        // the screen changes.
        RecyclerView entities = activity.findViewById(R.id.exploreRecycler);
        waitFor(() -> entities.getChildCount() == 1);
        assertEquals("Visitor Parking", ((TextView) entities.getChildAt(0).findViewById(R.id.exploreItemTitle)).getText().toString());
    }

    @Test
    public void menuEntriesOpenTheirScreens() throws Exception {
        openProperty();
        // The menu is reopened before each entry, because each entry replaces the menu screen.
        tap(R.id.fab, MenuFragment.class);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_share_location).getVisibility()); // not inside the museum
        tap(R.id.ll_event_news, EventsListFragment.class);
        tap(R.id.fab, MenuFragment.class);
        tap(R.id.ll_setting, SettingsFragment.class);
        tap(R.id.fab, MenuFragment.class);
        tap(R.id.ll_favourite, FavoritesFragment.class);
        tap(R.id.fab, MenuFragment.class);
        tap(R.id.ll_saved_route, SavedRouteListFragment.class);
        tap(R.id.fab, MenuFragment.class);
        tap(R.id.ll_choose_property, PropertyListFragment.class);
    }
}
