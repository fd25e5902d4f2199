/*
 * Stands in for the app's main activity in Robolectric tests. It builds the map UI, location share
 * and marketing APIs from the static core a test assigns, hosts the navigation graph in a frame,
 * and answers the screens' listener calls by navigating with the generated Directions. The
 * providers return the instances built in onCreate, so all screens of one activity share them,
 * while a recreation builds new ones. Redirects to the map and map container calls are recorded in
 * mapRequests and mapContainer for the tests to read. Toolbar, bottom bar and progress calls do
 * nothing.
 */
package com.calvitia.template_core;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import com.facebook.FacebookSdk;
import com.calvitia.locmarketing.CalvitiaLocationMarketingApi;
import com.calvitia.locmarketing.LocationMarketingApi;
import com.calvitia.locmarketing.LocationMarketingApiProvider;
import com.calvitia.locshare.CalvitiaLocationShareApi;
import com.calvitia.locshare.LocationShareApi;
import com.calvitia.locshare.LocationShareApiProvider;
import com.calvitia.map.CalvitiaMapApi;
import com.calvitia.map.MapApi;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.network.property_metadata.model.Category;
import com.calvitia.template_core.ui.ActivityHandler;
import com.calvitia.template_core.ui.AppTemplateCoreViewModel;
import com.calvitia.template_core.ui.explore.ExploreFragment;
import com.calvitia.template_core.ui.favorites.FavoritesFragment;
import com.calvitia.template_core.ui.forceupdate.ForceUpdateActivity;
import com.calvitia.template_core.ui.splash.SplashScreenFragment;
import com.calvitia.template_core.ui.splash.SplashScreenFragmentDirections;
import com.calvitia.template_core.ui.welcome.WelcomeCalvitiaFragment;
import com.calvitia.template_core.ui.welcome.WelcomeCalvitiaFragmentDirections;
import com.calvitia.template_core.ui.welcome.WelcomeIntroFragment;
import com.calvitia.template_core.ui.welcome.WelcomeIntroFragmentDirections;
import com.calvitia.template_core.ui.welcome.WelcomePrivacyPolicyFragment;
import com.calvitia.template_core.ui.welcome.WelcomeTermsFragment;
import com.calvitia.template_core.ui.welcome.model.WelcomePageTheme;
import com.calvitia.template_core.ui.welcome.model.WelcomePagerModel;
import com.calvitia.ui.CalvitiaMapUiApi;
import com.calvitia.ui.CalvitiaMapUiApiProvider;
import com.calvitia.ui.MapUiApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The short host of template_core's navigation_graph: it implements the listeners the screens
 * call and navigates with their Directions. Its core is set by the test before it starts.
 */
