/*
 * Drives FlowHost from its splash screen. The setup starts the stub server, passes a core through
 * the licence gate, fetches the property list and hands the core to FlowHost. The tests follow the
 * first run from welcome to a property's home, the welcome statement's links, and the force update
 * for an old version code. They also check what happens when a property download ends after its
 * list screen was closed. The static helpers shows() and app() are shared with PlacesFlowTest.
 */
package com.calvitia.template_core;

import static com.calvitia.map.MapGate.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.map.MapGate;
import com.calvitia.map.views.CustomMapParams;
import com.calvitia.positioning.CalvitiaCoreApi;
import com.calvitia.positioning.core.map_download.PropertyDownloadManager;
import com.calvitia.positioning.core.utils.common.Params;
import com.calvitia.stubs.server.StubServer;
import com.calvitia.template_core.ui.forceupdate.ForceUpdateActivity;
import com.calvitia.template_core.ui.forceupdate.ForceUpdateDialog;
import com.calvitia.template_core.ui.properties.adapters.PropertyListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;


/**
 * The template's flow and the force update through FlowHost, behind the licence gate: the core's start is refused, then the core's
 * own step after a successful check (licence VERIFIED, property list fetched) runs, and the host starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateFlowTest {

    /** Reaches the core's private api, for its own step after a successful licence check. */
    static class Core extends CalvitiaCoreApi {
        Core(Context context) {
            super(context);
        }

        /**
         * privateApi is reachable from this subclass. The boolean it returns is asserted true by
         * the setup.
         */
        boolean propertyListFetched() {
            return privateApi.getNetworkCallback().downloadPropertyList();
        }
    }

    /**
     * Searches depth-first for a TextView whose text contains text, counting it only if it is
     * shown. For example, a "Welcome!" label under an invisible parent gives false for that view,
     * and the caller's loop moves on to its siblings.
     */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view.isShown();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void coreBehindTheGate() throws Exception {
        // The core's server calls go to this stub.
        StubServer.start();
        Core core = new Core(app());
        MapGate.coreBehindGate(core);
        // Asserted here so that a failed fetch stops the test in setup rather than surfacing later
        // as a screen with no properties.
        assertTrue(core.propertyListFetched());
        FlowHost.core = core;
        // Cleared so each test's host starts from the navigation graph.
        FlowHost.screen = null;
    }

    private static int at(FlowHost host) {
        return host.nav().getCurrentDestination().getId();
    }

    private static void click(FlowHost host, int id) throws InterruptedException {
        waitFor(() -> host.findViewById(id) != null && host.findViewById(id).isShown());
        host.findViewById(id).performClick();
    }

    private static void versionCode(int code) {
        // Sets Robolectric's package info for this app. In these tests, 3 lets the flow go on and
        // 1 leads to the force update.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = code;
    }

    @Test
    public void firstRunSplashWelcomeIntroLoginOutsideHome() throws Exception {
        versionCode(3);
        FlowHost host = Robolectric.buildActivity(FlowHost.class).setup().get();
        // With the intro flag unset, the splash leads into the welcome graph.
        waitFor(() -> at(host) == R.id.welcome_calvitia_fragment && shows(host.getWindow().getDecorView(), "Welcome!"));

        click(host, R.id.go_button);
        waitFor(() -> at(host) == R.id.welcome_intro_fragment);
        click(host, R.id.bt_skip);
        waitFor(() -> at(host) == R.id.login_fragment);
        // Skipping the intro stores the flag that onAppOpen reads.
        assertTrue(host.getSharedPreferences("CALVITIA_PREFERENCES", Context.MODE_PRIVATE).getBoolean("COMPLETE_WELCOME_INTRO", false));

        click(host, R.id.tvSkip);
        waitFor(() -> at(host) == R.id.outside_home_fragment);
        assertEquals("Welcome!", ShadowToast.getTextOfLatestToast());
        waitFor(() -> shows(host.getWindow().getDecorView(), "Frontier Cowboy Museum"));

        click(host, R.id.home_categories_view_all);
        waitFor(() -> at(host) == R.id.category_list_fragment);
        waitFor(() -> shows(host.getWindow().getDecorView(), "Exhibits"));
        // The pop goes back to outside home before the next view-all tap.
        host.nav().popBackStack();
        click(host, R.id.outside_home_malls_view_all);
        waitFor(() -> at(host) == R.id.property_list_fragment);
        waitFor(() -> shows(host.getWindow().getDecorView(), "Frontier Cowboy Museum"));
        host.nav().popBackStack();

        // the map's steps after a successful core setup; a tap downloads the property, the next opens it
        waitFor(() -> host.findViewById(R.id.outside_home_malls_list) != null);
        RecyclerView properties = host.findViewById(R.id.outside_home_malls_list);
        waitFor(() -> properties.getChildCount() > 0);
        MapGate.mapSetUp(host.provideCalvitiaMapApi(), CustomMapParams.newBuilder(host, host.findViewById(android.R.id.widget_frame)).build());
        properties.getChildAt(0).performClick();
        // Waits until the adapter's record for property 1 reaches download status 3 before tapping
        // again.
        waitFor(() -> ((PropertyListAdapter) properties.getAdapter()).getItemById(1).getDownloadStatus().getStatus() == 3);
        properties.getChildAt(0).performClick();
        waitFor(() -> at(host) == R.id.inside_home_fragment);
        waitFor(() -> shows(host.getWindow().getDecorView(), "Main Hall") && shows(host.getWindow().getDecorView(), "Chuckwagon Café"));
    }

    @Test
    public void welcomeLinksTheTermsAndPrivacyWordsOfItsStatement() throws Exception {
        versionCode(3);
        FlowHost host = Robolectric.buildActivity(FlowHost.class).setup().get();
        waitFor(() -> at(host) == R.id.welcome_calvitia_fragment && host.findViewById(R.id.tv_terms_statement) != null);
        TextView statement = host.findViewById(R.id.tv_terms_statement);
        // the statement "Terms and privacy policy": each link covers its own words
        Spanned text = (Spanned) statement.getText();
        Map<String, ClickableSpan> links = new HashMap<>();
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            links.put(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString(), link);
        }
        // There must be exactly two links, each covering only its own words.
        assertEquals(Set.of("Terms", "privacy policy"), links.keySet());
        // Clicking the privacy span must lead to the privacy policy screen.
        links.get("privacy policy").onClick(statement);
        waitFor(() -> at(host) == R.id.welcome_privacy_policy_fragment);
    }

    @Test
    public void oldVersionIsReplacedByForceUpdate() throws Exception {
        versionCode(1);
        FlowHost host = Robolectric.buildActivity(FlowHost.class).setup().get();
        // The host finishes once it has started ForceUpdateActivity.
        waitFor(host::isFinishing);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ForceUpdateActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is replayed into a new activity, and its dialog is looked up after
        // the looper runs.
        ForceUpdateActivity update = Robolectric.buildActivity(ForceUpdateActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        boolean dialog = false;
        for (androidx.fragment.app.Fragment f : update.getSupportFragmentManager().getFragments()) dialog |= f instanceof ForceUpdateDialog;
        assertTrue(dialog);
    }

    /** The host at login after a first run (intro done), with the rows' static click debounce cleared. */
    private static FlowHost atLogin() throws Exception {
        app().getSharedPreferences("CALVITIA_PREFERENCES", Context.MODE_PRIVATE).edit().putBoolean("COMPLETE_WELCOME_INTRO", true).commit();
        // The debounce field is static, so a tap from an earlier test could make the first tap
        // here be ignored.
        Field lastClick = PropertyListAdapter.class.getDeclaredField("mLastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        FlowHost host = Robolectric.buildActivity(FlowHost.class).setup().get();
        waitFor(() -> at(host) == R.id.login_fragment);
        return host;
    }

    /** Taps the first row of a property list, then goes back before the download's answer arrives: the list's screen is closed. */
    private static void tapThenBack(FlowHost host, int list) throws InterruptedException {
        waitFor(() -> host.findViewById(list) != null && ((RecyclerView) host.findViewById(list)).getChildCount() > 0);
        // Kept before the pop, because after it screen() returns the previous destination.
        Fragment screen = host.screen();
        ((RecyclerView) host.findViewById(list)).getChildAt(0).performClick();
        host.nav().popBackStack();
        // Runs the pop's transaction now, so isAdded is checked after the removal.
        screen.getParentFragmentManager().executePendingTransactions();
        assertFalse(screen.isAdded());
    }

    @Test
    public void aDownloadEndingAfterOutsideHomeIsClosedLeavesTheUserWhereHeWent() throws Exception {
        FlowHost host = atLogin();
        click(host, R.id.tvSkip);
        waitFor(() -> at(host) == R.id.outside_home_fragment);
        AtomicBoolean completed = new AtomicBoolean();
        // The listener sits on the core, so the completion is seen even after the screen is gone.
        FlowHost.core.properties().addPropertyDownloadListener(new PropertyDownloadManager.Listener() {
            public void onProgress(int propertyId, int progress, int total) { }
            public void onComplete(int propertyId) { completed.set(true); }
            public void onFail(int propertyId, Exception e) { }
        });
        tapThenBack(host, R.id.outside_home_malls_list);
        waitFor(completed::get);
        // The download's end must not pull the user away from login, where the back left them.
        assertEquals(R.id.login_fragment, at(host));
    }

    @Test
    public void aDownloadFailingAfterTheStorePropertyListIsClosedIsStillTold() throws Exception {
        FlowHost host = atLogin();
        host.nav().navigate(NavigationGraphDirections.actionGlobalCategoryStoreListFragment("{\"categoryId\":\"facilities\",\"name\":\"Facilities\"}", 1));
        waitFor(() -> at(host) == R.id.category_store_list_fragment && host.findViewById(R.id.btnView) != null);
        host.findViewById(R.id.btnView).performClick();
        waitFor(() -> at(host) == R.id.store_property_list_fragment);
        // Params.posDataUrl is static and shared by every test, so it is saved here and restored
        // in finally.
        String server = Params.posDataUrl;
        // the positioning server out of reach: the download fails
        Params.posDataUrl = "http://127.0.0.1:1/";
        try {
            tapThenBack(host, R.id.propertyListRecycler);
            // The failure still reaches the user as a toast after the screen was closed.
            waitFor(() -> "Error selecting the property".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Params.posDataUrl = server;
        }
        assertEquals(R.id.category_store_list_fragment, at(host));
    }
}
