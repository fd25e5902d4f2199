package com.calvitia.app_template.presentation.search;

import static com.calvitia.app_template.ProgramGate.screen;
import static com.calvitia.app_template.ProgramGate.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.app_template.ProgramGate;
import com.calvitia.app_template.databinding.FragmentRecentSearchBinding;
import com.calvitia.app_template.presentation.AppTemplateMapFragment;
import com.calvitia.app_template.presentation.search.recent.RecentSearchFragment;
import com.calvitia.cowboy_museum.activities.MainActivity;
import com.calvitia.template_core.TemplateFlowTest;
import com.calvitia.template_core.ui.explore.ExploreFragment;
import com.calvitia.ui.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * J8 and J9 through the program, behind the licence gate: the sample property's home opens the
 * search (search bar) and the recent searches (history icon).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {

    private static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        return texts;
    }

    @After
    public void close() {
        ProgramGate.close();
    }

    /** The program's search screen, typed "galler" into once its category chips are in (each category load clears the query). */
    private static RecyclerView searchGalleries(MainActivity activity) throws InterruptedException {
        activity.findViewById(com.calvitia.app_template.R.id.searchBar).performClick();
        waitFor(() -> screen(activity) instanceof SearchFragment);
        SearchFragment search = (SearchFragment) screen(activity);
        waitFor(() -> search.getBinding().tagsContainer.getReferencedIds().length > 0);
        search.getBinding().searchView.setQuery("galler", false);
        return search.getBinding().rvSearchResults;
    }

    @Test
    public void searchResultOpensTheMapAndIsKeptAsRecent() throws Exception {
        MainActivity activity = ProgramGate.openProperty();
        RecyclerView results = searchGalleries(activity);
        SearchFragment search = (SearchFragment) screen(activity);
        waitFor(() -> List.of("Categories", "Galleries", "Buildings", "Stable Gallery",
                "Points of interest", "Rodeo Gallery", "Western Art Gallery").equals(rows(results)));
        assertEquals(View.GONE, search.getBinding().preSearchContainer.getVisibility());

        results.getChildAt(rows(results).indexOf("Rodeo Gallery")).performClick();
        waitFor(() -> screen(activity) instanceof AppTemplateMapFragment);

        activity.getSupportFragmentManager().popBackStack();
        activity.getSupportFragmentManager().popBackStack();
        waitFor(() -> activity.findViewById(com.calvitia.app_template.R.id.historyIcon) != null);
        activity.findViewById(com.calvitia.app_template.R.id.historyIcon).performClick();
        waitFor(() -> screen(activity) instanceof RecentSearchFragment);
        RecyclerView recents = ((FragmentRecentSearchBinding) ((RecentSearchFragment) screen(activity)).getViewBinding()).rvRecentSearches;
        waitFor(() -> recents.getChildCount() == 2);
        assertEquals(List.of("Recent", "Rodeo Gallery"), rows(recents));
    }

    @Test
    public void categoryResultOpensOneExploreScreen() throws Exception {
        MainActivity activity = ProgramGate.openProperty();
        RecyclerView results = searchGalleries(activity);
        waitFor(() -> rows(results).contains("Galleries"));
        int entries = activity.getSupportFragmentManager().getBackStackEntryCount();
        results.getChildAt(rows(results).indexOf("Galleries")).performClick();
        waitFor(() -> screen(activity) instanceof ExploreFragment);
        View explore = screen(activity).requireView(); // the category's places only
        waitFor(() -> TemplateFlowTest.shows(explore, "Saddle & Spur Room"));
        assertFalse(TemplateFlowTest.shows(explore, "Corral Garden"));
        long until = System.currentTimeMillis() + 2000; // the category lookup's later answer
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(entries + 1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
