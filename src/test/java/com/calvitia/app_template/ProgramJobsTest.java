package com.calvitia.app_template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.app_template.presentation.CategoryHomeFragment;
import com.calvitia.app_template.presentation.category.CategoryListFragment;
import com.calvitia.app_template.presentation.menu.MenuFragment;
import com.calvitia.app_template.presentation.properties.PropertyHomeFragment;
import com.calvitia.cowboy_museum.activities.MainActivity;
import com.calvitia.positioning.core.models.internal.DownloadStatus;
import com.calvitia.positioning.core.utils.LogTime;
import com.calvitia.stubs.server.StubServer;
import com.calvitia.template_core.ui.favorites.FavoritesFragment;
import com.calvitia.template_core.ui.settings.SettingsFragment;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.save_routes_ui.saved_route_list.SavedRouteListFragment;
import com.calvitia.ui_components.domain.model.Property;
import com.calvitia.ui_components.presentation.EventsListFragment;
import com.calvitia.ui_components.presentation.PropertyListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The program's screens behind the licence gate (J3, J4, J6, J7, J10) on the stand-in server's sample museum. */
@RunWith(RobolectricTestRunner.class)
public class ProgramJobsTest {
    private MainActivity activity;

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.app_template_container);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void tap(int id, Class<? extends Fragment> opens) throws InterruptedException {
        activity.findViewById(id).performClick();
        waitFor(() -> opens.isInstance(screen()));
    }

    /** Starts the program (it stops on the refused licence), then takes its step after a successful check. */
    private RecyclerView startBehindGate() throws Exception {
        StubServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String licence = activity.getString(com.calvitia.ui.R.string.err_licence);
        waitFor(() -> licence.equals(text(com.calvitia.ui_components.R.id.tvMessage)));
        // the init callback's success path: onCoreInitialized sets up alerts, marketing and sharing, then loads the list
        Constructor<?> callback = Class.forName(
                "com.calvitia.app_template.AppTemplateMainActivity$initializeCoreSdk$1").getDeclaredConstructors()[0];
        callback.setAccessible(true);
        LogTime log = LogTime.getInstance();
        ((MapUiApi.MapUiInitCallback) callback.newInstance(activity, log.start("core"), log.start("sdk"))).onCoreInitialized();
        waitFor(() -> screen() instanceof PropertyListFragment);
        return activity.findViewById(com.calvitia.ui_components.R.id.propertyListRv);
    }

    private void openProperty() throws Exception {
        RecyclerView list = startBehindGate();
        list.getChildAt(0).performClick();
        waitFor(() -> "Up to date".equals(text(com.calvitia.ui_components.R.id.tvDownloadStatus)));
        list.getChildAt(0).performClick();
        waitFor(() -> screen() instanceof PropertyHomeFragment);
    }

    private List<String> bottomMenu() {
        Menu menu = ((com.google.android.material.bottomnavigation.BottomNavigationView)
                activity.findViewById(R.id.bottomNavigationView)).getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        return titles;
    }

    @Test
    public void propertyPickerDownloadsAndOpens() throws Exception {
        RecyclerView list = startBehindGate();
        assertEquals("Frontier Cowboy Museum", text(com.calvitia.ui_components.R.id.propertyName));
        assertEquals("Download", text(com.calvitia.ui_components.R.id.tvDownloadStatus));
        list.getChildAt(0).performClick();
        waitFor(() -> "100%".equals(text(com.calvitia.ui_components.R.id.tvProgressPercent)));
        assertEquals("Up to date", text(com.calvitia.ui_components.R.id.tvDownloadStatus));
        list.getChildAt(0).performClick();
        waitFor(() -> screen() instanceof PropertyHomeFragment);
    }

    @Test
    public void propertyHomeWithSingleAndMultiBuildingMenus() throws Exception {
        openProperty();
        assertEquals("Frontier Cowboy Museum", text(R.id.propertyName));
        RecyclerView buildings = activity.findViewById(R.id.buildingRv);
        waitFor(() -> buildings.getChildCount() == 2);
        assertEquals("Main", ((TextView) buildings.getChildAt(0).findViewById(R.id.buildingAddress)).getText().toString());
        assertEquals("Facilities", text(R.id.categoryName));
        assertEquals(List.of("Home", "Buildings", "", "Categories", "Map"), bottomMenu());
        // the same property as a single-building one: the Building tab gives way to Favourites
        activity.onPropertySelect(new Property("Frontier Cowboy Museum", "", null, "", 1, new DownloadStatus((short) 3), 0, 0), false, false);
        assertEquals(List.of("Home", "Favourites", "", "Categories", "Map"), bottomMenu());
        waitFor(() -> screen() instanceof PropertyHomeFragment);
    }

    @Test
    public void eventsListStepsThroughDays() throws Exception {
        openProperty();
        tap(R.id.allEventContainer, EventsListFragment.class);
        int day = com.calvitia.ui_components.R.id.todaysDate;
        String today = text(day);
        assertTrue(today, today.startsWith("Today, "));
        activity.findViewById(com.calvitia.ui_components.R.id.iv_new_date).performClick();
        waitFor(() -> !text(day).startsWith("Today"));
        activity.findViewById(com.calvitia.ui_components.R.id.iv_old_date).performClick();
        waitFor(() -> today.equals(text(day)));
    }

    @Test
    public void categoriesOpenSubCategoryEntities() throws Exception {
        openProperty();
        tap(R.id.categoryContainer, CategoryListFragment.class);
        assertEquals("Facilities", text(R.id.categoryLabel));
        RecyclerView subCategories = activity.findViewById(R.id.exploreRecycler);
        waitFor(() -> subCategories.getChildCount() == 4);
        View parking = subCategories.getChildAt(3);
        assertEquals("Parking", ((TextView) parking.findViewById(R.id.categoryName)).getText().toString());
        parking.performClick();
        waitFor(() -> screen() instanceof CategoryHomeFragment);
        assertEquals("Parking", text(R.id.categoryLabel));
        RecyclerView entities = activity.findViewById(R.id.exploreRecycler);
        waitFor(() -> entities.getChildCount() == 1);
        assertEquals("Visitor Parking", ((TextView) entities.getChildAt(0).findViewById(R.id.exploreItemTitle)).getText().toString());
    }

    @Test
    public void menuEntriesOpenTheirScreens() throws Exception {
        openProperty();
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
