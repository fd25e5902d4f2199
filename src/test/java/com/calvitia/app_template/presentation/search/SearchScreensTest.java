/*
 * Drives the program's search screens end to end under Robolectric. Each test opens the sample
 * property through ProgramGate, clicks the search bar, waits for the category chips, types a query
 * and reads the result rows by their tvTitle text. The helpers search, mapSheets and poiSheetHolds
 * poll with waitFor rather than asserting at once, because lists, sheets and screens fill in
 * asynchronously. To go from the map back to the property home, the tests pop two back-stack
 * entries, and the shared ProgramGate is closed after every test.
 */
package com.calvitia.app_template.presentation.search;

import static com.calvitia.app_template.ProgramGate.screen;
import static com.calvitia.app_template.ProgramGate.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.app_template.ProgramGate;
import com.calvitia.app_template.databinding.FragmentRecentSearchBinding;
import com.calvitia.app_template.presentation.AppTemplateMapFragment;
import com.calvitia.app_template.presentation.properties.PropertyHomeFragment;
import com.calvitia.app_template.presentation.search.recent.RecentSearchFragment;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.cowboy_museum.activities.MainActivity;
import com.calvitia.template_core.TemplateFlowTest;
import com.calvitia.template_core.ui.explore.ExploreFragment;
import com.calvitia.ui.R;
import com.calvitia.ui.data.local.db.repositories.tags.Tag;
import com.calvitia.ui.data.local.db.repositories.tags.TagsRepository;
import com.calvitia.ui.map.tags.TagDetailFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Search and recent searches through the program, behind the licence gate: the sample property's home opens the
 * search (search bar) and the recent searches (history icon).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {

    /**
     * Reads only the rows the RecyclerView has laid out as children, so unbound or scrolled-off
     * rows are missing. Headers such as Categories come back as rows too, since every child is
     * read through tvTitle.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        return texts;
    }

    /**
     * Runs even when a test fails, so each test starts again from ProgramGate.openProperty.
     */
    @After
    public void close() {
        ProgramGate.close();
    }

    /** The program's search screen, typed the query into once its category chips are in (each category load clears the query). */
    private static RecyclerView search(MainActivity activity, String query) throws InterruptedException {
        activity.findViewById(com.calvitia.app_template.R.id.searchBar).performClick();
        waitFor(() -> screen(activity) instanceof SearchFragment);
        SearchFragment search = (SearchFragment) screen(activity);
        // An empty referenced-id array means no chip has been added yet, so typing before this
        // point could be wiped by the category load.
        waitFor(() -> search.getBinding().tagsContainer.getReferencedIds().length > 0);
        // Passing false sets the text without submitting it.
        search.getBinding().searchView.setQuery(query, false);
        return search.getBinding().rvSearchResults;
    }

    @Test
    public void searchResultOpensTheMapAndIsKeptAsRecent() throws Exception {
        MainActivity activity = ProgramGate.openProperty();
        RecyclerView results = search(activity, "galler");
        SearchFragment search = (SearchFragment) screen(activity);
        // Comparing whole lists checks the order as well: each header comes before its rows, for
        // example Points of interest before Rodeo Gallery and Western Art Gallery. The wait
        // repeats until the rows settle into exactly this list.
        waitFor(() -> List.of("Categories", "Galleries", "Buildings", "Stable Gallery",
                "Points of interest", "Rodeo Gallery", "Western Art Gallery").equals(rows(results)));
        assertEquals(View.GONE, search.getBinding().preSearchContainer.getVisibility());

        // The index in the title list equals the child index, because rows() reads the children in
        // order.
        results.getChildAt(rows(results).indexOf("Rodeo Gallery")).performClick();
        waitFor(() -> screen(activity) instanceof AppTemplateMapFragment);

        // The two pops go from the map back past the search screen to the property home, where the
        // history icon is. The wait covers the pops, which happen asynchronously.
        activity.getSupportFragmentManager().popBackStack();
        activity.getSupportFragmentManager().popBackStack();
        waitFor(() -> activity.findViewById(com.calvitia.app_template.R.id.historyIcon) != null);
        activity.findViewById(com.calvitia.app_template.R.id.historyIcon).performClick();
        waitFor(() -> screen(activity) instanceof RecentSearchFragment);
        RecyclerView recents = ((FragmentRecentSearchBinding) ((RecentSearchFragment) screen(activity)).getViewBinding()).rvRecentSearches;
        // Two children are expected: the Recent header and the one result that was opened. This
        // shows that clicking a result records it.
        waitFor(() -> recents.getChildCount() == 2);
        assertEquals(List.of("Recent", "Rodeo Gallery"), rows(recents));
    }

    @Test
    public void categoryResultOpensOneExploreScreen() throws Exception {
        MainActivity activity = ProgramGate.openProperty();
        RecyclerView results = search(activity, "galler");
        waitFor(() -> rows(results).contains("Galleries"));
        // This is the back-stack size before the click, and the final assertion requires exactly
        // one entry more.
        int entries = activity.getSupportFragmentManager().getBackStackEntryCount();
        results.getChildAt(rows(results).indexOf("Galleries")).performClick();
        waitFor(() -> screen(activity) instanceof ExploreFragment);
        View explore = screen(activity).requireView(); // the category's places only
        waitFor(() -> TemplateFlowTest.shows(explore, "Saddle & Spur Room"));
        // A place outside the category must be absent, which shows that the explore screen is
        // filtered to the category.
        assertFalse(TemplateFlowTest.shows(explore, "Corral Garden"));
        long until = System.currentTimeMillis() + 2000; // the category lookup's later answer
        // If the delayed answer pushed a second explore screen, the count checked below would be
        // entries + 2 and the test would fail.
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(entries + 1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    /** The sheets of the map screen, once it is open. */
    private static FragmentManager mapSheets(MainActivity activity) throws InterruptedException {
        waitFor(() -> screen(activity) instanceof AppTemplateMapFragment);
        // The map's sheets live in the child fragment manager of the fragment in flMapUi, not in
        // the activity's manager.
        return activity.getSupportFragmentManager().findFragmentById(com.calvitia.app_template.R.id.flMapUi).getChildFragmentManager();
    }

    /** The map screen's POI sheet, once its views hold the text. */
    private static void poiSheetHolds(MainActivity activity, String text) throws InterruptedException {
        FragmentManager map = mapSheets(activity);
        // Each poll looks the fragment up again, because the sheet may be added or replaced
        // between polls and its view may not exist yet.
        waitFor(() -> map.findFragmentByTag("PointOfInterestFragment") != null && map.findFragmentByTag("PointOfInterestFragment").getView() != null
                && TemplateFlowTest.shows(map.findFragmentByTag("PointOfInterestFragment").getView(), text));
    }

    @Test
    public void buildingResultAfterAPlaceGivesThePoiSheetItsName() throws Exception {
        MainActivity activity = ProgramGate.openProperty();
        RecyclerView results = search(activity, "galler");
        waitFor(() -> rows(results).contains("Rodeo Gallery"));
        results.getChildAt(rows(results).indexOf("Rodeo Gallery")).performClick();
        poiSheetHolds(activity, "Rodeo Gallery");
        // The two pops plus the wait for PropertyHomeFragment make the next search start from the
        // home's search bar.
        activity.getSupportFragmentManager().popBackStack();
        activity.getSupportFragmentManager().popBackStack();
        waitFor(() -> screen(activity) instanceof PropertyHomeFragment);

        // the sheet left from there gets the building's outline on the property's map (entity 412), which has no CMS record: it takes the map's name
        RecyclerView buildings = search(activity, "stable");
        waitFor(() -> rows(buildings).contains("Stable Gallery"));
        buildings.getChildAt(rows(buildings).indexOf("Stable Gallery")).performClick();
        // The sheet last showed Rodeo Gallery, so this wait fails if the sheet keeps the old name.
        poiSheetHolds(activity, "Stable Gallery");
    }

    @Test
    public void tagResultShowsItsSheetOnTheMapUntilTheProgramCloses() throws Exception {
        MainActivity activity = ProgramGate.openProperty();
        // what the map's tag creation stores
        AtomicInteger created = new AtomicInteger(-1);
        TagsRepository.getInstance(activity).createCustomTag(new Tag("default", "Lasso meet",
                new MercatorZone(1, 11, 1, -11668569.44, 5033028.22, 0)), created::set);
        waitFor(() -> created.get() > 0);
        RecyclerView results = search(activity, "lasso");
        waitFor(() -> rows(results).contains("Lasso meet"));
        results.getChildAt(rows(results).indexOf("Lasso meet")).performClick();
        FragmentManager map = mapSheets(activity);
        // Both the sheet and its view must exist before the program is closed.
        waitFor(() -> map.findFragmentByTag(TagDetailFragment.TAG) != null && map.findFragmentByTag(TagDetailFragment.TAG).getView() != null);
        // the map's view goes before its tag sheet, whose end calls back into the map
        ProgramGate.close();
    }
}
