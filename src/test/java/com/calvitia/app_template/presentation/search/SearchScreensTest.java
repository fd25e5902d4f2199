package com.calvitia.app_template.presentation.search;

import static com.calvitia.app_template.presentation.search.SearchViewModelTest.downloadedCore;
import static com.calvitia.map.MapGate.waitFor;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.CalvitiaBaseApplication;
import com.calvitia.app_template.databinding.FragmentRecentSearchBinding;
import com.calvitia.app_template.presentation.search.recent.RecentSearchFragment;
import com.calvitia.map.CalvitiaMapApi;
import com.calvitia.map.MapApi;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.network.property_metadata.model.Category;
import com.calvitia.ui.CalvitiaMapUiApi;
import com.calvitia.ui.CalvitiaMapUiApiProvider;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.R;
import com.calvitia.ui.search.RecentSearchResultsRepository;
import com.calvitia.ui.search.SearchResultItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * J8 and J9 on their screens, behind the licence gate: opened, as the property home opens them,
 * in a host that provides the APIs and the search callbacks as the main activity does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CalvitiaBaseApplication.class)
public class SearchScreensTest {

    public static class Host extends AppCompatActivity implements CalvitiaMapUiApiProvider, SearchFragment.SearchCallbacksProvider {
        static final int CONTAINER = 0x7f0affff;
        final List<String> navigations = new ArrayList<>();
        private MapUiApi mapUiApi;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER);
            setContentView(container);
        }

        public CoreApi provideCalvitiaCoreApi() {
            return ((CalvitiaBaseApplication) getApplication()).getCoreApi(this);
        }

        public MapApi provideCalvitiaMapApi() {
            return provideCalvitiaUiApi().getMapApi();
        }

        public MapUiApi provideCalvitiaUiApi() {
            if (mapUiApi == null) mapUiApi = CalvitiaMapUiApi.newInstance(this, CalvitiaMapApi.newInstance(this, provideCalvitiaCoreApi()));
            return mapUiApi;
        }

        public void navigateToMapUsingData(int propertyId, int buildingId, int floorId, int entityId, boolean isEmergency, String searchKey, int tagId) {
            navigations.add("map " + propertyId + "/" + buildingId + "/" + floorId + "/" + entityId);
        }

        public void navigateToEventScreenData(int propertyId, String campaignId) {
        }

        public void navigateToExploreUsingData(int propertyId, Category category) {
        }
    }

    private static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        return texts;
    }

    private static View row(RecyclerView list, String text) {
        return list.getChildAt(rows(list).indexOf(text));
    }

    @Test
    public void searchBarResultOpensTheMapAtTheEntity() throws Exception {
        CalvitiaBaseApplication app = (CalvitiaBaseApplication) RuntimeEnvironment.getApplication();
        app.setCoreApi(downloadedCore(app));
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        SearchFragment fragment = SearchFragment.Companion.newInstance(1, false);
        host.getSupportFragmentManager().beginTransaction().add(Host.CONTAINER, fragment).commitNow();
        // the category chips come first (each category load clears the query)
        waitFor(() -> fragment.getBinding().tagsContainer.getReferencedIds().length > 0);

        fragment.getBinding().searchView.setQuery("galler", false);
        RecyclerView results = fragment.getBinding().rvSearchResults;
        waitFor(() -> rows(results).contains("Western Art Gallery"));
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, fragment.getBinding().preSearchContainer.getVisibility());

        row(results, "Rodeo Gallery").performClick();
        assertEquals(List.of("map 1/11/1/103"), host.navigations);
    }

    @Test
    public void historyListsRecentSearches() throws Exception {
        RecentSearchResultsRepository recents = new RecentSearchResultsRepository(RuntimeEnvironment.getApplication());
        recents.putRecentSearchItem(1, new SearchResultItem(55, "Rodeo Gallery", 1));
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RecentSearchFragment fragment = RecentSearchFragment.Companion.newInstance(1);
        host.getSupportFragmentManager().beginTransaction().add(Host.CONTAINER, fragment).commitNow();

        RecyclerView list = ((FragmentRecentSearchBinding) fragment.getViewBinding()).rvRecentSearches;
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(List.of("Recent", "Rodeo Gallery"), rows(list));
    }
}
