/*
 * Robolectric tests for planning and saving routes, and for the saved-route list that a property
 * opened through ProgramGate shows. Most list tests call savedRouteOption first. It resets the
 * saved-route table to a single row, goes to the saved-route list, opens that row's option menu
 * and clicks one option. It also leaves the activity and list fields set for the test's own
 * assertions. Nearly every step is followed by a polling wait, because fragments, dialogs and
 * RecyclerView rows only appear after queued work runs. The gate is closed after each test, so
 * every test starts from a fresh property.
 */
package com.calvitia.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.CalvitiaBaseApplication;
import com.calvitia.app_template.ProgramGate;
import com.calvitia.app_template.presentation.AppTemplateMapFragment;
import com.calvitia.cowboy_museum.activities.MainActivity;
import com.calvitia.map.MapGate;
import com.calvitia.map.views.WifiThrottleDisableWebFragment;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.stubs.server.StubServer;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.R;
import com.calvitia.ui.data.local.db.savedroutes.RouteData;
import com.calvitia.ui.data.local.db.savedroutes.SavedRouteDbHelper;
import com.calvitia.ui.data.local.db.savedroutes.SavedRouteItem;
import com.calvitia.ui.models.beans.map.ItineraryItem;
import com.calvitia.ui.save_routes_ui.SaveRouteFragment;
import com.calvitia.ui.save_routes_ui.saved_route_list.SavedRouteListFragment;
import com.calvitia.ui.save_routes_ui.saved_route_list.SavedRouteMenuDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Routing and saved routes behind the licence gate: the itinerary's directions button
 * requests the route, the route preview's save button opens the save sheet, and the named route is
 * stored under the property. In the program (Menu > Saved routes) a saved route is renamed, shared,
 * deleted and viewed on the map; and the map's Wi-Fi throttling warning opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveRouteTest {
    /**
     * Set by savedRouteOption and by the Wi-Fi test. The preview test declares a local activity of
     * another type, which hides this field.
     */
    private MainActivity activity;
    /**
     * The saved-route list screen that savedRouteOption reached, kept so tests can search its
     * child fragment manager.
     */
    private SavedRouteListFragment list;

    /**
     * Runs after every test, including one that failed midway, so the next test can open the
     * property again.
     */
    @After
    public void close() {
        ProgramGate.close();
    }

    /**
     * Returns null both when the fragment has no view yet and when the view is missing or not
     * showing. The waitFor lambdas can therefore poll until it turns non-null.
     */
    private static View shown(MapFragment map, int id) {
        View view = map.getView() == null ? null : map.getView().findViewById(id);
        return view != null && view.isShown() ? view : null;
    }

    /** In the program: the only saved route is Main Entrance to Trading Post Shop; Menu > Saved routes, then its row's option. */
    private void savedRouteOption(int option) throws Exception {
        savedRouteOption(null, option);
    }

    /** As above; a non-null itinerary is stored as the row's itinerary instead. */
    private void savedRouteOption(String itinerary, int option) throws Exception {
        // Builds the stops from entities 101 and 104, in that order, which is the order the share
        // link and the from/to fields later reflect.
        activity = ProgramGate.openProperty();
        List<ItineraryItem> stops = new ArrayList<>();
        for (int id : new int[]{101, 104}) {
            stops.add(ItineraryItem.createFromSearchEntity(activity.coreApi.properties().getEntity(1, 11, id).getSearchEntity()));
        }
        // A null itinerary becomes RouteData JSON that holds the stops' JSON. Any other string,
        // including the empty one, is stored as given.
        if (itinerary == null) itinerary = new Gson().toJson(new RouteData(new Gson().toJson(stops), ""));
        SavedRouteDbHelper store = SavedRouteDbHelper.getInstance(activity);
        // Clearing the table first makes the later wait for exactly one list row meaningful,
        // whatever earlier runs left behind.
        store.getWritableDatabase().delete("SavedRouteItem", null, null);
        store.insertSavedRoute(new SavedRouteItem(0, "Stables", itinerary, 1, 1L));
        // The fab opens the menu, and the saved-route entry only exists once that menu has been
        // inflated, hence the wait before clicking it.
        activity.findViewById(R.id.fab).performClick();
        ProgramGate.waitFor(() -> activity.findViewById(R.id.ll_saved_route) != null);
        activity.findViewById(R.id.ll_saved_route).performClick();
        ProgramGate.waitFor(() -> ProgramGate.screen(activity) instanceof SavedRouteListFragment);
        list = (SavedRouteListFragment) ProgramGate.screen(activity);
        RecyclerView rows = activity.findViewById(R.id.routeRecyclerView);
        // Rows are bound after layout, so the option button can only be clicked once the one row
        // exists.
        ProgramGate.waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.ibSaveRouteItemOptions).performClick();
        // A one-element array lets the polling lambda keep the dialog fragment it found for use
        // after the wait.
        DialogFragment[] menu = new DialogFragment[1];
        // Both conditions are needed: the fragment is registered under its tag before its dialog
        // has been created.
        ProgramGate.waitFor(() -> (menu[0] = (DialogFragment) list.getChildFragmentManager().findFragmentByTag("SavedRouteMenuDialog")) != null
                && menu[0].getDialog() != null);
        menu[0].requireDialog().findViewById(option).performClick();
    }

    @Test
    public void savedRouteRenamed() throws Exception {
        savedRouteOption(R.id.editRouteLayout);
        // Renaming reopens the save sheet inside the list's own child fragment manager, not on the
        // map.
        View sheet = MapUiGate.shown(list.getChildFragmentManager(), "SaveRouteBottomSheetFragment").requireView();
        ((EditText) sheet.findViewById(R.id.etRouteName)).setText("Stable walk");
        sheet.findViewById(R.id.btnSaveRoute).performClick();
        RecyclerView rows = activity.findViewById(R.id.routeRecyclerView);
        // Waiting for the row's text shows that the list reloads the renamed row rather than
        // adding a second one.
        ProgramGate.waitFor(() -> rows.getChildCount() == 1
                && "Stable walk".equals(((TextView) rows.getChildAt(0).findViewById(R.id.routeName)).getText().toString()));
    }

    @Test
    public void savedRouteSharedAsItsLink() throws Exception {
        savedRouteOption(R.id.shareRouteLayout);
        // Sharing starts a chooser; the actual send intent is the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The link carries property 1 and each stop as 11:id, in itinerary order.
        assertEquals("https://calvitia.com/map/routing?property=1&destinations=11:101,11:104", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void savedRouteDeletedLeavesTheList() throws Exception {
        savedRouteOption(R.id.deleteRouteLayout);
        // Deleting asks for confirmation in a separate dialog, which is the latest one shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteButton).performClick();
        RecyclerView rows = activity.findViewById(R.id.routeRecyclerView);
        // the list lets go of the row too (a search would bring it back otherwise)
        ProgramGate.waitFor(() -> SavedRouteDbHelper.getInstance(activity).getSavedRoutesByPropertyId(1).isEmpty()
                && rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void savedRouteViewedOnTheMap() throws Exception {
        // Viewing leaves the list for the map screen. The save-routes button appearing marks the
        // route preview as ready before its fields are read.
        savedRouteOption(R.id.viewRouteLayout);
        ProgramGate.waitFor(() -> ProgramGate.screen(activity) instanceof AppTemplateMapFragment);
        MapFragment map = (MapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.flMapUi);
        ProgramGate.waitFor(() -> shown(map, R.id.btnSaveRoutes) != null);
        assertEquals("Main Entrance", ((TextView) shown(map, R.id.tvFrom)).getText().toString());
        assertEquals("Trading Post Shop", ((TextView) shown(map, R.id.tvTo)).getText().toString());
    }

    @Test
    public void savedRouteWithEmptyItineraryIsListedAndViewStaysOnTheList() throws Exception {
        // An empty itinerary still yields one listed row, since the helper waits for it. Viewing
        // it only closes the menu.
        savedRouteOption("", R.id.viewRouteLayout);
        ProgramGate.waitFor(() -> list.getChildFragmentManager().findFragmentByTag("SavedRouteMenuDialog") == null);
        assertTrue(ProgramGate.screen(activity) instanceof SavedRouteListFragment);
    }

    @Test
    @Config(application = CalvitiaBaseApplication.class)
    public void savedRouteMenuClosesWhenItsHostIsRecreated() {
        // The host is built with setup, so it is resumed before the dialog is shown.
        ActivityController<ChoosersTest.Host> host = Robolectric.buildActivity(ChoosersTest.Host.class).setup();
        // The listener is a Kotlin function type, so the Java lambda must return Unit.INSTANCE.
        new SavedRouteMenuDialog(option -> Unit.INSTANCE).show(host.get().getSupportFragmentManager(), "SavedRouteMenuDialog");
        // Idling the main looper commits the show transaction, so the dialog is really attached
        // before the recreate.
        shadowOf(Looper.getMainLooper()).idle();
        // Recreation would normally restore an attached dialog fragment. A null lookup afterwards
        // shows that the dialog removed itself.
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.get().getSupportFragmentManager().findFragmentByTag("SavedRouteMenuDialog"));
    }

    @Test
    public void wifiThrottlingWarningOpensItsPageFromTheServer() throws Exception {
        // The manufacturer ends up lowercased in the page path checked below.
        ShadowBuild.setManufacturer("Samsung");
        // the device's Wi-Fi scan throttling on (a developer option), as the platform reports it to the core
        WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        // The private binder proxy is replaced by a dynamic proxy. It answers true only for
        // isScanThrottleEnabled and forwards every other call to the original object.
        Field service = WifiManager.class.getDeclaredField("mService");
        service.setAccessible(true);
        Object platform = service.get(wifi);
        Class<?> api = Class.forName("android.net.wifi.IWifiManager");
        service.set(wifi, Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api},
                (proxy, method, args) -> "isScanThrottleEnabled".equals(method.getName()) ? Boolean.TRUE : method.invoke(platform, args)));
        activity = ProgramGate.openProperty();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(4);
        ProgramGate.waitFor(() -> ProgramGate.screen(activity) instanceof AppTemplateMapFragment);
        ArrayList<View> warning = new ArrayList<>();
        ProgramGate.waitFor(() -> {
            // findViewsWithText appends matches, so polling stops as soon as a view shows the
            // warning message.
            activity.getWindow().getDecorView().findViewsWithText(warning, activity.getString(R.string.disable_wifi_throttling_message), View.FIND_VIEWS_WITH_TEXT);
            return !warning.isEmpty();
        });
        ((View) warning.get(0).getParent()).findViewById(R.id.bt_learn_more).performClick();
        // The page dialog is hosted by the base map fragment's children, not by the activity's
        // manager.
        Fragment base = activity.getSupportFragmentManager().findFragmentById(R.id.flBaseMap);
        DialogFragment page = (DialogFragment) MapUiGate.shown(base.getChildFragmentManager(), WifiThrottleDisableWebFragment.TAG);
        WebView web = page.requireView().findViewById(R.id.web_view);
        // The expected URL is the stub server's base address plus the manufacturer-specific path.
        // The wait passes once the web view has loaded exactly that URL.
        String url = StubServer.start() + "/wifi-throttle-setting/make/samsung/";
        ProgramGate.waitFor(() -> url.equals(shadowOf(web).getLastLoadedUrl()));
    }

    @Test
    @Config(application = CalvitiaBaseApplication.class)
    public void itineraryRouteSavedFromPreview() throws Exception {
        // This test uses its own map activity and base application, and seeds the sample property
        // through MapUiGate.
        CalvitiaMapActivity activity = MapUiGate.open();
        MapUiGate.sampleProperty(activity);
        MapUiApi.Itinerary itinerary = activity.mapUiApi.itinerary();
        int[] stops = {101, 104};
        // Position 0 is the start and position 1 the destination.
        for (int i = 0; i < stops.length; i++) {
            Entity entity = activity.coreApi.properties().getEntity(1, 11, stops[i]);
            itinerary.set(i, ItineraryItem.createFromSearchEntity(entity.getSearchEntity()));
        }
        activity.viewModel.showItinerary();
        MapFragment map = MapUiGate.mapFragment(activity);
        // The directions button appears only once the itinerary is shown. Pressing it leads to the
        // preview, whose save button is awaited next.
        MapGate.waitFor(() -> shown(map, R.id.itineraryDirectionsButton) != null);
        shown(map, R.id.itineraryDirectionsButton).performClick();
        MapGate.waitFor(() -> shown(map, R.id.btnSaveRoutes) != null);
        shown(map, R.id.btnSaveRoutes).performClick();

        // The sheet is looked up by its companion TAG, and its view must exist before the name
        // field can be filled.
        MapGate.waitFor(() -> {
            Fragment sheet = map.getChildFragmentManager().findFragmentByTag(SaveRouteFragment.Companion.getTAG());
            return sheet != null && sheet.getView() != null;
        });
        View sheet = map.getChildFragmentManager().findFragmentByTag(SaveRouteFragment.Companion.getTAG()).requireView();
        ((EditText) sheet.findViewById(R.id.etRouteName)).setText("Entrance to trading post");
        sheet.findViewById(R.id.btnSaveRoute).performClick();
        // Saving writes asynchronously, so the store is polled until a route with the typed name
        // is listed under property 1.
        MapGate.waitFor(() -> SavedRouteDbHelper.getInstance(activity).getSavedRoutesByPropertyId(1).stream()
                .anyMatch(r -> "Entrance to trading post".equals(r.getRouteName())));
    }
}
