/*
 * Hosts the whole app shell in one activity. It injects the core, map and map-UI APIs, shows a
 * splash fragment and starts the map-UI SDK. Once the core is ready it creates the alerts,
 * location-marketing and location-share SDKs and swaps in the property list. Selecting a property
 * stores propertyId, builds a bottom navigation menu (built-in or custom) and plots the property
 * on the base map. Screens live in app_template_container, usually pushed on the back stack under
 * their class name, while menuFragmentClassStack mirrors the menu's fragment names for back
 * handling and item highlighting. New intents go to marketing, then alerts, then map deep-link
 * handling, in that order.
 */
package com.calvitia.app_template

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.RelativeLayout

import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.calvitia.alerts.AlertsApi
import com.calvitia.alerts.AlertsApiProvider
import com.calvitia.alerts.AlertsParams
import com.calvitia.alerts.EmergencyAlertNotification
import com.calvitia.alerts.CalvitiaAlertsApi
import com.calvitia.alerts.ScheduledAlertNotification
import com.calvitia.alerts.services.EmergencyAlertsFirebaseMessagingService
import com.calvitia.alerts.services.InAppNotificationLiveDatas
import com.calvitia.alerts.ui.AlertsSimpleListDialogFragment
import com.calvitia.app_template.databinding.ActivityApptemplateMainBinding
import com.calvitia.app_template.di.DaggerAppTemplateComponent
import com.calvitia.app_template.di.CalvitiaApiModule
import com.calvitia.app_template.domain.model.MenuTemplate
import com.calvitia.app_template.presentation.AppTemplateMapFragment
import com.calvitia.app_template.presentation.AppTemplateMapFragment.ActivityMapHandler
import com.calvitia.app_template.presentation.CategoryHomeFragment.CategoryRedirectHandler
import com.calvitia.app_template.presentation.EventFullViewBottomUpFragment
import com.calvitia.app_template.presentation.EventFullViewBottomUpFragment.EventsRedirectHandler
import com.calvitia.app_template.presentation.category.CategoryListFragment
import com.calvitia.app_template.presentation.menu.MenuFragment.LocationShareHandler
import com.calvitia.app_template.presentation.menu.MenuUtil
import com.calvitia.app_template.presentation.properties.PropertyHomeFragment
import com.calvitia.app_template.presentation.properties.PropertyHomeFragment.DeeplinkCallbacks
import com.calvitia.app_template.presentation.properties.PropertyHomeFragment.SetSelectionOnBottomNavigationBar
import com.calvitia.app_template.presentation.search.SearchFragment.SearchCallbacksProvider
import com.calvitia.app_template.presentation.splash.SplashFragment
import com.calvitia.app_template.presentation.splash.SplashFragment.SplashFragmentListener
import com.calvitia.app_template.presentation.splash.SplashViewModel
import com.calvitia.app_template.presentation.splash.SplashViewModelFactory
import com.calvitia.corepositioning.cppObjects.swig.MarketingEventType
import com.calvitia.corepositioning.cppObjects.swig.MarketingInteractionType
import com.calvitia.inapp_notification.InAppNotification
import com.calvitia.inapp_notification.InAppNotificationsApi
import com.calvitia.inapp_notification.CalvitiaInAppNotificationsApi
import com.calvitia.locmarketing.CampaignNotification
import com.calvitia.locmarketing.LocationMarketingApi
import com.calvitia.locmarketing.LocationMarketingApi.LocationMarketingCallback
import com.calvitia.locmarketing.LocationMarketingApiProvider
import com.calvitia.locmarketing.CalvitiaLocationMarketingApi
import com.calvitia.locmarketing.model.HomeEntity
import com.calvitia.locshare.LocationShareApi
import com.calvitia.locshare.LocationShareApiProvider
import com.calvitia.locshare.CalvitiaLocationShareApi
import com.calvitia.locshare.data.models.location.LiveLocationResponse
import com.calvitia.map.MapApi
import com.calvitia.map.models.events.UpdateMapViewEvent
import com.calvitia.map.position.UpdateMapEvent
import com.calvitia.positioning.CoreApi
import com.calvitia.positioning.SdkError
import com.calvitia.positioning.SdkPermissionsWrapper
import com.calvitia.positioning.SdkStatusUpdate
import com.calvitia.positioning.core.network.property_metadata.model.Category
import com.calvitia.positioning.core.utils.LogTime
import com.calvitia.positioning.core.utils.Logger
import com.calvitia.positioning.coreObjects.PropertyData
import com.calvitia.positioning.deeplink.DeeplinkData
import com.calvitia.template_core.ui.explore.ExploreFragment
import com.calvitia.template_core.ui.explore.ExploreFragment.ExploreCallbacksProvider
import com.calvitia.template_core.ui.favorites.FavoritesFragment
import com.calvitia.template_core.ui.favorites.FavoritesFragment.FavoritesRedirectHandler
import com.calvitia.template_core.ui.forceupdate.ForceUpdateActivity
import com.calvitia.template_core.ui.settings.SettingsFragmentLauncher
import com.calvitia.template_core.utils.UnitsConverter
import com.calvitia.ui.CustomParams
import com.calvitia.ui.MapUiApi
import com.calvitia.ui.MapUiApi.AppNavigationProvider
import com.calvitia.ui.MapUiApi.LocationShareProvider
import com.calvitia.ui.MapUiApi.MapUiInitCallback
import com.calvitia.ui.CalvitiaMapUiApiProvider
import com.calvitia.ui.map.ProcessMapDeepLink
import com.calvitia.ui.map.PropertyListInitResult
import com.calvitia.ui.save_routes_ui.saved_route_list.SavedRouteListFragment
import com.calvitia.ui.save_routes_ui.saved_route_list.SavedRouteListFragment.onViewMapListener
import com.calvitia.ui.views.presentation.POIViewModel
import com.calvitia.ui_components.data.CoroutineDispatcherProvider
import com.calvitia.ui_components.domain.model.Property
import com.calvitia.ui_components.presentation.BuildingListFragment
import com.calvitia.ui_components.presentation.BuildingListFragment.OnBuildingClickListener
import com.calvitia.ui_components.presentation.EventsListFragment
import com.calvitia.ui_components.presentation.EventsListFragment.EventClickListener
import com.calvitia.ui_components.presentation.PropertyListFragment
import com.calvitia.ui_components.presentation.PropertyListFragment.OnPropertySelectListener
import com.calvitia.ui_components.presentation.PropertyListFragment.OnSearchSelectListener
import com.calvitia.ui_components.presentation.ViewModelFactory
import com.calvitia.ui_components.property.PropertyViewModel

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

/**
 * Implements many callback interfaces so that fragments and SDK modules can reach API instances,
 * navigation and menu state through this one activity. customParams must be set before onCreate
 * runs initializeCoreSdk, or the application's own params are used. setupCustomMenu must run
 * before a property is selected to affect the menu that gets built.
 */