public class FlowHost extends AppCompatActivity implements CalvitiaMapUiApiProvider, LocationMarketingApiProvider,
        ActivityHandler, SplashScreenFragment.SplashScreenFragmentListener,
        WelcomeCalvitiaFragment.WelcomeCalvitiaFragmentListener, WelcomeIntroFragment.WelcomeIntroFragmentListener,
        WelcomeTermsFragment.WelcomeTermsFragmentListener, WelcomePrivacyPolicyFragment.WelcomePrivacyPolicyFragmentListener,
        ExploreFragment.ExploreCallbacksProvider, FavoritesFragment.FavoritesRedirectHandler, LocationShareApiProvider {
    /**
     * Shared with the tests and assigned before the activity is built, because onCreate builds
     * every API from it. TemplateFlowTest's setup sets it for each test.
     */
    static CoreApi core;
    /**
     * When non-null, onCreate adds this fragment directly instead of the navigation graph. The
     * setup resets it to null.
     */
    static Fragment screen;
    private MapUiApi mapUiApi;
    private LocationMarketingApi marketingApi;
    private LocationShareApi shareApi;
    /**
     * Each redirect to the map is appended as property/building/floor/entity, so 1, 11, -1, -1
     * gives "1/11/-1/-1".
     */
    final List<String> mapRequests = new ArrayList<>();
    /**
     * Holds one entry, "shown" or "hidden", for each showMapContainer or hideMapContainer call, in
     * call order, so a test reads the last entry as the container's current state.
     */
    final List<String> mapContainer = new ArrayList<>();
    /**
     * Created on the first expandSearchView call and then kept, so a test types into the same view
     * the search screen got. It is null until then.
     */
    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that the AppCompat views inflate with an
        // AppCompat theme.
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        // before super.onCreate: the fragments it rebuilds after a recreation ask for them
        mapUiApi = CalvitiaMapUiApi.newInstance(this, CalvitiaMapApi.newInstance(this, core));
        shareApi = new CalvitiaLocationShareApi(getApplicationContext(), core, mapUiApi);
        marketingApi = CalvitiaLocationMarketingApi.newInstance(this, core, getSupportFragmentManager(), null, null);
        super.onCreate(savedInstanceState);
        // the sign-in SDK set up as an app's manifest does; its background work (server calls) never runs here
        FacebookSdk.setExecutor(task -> { });
        FacebookSdk.setApplicationId("0");
        FacebookSdk.setClientToken("0");
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Two nested frames: the outer widget_frame is the content view the tests hand to the map
        // setup, and the inner custom frame holds the navigation host or the direct screen.
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.custom);
        FrameLayout map = new FrameLayout(this);
        map.setId(android.R.id.widget_frame);
        map.addView(container);
        setContentView(map);
        // A recreation returns early. The fragment manager restores the screens, and the view
        // model init below is not repeated, since that view model is scoped to this activity and
        // kept through a configuration change.
        if (savedInstanceState != null) {
            // recreated: the fragment manager puts back the screens and dialogs it had
            return;
        }
        if (screen != null) {
            // a screen the program opens by itself, outside the graph (as AppTemplateMainActivity does)
            getSupportFragmentManager().beginTransaction().add(android.R.id.custom, screen).commitNow();
            return;
        }
        // It is made the primary navigation fragment so that nav() and screen() can find it and
        // back presses reach it.
        NavHostFragment host = NavHostFragment.create(R.navigation.navigation_graph);
        getSupportFragmentManager().beginTransaction().add(android.R.id.custom, host).setPrimaryNavigationFragment(host).commitNow();
        // the step after the core's successful start: the property list is loaded
        new ViewModelProvider(this, AppTemplateCoreViewModel.createProvider(getApplication(), mapUiApi)).get(AppTemplateCoreViewModel.class).init();
    }

    /**
     * Returns the controller of the navigation host added in onCreate, found as the primary
     * navigation fragment, which the fragment manager also restores after a recreation.
     */
    NavController nav() {
        return NavHostFragment.findNavController(getSupportFragmentManager().getPrimaryNavigationFragment());
    }

    /** The current destination's id. */
    int at() {
        return nav().getCurrentDestination().getId();
    }

    /** The current destination's fragment (the one leaving may still be on screen). */
    Fragment screen() {
        // The navigation host's child manager holds the destination fragment as its primary
        // fragment, which the fragment navigator sets on each navigate.
        return getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private void go(NavDirections directions) {
        nav().navigate(directions);
    }

    /**
     * On true, this activity is replaced by ForceUpdateActivity and finishes, which is what
     * oldVersionIsReplacedByForceUpdate checks. On false, the flow stays where it is.
     */
    @Override public void onHasNewVersion(boolean isNewVersionAvailable) {
        if (isNewVersionAvailable) {
            startActivity(new Intent(getApplicationContext(), ForceUpdateActivity.class));
            finish();
        }
    }

    @Override public void onAppOpen() {
        // This flag is written when the welcome intro ends, and its absence means a first run. The
        // tests set it to true to start at login.
        boolean introDone = getSharedPreferences("CALVITIA_PREFERENCES", MODE_PRIVATE).getBoolean("COMPLETE_WELCOME_INTRO", false);
        // With the intro done, the splash goes to login; otherwise the global action enters the
        // welcome graph.
        go(introDone ? SplashScreenFragmentDirections.actionSplashScreenFragmentToLoginFragment() : NavigationGraphDirections.actionGlobalWelcomeGraph());
    }

    /**
     * One page model serves both as the welcome screen's details and as the pager's single entry.
     */
    private final WelcomePagerModel page = new WelcomePagerModel(R.drawable.default_cover_photo, R.string.welcome_to_mall_mapp, R.string.terms_of_service);

    @Override public WelcomePagerModel getWelcomeScreenDetails() { return page; }
    @Override public List<WelcomePagerModel> getWelcomePagerList() { return Collections.singletonList(page); }
    @Override public WelcomePageTheme getWelcomePageThemeDetail() {
        return new WelcomePageTheme(R.color.orange, R.drawable.btn_circular, R.drawable.arrow_next, R.drawable.calvitia_logo,
                R.string.terms_privacy_policy, R.color.white);
    }
    @Override public void navigateToWelcomeTermsFragment() { go(WelcomeCalvitiaFragmentDirections.actionWelcomeCalvitiaFragmentToWelcomeTermsFragment()); }
    @Override public void navigateToWelcomePrivacyPolicyFragment() { go(WelcomeCalvitiaFragmentDirections.actionWelcomeCalvitiaFragmentToWelcomePrivacyPolicyFragment()); }
    @Override public void navigateToWelcomeIntroFragment() { go(WelcomeCalvitiaFragmentDirections.actionWelcomeCalvitiaFragmentToWelcomeIntroFragment()); }
    /**
     * Terms, privacy and intro are pushed from the welcome screen, so going back to it is a pop.
     */
    @Override public void navigateToWelcomeCalvitiaFragment() { nav().popBackStack(); }
    @Override public void onWelcomeComplete() { go(WelcomeIntroFragmentDirections.actionWelcomeIntroFragmentToLoginFragment()); }

    /**
     * Requests to show a place on the map are recorded rather than navigated, so a test can read
     * them.
     */
    @Override public void navigateFromExploreToMapUsingData(int propertyId, int buildingId, int floorId, int entityId) {
        mapRequests.add(propertyId + "/" + buildingId + "/" + floorId + "/" + entityId);
    }
    @Override public void redirectToMap(int propertyId, int buildingId, int floorId, int entityId) {
        mapRequests.add(propertyId + "/" + buildingId + "/" + floorId + "/" + entityId);
    }
    @Override public void navigateToExploreUsingData(int propertyId, Category category) {
        // Only the property id is passed on; the category is not used here.
        go(NavigationGraphDirections.actionGlobalExploreFragment().setPropertyId(propertyId));
    }

    @Override public MapUiApi provideCalvitiaUiApi() { return mapUiApi; }
    /**
     * Reached through the map UI API built in onCreate, which was made with a map API from core.
     */
    @Override public MapApi provideCalvitiaMapApi() { return mapUiApi.getMapApi(); }
    @Override public CoreApi provideCalvitiaCoreApi() { return core; }
    @Override public LocationMarketingApi provideLocationMarketingApi() { return marketingApi; }
    @Override public LocationShareApi provideLiveLocationShareAPI() { return shareApi; }

    /**
     * The chrome calls from here down are no-ops, because this host has no toolbar, bottom bar or
     * progress bar.
     */
    @Override public void showBottombar(int navId) { }
    @Override public void hideBottombar() { }
    @Override public void showToolbar() { }
    @Override public void hideToolbar() { }
    @Override public void setToolbarTitle(String title) { }
    @Override public void setToolbarHomeIconAsUp() { }
    @Override public void setToolbarHomeIconAsSideMenu() { }
    @Override public void showMapContainer() { mapContainer.add("shown"); }
    @Override public void hideMapContainer() { mapContainer.add("hidden"); }
    @Override public void showProgressBar() { }
    @Override public void hideProgressBar() { }
    @Override public SearchView expandSearchView() {
        if (searchView == null) searchView = new SearchView(this);
        return searchView;
    }
    @Override public void collapseSearchView() { }
    @Override public void enableInAppNotificationBar(boolean enable) { }
}
