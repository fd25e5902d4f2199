/*
 * Runs the template's screens on sample property 1, which the setup downloads before each test,
 * starting from a FlowHost sitting at login. Each test navigates by action or by destination id,
 * then waits with open() until the destination's fragment is on screen with a view. It then looks
 * for texts with showing() or taps rows found with row(). selectedOnTheMap sets the map up on the
 * host's frame and selects property 1 through the activity's view model. recreated() rebuilds the
 * activity to check what survives a rotation.
 */
package com.calvitia.template_core;

import static com.calvitia.map.MapGate.waitFor;
import static com.calvitia.template_core.TemplateFlowTest.app;
import static com.calvitia.template_core.TemplateFlowTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.map.MapApi;
import com.calvitia.map.MapGate;
import com.calvitia.map.views.CustomMapParams;
import com.calvitia.positioning.core.map_download.PropertyDownloadManager;
import com.calvitia.positioning.deeplink.DeeplinkData;
import com.calvitia.template_core.ui.AppTemplateCoreViewModel;
import com.calvitia.template_core.ui.insidehome.timedialog.BusinessHoursDialog;
import com.calvitia.template_core.ui.properties.adapters.PropertyListAdapter;
import com.calvitia.template_core.ui.settingsdialog.SettingsDialogFragment;
import com.calvitia.ui.data.local.db.SavedEntitiesDbHelper;
import com.calvitia.ui.data.local.db.SavedEntitiesRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** The template's screens on the downloaded sample property, through FlowHost and the Directions: buildings, map shell, category stores, store property list, search, recent, feed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlacesFlowTest {
    /**
     * Kept so recreated() can rebuild the same activity.
     */
    private ActivityController<FlowHost> controller;
    private FlowHost host;

    @Before
    public void propertyDownloaded() throws Exception {
        // PlacesFlowTest does not extend TemplateFlowTest, so that setup is called here: it starts
        // the stub server, passes the core through the gate and sets FlowHost.core.
        new TemplateFlowTest().coreBehindTheGate();
        AtomicBoolean downloaded = new AtomicBoolean();
        // Property 1 is downloaded once, before the activity exists, so the screens find its data.
        FlowHost.core.properties().startDownload(1, new PropertyDownloadManager.Listener() {
            public void onProgress(int propertyId, int progress, int total) { }
            public void onComplete(int propertyId) { downloaded.set(true); }
            public void onFail(int propertyId, Exception e) { }
        });
        waitFor(downloaded::get);
        // With this flag set, the splash goes straight to login instead of the welcome graph.
        app().getSharedPreferences("CALVITIA_PREFERENCES", Context.MODE_PRIVATE).edit().putBoolean("COMPLETE_WELCOME_INTRO", true).commit();
        // setup() takes the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(FlowHost.class).setup();
        host = controller.get();
        waitFor(() -> host.at() == R.id.login_fragment);
    }

    /** The activity recreated (a rotation), its fragments rebuilt by the fragment manager. */
    private void recreated() {
        host = controller.recreate().get();
        // Runs the main looper's pending work so the rebuilt fragments and dialogs are attached
        // before the test looks at them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The current destination's view, once its fragment is on screen. */
    private View open(int destination) throws InterruptedException {
        waitFor(() -> host.at() == destination);
        // at() changes as soon as the navigation happens, and the fragment transaction follows it.
        // The test therefore also waits until the primary fragment has the destination's class and
        // a view. The cast holds only for fragment destinations.
        String shown = ((FragmentNavigator.Destination) host.nav().getCurrentDestination()).getClassName();
        waitFor(() -> host.screen().getClass().getName().equals(shown) && host.screen().getView() != null);
        return host.screen().requireView();
    }

    private void showing(View view, String... texts) throws InterruptedException {
        // Every text must be found in a shown view under view within the same check.
        waitFor(() -> List.of(texts).stream().allMatch(t -> shows(view, t)));
    }

    private String lastMapContainerCall() {
        // Returns an empty string when no call has come yet, so equality checks stay false instead
        // of failing on an empty list.
        return host.mapContainer.isEmpty() ? "" : host.mapContainer.get(host.mapContainer.size() - 1);
    }

    private <T extends View> T find(View screen, int id) {
        return screen.findViewById(id);
    }

    private static View row(View screen, int list, int index) throws InterruptedException {
        RecyclerView rows = screen.findViewById(list);
        // A row exists only once it is laid out, so index 0 waits for at least one child.
        waitFor(() -> rows.getChildCount() > index);
        return rows.getChildAt(index);
    }

    /** The map set up and the sample property selected on it. */
    private void selectedOnTheMap() throws InterruptedException {
        // Sets the map up in the host's outer frame, as happens after a successful core start.
        MapGate.mapSetUp(host.provideCalvitiaMapApi(), CustomMapParams.newBuilder(host, host.findViewById(android.R.id.widget_frame)).build());
        // The same owner and class return the view model onCreate already made, so the selection
        // lands in the state the screens read.
        new ViewModelProvider(host, AppTemplateCoreViewModel.createProvider(app(), host.provideCalvitiaUiApi()))
                .get(AppTemplateCoreViewModel.class).selectProperty(1, new MapApi.DefaultPropertyPlotListener());
        waitFor(() -> host.provideCalvitiaMapApi().data().getSelectedPropertyId() == 1);
    }

    @Test
    public void outsideHomeOpensTheAlreadySelectedProperty() throws Exception {
        selectedOnTheMap();
        host.nav().navigate(NavigationGraphDirections.actionGlobalOutsideHomeFragment());
        // the rows' click debounce is static: an earlier test's tap (its clock since reset) would hold this one back
        Field lastClick = PropertyListAdapter.class.getDeclaredField("mLastClickTime");
        lastClick.setAccessible(true);
        // The field is static, so the instance argument is null, and it is reset to 0.
        lastClick.setLong(null, 0);
        // Property 1 is already downloaded and selected, so a tap on the first row opens its home.
        row(open(R.id.outside_home_fragment), R.id.outside_home_malls_list, 0).performClick();
        open(R.id.inside_home_fragment);
    }

    @Test
    public void aMapDeepLinkOpensTheMapOnceAndBackLeavesIt() throws Exception {
        selectedOnTheMap();
        // The deep link is placed on the shared view model before outside home opens, so the
        // screens find it when they start.
        new ViewModelProvider(host, AppTemplateCoreViewModel.createProvider(app(), host.provideCalvitiaUiApi())).get(AppTemplateCoreViewModel.class)
                .setDeeplinkLiveData(new DeeplinkData(Uri.parse("https://calvitia.example/deeplink/app/map/select?property=1")));
        host.nav().navigate(NavigationGraphDirections.actionGlobalOutsideHomeFragment());
        // outside home goes inside, and inside home opens the map
        open(R.id.map_fragment);
        // back, each screen stays: the deep link was acted on once
        host.nav().popBackStack();
        // Idling completes the pop. The destination is then asserted, and open() confirms its
        // fragment came back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.inside_home_fragment, host.at());
        open(R.id.inside_home_fragment);
        host.nav().popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.outside_home_fragment, host.at());
        open(R.id.outside_home_fragment);
    }

    @Test
    public void settingsDialogComesBackWithItsButtonsAfterRecreation() throws Exception {
        // Shown in the login screen's child manager under a tag, so after recreation it can be
        // looked up by that tag in the rebuilt screen's manager.
        SettingsDialogFragment.newInstance(true).show(host.screen().getChildFragmentManager(), "settings");
        shadowOf(Looper.getMainLooper()).idle();
        recreated();
        // The rebuilt screen is a new instance, and the dialog in it comes from the fragment
        // manager's saved state.
        DialogFragment settings = (DialogFragment) host.screen().getChildFragmentManager().findFragmentByTag("settings");
        assertTrue(settings.getDialog().isShowing());
        assertEquals(View.VISIBLE, settings.requireView().findViewById(R.id.change_building).getVisibility());
    }

    @Test
    public void hoursSheetClosesAfterRecreationInsteadOfCrashing() throws Exception {
        selectedOnTheMap();
        // Navigated by destination id without arguments, so the home reads the property selected
        // on the map.
        host.nav().navigate(R.id.inside_home_fragment);
        find(open(R.id.inside_home_fragment), R.id.todaysHour).performClick();
        // The sheet is a child of the inside home fragment, so it is looked for in that screen's
        // child manager.
        waitFor(() -> host.screen().getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BusinessHoursDialog));
        recreated();
        // the rebuilt sheet, without the hours to show, closed itself (and inside home left too: the host's new map has no property selected)
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void insideHomeFeedViewAllListsThePropertysCampaigns() throws Exception {
        selectedOnTheMap();
        host.nav().navigate(R.id.inside_home_fragment);
        View home = open(R.id.inside_home_fragment);
        // The view-all button becomes visible only once the feed has campaigns, hence the wait
        // before the tap.
        waitFor(() -> find(home, R.id.home_feed_view_all).getVisibility() == View.VISIBLE);
        find(home, R.id.home_feed_view_all).performClick();
        showing(open(R.id.feed_fragment), "Chuckwagon Café", "Trading Post Shop");
    }

    @Test
    public void buildingsListedAndOpenTheMapShell() throws Exception {
        host.nav().navigate(NavigationGraphDirections.actionGlobalBuildingsFragment().setPropertyId(1));
        View buildings = open(R.id.buildings_fragment);
        showing(buildings, "Main Hall");
        // The sample property has two buildings. Checking the adapter count also covers rows not
        // yet laid out.
        waitFor(() -> this.<RecyclerView>find(buildings, R.id.buildings_recycler).getAdapter().getItemCount() == 2);
        row(buildings, R.id.buildings_recycler, 0).performClick();
        open(R.id.map_fragment);
        // Opening the map calls showMapContainer and leaving it calls hideMapContainer, and
        // FlowHost records both.
        waitFor(() -> lastMapContainerCall().equals("shown"));
        host.nav().popBackStack();
        waitFor(() -> lastMapContainerCall().equals("hidden"));
    }

    @Test
    public void categoryStoresLeadToThePropertiesHoldingAStore() throws Exception {
        // The category goes in as a JSON string holding its id and name.
        host.nav().navigate(NavigationGraphDirections.actionGlobalCategoryStoreListFragment("{\"categoryId\":\"facilities\",\"name\":\"Facilities\"}", 1));
        View stores = open(R.id.category_store_list_fragment);
        showing(stores, "Facilities", "East Entrance", "1 store");
        // The view button on a store row leads to the properties that hold that store.
        row(stores, R.id.store_list_recycler, 0).findViewById(R.id.btnView).performClick();
        View properties = open(R.id.store_property_list_fragment);
        showing(properties, "Frontier Cowboy Museum");
        // a category without places shows its empty state
        host.nav().navigate(NavigationGraphDirections.actionGlobalCategoryStoreListFragment("{\"categoryId\":\"stables\",\"name\":\"Stables\"}", 1));
        showing(open(R.id.category_store_list_fragment), "No places in this category yet");
    }

    @Test
    public void searchFindsAPlaceOfTheProperty() throws Exception {
        // The search screen expands the host's SearchView, which the test then types into.
        host.nav().navigate(NavigationGraphDirections.actionGlobalSearchFragment(1));
        View search = open(R.id.search_fragment);
        // With false, the query text changes without being submitted, so the results come from
        // typing alone.
        host.searchView.setQuery("corral", false);
        showing(search, "Corral Garden");
        // nothing found: the empty state, or the offer of the online search when that comes on
        host.searchView.setQuery("zzqx", false);
        waitFor(() -> shows(search, "No results found") || shows(search, "No results here. Tap to search online"));
    }

    @Test
    public void recentListsTheLastViewedPlaces() throws Exception {
        // The entries are written straight to the saved-entities database before the screen opens.
        SavedEntitiesRepository saved = new SavedEntitiesRepository(null, SavedEntitiesDbHelper.getInstance(app()));
        saved.updateAsJustViewed(1, 11, -1, -1, "Main Hall");
        saved.updateAsJustViewed(1, 0, 402, 0, "corral garden");
        // the screen lists the property selected on the map, as the property's home leaves it
        selectedOnTheMap();
        // The property id goes as a plain bundle argument alongside the destination id.
        Bundle args = new Bundle();
        args.putInt("propertyId", 1);
        host.nav().navigate(R.id.recent_fragment, args);
        showing(open(R.id.recent_fragment), "Frontier Cowboy Museum", "Main Hall", "Corral Garden");
    }

    @Test
    public void recentWithoutAPropertyStaysOnAllBuildings() throws Exception {
        // Opened without arguments, so the screen has no property id.
        host.nav().navigate(R.id.recent_fragment);
        View recent = open(R.id.recent_fragment);
        // With no property, the all-buildings button keeps the user on this screen.
        recent.findViewById(R.id.btnAllBuildings).performClick();
        assertEquals(R.id.recent_fragment, host.at());
    }

    @Test
    public void recentViewOpensAnOutdoorPlaceOnTheMap() throws Exception {
        // an outdoor place: property-level, building 0, which the map can't select as a building
        new SavedEntitiesRepository(null, SavedEntitiesDbHelper.getInstance(app())).updateAsJustViewed(1, 0, 402, 0, "corral garden");
        selectedOnTheMap();
        Bundle args = new Bundle();
        args.putInt("propertyId", 1);
        host.nav().navigate(R.id.recent_fragment, args);
        View recent = open(R.id.recent_fragment);
        showing(recent, "Corral Garden");
        // Taps the view button of the single saved entry.
        row(recent, R.id.recylerViewPoi, 0).findViewById(R.id.btnView).performClick();
        open(R.id.map_fragment);
    }

    @Test
    public void feedListsTheCampaignsAndOpensTheirPlaceOnTheMap() throws Exception {
        // The property ids go as a JSON array, here holding only the sample property.
        host.nav().navigate(NavigationGraphDirections.actionGlobalFeedFragment().setPropertyIdsListJson("[1]"));
        View feed = open(R.id.feed_fragment);
        showing(feed, "Chuckwagon Café", "Peach cobbler with every coffee until 11:00.", "Trading Post Shop");
        // The feed's views come from the marketing module's resources, hence that module's R.
        row(feed, com.calvitia.locmarketing.R.id.feed_recycler, 0).findViewById(com.calvitia.locmarketing.R.id.feed_cta).performClick();
        open(R.id.map_fragment);
        waitFor(() -> lastMapContainerCall().equals("shown"));
    }
}