open class AppTemplateMainActivity : AppCompatActivity(),
    CalvitiaMapUiApiProvider,
    LocationMarketingApiProvider,
    OnPropertySelectListener,
    OnSearchSelectListener,
    OnBuildingClickListener,
    EventClickListener,
    ActivityMapHandler,
    SplashFragmentListener,
    FragmentLauncher,
    LocationShareHandler,
    SetSelectionOnBottomNavigationBar,
    EventsRedirectHandler,
    AlertsApiProvider,
    AppNavigationProvider,
    SearchCallbacksProvider,
    ExploreCallbacksProvider,
    DeeplinkCallbacks,
    CategoryRedirectHandler,
    LocationShareApiProvider,
    FavoritesRedirectHandler,
    LocationMarketingCallback,
    onViewMapListener,
    SettingsFragmentLauncher {

    private lateinit var binding: ActivityApptemplateMainBinding
    private lateinit var mSplashViewModel: SplashViewModel
    /**
     * Receives the outcome of SDK startup: either the property list load started in
     * onCoreInitialized or an error result from no connection or onFailure.
     */
    private lateinit var propertyViewModel: PropertyViewModel
    private lateinit var poiViewModel: POIViewModel
    /**
     * Fully qualified fragment class names of the current bottom menu in menu order, with the map
     * fragment removed; index 0 is treated as the home screen by back handling. It is empty until
     * a menu is first set up and is rebuilt on every setupBottomMenu call.
     */
    private var menuFragmentClassStack: MutableList<String> = mutableListOf()
    /**
     * Added in onCreate without a back stack entry, so launchPropertyListScreen removes this exact
     * instance explicitly.
     */
    private lateinit var splashDialogFrag: SplashFragment
    /**
     * Set only by setupCustomMenu. It makes setupNavigationMenu build from menuList, and it makes
     * back handling compare against menuFragmentClassStack[0] instead of checking for
     * PropertyHomeFragment.
     */
    private var configureCustomMenu: Boolean = false
    private var menuList: MenuUtil.BottomMenu? = null
    /**
     * Currently selected property, null until onPropertySelect receives a property with an id.
     * Map, alert and location-share paths unwrap it with !!, so they expect a property to have
     * been chosen first.
     */
    private var propertyId: Int? = null
    /**
     * Created lazily by getInAppNotificationApi so the alerts and marketing SDKs share one
     * instance bound to the inAppNotificationsContainer view.
     */
    private var _inAppNotificationApi: InAppNotificationsApi? = null

    /**
     * These lateinit APIs are filled by the Dagger component at the top of onCreate; reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mapUiApi: MapUiApi


    @Inject
    lateinit var mapApi: MapApi

    @Inject
    lateinit var coreApi: CoreApi
    /**
     * These SDK handles stay null until onCoreInitialized creates them; liveLocationShareAPI is
     * also given a first instance in onCreate. Callers therefore use safe calls, or !! where they
     * run only after core initialization.
     */
    private var liveLocationShareAPI: LocationShareApi? = null
    private var marketingApi: LocationMarketingApi? = null
    private var alertsApi: AlertsApi? = null
    /**
     * Optional overrides; if still null when initializeCoreSdk runs, TemplateApplication supplies
     * them.
     */
    private var customParams: CustomParams? = null

    /**
     * Takes effect only if called before onCreate reaches initializeCoreSdk, which reads the field
     * once.
     */
    fun setCustomParams(customParams: CustomParams) {
        this.customParams = customParams
    }

    /**
     * Handles a tap on a marketing in-app notification. Only a CampaignNotification with at least
     * one home entity acts, and only its first home entity is used. On property home, a different
     * property is routed through onNewIntent as a select deep link, while the same property goes
     * straight to the map. On the property list, the link becomes the activity intent and resumed
     * list fragments rerun onResume with it in place. Taps on any other screen are ignored.
     */
    override fun inAppNotificationClicked(inAppNotification: InAppNotification) {
        if (inAppNotification is CampaignNotification) {
            inAppNotification.let { notification ->
                if (notification.campaign.homeEntities.isNotEmpty()) {
                    val homeEntity = notification.campaign.homeEntities[0]
                    // The fragment currently in the container decides how the link is delivered.
                    val currentFragment = getRecentBackstackEntry()
                    if (currentFragment is PropertyHomeFragment) {
                        if (homeEntity.propertyId != propertyId) {
                            // Builds a map select deep link from the home entity's ids, so a
                            // property change takes the same path as an external link.
                            val intent = Intent().apply {
                                this.data =
                                    "https://share.venue-nav.example/deeplink/sandbox/map/select?property=${homeEntity.propertyId}&building=${homeEntity.buildingId}&floor=${homeEntity.floorId}&entity=${homeEntity.entityId}".toUri()
                            }
                            // onNewIntent sees a propertyId different from this.propertyId and
                            // relaunches the property list, which then handles the link.
                            onNewIntent(intent)
                        } else {
                            // The four-argument call relies on the interface's default values for
                            // isEmergency, searchKey and tagId.
                            this.navigateToMapUsingData(
                                homeEntity.propertyId,
                                homeEntity.buildingId,
                                homeEntity.floorId,
                                homeEntity.entityId
                            )
                        }
                    } else if (currentFragment is PropertyListFragment) {
                        val intent = Intent().apply {
                            this.data =
                                "https://share.venue-nav.example/deeplink/sandbox/map/select?property=${homeEntity.propertyId}&building=${homeEntity.buildingId}&floor=${homeEntity.floorId}&entity=${homeEntity.entityId}".toUri()
                        }
                        // setIntent only replaces getIntent() and does not call onNewIntent, so
                        // the list fragment must pick the link up itself.
                        this.setIntent(intent)
                        supportFragmentManager.fragments.forEach {
                            if (it is PropertyListFragment && it.isResumed) {
                                // Calls onResume directly on an already resumed fragment, so
                                // whatever it does on resume runs again with the new intent set.
                                // The fragment's lifecycle state is not changed.
                                it.onResume()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the fragment currently shown in app_template_container, or null before any fragment
     * is added there.
     */
    private fun getRecentBackstackEntry(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.app_template_container)
    }

    /**
     * Creates the in-app notification API once and reuses it after that. It looks up the container
     * view, so it must not run before setContentView in onCreate.
     */
    private fun getInAppNotificationApi(): InAppNotificationsApi {
        Logger.d("getInAppNotificationApi:  ")
        if (_inAppNotificationApi == null) {
            _inAppNotificationApi = CalvitiaInAppNotificationsApi(
                supportFragmentManager = supportFragmentManager,
                inAppNotificationHolderView = findViewById(R.id.inAppNotificationsContainer)
            )
        }

        // Non-null here because the branch above assigns it whenever it was null.
        return _inAppNotificationApi!!
    }

    /**
     * Creates and initializes the alerts SDK, with this activity as its app navigation provider.
     * It then observes two global LiveDatas: activation shows a notification in the bar and
     * deactivation removes it. Both observers are bound to this activity's lifecycle, so they stop
     * when it is destroyed. Called from onCoreInitialized, and each call creates a new alerts
     * instance and adds new observers.
     */
    private fun setupAlertSdk(coreApi: CoreApi) {
        Logger.d("setupAlertSdk: coreApi=%s,  ", coreApi)
        alertsApi = CalvitiaAlertsApi.newInstance(this.applicationContext, coreApi)
        val alertsParams = AlertsParams.Builder(this, getInAppNotificationApi())
            .setAppNavigationProvider(this)
            .build()
        alertsApi!!.setup().initialize(alertsParams)
        InAppNotificationLiveDatas.DeactivatedLiveData.getInstance().observe(this) { event ->
            if (event == null) {
                return@observe
            }
            // Null events and events whose get() yields null are skipped without effect.
            val inAppNotification = event.get() ?: return@observe
            getInAppNotificationApi().removeFromInAppNotificationBar(inAppNotification)
        }

        InAppNotificationLiveDatas.ActivatedLiveData.getInstance().observe(this) { event ->
            if (event == null) {
                Logger.w("setupAlertSdk: inAppNotificationEvent was null")
                return@observe
            }
            val inAppNotification: InAppNotification = event.get() ?: run {
                Logger.d("setupAlertSdk: inAppNotification was null")
                return@observe
            }
            // Scheduled and emergency alerts stay pinned in the bar; every other notification type
            // is shown as non-sticky.
            val shouldStaySticky: Boolean =
                inAppNotification is ScheduledAlertNotification || inAppNotification is EmergencyAlertNotification
            getInAppNotificationApi().showInInAppNotificationBar(
                inAppNotification,
                shouldStaySticky
            )
        }
    }

    /**
     * Creates the marketing SDK with this activity as its in-app notification callback, so taps
     * arrive at inAppNotificationClicked. It shares the lazily created in-app notification API
     * with alerts. Until this runs in onCoreInitialized, marketingApi is null, and
     * provideLocationMarketingApi expects it to be set.
     */
    fun setupLocationMarketingSdk(coreApi: CoreApi) {
        Logger.d("setupLocMarketingSdk: ")
        val inAppNotificationCallbacks = this
        marketingApi =
            CalvitiaLocationMarketingApi.newInstance(
                this.applicationContext,
                coreApi,
                supportFragmentManager,
                getInAppNotificationApi(),
                inAppNotificationCallbacks
            )
        marketingApi?.setup()?.initialize()
    }

    /**
     * Replaces the instance made in onCreate with a freshly initialized one. It then listens for
     * the live-location trigger: true fades the sharing banner in and false fades it out.
     */
    private fun setUpLocShareSDK(coreApi: CoreApi, mapUiApi: MapUiApi) {
        liveLocationShareAPI = CalvitiaLocationShareApi(applicationContext, coreApi, mapUiApi)
        liveLocationShareAPI?.setup()?.initialize()
        (liveLocationShareAPI as CalvitiaLocationShareApi).addLiveLocationTriggerListener(
            LocationShareProvider.LiveLocationTriggerListener { status: Boolean ->
                Logger.d("addLiveLocationTriggerListener: status=%s,  ", status)
                if (status) {
                    showLocationShareUiProgress()
                } else {
                    Logger.d("hideLocationShareUiProgress called")
                    hideLocationShareUiProgress()
                }
            })

    }

    /**
     * Opens the system share chooser with the link as plain text. The string template turns a null
     * URL into the text "null".
     */
    private fun launchLocationShareIntent(shareURL: String?) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, "$shareURL")
        startActivity(Intent.createChooser(intent, null))
    }


    /**
     * Start is visible only when the user's current zone belongs to the selected property and no
     * share is running. Stop below uses the same zone test with the share check inverted, so at
     * most one of the two is visible at a time.
     */
    override fun getStartLocationShareMenuVisibility(): Int {
            val currentUserLocation = coreApi.locations().currentUserZone
            return if (currentUserLocation != null && (currentUserLocation.propertyId == propertyId) && !liveLocationShareAPI!!.events()
                    .isLiveLocationOnProgress()
            ) View.VISIBLE else View.GONE
        }

    override fun getStopLocationShareMenuVisibility(): Int {
            val currentUserLocation = coreApi.locations().currentUserZone
            return if (currentUserLocation != null && (currentUserLocation.propertyId == propertyId) && liveLocationShareAPI!!.events()
                    .isLiveLocationOnProgress()
            ) View.VISIBLE else View.GONE
        }

    /**
     * Full-screen loading overlay shown while a start or stop request is in flight. It is separate
     * from the sharing banner toggled by showLocationShareUiProgress and
     * hideLocationShareUiProgress.
     */
    private fun showLocationShareLoadingProgress() {
        binding.progressMessage.text = getString(R.string.loading)
        binding.progressBarContainer.setVisibility(View.VISIBLE)
    }

    private fun hideLocationShareLoadingProgress() {
        binding.progressBarContainer.setVisibility(View.GONE)
    }

    /**
     * Posts to the main dispatcher so the views are touched on the UI thread whichever thread
     * calls it. Fades the sharing banner in over 1000 ms and pushes both the screens' container
     * and the base map down by 56 dp, so the banner sits above them.
     */
    private fun showLocationShareUiProgress() {
        lifecycleScope.launch(Dispatchers.Main) {
            val animation: Animation = AlphaAnimation(0.0f, 1.0f)
            animation.duration = 1000
            binding.layoutLocationSharing.root.visibility = View.VISIBLE
            binding.layoutLocationSharing.root.startAnimation(animation)
            setTopMarginToView(binding.appTemplateContainer, 56f)
            setTopMarginToView(binding.flBaseMap, 56f)
        }
    }


    /**
     * Undoes showLocationShareUiProgress: the banner becomes GONE and both containers return to a
     * zero top margin.
     */
    private fun hideLocationShareUiProgress() {
        lifecycleScope.launch(Dispatchers.Main) {
            val animation: Animation = AlphaAnimation(1.0f, 0.0f)
            animation.duration = 1000
            binding.layoutLocationSharing.root.visibility = View.GONE
            binding.layoutLocationSharing.root.startAnimation(animation)
            setTopMarginToView(binding.appTemplateContainer, 0f)
            setTopMarginToView(binding.flBaseMap, 0f)
            Logger.d("hideLocationShareUiProgress: Completed")
        }
    }

    /**
     * Shares the user's last known position for the selected property. It returns silently when
     * the share API or a last known position is missing. The loading overlay stays up until the
     * callback, which is posted to the main looper. Only a non-null response with success shows
     * the banner and opens the share chooser with the returned URL; any other result just removes
     * the overlay.
     */
    override fun startLocationShare() {
        if (liveLocationShareAPI == null) {
            return
        }

        val lastKnownLocation = coreApi.locations()?.lastKnownPosition
        if (lastKnownLocation == null) {
            // At least one valid position is required for live location sharing.
            return
        }
        showLocationShareLoadingProgress()

        liveLocationShareAPI?.events()?.shareLiveLocation(
            propertyId!!,
            lastKnownLocation
        ) { value: LiveLocationResponse? ->
            Handler(Looper.getMainLooper()).post {
                Logger.d("shareLiveLocation: %s", value)
                hideLocationShareLoadingProgress()
                if (value!= null && value.success) {
                    showLocationShareUiProgress()
                    launchLocationShareIntent(value.url)
                }
            }
        }
    }

    /**
     * Stops sharing. Whatever the callback reports, the banner and the loading overlay are removed
     * on the main thread.
     */
    override fun stopLocationShare() {
        if (liveLocationShareAPI == null) {
            return
        }
        showLocationShareLoadingProgress()
        liveLocationShareAPI?.events()?.stopLiveLocationShare { _ ->
            Handler(Looper.getMainLooper()).post {
                hideLocationShareUiProgress()
                hideLocationShareLoadingProgress()
            }
        }
    }

    /**
     * The provide methods let fragments and SDK modules obtain this activity's API instances
     * through the provider interfaces.
     */
    override fun provideCalvitiaUiApi(): MapUiApi {
        return this@AppTemplateMainActivity.mapUiApi
    }

    /**
     * Throws if called before onCoreInitialized has created the marketing SDK.
     */
    override fun provideLocationMarketingApi(): LocationMarketingApi {
        return this@AppTemplateMainActivity.marketingApi!!
    }

    override fun provideLiveLocationShareAPI(): LocationShareApi? {
        return this@AppTemplateMainActivity.liveLocationShareAPI
    }

    override fun provideAlertsApi(): AlertsApi? {
        return alertsApi
    }

    override fun provideFragmentActivity(): FragmentActivity {
        return this@AppTemplateMainActivity
    }

    override fun provideCalvitiaCoreApi(): CoreApi = coreApi

    override fun provideCalvitiaMapApi(): MapApi = mapApi

    /**
     * Forwards marketing analytics raised through the marketing callback to the core analytics.
     */
    override fun postMarketingAnalyticsEvent(
        campaignId: String,
        eventType: MarketingEventType,
        interactionType: MarketingInteractionType
    ) {
        coreApi.analytics().addMarketingAnalyticsEvent(campaignId, eventType, interactionType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must run before anything touches coreApi, mapApi or mapUiApi, including the
        // fragments that super.onCreate restores on a recreation.
        DaggerAppTemplateComponent.builder()
            .calvitiaApiModule(application.let { CalvitiaApiModule(it) })
            .build()
            .inject(this)
        // Restored fragments may already use the injected APIs here, which is why injection comes
        // first.
        super.onCreate(savedInstanceState)
        // binding must exist before initializeCoreSdk and getInAppNotificationApi read its
        // container views.
        binding = ActivityApptemplateMainBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        // Show the splash screen as a fragment
        splashDialogFrag = SplashFragment.newInstance()
        supportFragmentManager.beginTransaction()
            .add(R.id.app_template_container, splashDialogFrag)
            .commit()

        // View model initializations
        val connectivityManager =
            getSystemService<ConnectivityManager>(ConnectivityManager::class.java)
        // The connectivity manager goes to the splash view model. Its isConnected value later
        // decides, in onCoreInitialized, whether the property list loads or a no-connection error
        // is set.
        mSplashViewModel = ViewModelProvider(this, SplashViewModelFactory(connectivityManager))
            .get<SplashViewModel>(SplashViewModel::class.java)
        // Reports the splash as the current analytics screen before SDK initialization starts.
        coreApi.analytics().updateScreen("SPLASH")


        // The property and POI view models are scoped to this activity, so fragments that request
        // activity-scoped models get these same instances.
        val viewModelFactory = ViewModelFactory(coreApi, CoroutineDispatcherProvider())
        propertyViewModel =
            ViewModelProvider(this, viewModelFactory).get(PropertyViewModel::class.java)


        poiViewModel = ViewModelProvider(
            this, com.calvitia.ui.views.presentation.ViewModelFactory(
                coreApi, com.calvitia.ui.views.presentation.CoroutineDispatcherProvider()
            )
        ).get(POIViewModel::class.java)
        // Needs the binding, both view models and the injected APIs, all set above. Its callbacks
        // drive the rest of startup.
        initializeCoreSdk()


        // The bottom bar stays hidden until a property is selected and setupNavigationMenu shows
        // it.
        hideBottomNavigationBar()
        setupOnBackPressed()

        // Stop location sharing from the sharing banner
        binding.layoutLocationSharing.imageStopSharing.setOnClickListener { v: View? ->
            stopLocationShare()
            // The banner is hidden at once only when the map fragment is showing. Otherwise it is
            // hidden later by the stop callback in stopLocationShare.
            val currentFragment = supportFragmentManager
                .findFragmentById(R.id.app_template_container)
            if (currentFragment != null && currentFragment is AppTemplateMapFragment) {
                hideLocationShareUiProgress()
            }
        }

        // Instantiate the location share object
        liveLocationShareAPI = CalvitiaLocationShareApi(
            applicationContext,
            provideCalvitiaCoreApi(),
            provideCalvitiaUiApi()
        )
        // Hides the bottom bar while the soft keyboard is open and shows it when the keyboard
        // closes. The listener does not check which screen is showing.
        KeyboardVisibilityEvent.setEventListener(
            this
        ) { isOpen: Boolean ->
            if (isOpen) {
                hideBottomNavigationBar()
            } else {
                showBottomNavigationBar()
            }
        }


    }

    /**
     * Each back press goes to the map UI first, and it may consume the press. Only an unconsumed
     * press reaches popScreenFromStack.
     */
    private fun setupOnBackPressed() {
        // Attach OnBackPressedCallback to the activity
        onBackPressedDispatcher.addCallback(this) {
            if (mapUiApi.lifecycle().onBackPressed()) {
                return@addCallback
            }
            popScreenFromStack()
        }
    }

    /**
     * On the home screen, popping the whole stack inclusively reverses every replace, bringing
     * back the property list, which was added without a back stack entry. On any other screen,
     * handleDefaultBackNavigation decides what to do.
     */
    private fun popScreenFromStack() {
        val currentFragment = getRecentBackstackEntry() ?: return
        // Pop the whole back stack when the home screen is showing
        if (
            if (configureCustomMenu) {
                // With a custom menu, home is whatever fragment class comes first in the menu.
                currentFragment.javaClass.name == menuFragmentClassStack[0]
            } else {
                currentFragment is PropertyHomeFragment
            }
        ) {
            supportFragmentManager.popBackStack(
                null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        } else {
            handleDefaultBackNavigation(currentFragment)
        }
    }

    /**
     * Back rules by screen. The property list finishes the activity. The map, or any screen that
     * is not a menu tab, pops one entry. A menu tab other than home switches to the first menu
     * fragment instead of popping. For example, back from the Categories tab opens the home tab as
     * a new back stack entry.
     */
    private fun handleDefaultBackNavigation(currentFragment: Fragment) {
        if (currentFragment is PropertyListFragment) {
            finish() // finish activity
        } else if (currentFragment is AppTemplateMapFragment || !menuFragmentClassStack.contains(
                currentFragment.javaClass.name
            )
        ) {
            supportFragmentManager.popBackStack()
        } else {
            getFragmentClassForName(menuFragmentClassStack[0])
                ?.let { setBottomNavigationSelectedItem(it) }
        }
    }

    /**
     * Launches the fragment and checks item 0, which is the home tab's position.
     */
    private fun setBottomNavigationSelectedItem(fragmentClass: Class<out Fragment>) {
        launchFragment(fragmentClass)
        binding.bottomNavigationView.menu.getItem(0).setChecked(true)
    }

    /**
     * Resolves a class name by reflection. It returns null when the class cannot be loaded or is
     * not a Fragment, so callers simply skip the action.
     */
    private fun getFragmentClassForName(className: String): Class<out Fragment>? {
        return try {
            val fClass = Class.forName(className)
            // The unchecked cast is guarded by the isAssignableFrom test in the same expression.
            if (Fragment::class.java.isAssignableFrom(fClass)) fClass as Class<out Fragment> else null
        } catch (_: Throwable) {
            null
        }
    }

    private fun hideBottomNavigationBar() {
        binding.llParentBottomNav.setVisibility(View.GONE)
    }

    private fun showBottomNavigationBar() {
        binding.llParentBottomNav.setVisibility(View.VISIBLE)
    }


    /**
     * Fills customParams with this activity and the binding's map containers, then starts the
     * map-UI SDK. The callback order drives startup. onCoreInitialized sets up alerts, marketing
     * and location share, then loads the property list or records a connection error. onSuccess
     * links alerts and marketing to the map UI and handles an alerts deep link in the launch
     * intent. onFailure and onStatusUpdate feed the property and splash view models.
     */
    private fun initializeCoreSdk() {
        if (customParams == null) {
            customParams = (applicationContext as TemplateApplication).getCustomParams(this)
        }

        // A resume activity already set in the params is kept. Otherwise the foreground service is
        // pointed at this object's runtime class, which is a subclass's class when a subclass is
        // running.
        val isForegroundServiceResumeActivityArgSet: Boolean =
            customParams!!.isForegroundServiceResumeActivitySet()
        if (!isForegroundServiceResumeActivityArgSet) {
            Logger.v(
                "Setting foreground service resume activity: %s",
                this.javaClass.name
            )
            customParams!!.setForegroundServiceResumeActivity(this.javaClass)
        }

        customParams!!.setActivity(this)
        // The base map and the map UI render into these two containers. The base map shows through
        // app_template_container once showMapContainer clears its background.
        customParams!!.setBaseMapContainerView(binding.flBaseMap)
        customParams!!.setMapUiContainerView(binding.flMapUi)
        // Hide the map UI container initially.
        customParams!!.setDefaultMapUiContainerVisibility(false)


        // LogTime records the initialization time of the core SDK and the full SDK in the logs.
        val logTimeFullSdk = LogTime.getInstance()
            .start(LogTime.LogTimeKey.CORE_PLUS_MAP_PLUS_MAPUI_SDK_INITIALIZE)
        // The full timer ends in onSuccess and this core-only timer ends in onCoreInitialized.
        val logTimeOnlyCoreSdk =
            LogTime.getInstance().start(LogTime.LogTimeKey.CORE_SDK_INITIALIZE)

        mapUiApi.setup().initialize(customParams!!, object : MapUiInitCallback {
            override fun onCoreInitialized() {
                Logger.i("onCoreInitialized: ")
                // Alerts, marketing and location share need an initialized core, so they are
                // created here. onSuccess later unwraps alertsApi with !!, relying on this having
                // run first.
                setupAlertSdk(coreApi)
                setupLocationMarketingSdk(coreApi)
                setUpLocShareSDK(coreApi, mapUiApi)
                logTimeOnlyCoreSdk.end()
                LogTime.getInstance().end(LogTime.LogTimeKey.CORE_SDK_INITIALIZE)
                // The map timer started here is ended in onMapInitialized.
                LogTime.getInstance().start(LogTime.LogTimeKey.MAP_SDK_INITIALIZE)
                // Connectivity is read once, at this moment. Without a connection the property
                // list gets a no-connection error instead of a load.
                if (mSplashViewModel.isConnected) {
                    // Passes whether fine location permission is granted and the permissions
                    // wrapper's isPositioning() value along with the map API.
                    propertyViewModel.initPropertyList(
                        mapApi,
                        (ContextCompat.checkSelfPermission(
                            this@AppTemplateMainActivity,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) == android.content.pm.PackageManager.PERMISSION_GRANTED),
                        SdkPermissionsWrapper.getInstance(this@AppTemplateMainActivity)
                            .isPositioning()
                    )
                } else {
                    propertyViewModel.setSdkInitializationError(
                        PropertyListInitResult.createError(
                            getString(
                                com.calvitia.ui.R.string.err_no_connection_try_again
                            )
                        )
                    )
                }
            }

            override fun onMapInitialized() {
                Logger.i("onMapInitialized: ")
                LogTime.getInstance().end(LogTime.LogTimeKey.MAP_SDK_INITIALIZE)
            }

            override fun onSuccess() {
                logTimeFullSdk.end()
                // Runs once core and map are both ready. Alerts and marketing receive the map UI,
                // then an alerts deep link carried by the launching intent is processed.
                alertsApi!!.setup().syncMapUiApi(mapUiApi)
                marketingApi?.setup()?.syncMapUiApi()
                processAlertsDeeplink(intent)

            }

            override fun onFailure(sdkError: SdkError) {
                Logger.w("::setupCalvitiaSdk ::onFailure sdkError=%s", sdkError)
                // The SDK error code becomes a property list result, so the list screen can show
                // the failure.
                propertyViewModel.setSdkInitializationError(
                    PropertyListInitResult.createMessage(
                        this@AppTemplateMainActivity, sdkError.code
                    )
                )
            }

            override fun onStatusUpdate(sdkUpdate: SdkStatusUpdate?) {
                Logger.d("onStatusUpdate: sdkUpdate=%s", sdkUpdate)
                // Only codes 6024 and 6104 map to a message. Any other code gives an empty string,
                // leaving the splash text unchanged. A null update throws at the !!.
                val msg: String = when (sdkUpdate!!.code) {
                    6024 -> getString(R.string.validating_licence)
                    6104 -> getString(R.string.fetching_properties)
                    else -> ""
                }
                if (msg.isNotEmpty()) {
                    // Show the SDK status message in the splash screen's progress view.
                    mSplashViewModel.setStartProgressMessage(msg)
                }
            }
        })
    }

    /** An emergency alert's link (…/alerts/emergency_alert) opens the alert carried as its JSON extra. */
    private fun processAlertsDeeplink(intent: Intent) {
        // If parsing intent.data throws, the call does nothing. Otherwise the alert JSON extra,
        // possibly null, is attached and the alerts SDK handles the data. That step is skipped
        // while alertsApi is null.
        val deeplinkData = runCatching { DeeplinkData(intent.data) }.getOrNull() ?: return
        deeplinkData.payloadJsonData = intent.getStringExtra(EmergencyAlertsFirebaseMessagingService.EXTRA_ALERT_JSON_DATA)
        alertsApi?.lifecycle()?.processDeeplink(deeplinkData)
    }

    /**
     * Swaps the splash for the property list, with this activity as its property and search
     * listener. Committing after state is saved throws IllegalStateException; that case is
     * swallowed and the screen stays as it was.
     */
    private fun launchPropertyListScreen() {
        try {
            val fragment = PropertyListFragment.newInstance()
            fragment.onItemClickListener = this
            fragment.onSearchSelectListener = this
            supportFragmentManager.beginTransaction()
                .remove(splashDialogFrag)
                .add(
                    R.id.app_template_container,
                    fragment,
                ).commit()

        } catch (e: IllegalStateException) {
            return
        }
    }


    /**
     * Built-in menu for a single-building property, in this order: Home, Favorites, Menu,
     * Categories, then Map added last.
     */
    private fun setupMenuForSingleBuildingProperties() {
        MenuUtil.BottomMenu.Builder().clear()
        showBottomNavigationBar()
        // Target type -  Single | single building property
        val items = MenuUtil.BottomMenu.Builder()
            .addMenu(
                R.drawable.ic_menu_home,
                getString(R.string.menu_home),
                menuType = MenuUtil.MenuType.Home
            )
            .addMenu(
                R.drawable.icon_menu_favourites,
                getString(R.string.menu_favorite),
                menuType = MenuUtil.MenuType.Favorites
            )
            .addMenu(
                R.drawable.three_dash_icon,
                getString(R.string.option_menu),
                menuType = MenuUtil.MenuType.Menu
            )
            .addMenu(
                R.drawable.icon_menu_category,
                getString(R.string.categories),
                menuType = MenuUtil.MenuType.Category
            )
        setupBottomMenu(
            items.addMenu(
                R.drawable.icon_menu_map, getString(R.string.menu_map), menuType = MenuUtil.MenuType.Map
            ).build()
        )

    }

    /**
     * Same layout as the single-building menu, except that a Buildings tab takes the slot of
     * Favorites.
     */
    private fun setupMenuForMultiBuildingProperties() {
        MenuUtil.BottomMenu.Builder().clear()
        showBottomNavigationBar()
        val items = MenuUtil.BottomMenu.Builder()
            .addMenu(
                R.drawable.ic_menu_home,
                getString(R.string.menu_home),
                menuType = MenuUtil.MenuType.Home
            )
            .addMenu(
                R.drawable.icon_menu_buildings,
                getString(R.string.menu_building),
                menuType = MenuUtil.MenuType.Building
            )
            .addMenu(
                R.drawable.three_dash_icon,
                getString(R.string.option_menu),
                menuType = MenuUtil.MenuType.Menu
            )
            .addMenu(
                R.drawable.icon_menu_category,
                getString(R.string.categories),
                menuType = MenuUtil.MenuType.Category
            )
        setupBottomMenu(
            items.addMenu(
                R.drawable.icon_menu_map, getString(R.string.menu_map), menuType = MenuUtil.MenuType.Map
            ).build()
        )
    }

    /**
     * Routes menu taps. Item ids 0 to 4 resolve to a fragment class through menuMap and launch it;
     * an id whose class does not resolve does nothing. Returning true lets the view mark the
     * tapped item as selected either way.
     */
    private fun bottomItemSelectListener(
        bottomNavigationView: BottomNavigationView,
        menuMap: Map<Int, MenuTemplate>
    ) {
        // The order follows menuMap's values. Because map is removed, it is not treated as a tab
        // by back handling, and index 0 stays the home screen.
        menuFragmentClassStack =
            menuMap.values.map { it.invokeFragmentName }.toMutableList()
        // remove map class from stack, map isn't a menu item
        menuFragmentClassStack.remove(AppTemplateMapFragment::class.java.name)
        bottomNavigationView.setOnItemSelectedListener { item: MenuItem ->
            val itemId = item.itemId
            if (itemId in 0..4) {
                val fragmentClass = getClassForName(itemId, menuMap)
                if (fragmentClass != null) {
                    launchFragment(fragmentClass)
                    // getItem takes a position while itemId is a menu id. They agree while ids are
                    // the consecutive 0-based order values set in addMenuItemBottomNavigation.
                    binding.bottomNavigationView.menu.getItem(itemId).setChecked(true)
                }
            }
            true
        }

    }

    /**
     * Returns null when the index has no menu entry or its class name does not resolve to a
     * Fragment.
     */
    private fun getClassForName(index: Int, menuMap: Map<Int, MenuTemplate>): Class<out Fragment>? {
        return try {
            menuMap[index]?.invokeFragmentName?.let { getFragmentClassForName(it) }
        } catch (_: Throwable) {
            null
        }
    }


    /**
     * Rebuilds the bottom navigation from a menu map. Items are added in map iteration order,
     * menuFragmentClassStack and the selection listener are reset, and the FAB appears over the
     * Menu item's slot if one exists. The FAB click looks up the same index and selects that item,
     * so it behaves like a tap on it.
     */
    private fun setupBottomMenu(menuList: MenuUtil.BottomMenu) {
        val menuMap: Map<Int, MenuTemplate> = menuList.menuMap

        binding.bottomNavigationView.menu.clear()
        menuMap.forEach { (itemId, menuTemplate) ->
            addMenuItemBottomNavigation(
                itemId,
                menuTemplate.menuTitle,
                menuTemplate.iconResId,
                menuTemplate.menuType
            )
        }


        bottomItemSelectListener(binding.bottomNavigationView, menuMap)

        if (menuMap.values.any { it.menuType == MenuUtil.MenuType.Menu }) {
            binding.fab.visibility = View.VISIBLE
            // Falls back to slot 0 when the Menu item has no index.
            val targetIndex =
                menuMap.entries.firstOrNull { it.value.menuType == MenuUtil.MenuType.Menu }?.value?.index
                    ?: 0
            positionFabInSection(targetIndex, menuList.menuMap.size)
        } else {
            binding.fab.visibility = View.GONE
        }

        binding.fab.setOnClickListener {
            val targetIndex =
                menuMap.entries.firstOrNull { it.value.menuType == MenuUtil.MenuType.Menu }?.value?.index
                    ?: 0
            // Setting selectedItemId fires the item-selected listener, just as a tap would.
            binding.bottomNavigationView.selectedItemId = targetIndex
        }
    }

    /**
     * Centres the FAB over one of numSections equal slots across the screen width. Example: a 1080
     * px wide screen with 5 sections gives sectionWidth 216; section 2 centres at 2*216 + 108 =
     * 540 px, and the left margin is 540 minus half of dp_48 in pixels. Integer division drops any
     * remainder.
     */
    private fun positionFabInSection(sectionIndex: Int, numSections: Int) {
        val displayWidth = getScreenWidth(this)
        val sectionWidth = displayWidth / numSections
        // Center the FAB horizontally within the section
        val fabX = (sectionIndex * sectionWidth + sectionWidth / 2)
        val layoutParams = binding.fab.layoutParams as RelativeLayout.LayoutParams
        layoutParams.leftMargin =
            fabX - (resources.getDimension(R.dimen.dp_48).toInt() / 2) // Adjusting for FAB width
        binding.fab.layoutParams = layoutParams
    }

    /**
     * Adds a new menu item programmatically to the bottom navigation view.
     * @param title The title of the menu item.
     * @param iconResId The icon resource identifier for the menu item.
     */
    fun addMenuItemBottomNavigation(
        itemId: Int, title: String, iconResId: Int,
        menuType: MenuUtil.MenuType?
    ) {
        // Add a new MenuItem with the specified title
        binding.bottomNavigationView.menu.add(Menu.NONE, itemId, itemId, title)

        // Get a reference to the newly added MenuItem
        val menuItem: MenuItem = binding.bottomNavigationView.menu.findItem(itemId)
        // Set the icon for the menu item
        menuItem.icon = ContextCompat.getDrawable(this, iconResId)
        // On API 26 and above, the Menu item loses its icon and title so that only the FAB shows
        // in its slot. On older versions the item keeps both.
        if (menuType == MenuUtil.MenuType.Menu) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Hide the item's icon and title; the FAB is shown in its place
                menuItem.iconTintList = ContextCompat.getColorStateList(this, R.color.list_item_background)
                menuItem.setTitle("")
                menuItem.setIcon(0)
            }
        }
    }

    /**
     * Returns the default display's full width in pixels, read from its metrics.
     */
    fun getScreenWidth(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    /**
     * Builds the screen for a requested class. Known screen types are created with
     * newInstance(propertyId). The alert list opens a dialog instead of a screen. Any other class
     * is created through its public no-arg constructor, which throws if there is none. Screens
     * replace the container's content and are pushed on the back stack under the requested class
     * name.
     */
    override fun launchFragment(instance: Class<out Fragment>) {
        val fragment: Fragment
        when {
            // isAssignableFrom also matches subclasses, so a subclass of one of these types is
            // created through the base type's newInstance, not as the subclass.
            BuildingListFragment::class.java.isAssignableFrom(instance) -> {
                fragment = BuildingListFragment.newInstance(propertyId)
            }

            PropertyHomeFragment::class.java.isAssignableFrom(instance) -> {
                fragment = PropertyHomeFragment.newInstance(propertyId)
            }

            EventsListFragment::class.java.isAssignableFrom(instance) -> {
                fragment = EventsListFragment.newInstance(propertyId)
            }

            CategoryListFragment::class.java.isAssignableFrom(instance) -> {
                fragment = CategoryListFragment.newInstance(propertyId)
            }

            FavoritesFragment::class.java.isAssignableFrom(instance) -> {
                fragment = FavoritesFragment.newInstance(propertyId)
            }

            SavedRouteListFragment::class.java.isAssignableFrom(instance) -> {
                fragment = SavedRouteListFragment.newInstance(propertyId)
            }

            // Fetches active alert ids for the selected property and lists them in a dialog.
            // Picking one selects its entity on the map; if that fails, the camera centres using
            // the entity id and stops following the user. Either way the map screen opens. No
            // screen is added here, hence the early return.
            AlertsSimpleListDialogFragment::class.java.isAssignableFrom(instance) -> {
                (alertsApi as CalvitiaAlertsApi?)!!.getActiveAlerts(
                    propertyId!!
                ) { alertIds ->
                    alertsApi?.views()
                        ?.displayAlertListDialog(
                            alertIds!!,
                            supportFragmentManager
                        ) { entityZone ->
                            val entity = coreApi.properties().getEntity(
                                entityZone!!.propertyId,
                                entityZone.buildingId,
                                entityZone.entityId
                            )
                            mapApi.data()
                                .selectEntity(entity) { result: Boolean ->
                                    if (!result) {
                                        mapApi.mapView()
                                            .camera()
                                            .centerMapOnProperty(entityZone.entityId)
                                        mapApi.mapView()
                                            .camera()
                                            .setCameraFollowUser(false)
                                    }
                                    navigateToMapContainer()
                                }
                        }
                }
                return
            }

            else -> {
                fragment = instance.getConstructor().newInstance()
            }
        }

        supportFragmentManager.beginTransaction()
            .replace(R.id.app_template_container, fragment)
            .addToBackStack(instance.name)
            .commit()
    }


    /**
     * With hideMenu set, the bar is hidden and the current selection is kept. Otherwise, a
     * property that has an id becomes the selection: the menu is rebuilt for its building count
     * and the property is plotted on the map.
     */
    override fun onPropertySelect(
        property: Property?, hideMenu: Boolean, isMultiBuildingProperty: Boolean
    ) {
        if (hideMenu) {
            hideBottomNavigationBar()
            return
        }

        property?.apply {
            // Inside apply, propertyId refers to the Property's field, which shadows the
            // activity's. The qualified this on the next line writes the activity's field.
            if (propertyId == null) {
                return
            }
            this@AppTemplateMainActivity.propertyId = propertyId
            setupNavigationMenu(isMultiBuildingProperty)
            initProperty(propertyId!!)
        }
    }

    /**
     * Resets the builder's menu index and builds either the built-in menu or the custom one. It
     * then selects item 0, which fires the listener and launches the first menu screen. With the
     * custom flag set but menuList null, no menu is built.
     */
    private fun setupNavigationMenu(isMultiBuildingProperty: Boolean) {
        showBottomNavigationBar()

        MenuUtil.BottomMenu.Builder().resetMenuIndex()
        if (!configureCustomMenu) {
            if (isMultiBuildingProperty) {
                setupMenuForMultiBuildingProperties()
            } else {
                setupMenuForSingleBuildingProperties()
            }
        } else {
            menuList?.apply { prepareCustomMenu(isMultiBuildingProperty, this) }
        }

        binding.bottomNavigationView.selectedItemId = 0
    }

    private fun prepareCustomMenu(
        isMultiBuildingProperty: Boolean,
        menuList: MenuUtil.BottomMenu
    ) {

        if (isMultiBuildingProperty) {
            createCustomMenuForMultiBuilding(menuList)
        } else {
            createCustomMenuListForSingleBuilding(menuList)
        }
    }

    /**
     * Copies menu items in order until five are collected. Untyped items are copied as custom
     * items with their fragment name, and typed items are re-added by type. For example, a
     * seven-item list keeps only its first five.
     */
    private fun createCustomMenuForMultiBuilding(originalMenuList: MenuUtil.BottomMenu) {
        // Iterate through keys and copy top 5 items
        val customMenuBuilder = MenuUtil.BottomMenu.Builder()
        originalMenuList.menuMap.values.forEach { template ->
            if (customMenuBuilder.build().menuMap.size < 5) {
                if (template.menuType == null) {
                    customMenuBuilder.addCustomMenu(
                        template.iconResId, template.menuTitle, template.invokeFragmentName
                    )
                } else {
                    customMenuBuilder.addMenu(
                        template.iconResId,
                        template.menuTitle,
                        menuType = template.menuType
                    )
                }
            }
        }
        setupBottomMenu(customMenuBuilder.build())
    }

    /**
     * Finds the fallback item, then copies up to five items. A Building item is replaced by the
     * fallback when one exists and is dropped otherwise. Untyped items are copied as custom items,
     * and other typed items are re-added by type.
     */
    private fun createCustomMenuListForSingleBuilding(originalMenuList: MenuUtil.BottomMenu) {
        // Iterate through keys and copy top 5 items, using the fallback item in place of the building item

        val customMenuBuilder = MenuUtil.BottomMenu.Builder()
        var fallBackItem: MenuTemplate? = null
        originalMenuList.menuMap.values.forEach { template ->
            if (template.isFallBackItem) {
                // A later flagged item overwrites an earlier one, so the last flagged item wins.
                fallBackItem = template
            }
        }
        originalMenuList.menuMap.values.forEach { template ->
            if (customMenuBuilder.build().menuMap.size < 5) {
                if (template.menuType == MenuUtil.MenuType.Building && fallBackItem != null) {
                    customMenuBuilder.setFallBack(
                        fallBackItem!!.iconResId,
                        fallBackItem!!.menuTitle,
                        fallBackItem!!.invokeFragmentName.toString()
                    )
                } else {
                    if (template.menuType == null) {
                        customMenuBuilder.addCustomMenu(
                            template.iconResId, template.menuTitle, template.invokeFragmentName
                        )
                    } else if (template.menuType != MenuUtil.MenuType.Building) {
                        customMenuBuilder.addMenu(
                            template.iconResId,
                            template.menuTitle,
                            menuType = template.menuType
                        )
                    }
                }
            }
        }
        setupBottomMenu(customMenuBuilder.build())
    }

    override fun onOpenMap() {
        navigateToMapContainer()
    }

    override fun navigateFromExploreToMapUsingData(
        propertyId: Int,
        buildingId: Int,
        floorId: Int,
        entityId: Int
    ) {
        navigateToMapUsingData(propertyId, buildingId, floorId, entityId)
    }

    /**
     * Event links from other screens open the same bottom sheet as a direct event selection.
     */
    override fun navigateToEventScreenData(propertyId: Int, campaignId: String) {
        onEventSelect(propertyId, campaignId)
    }


    /**
     * Explore is pushed with an unnamed back stack entry, unlike menu screens, which use their
     * class name.
     */
    override fun navigateToExploreUsingData(propertyId: Int, category: Category?) {
        val exploreFragment = ExploreFragment.newInstance(
            propertyId,
            category,
        )
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.app_template_container,
                exploreFragment!!
            ).addToBackStack(null).commit()

    }

    /**
     * Opens the category list for one category. If the category list is a menu tab, its item is
     * checked, found by its position in menuFragmentClassStack; index -1 leaves the menu as it is.
     */
    fun navigateToCategories(category: Category) {
        val fragment = CategoryListFragment.newInstance(
            propertyId,
            category,
        )
        val index = menuFragmentClassStack
            .indexOf(fragment.javaClass.name)
        if (index != -1) {
            binding.bottomNavigationView.menu.getItem(index).setChecked(true)
        }
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.app_template_container, fragment
            ).addToBackStack(CategoryListFragment::class.java.name).commit()

    }

    /**
     * Queues the map screen transaction, then sends the target to the map UI as a bundle. isTag is
     * true for any tagId other than -1. Running in lifecycleScope means the work is cancelled if
     * the activity is destroyed first.
     */
    override fun navigateToMapUsingData(
        propertyId: Int,
        buildingId: Int,
        floorId: Int,
        entityId: Int,
        isEmergency: Boolean,
        searchKey: String,
        tagId: Int
    ) {
        lifecycleScope.launch {
            navigateToMapContainer()
            mapUiApi.events().mapFragmentEvent(Bundle().apply {
                putInt("propertyId", propertyId)
                putInt("buildingId", buildingId)
                putInt("floorId", floorId)
                putInt("entityId", entityId)
                putString("searchEntityNameKey", searchKey)
                putBoolean("isEmergency", isEmergency)
                putInt("tagId", tagId)
                putBoolean("isTag", tagId != -1)
            })
        }
    }

    /**
     * Called when the map screen comes up. It shows the spinner unless the property is already
     * plotted, hides the bottom bar, clears the container background and makes the map view
     * visible. It then plots and centres the property again, which requires a selected propertyId.
     */
    override fun showMapContainer() {
        if (!mapApi.mapView().data().isPropertyPlotted(propertyId!!)) {
            setProgressOnMapContainerByValue(View.VISIBLE)
        }
        hideBottomNavigationBar()
        // the map shows through the screens' container, which is opaque for every other screen
        binding.appTemplateContainer.background = null
        mapUiApi.customUi().setMapViewVisibility(View.VISIBLE)
        initProperty(propertyId!!)
    }

    override fun hideMapContainer() {
        showBottomNavigationBar()
        // Restores an opaque background by copying the window's decor background; newDrawable
        // builds a separate drawable rather than sharing the window's one.
        binding.appTemplateContainer.background = window.decorView.background?.constantState?.newDrawable()
        mapUiApi.customUi().setMapViewVisibility(View.GONE)
    }

    /**
     * Centres on the property, then selects it and draws it if needed. onPlotted hides the map
     * spinner whatever the result and, on success, recentres and zooms to 17. onCached applies the
     * same centring and zoom without touching the spinner. Per-building results are only logged.
     */
    private fun initProperty(propertyId: Int) {
        mapApi.mapView().camera().centerMapOnProperty(propertyId)
        mapApi.data().selectPropertyAndDrawIfNeeded(
            propertyId, object : MapApi.PropertyPlotListener {
                override fun onPlotted(success: Boolean) {
                    Logger.d("selectPropertyAndDrawIfNeeded onPlotted: %s,  ", success)
                    setProgressOnMapContainerByValue(View.GONE)
                    if (success) {
                        mapApi.mapView().camera().centerMapOnProperty(propertyId)
                        val updateMapEvent = UpdateMapEvent()
                        updateMapEvent.updateMapViewEvents.add(
                            UpdateMapViewEvent(
                                UpdateMapViewEvent.ZOOM, 17f
                            )
                        )
                        mapApi.mapView().camera().onUpdateMapEvent(updateMapEvent)
                    }
                }

                override fun onCached(success: Boolean) {
                    if (success) {
                        mapApi.mapView().camera().centerMapOnProperty(propertyId)
                        val updateMapEvent = UpdateMapEvent()
                        updateMapEvent.updateMapViewEvents
                            .add(UpdateMapViewEvent(UpdateMapViewEvent.ZOOM, 17f))

                        mapApi.mapView().camera().onUpdateMapEvent(updateMapEvent)
                    }
                }


                override fun onPlottedBuilding(
                    buildingId: Int, success: Boolean
                ) {
                    Logger.d(
                        "selectPropertyAndDrawIfNeeded onPlottedBuilding: success=%s,  buildingId:%s",
                        success,
                        buildingId
                    )
                }

                override fun onPlottedBuildingsComplete(
                    successfulBuildingIds: Set<Int>,
                    failedBuildingIds: Set<Int>
                ) {
                    Logger.d(
                        "selectPropertyAndDrawIfNeeded onPlottedBuildingsComplete: successfulBuildingIds: %s,  failedBuildingIds:%s",
                        successfulBuildingIds,
                        failedBuildingIds
                    )
                }

            })

    }


    /**
     * value is a View visibility constant such as View.VISIBLE or View.GONE, applied to the map
     * spinner.
     */
    override fun setProgressOnMapContainerByValue(value: Int) {
        binding.progress.visibility = value
    }

    /**
     * Leaves the splash by swapping in the property list.
     */
    override fun onAppOpen() {
        launchPropertyListScreen()
    }

    /**
     * Hides the bottom bar while search is open. Closing the keyboard, hideMapContainer or
     * setupNavigationMenu shows it again.
     */
    override fun onSearchSelect() {
        binding.llParentBottomNav.visibility = View.GONE
    }

    override fun redirectToMap(
        propertyId: Int, buildingId: Int, floorId: Int, entityId: Int
    ) {
        navigateToMapUsingData(propertyId, buildingId, floorId, entityId)
    }

    /**
     * Expects at least one home entity and uses only the first. The entity is fetched from the
     * core, and the map opens with the fetched entity's ids, including its floor.
     */
    override fun performEventAction(campaignId: String, homeEntities: List<HomeEntity>) {
        coreApi.properties().getEntity(
            homeEntities[0].propertyId,
            homeEntities[0].buildingId,
            homeEntities[0].entityId
        ) { entity ->
            navigateToMapUsingData(
                entity!!.propertyId,
                entity.buildingId,
                entity.floorId,
                entity.entityId,
            )
        }
    }

    /**
     * Shows the event as a bottom sheet dialog tagged with its class name. The container and back
     * stack are not touched.
     */
    override fun onEventSelect(propertyId: Int, campaignId: String) {
        EventFullViewBottomUpFragment.newInstance(propertyId, campaignId)
            .show(supportFragmentManager, EventFullViewBottomUpFragment::class.java.name)
    }

    override fun navigateToMapView() {
        navigateToMapContainer()
    }

    /**
     * Each call pushes a new map fragment entry, so repeated map requests stack up and back pops
     * them one at a time.
     */
    override fun navigateToMapContainer() {
        val fragment = AppTemplateMapFragment()
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.app_template_container, fragment
            ).addToBackStack(AppTemplateMapFragment::class.java.name).commit()
    }

    /**
     * Opens the map, then selects the building's entity once property data arrives. If selection
     * fails, the camera centres using the building id and stops following the user. Null data or
     * an unknown building id passes a null entity to selectEntity.
     */
    override fun onBuildingSelect(buildingId: Int) {
        navigateToMapContainer()
        coreApi.properties().getData(propertyId!!) { data: PropertyData? ->
            val entity = data?.getEntityByBuildingId(buildingId)
            mapApi.data().selectEntity(entity) { result: Boolean ->
                if (!result) {
                    mapApi.mapView().camera().centerMapOnProperty(buildingId)
                    mapApi.mapView().camera().setCameraFollowUser(false)
                }
            }
        }
    }


    /**
     * A new intent goes to marketing (only if it claims the intent), then to alerts deep-link
     * handling, then to the map deep-link path. A supported map link becomes the activity intent.
     * A link for another property, or one arriving before any property is selected, relaunches the
     * property list to handle it. A link for the current property opens property home unless it is
     * already the visible fragment.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Pass the intent to the location marketing API
        val marketingEvents = marketingApi?.events()
        // The marketing API sees every new intent first. Until marketingApi is created in
        // onCoreInitialized, this step is skipped.
        if (marketingEvents?.canHandle(intent) == true) {
            marketingApi?.events()?.onNewIntent(intent)
        }
        processAlertsDeeplink(intent)

        if (intent.data != null && ProcessMapDeepLink.isCalvitiaSupportedDeeplink(intent.data)) {
            // Handle the deep link here
            this.setIntent(intent)
            // A parse failure leaves deeplinkData null, which skips the property check and goes
            // straight to property home.
            var deeplinkData: DeeplinkData? = null
            try {
                deeplinkData = DeeplinkData(intent.data)
            } catch (_: Exception) {
            }
            if (deeplinkData != null) {
                val currentPropId: Int = deeplinkData.propertyId
                if (propertyId == null || currentPropId != this.propertyId) {
                    launchPropertyListScreen()
                    return
                }
            }
            // Takes the last visible fragment in the manager's list, not the container lookup used
            // elsewhere, so a visible dialog fragment can be the one found here.
            val currentFragment = supportFragmentManager.fragments
                .findLast { fragment -> fragment.isVisible }

            if (currentFragment !is PropertyHomeFragment) {
                launchFragment(PropertyHomeFragment::class.java)
            }
        }
    }


    /**
     * When a new version is required, this activity opens the force-update screen and then
     * finishes.
     */
    override fun onHasNewVersion(hasNewVersion: Boolean) {
        Logger.d("onHasNewVersion: hasNewVersion=%s,  ", hasNewVersion)
        if (hasNewVersion) {
            this@AppTemplateMainActivity.startActivity(
                Intent(
                    this@AppTemplateMainActivity.applicationContext,
                    ForceUpdateActivity::class.java
                )
            )
            this@AppTemplateMainActivity.finish()
        }
    }

    /**
     * Releases each SDK's lifecycle; the nullable ones are skipped if they were never created.
     * When the activity is finishing, the process is killed before super.onDestroy runs.
     */
    override fun onDestroy() {
        Logger.d("onDestroy: ")
        alertsApi?.lifecycle()?.onDestroy()
        liveLocationShareAPI?.lifecycle()?.onDestroy()
        marketingApi?.lifecycle()?.onDestroy()
        mapUiApi.lifecycle().onDestroy()
        mapApi.lifecycle().onDestroy()
        // Kill the app process when the activity finishes, not when the system recreates it
        if (isFinishing) android.os.Process.killProcess(android.os.Process.myPid())
        super.onDestroy()
    }

    /**
     * Android calls this only for configuration changes the activity handles itself. The change is
     * forwarded so the map UI can adapt.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger.i("onConfigurationChanged")
        mapUiApi.lifecycle().onConfigurationChanged(this, newConfig)
    }

    /**
     * Converts dp to pixels with UnitsConverter and applies the result as the top margin. A view
     * whose layout params are not MarginLayoutParams is left unchanged, and a warning is logged.
     */
    private fun setTopMarginToView(view: View, topMarginDp: Float) {
        val marginLayoutParams = view.layoutParams as? ViewGroup.MarginLayoutParams
        if (marginLayoutParams != null) {
            // Convert dp to pixels
            val topMarginPx = UnitsConverter.dpToPx(topMarginDp, view.context)
            marginLayoutParams.topMargin = topMarginPx
            view.layoutParams = marginLayoutParams
            view.requestLayout()
        } else {
            Logger.w(
                this.javaClass.name,
                "View doesn't have MarginLayoutParams"
            )
        }
    }


    /**
     * Checks the Buildings item by its position in menuFragmentClassStack, then launches the
     * building list. It expects BuildingListFragment to be in the current menu.
     */
    override fun selectBuildingListMenuAndNavigate() {
        val index =
            menuFragmentClassStack.indexOf(BuildingListFragment::class.java.name)
        binding.bottomNavigationView.menu.getItem(index).setChecked(true)
        launchFragment(BuildingListFragment::class.java)
    }

    /**
     * Stores the list without building anything. Back handling switches to custom-menu mode at
     * once, but the menu itself is built only when the next property is selected, through
     * setupNavigationMenu.
     */
    fun setupCustomMenu(menuList: MenuUtil.BottomMenu) {
        configureCustomMenu = true
        this.menuList = menuList
    }
}
