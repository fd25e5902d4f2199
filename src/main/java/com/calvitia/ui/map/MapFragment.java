/*
 * Runs the main indoor map screen. It gets the map, UI and core APIs from the hosting activity,
 * builds an activity-scoped MapViewModel, and turns map events, selection changes and blue-dot
 * status into view updates. Most screen changes go through the LiveData observers registered in
 * setupObservers, which swap child fragments into the default bottom sheet, the POI bottom sheet
 * or the full-screen overlay container. Launch arguments sit in a nested "lastProcessBundle" and
 * are processed in onViewCreated when there is no saved state, and again on the first map event
 * other than MAP_MOVED. Routing and navigation screens save the visibility of the floating
 * controls and restore it when they close.
 */
package com.calvitia.ui.map;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvitia.corepositioning.cppObjects.bridge_interfaces.ValidBlueDotCallback;
import com.calvitia.corepositioning.cppObjects.swig.AnalyticsBundleContent;
import com.calvitia.corepositioning.cppObjects.swig.AssistPosInputType;
import com.calvitia.corepositioning.cppObjects.swig.Common;
import com.calvitia.corepositioning.cppObjects.swig.EntityZoneDistanceVector;
import com.calvitia.corepositioning.cppObjects.swig.IZone;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.corepositioning.cppObjects.swig.Position;
import com.calvitia.corepositioning.cppObjects.swig.SelectNearbyEntityList;
import com.calvitia.corepositioning.cppObjects.swig.ValidBlueDotErrorType;
import com.calvitia.corepositioning.cppObjects.swig.Zone;
import com.calvitia.corepositioning.cppObjects.swig.ZoneChangeConfirmationRequest;
import com.calvitia.corepositioning.cppObjects.swig.ZoneChangeConfirmationResponse;
import com.calvitia.map.MapApi;
import com.calvitia.map.MapSelectionChangeListener;
import com.calvitia.map.CalvitiaMapApi;
import com.calvitia.map.map_overlay.MapOverlayItem;
import com.calvitia.map.map_overlay.datasource.MapOverlayResponseItem;
import com.calvitia.map.models.events.MapEvent;
import com.calvitia.map.models.events.UpdateMapViewEvent;
import com.calvitia.map.models.layers.BaseMapStyle;
import com.calvitia.map.models.layers.BuildingLayers;
import com.calvitia.map.models.layers.FloorLayer;
import com.calvitia.map.models.selection.SelectedLocation;
import com.calvitia.map.position.UpdateMapEvent;
import com.calvitia.map.views.MapParams;
import com.calvitia.map.views.MapPin;
import com.calvitia.positioning.AnalyticsImpl;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.CalvitiaCoreApi;
import com.calvitia.positioning.SdkPermissionsWrapper;
import com.calvitia.positioning.core.models.marketing.CoreFeed;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.core.utils.helpers.ErrorHelper;
import com.calvitia.positioning.coreObjects.BuildingData;
import com.calvitia.positioning.coreObjects.BuildingInfo;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.coreObjects.EntityZoneDistance;
import com.calvitia.positioning.coreObjects.FloorInfo;
import com.calvitia.positioning.coreObjects.PropertyData;
import com.calvitia.positioning.coreObjects.PropertyInfo;
import com.calvitia.positioning.coreObjects.Route;
import com.calvitia.positioning.coreObjects.RouteSegment;
import com.calvitia.positioning.coreObjects.RoutingResponse;
import com.calvitia.positioning.coreObjects.SearchEntity;
import com.calvitia.positioning.coreObjects.ZoneChangeConfirmation;
import com.calvitia.positioning.deeplink.DeeplinkData;
import com.calvitia.positioning.deeplink.DeeplinkProcessor;
import com.calvitia.positioning.interfaces.SelectNearbyEntityListCallback;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.CalvitiaMapUiApiProvider;
import com.calvitia.ui.R;
import com.calvitia.ui.UiParams;
import com.calvitia.ui.base.BaseFragment;
import com.calvitia.ui.base.BaseViewModel;
import com.calvitia.ui.data.local.db.repositories.tags.Tag;
import com.calvitia.ui.data.local.db.repositories.tags.TagInfo;
import com.calvitia.ui.data.local.db.repositories.tags.TagsRepository;
import com.calvitia.ui.data.local.db.savedroutes.RouteData;
import com.calvitia.ui.databinding.MapFragmentBinding;
import com.calvitia.ui.fragments.dialogs.CalvitiaDialog;
import com.calvitia.ui.fragments.property_list.SimplePropertyListFragment;
import com.calvitia.ui.managers.PreferenceManager;
import com.calvitia.ui.map.arbitrary_location.ArbitraryLocation;
import com.calvitia.ui.map.arbitrary_location.ArbitraryLocationFragment;
import com.calvitia.ui.map.explore.MultiLocationsSearchableDialogFragment;
import com.calvitia.ui.map.floorselector.FloorSelectorManager;
import com.calvitia.ui.map.interfaces.IMapUserActions;
import com.calvitia.ui.map.routing.navigation.NavigationModeFragment;
import com.calvitia.ui.map.routing.preview.RoutePreviewFragment;
import com.calvitia.ui.map.routing.steps.StepsFragment;
import com.calvitia.ui.map.selected_mapoverlay.MapOverlayDetailFragment;
import com.calvitia.ui.map.tags.TagCreationDialogFragment;
import com.calvitia.ui.map.tags.TagDetailFragment;
import com.calvitia.ui.map.tags.TagsListFragment;
import com.calvitia.ui.mapwidget.CustomMapWidget;
import com.calvitia.ui.models.beans.map.ItineraryItem;
import com.calvitia.ui.models.beans.map.RouteOptions;
import com.calvitia.ui.models.beans.map.SearchResult;
import com.calvitia.ui.models.internal.LocationChooserModel;
import com.calvitia.ui.models.widget.FloatingCircularSubItemModel;
import com.calvitia.ui.save_routes_ui.SaveRouteFragment;
import com.calvitia.ui.search.EntityGroup;
import com.calvitia.ui.search.SearchDialogFragment;
import com.calvitia.ui.search.SearchListener;
import com.calvitia.ui.utils.UnitsConverter;
import com.calvitia.ui.utils.common.DeeplinkUtil;
import com.calvitia.ui.utils.common.Keys;
import com.calvitia.ui.utils.helpers.TextToSpeechHelper;
import com.calvitia.ui.views.presentation.PointOfInterestFragment;
import com.calvitia.ui.views.widgets.FloatingCircularSubItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Implements the listener interfaces of the child fragments and dialogs it hosts, so those
 * children call back into this fragment. As AlertProvider and FeedProvider it forwards each call
 * to the injected provider, or answers with null, false or nothing when that provider is not set.
 */
public class MapFragment extends BaseFragment<MapViewModel>
        implements CoreApi.FeedProvider, MapUiApi.AlertProvider, ChooseUserPositionFragment.CenterMercatorPin,
        LocationChooserDialog.EventListener, RoutingErrorHandler, MultiLocationsSearchableDialogFragment.Listener,
        IMapUserActions, NavigationModeFragment.Listener, RoutePreviewFragment.Listener, SearchListener,
        PointOfInterestFragment.BottomSheetListener {
    // ==============================static fields=====================================================
    public static final String TAG = "MapFragment";

    /**
     * These flags are static, so they are shared by every MapFragment in the process. The
     * permanent flag is only ever set to true, so that dialog shows at most once per process; the
     * temporary flag is cleared again when the status returns to kNoError.
     */
    private static final AtomicBoolean alreadyShownBlueDotNavUnAvailablePermanentlyDialog = new AtomicBoolean(false);
    private static final AtomicBoolean alreadyShownBlueDotNavUnAvailableTemporaryDialog = new AtomicBoolean(false);

    // ==============================common class fields===================================================
    CoreApi coreApi;
    /**
     * The three API handles are filled in createViewModel from the hosting activity.
     * processArguments treats any of them being null as "not ready yet" and stores the bundle
     * instead of acting on it.
     */
    MapApi mapApi;
    MapUiApi mapUiApi;

    /**
     * Seeded from the map in onCreateView and kept current by onPropertySelectionChange; it scopes
     * the search dialog, the alert button query and the tag list.
     */
    protected int selectedPropertyId;
    PropertyInfoFragment propertyInfoFragment;

    /**
     * Background thread used only to time the fade-out of the tag subtitle; each call of
     * tagStatusToastMessageHandler replaces it.
     */
    private HandlerThread tagStatusHandlerThread;


    /**
     * Kept so showChooseFloorDialog can tell whether a floor chooser is already on screen and
     * avoid opening a second one.
     */
    private FloorChooserDialog floorChooserDialog;

    /**
     * Created lazily by the first initFloorSelectorManager call and reused afterwards; several
     * callbacks null-check it because they can run before that first call.
     */
    FloorSelectorManager floorSelectorManager;

    /**
     * Sheet that hosts PointOfInterestFragment for a selected entity; it stays draggable, unlike
     * the default sheet.
     */
    protected BottomSheetBehavior<ConstraintLayout> poiBottomSheetBehavior;
    /**
     * Sheet for every other bottom content (itinerary, tags, saved routes, overlay detail,
     * position chooser); setupUI makes it non-draggable, so only code moves it.
     */
    private BottomSheetBehavior defaultBottomSheetBehavior;
    /**
     * The seven prev* fields form one snapshot written by backupBeforeRoutingState and read back
     * by restoreBeforeRoutingState; they hold sheet states and View visibility constants.
     */
    private int prevBottomSheetState;
    private int prevEntityBottomSheetState;
    private int prevSearchButton;
    private int prevSpeechBtnVisibility;
    private int prevTagsVisibility;
    private int prevMapOptionsVisibility;
    private int prevAssistedPositioningButtonVisibility;
    /**
     * Pins currently drawn for tags; addTagsMapPinMarkers always clears the set before refilling
     * it, and the visibility observer toggles these same pins without rebuilding them.
     */
    private final Set<MapPin> tagMapPins = new HashSet<>();
    private boolean isFromViewRouteOnMap = false;

    /**
     * Shared by showPropertyList and the runnable it builds; each IllegalStateException adds one,
     * and reposting stops once it reaches maxRetryCount. A pass of showPropertyList that gets past
     * its transaction resets it to 0.
     */
    int retryCount = 0;
    final int maxRetryCount = 10;

    //Arguments
    public static class Args {
        public static class Strings {
            public static final String ROUTE_DATA_JSON = "routeDataJson";
            public static final String ARBITRARY_LOCATION_JSON = "arbitraryLocationJson";
            public static final String SEARCH_ENTITY_NAME = "searchEntityNameKey";
        }

        public static class Booleans {
            public static final String IS_ADD_TO_ITINERARY = "isAddItinerary";
            public static final String IS_TAG = "isTag";
            public static final String IS_EMERGENCY = "isEmergency";
        }

        public static class Integers {
            public static final String TAG_ID = "tagId";
            public static final String PROPERTY_ID = "propertyId";
            public static final String BUILDING_ID = "buildingId";
            public static final String FLOOR_ID = "floorId";
            public static final String ENTITY_ID = "entityId";
        }
    }

    /**
     * Target for search callbacks that this fragment only forwards; when null those callbacks are
     * dropped.
     */
    private SearchListener searchListener;

    // ==============================initialization===================================================
    MapFragmentBinding mBinding;
    /**
     * Most recent search dialog; onBackPressed dismisses it before anything else, and
     * showOverlaySearchFragment dismisses it before opening a new one.
     */
    SearchDialogFragment searchDialogFragment;

    /**
     * Set from getActivity() in onCreateView; used for preferences in onDestroyView, popup items,
     * tag drawables and the blue-dot dialog strings.
     */
    private Context context;

    /**
     * Activity-scoped view model kept for teardown, since onDestroyView clears mViewModel.
     */
    private MapViewModel sharedViewModel;

    /**
     * Static accessor to the protected view model field; it returns null after onDestroyView,
     * which onShowChooseMercatorThenLaunchFragment uses as its "still alive" check.
     */
    static BaseViewModel viewModelOf(MapFragment mapFragment) {
        return mapFragment.mViewModel;
    }

    // ==============================constructor===================================================
    public MapFragment() {
    }

    // ==============================class methods===================================================
    public static MapFragment newInstance(Bundle args) {
        // The caller's arguments are wrapped under "lastProcessBundle" so the fragment's own
        // argument bundle stays a container; saveProcessArgument later overwrites that same entry.
        MapFragment fragment = new MapFragment();
        Bundle mapBundle = new Bundle();
        mapBundle.putBundle("lastProcessBundle", args);
        fragment.setArguments(mapBundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof CalvitiaMapUiApiProvider)) {
            throw new IllegalStateException("activity must implement " + CalvitiaMapUiApiProvider.class);
        }
    }

    /**
     * Handles back in a fixed order: an open search dialog, then the POI sheet (expanded goes to
     * collapsed, collapsed goes to deselected and hidden), then the child back stack. Returns
     * false only when none applied, so the caller can run its own back handling.
     */
    public boolean onBackPressed() {
        FragmentManager fragmentManager = getChildFragmentManager();
        int backStackCount = fragmentManager.getBackStackEntryCount();

        boolean isSearchShowing = searchDialogFragment != null && searchDialogFragment.isVisible();
        if (isSearchShowing) {
            searchDialogFragment.dismiss();
            return true;
        }

        // A POI fragment in a state other than expanded or collapsed (for example hidden) falls
        // through to the back-stack check below.
        if (getChildFragmentManager().findFragmentByTag("PointOfInterestFragment") != null) {
            if (poiBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                collapseEntityDetailView();
                return true;
            } else if (poiBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                // The entity is deselected before the sheet is hidden; the completion callback is
                // a no-op.
                mapApi.data().deselectEntity(b -> {});
                setBottomSheetBehaviorState(poiBottomSheetBehavior, BottomSheetBehavior.STATE_HIDDEN);
                return true;
            }
        }

        if (backStackCount > 0) {
            getChildFragmentManager().popBackStack();
            return true;
        }

        return false;
    }

    /**
     * Keeps a bundle for later processing when the APIs are not ready; it does nothing when the
     * fragment has no arguments, such as when it was not built by newInstance.
     */
    private void saveProcessArgument(Bundle bundle) {
        if (getArguments() != null) {
            getArguments().putBundle("lastProcessBundle", bundle);
        }
    }

    /**
     * Process fragment arguments, like a selected tag id or selected search entity name.
     *
     * @param bundle  arguments to process, or null if none
     */
    public void processArguments(Bundle bundle) {
        // A null bundle is ignored without being saved.
        if (bundle == null) return;
        // Before createViewModel has run, the bundle is stored so onViewCreated or the first map
        // event can process it later.
        if (coreApi == null || mapUiApi == null || mapApi == null) {
            saveProcessArgument(bundle);
            return;
        }
        // Main-looper handler so the delayed steps below touch views and the view model on the UI
        // thread, even when this is reached from a core callback.
        Handler handler = new Handler(Looper.getMainLooper());

        String searchEntityName = bundle.getString(Args.Strings.SEARCH_ENTITY_NAME, null);
        int tagId = bundle.getInt(Args.Integers.TAG_ID, -1);
        boolean isTag = bundle.getBoolean(Args.Booleans.IS_TAG, false);
        // The emergency flag is stored in a field whichever branch runs below, and it is
        // overwritten on each call.
        isEmergency = bundle.getBoolean(Args.Booleans.IS_EMERGENCY, false);
        String arbitraryLocationJson = bundle.getString(Args.Strings.ARBITRARY_LOCATION_JSON, null);
        // Only one branch runs, in this order of precedence: arbitrary location JSON, then tag,
        // then search entity name, then property and entity ids.
        if (!TextUtils.isEmpty(arbitraryLocationJson)) {
            ArbitraryLocation arbitraryLocation = new Gson().fromJson(arbitraryLocationJson, ArbitraryLocation.class);
            // Delayed by 500 ms; the lambda checks mViewModel again because onDestroyView may have
            // cleared it in the meantime.
            handler.postDelayed(() -> {
                if (mViewModel == null) return;
                mViewModel.showArbitraryLocationLiveData(arbitraryLocation);
            }, 500);
        } else if (isTag) {
            // A tag request without a positive id is dropped; the default of -1 lands here too.
            if (tagId <= 0) return;
            handler.postDelayed(() -> {
                if (mViewModel == null) return;
                mViewModel.showTagDetail(tagId);
            }, 500);
        } else {
            // propertyId stays -1 when absent and is passed as such to findEntityByName.
            int propertyId = bundle.getInt(Args.Integers.PROPERTY_ID, -1);
            if (!TextUtils.isEmpty(searchEntityName)) {
                // The lookup answers through a callback; only an entity whose name equals
                // searchEntityName exactly is used, and of that entity only its first zone.
                coreApi.properties().findEntityByName(searchEntityName, propertyId, searchEntities -> {
                    if (searchEntities == null || searchEntities.isEmpty()) return;
                    SearchEntity entity = searchEntities.stream().filter(searchEntity -> {
                        assert searchEntity.getName() != null;
                        return searchEntity.getName().equals(searchEntityName);
                    }).findFirst().orElse(null);
                    if (entity == null) return;
                    EntityZone entityZone = entity.getEntityZones().stream().findFirst().orElse(null);
                    if (entityZone == null) return;
                    // Selection is posted to the main looper 500 ms later, so it runs on the UI
                    // thread whatever thread delivered the search result.
                    handler.postDelayed(() -> selectEntity(entityZone), 500);
                });
            } else if (propertyId > 0) {
                // Missing building or entity ids default to -1 and go to getEntity as they are; a
                // null result skips selection.
                int buildingId = bundle.getInt(Args.Integers.BUILDING_ID, -1);
                int entityId = bundle.getInt(Args.Integers.ENTITY_ID, -1);
                final Entity entity = coreApi.properties().getEntity(propertyId, buildingId, entityId);
                if (mapApi != null && entity != null) {
                    // When selection reports false, the camera stops following the user and
                    // centres on the property so the map still shows the requested place.
                    mapApi.data().selectEntity(entity, b -> {
                        if (!b) {
                            mapApi.mapView().camera().setCameraFollowUser(false);
                            mapApi.mapView().camera().centerMapOnProperty(propertyId);
                        }
                    });
                }
            }
        }
    }

    /**
     * A routing response that arrives after onDestroyView is dropped because the view model
     * reference is already null.
     */
    public void processRoutePreview(RoutingResponse routingResponse) {
        if (mViewModel == null) return;
        mViewModel.postShowRoutePreview(routingResponse);
    }



    /**
     * Single funnel for all sheet state changes in this class, so every sheet transition passes
     * through one method.
     */
    void setBottomSheetBehaviorState(BottomSheetBehavior behavior, int state) {
        behavior.setState(state);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies the stored map style and perspective into the static MapParams before any view
        // applies them; onDestroyView writes them back.
        MapParams.baseMapStyle  = PreferenceManager.getInstance(requireContext()).getMapTypeOption();
        MapParams.mapPerspective  = PreferenceManager.getInstance(requireContext()).getMapPerspective();
        getChildFragmentManager().addOnBackStackChangedListener(() -> {
            StringBuilder fragList = new StringBuilder();
            int backStackCount = getChildFragmentManager().getBackStackEntryCount();
            for (int i = 0; i < backStackCount; i++) {
                fragList.append(getChildFragmentManager().getBackStackEntryAt(i).getName()).append(", ");
            }
        });
    }

    @Override
    public void createViewModel() {
        CalvitiaMapUiApiProvider mapUiProvider = (CalvitiaMapUiApiProvider)requireActivity();
        mapUiApi = mapUiProvider.provideCalvitiaUiApi();
        mapApi = mapUiApi.getMapApi();
        coreApi = mapApi.getCoreApi();

        ViewModelProvider.Factory factory = MapViewModel.createProvider(requireActivity().getApplication(), mapUiApi);
        mViewModel = new ViewModelProvider(requireActivity(), factory).get(MapViewModel.class);
        sharedViewModel = mViewModel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity-scoped view model outlives this fragment, so its routing response is reset
        // here through sharedViewModel.
        if (sharedViewModel != null) sharedViewModel.resetLastRoutingResponseLiveData();
        propertyInfoFragment = null;
        if (mapApi != null) {
            mapApi.mapView().removeMapEventListener(mapEventListener);
            mapApi.mapView().removeMapClickListener(mapClickListener);
            mapApi.mapView().data().removeMapSelectionChangeListener(mapSelectionChangeListener);
        }
        if (coreApi != null) coreApi.sensors().removeValidBlueDotStatusListener(validBlueDotCallback);
        if (alertProvider != null) alertProvider.removeActiveAlertChangeListener(alertChangeListener);
    }

    @Override
    public void onDestroyView() {
        PreferenceManager.getInstance(context).setMapTypeOption(MapParams.baseMapStyle);
        PreferenceManager.getInstance(context).setMapPerspective(MapParams.mapPerspective);
        mViewModel = null;
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.map_fragment, container, false);
        mBinding.setListener(this);
        context = getActivity();
        selectedPropertyId = mapUiApi.getMapApi().mapView().data().getSelectedPropertyId();
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SelectedLocation selLoc = mapUiApi.getMapApi().mapView().data().getSelectedLocation();
        coreApi.analytics().updateScreen("MAP", new AnalyticsImpl.AnalyticsBundleBuilder().setPropertyId(selLoc.getPropertyId()).build());
        mViewModel.setMainScreenLoadingProgress(View.GONE);
        setupUI();
        mapApi.mapView().addMapEventListener(mapEventListener);
        setupObservers();
        setupInitialViews();

        // The current blue-dot status is checked once now; the listener added next handles later
        // changes.
        final ValidBlueDotErrorType blueDotStatus = coreApi.sensors().getValidBlueDotStatus();
        showDialogueIfBlueDotIsUnavailable(requireActivity(), blueDotStatus);
        coreApi.sensors().addValidBlueDotStatusListener(validBlueDotCallback);
        // Falls back to the core marketing feed provider only when none was injected through
        // setFeedProvider.
        if (feedProvider == null) feedProvider = coreApi.marketing().getFeedProvider();
        // Arguments are processed only on a fresh creation, not when the fragment is rebuilt from
        // saved state.
        if (savedInstanceState == null && getArguments() != null && getArguments().containsKey("lastProcessBundle") && getArguments().getBundle("lastProcessBundle") != null) {
            processArguments(getArguments().getBundle("lastProcessBundle"));

        }
    }

    /**
     * Optional alert source; while it is null the alert button stays hidden and every forwarding
     * method below returns null, false or nothing.
     */
    private MapUiApi.AlertProvider alertProvider;

    public void setAlertProvider(MapUiApi.AlertProvider alertProvider) {
        this.alertProvider = alertProvider;
    }

    /**
     * Optional feed source; while it is null each feed request is answered with null.
     */
    private CoreApi.FeedProvider feedProvider;

    public void setFeedProvider(CoreApi.FeedProvider feedProvider) {
        this.feedProvider = feedProvider;
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        initPropertyInfoFragment();
        SelectedLocation selLoc =  mapApi.data().getSelectedLocation();
        initFloorSelectorManager(selLoc.getBuildingId());
        alertsPropertyChange(selLoc.getPropertyId());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        // Tells the activity-scoped view model that this fragment is leaving; sharedViewModel is
        // used because mViewModel is already null by now.
        if (sharedViewModel != null) sharedViewModel.detachMapFragment();
        super.onDetach();
    }

    // ===============Act as a listener to the Fragments we host=======================

    /**
     * Listen to the clicking of bottom sheet
     */
    @Override
    public void bottomSheetClick() {
        // The container is made visible first, and the sheet is expanded only from the collapsed
        // state; any other state is left alone.
        mBinding.mapBottomSheetContainer.setVisibility(View.VISIBLE);
        if (defaultBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            setBottomSheetBehaviorState(defaultBottomSheetBehavior, BottomSheetBehavior.STATE_EXPANDED);
        }
    }


    // ==============================Private functions====================================

    private void setupUI() {
        // The search button opens search for a destination, not a start point, with -1 as the
        // itinerary count.
        mBinding.btnSearch.setOnClickListener(v -> {
            showOverlaySearchFragment(false, -1);
        });
        // Acts as a toggle: a visible tag list is popped from the back stack, otherwise the view
        // model is asked to show the list.
        mBinding.mapTags.setOnClickListener(v ->{
            Fragment fragment = getChildFragmentManager().findFragmentByTag(TagsListFragment.TAG);
            if(fragment!=null && fragment.isVisible()){
                getChildFragmentManager().popBackStack();
            }else mViewModel.showMyTags();
        });
        // Style changes go straight to the map; a perspective change is also stored in MapParams
        // so onDestroyView persists it.
        MapThemesPopup mapThemesPopup = new MapThemesPopup(mapApi, getActivity());
        mapThemesPopup.setListener(new MapThemesPopupListener() {
            @Override
            public void onMapTypeSelected(int type) {
                Context context = getContext();
                if (context == null) return;
                mapApi.mapView().config().applyMapStyle(BaseMapStyle.getBaseMapStyle(context, type), context);
            }

            @Override
            public void onMapPerspectiveSelected(int perspective) {
                MapParams.mapPerspective = perspective;
                mapApi.mapView().config().applyMapPerspective(perspective);
            }
        });
        // Applies the stored style and perspective once at setup; the style needs a context and is
        // skipped without one.
        Context context = getContext();
        if (context != null) {
            mapApi.mapView().config().applyMapStyle(BaseMapStyle.getBaseMapStyle(context, MapParams.baseMapStyle), context);
        }

        mapApi.mapView().config().applyMapPerspective(MapParams.mapPerspective);

        mBinding.ibMapOptions.setOnClickListener(v -> mapThemesPopup.showAsDropDown(mBinding.ibMapOptions));

        // The default sheet can be hidden but not dragged, so only code in this class changes its
        // state.
        defaultBottomSheetBehavior = BottomSheetBehavior.from(mBinding.bottomSheetContainer);
        defaultBottomSheetBehavior.setHideable(true);
        defaultBottomSheetBehavior.setDraggable(false);


        poiBottomSheetBehavior = BottomSheetBehavior.from(mBinding.poiBottomSheet);
        poiBottomSheetBehavior.setHideable(true);

        // Rounds only the top two corners, with the activity_vertical_margin dimension as radius,
        // and fills the POI sheet white.
        ShapeAppearanceModel shapeAppearanceModel = new ShapeAppearanceModel.Builder()
                .setTopLeftCorner(CornerFamily.ROUNDED, (int)getResources().getDimension(R.dimen.activity_vertical_margin))
                .setTopRightCorner(CornerFamily.ROUNDED, (int)getResources().getDimension(R.dimen.activity_vertical_margin))
                .build();

        MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
        shapeDrawable.setFillColor(ColorStateList.valueOf(Color.WHITE));
        mBinding.poiBottomSheet.setBackground(shapeDrawable);


        poiBottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(View bottomSheet, int newState) {
                        // Sheet callbacks can arrive after the fragment leaves its host, when
                        // getChildFragmentManager would throw, so they stop here.
                        if(!isAdded()){
                            return;
                        }
                        PointOfInterestFragment bottomSheetFragment =
                                (PointOfInterestFragment) getChildFragmentManager().findFragmentByTag("PointOfInterestFragment");
                        NavigationModeFragment navigationModeFragment = (NavigationModeFragment) getChildFragmentManager().findFragmentByTag(NavigationModeFragment.TAG);

                        switch (newState) {
                            // Hiding the sheet by any means deselects the entity, posted to the
                            // main looper.
                            case BottomSheetBehavior.STATE_HIDDEN:
                                new Handler(Looper.getMainLooper()).post(() -> mapApi.mapView().data().deselectEntity(b -> {}));
                                break;
                            case BottomSheetBehavior.STATE_DRAGGING:
                                break;
                            case BottomSheetBehavior.STATE_EXPANDED:
                                // With NavigationModeFragment present, expanding or collapsing the
                                // POI sheet hides it instead, so entity details cannot open over
                                // navigation.
                                if (bottomSheetFragment != null && navigationModeFragment == null) {
                                    bottomSheetFragment.onExpand();
                                }else if (bottomSheetFragment != null && poiBottomSheetBehavior != null) {
                                    setBottomSheetBehaviorState(poiBottomSheetBehavior, BottomSheetBehavior.STATE_HIDDEN);
                                }
                                break;
                            case BottomSheetBehavior.STATE_COLLAPSED:
                                if (bottomSheetFragment != null && navigationModeFragment == null) {
                                    bottomSheetFragment.onCollapse();
                                }
                                else if (bottomSheetFragment != null && poiBottomSheetBehavior != null) {
                                    setBottomSheetBehaviorState(poiBottomSheetBehavior, BottomSheetBehavior.STATE_HIDDEN);
                                }
                                break;
                            case BottomSheetBehavior.STATE_SETTLING:
                                break;
                            case BottomSheetBehavior.STATE_HALF_EXPANDED:
                                break;
                        }
                    }

                    @Override
                    public void onSlide(View bottomSheet, float slideOffset) {
                        if(!isAdded()){
                            return;
                        }
                        PointOfInterestFragment bottomSheetFragment =
                                (PointOfInterestFragment) getChildFragmentManager().findFragmentByTag("PointOfInterestFragment");
                        // While dragging, an offset strictly between 0.4 and 0.5 calls onCollapse;
                        // for example a drag passing 0.45 triggers it, and it can fire on several
                        // slide events in that band.
                        if (slideOffset > .4 && slideOffset < .5 && bottomSheetFragment != null) {
                            bottomSheetFragment.onCollapse();
                        }
                    }
        });

        // The property list button follows the UiParams flag, and its click is posted to the main
        // looper before the list is shown.
        mBinding.ibGotoPropertyList.setVisibility(UiParams.enablePropertyListSelection.get() ? View.VISIBLE : View.GONE);
        mBinding.ibGotoPropertyList.setOnClickListener(view -> new Handler(Looper.getMainLooper()).post(() -> showPropertyList(false)));

        if(!UiParams.enableTagUI.get()){
            mBinding.mapTags.setVisibility(View.GONE);
        }

        // The popup is rebuilt on each click, so its items reflect the building known at that
        // moment.
        mBinding.assistedPositioningBtn.setOnClickListener(view -> {
            FCBLocationPopupFloating popUpFloating = prepareFloatingPop();
            if (popUpFloating == null) return;
            popUpFloating.show(mBinding.assistedPositioningBtn);
        });

        // The checkbox starts from the stored speech preference; each toggle stores the new value
        // and briefly shows a status subtitle.
        mBinding.speechChkBox.setChecked(TextToSpeechHelper.getInstance().isSpeechPreferenceEnabled(getContext()));

        mBinding.speechChkBox.setOnCheckedChangeListener((compoundButton, b) -> {
            TextToSpeechHelper.getInstance().setSpeechPreference(getContext(), b);
            speechStatusToastMessageHandler(b);
        });

        // Fetches the active alerts for selectedPropertyId and lists them; picking one selects its
        // entity through selectEntity.
        mBinding.btnAlertsMapNew.setOnClickListener(v -> {
            if (alertProvider == null) return;
            this.alertProvider.getActiveAlerts(
                  selectedPropertyId,
                  (List<String>alertList) ->
                      alertProvider.displayAlertListDialog(alertList, getChildFragmentManager(), this::selectEntity)
            );
        });

        mBinding.btnAlertsMapNew.getBackground().setColorFilter(
                ContextCompat.getColor(requireContext(),R.color.alert_button_bg),
                PorterDuff.Mode.SRC_ATOP);
        // The progress bar stays up until stopLocationSharing calls back, and it is hidden on the
        // main looper since that callback's thread is not fixed.
        mBinding.imageStopSharing.setOnClickListener(view -> {
            if (locationShareProvider != null) {
                showProgressBar();
                locationShareProvider.stopLocationSharing((b) -> {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        hideProgressBar();
                    });
                });
            }
        });
    }

    /**
     * Builds the assisted-positioning popup. "Incorrect location" is always offered; "incorrect
     * floor" is added only when a building id above 0 is known, taken from the selected building
     * or, when no building is selected, from the user's current zone. For example, no selected
     * building and a user zone in building 7 gives both items, while a null zone gives only the
     * location item.
     */
    private FCBLocationPopupFloating prepareFloatingPop() {
        List<ConstraintLayout> popupItemList = new ArrayList<>();
        ConstraintLayout incorrectFloorLayout = new FloatingCircularSubItem(context, new FloatingCircularSubItemModel(R.drawable.ic_incorrect_floor, getString(R.string.incorrectFloor))).build();
        ConstraintLayout incorrectLocationLayout = new FloatingCircularSubItem(context, new FloatingCircularSubItemModel(R.drawable.ic_incorrect_location, getString(R.string.incorrectLocation))).build();

        int buildingId = -1;
        BuildingData selectedBuilding = mapApi.mapView().data().getSelectedLocation().getBuildingData();
        if (selectedBuilding == null) {
            IZone zone = coreApi.locations().getCurrentUserZone();
            if (zone != null) {
                buildingId = zone.getBuildingId();
            }
        } else if (selectedBuilding.getBuildingInfo() != null) {
            buildingId = selectedBuilding.getBuildingInfo().getBuildingId();
        }

        if (buildingId > 0) {
            popupItemList.add(incorrectFloorLayout);
        }
        popupItemList.add(incorrectLocationLayout);
        FCBLocationPopupFloating popUpFloating = new FCBLocationPopupFloating(getActivity(), popupItemList);
        // Clicks are matched by comparing the clicked id with the ids of the two built item views.
        popUpFloating.setListener(id -> {
            if (id == incorrectFloorLayout.getId()) { //show choose floor popup
                showChooseFloorDialog();
            } else if (id == incorrectLocationLayout.getId()) { //show choose location dialog
                int selectedBuildingId = mapApi.mapView().data().getSelectedLocation().getBuildingId();
                boolean showSelectNearbyEntityList = false;
                if (coreApi instanceof CalvitiaCoreApi) {
                    CalvitiaCoreApi api = (CalvitiaCoreApi) coreApi;
                    // Nearby choices are offered only for a known building id above 0. With any
                    // other CoreApi than CalvitiaCoreApi, the incorrect-location choice does
                    // nothing.
                    showSelectNearbyEntityList = selectedBuildingId > 0 && processSelectNearbyEntityListEvent(api.assistedPositioning().getSelectNearbyEntityList(selectedBuildingId));
                    if (!showSelectNearbyEntityList) processPickAPlaceOnMap();
                }
            } else {
                // Any other id only gets a toast naming it.
                Toast.makeText(context, "Position " + id + " is clicked.", Toast.LENGTH_SHORT).show();
            }
        });
        return popUpFloating;
    }

    /**
     * Shows the enabled or disabled subtitle at once, then fades it out after 2000 ms if the view
     * still exists.
     */
    private void speechStatusToastMessageHandler(boolean status){
        final Animation animationFadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        final Animation animationFadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        mBinding.speechSubtitle.setVisibility(View.VISIBLE);
        if(status){
            mBinding.speechSubtitle.setText(getString(R.string.speech_status_enabled).toUpperCase());
        }else{
            mBinding.speechSubtitle.setText(getString(R.string.speech_status_disabled).toUpperCase());
        }
        mBinding.speechSubtitle.setAnimation(animationFadeIn);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if(getView()==null) return;
            mBinding.speechSubtitle.setAnimation(animationFadeOut);
            mBinding.speechSubtitle.setVisibility(View.INVISIBLE);
        }, 2000);
    }

    /**
     * Opens the position chooser; a chosen MercatorZone is sent to assisted positioning as kUser
     * input with a "updating location" toast, and cancelling only lets setMapUiContainerView
     * restore the controls.
     */
    void processPickAPlaceOnMap() {
        setMapUiContainerView(new ChooseUserPositionFragment.Listener() {
            @Override
            public void onUserPositionSet(MercatorZone mz) {
                ((CalvitiaCoreApi) coreApi).assistedPositioning().setAssistPosSelectedCurrentLocation(AssistPosInputType.kUser, mz);
                Toast.makeText(getContext(), getString(R.string.updating_location), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Forwards only the floor id of the chosen floor to assisted positioning; the map floor switch
     * is done by the caller.
     */
    private void processAssistPosFloorChange(FloorInfo floorInfo) {
        ((CalvitiaCoreApi)coreApi).assistedPositioning().setAssistPosSelectedFloor(floorInfo.getFloorId());
    }

    @SuppressWarnings("ConstantConditions")
    private void setupObservers() {
        mViewModel.getShowArbitraryLocationLiveData().observe(getViewLifecycleOwner(), event -> {
            // The location value is only checked for null; ArbitraryLocationFragment is created
            // without it.
            if (event == null) return;
            ArbitraryLocation selectedArbitraryLocation = event.peek();
            if (selectedArbitraryLocation == null) return;
            showFragmentInBottomSheet(ArbitraryLocationFragment.newInstance(), ArbitraryLocationFragment.TAG, true);
        });

        mViewModel.getShowItineraryLiveData().observe(getViewLifecycleOwner(), event -> {
            if (event == null) return;
            if (event.get()) {
                showFragmentInBottomSheet(ItineraryFragment.newInstance(), ItineraryFragment.TAG, true);
            }
        });

        mViewModel.getShowSelectedEntityDetailLiveData().observe(getViewLifecycleOwner(), this::processSelectedEntityDetail);

        mViewModel.getShowSelectedTagLiveData().observe(getViewLifecycleOwner(), data -> {
            if (data == null) return;
            showTagDetailBottomSheet(data);
        });


        // A null event, a null value or false all hide the progress bar; true shows it.
        mViewModel.getShowProgressBarEventLiveData().observe(getViewLifecycleOwner(), event -> {
            if (event == null) {
                hideProgressBar();
                return;
            }
            Boolean boolEvent = event.get();
            if (boolEvent == null) {
                hideProgressBar();
            } else if (boolEvent) {
                showProgressBar();
                //a timed fail safe timeout to eliminate the progress bar showing forever
                new Handler().postDelayed(() -> {
                    if(getView() == null) return;
                    hideProgressBar();
                }, 10000);
            } else {
                hideProgressBar();
            }
        });

        // A route preview replaces the full-screen overlay and is added to the back stack under
        // its own tag, after any itinerary entries are popped.
        mViewModel.getShowRoutePreviewLiveData().observe(getViewLifecycleOwner(), event -> {
            if (event == null) return;
            RoutingResponse routingResponse = event.get();
            if (routingResponse == null) return;
            hideProgressBar();
            // Clear Itinerary from back stack
            getChildFragmentManager().popBackStack(ItineraryFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);

            RoutePreviewFragment routePreviewFragment = RoutePreviewFragment.newInstance();
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fullScreenOverlayContainer, routePreviewFragment, RoutePreviewFragment.TAG)
                    .show(routePreviewFragment)
                    .addToBackStack(RoutePreviewFragment.TAG)
                    .commit();

            mBinding.speechChkBox.setVisibility(View.GONE);
            mBinding.layoutFloorChanger.floorSelectorParent.setVisibility(View.VISIBLE);

            // Only the first route is used to pick the floor selector's building; without a start
            // segment the selector gets -1.
            Route route = routingResponse.getRoutes().get(0);
            RouteSegment rs = route != null ? route.getStartRouteSegment() : null;
            initFloorSelectorManager(rs != null ? rs.getBuildingId() : -1);
            setBottomSheetBehaviorState(defaultBottomSheetBehavior, BottomSheetBehavior.STATE_COLLAPSED);
            mViewModel.setSaveRouteBtnState(true);
        });

        mViewModel.getShowNavigationViewLiveData().observe(getViewLifecycleOwner(), event -> {
            if (event == null) return;
            if (event.get()) {
                showNavigatingViews();
            }
        });

        mViewModel.getShowRoutingStepsLiveData().observe(getViewLifecycleOwner(), event -> {
            if (event == null) return;
            Integer routeIndex = event.get();
            if(routeIndex!=null) {
                showRoutingStepsFragment(routeIndex);
            }
        });

        mViewModel.getshowSaveRoutesLiveData().observe(getViewLifecycleOwner(), event -> {
            if (event == null) return;
            RouteData routeData = event.get();
            if (routeData == null) return ;
            // Runs the back handling first so the top item (search, POI sheet or last back-stack
            // entry) is closed before the save screen opens.
            onBackPressed();
            SaveRouteFragment saveRouteFragment= SaveRouteFragment.Companion.newInstance(routeData);
            saveRouteFragment.setBottomSheetBehavior(defaultBottomSheetBehavior);
            showFragmentInBottomSheet(saveRouteFragment, SaveRouteFragment.Companion.getTAG(), true);
        });

        mViewModel.getShareSavedRoutesLiveData().observe(getViewLifecycleOwner(), event -> {
            if (event == null) return;
            RouteData routeData = event.get();
            if (routeData == null) return ;
            Gson gson =  new Gson();
            // The stored itinerary JSON is parsed as an array; an empty itinerary shares nothing.
            List<ItineraryItem> itineraryItemList= Arrays.asList(gson.fromJson(routeData.getItinerary(), ItineraryItem[].class));
            if(itineraryItemList.isEmpty()) return;
            List<DeeplinkData.Destination> destinations = DeeplinkUtil.createDestinationsFromItinerary(itineraryItemList);
            RouteOptions options = null;
            // Route options are parsed only when the stored string is not empty; otherwise null
            // goes to createRouteOptionString.
            if(!routeData.getRouteOptions().isEmpty()) options = gson.fromJson(routeData.getRouteOptions(), new TypeToken<RouteOptions>(){}.getType());

            final String uniqueLink = DeeplinkProcessor.generateDeeplink(getString(R.string.app_domain), getString(R.string.deeplink_prefix), DeeplinkUtil.createRouteOptionString(options), destinations);
            DeeplinkUtil.shareDeepLink(requireContext(), uniqueLink);
        });

        // Fills the floor selector for the zone's building with the building's default floor
        // selected, shows it only when the building has floors, then moves the current floor to
        // the zone's floor. For example, a zone on floor 3 of a building whose default floor is 1
        // first sets floors with 1 and then updates the current floor to 3.
        mViewModel.getZoneLiveData().observe(getViewLifecycleOwner(), zone -> {
            if (zone == null) return;
            PropertyInfo propertyInfo = coreApi.properties().getInfo(zone.getPropertyId());
            if (propertyInfo == null) return;
            int buildingId = zone.getBuildingId();
            BuildingInfo buildingInfo = propertyInfo.getBuildingInfos().get(buildingId);
            if (buildingInfo == null)return;
            List<FloorInfo> floorInfoList = buildingInfo.getOrderedFloorInfos();
            FloorInfo defaultFloorInfo = buildingInfo.getDefaultFloor();
            int selectedFloorId = defaultFloorInfo != null ? defaultFloorInfo.getFloorId() : -1;
            if(floorSelectorManager != null) floorSelectorManager.setFloors(propertyInfo, buildingId, selectedFloorId);
            boolean showFloorSelector = !floorInfoList.isEmpty();
            mBinding.layoutFloorChanger.floorSelectorParent.setVisibility(showFloorSelector ? View.VISIBLE : View.GONE);

            //update the current floor to the floor of the zone
            FloorInfo selectedUserFloorInfo = buildingInfo.getFloorInfo(zone.getFloorId());
            if (selectedUserFloorInfo == null) return;
            if (floorSelectorManager != null)  floorSelectorManager.updateCurrentFloor(selectedUserFloorInfo.getBuildingId(), selectedUserFloorInfo.getFloorId());
        });

        mViewModel.getShowAssistedPositioningBtn().observe(getViewLifecycleOwner(), enabled -> {
            if (enabled == null) return;
            mBinding.assistedPositioningBtn.setVisibility(enabled ? View.VISIBLE : View.GONE);
        });
        // The click listener is added only when automated click processing is enabled; onDestroy
        // removes it either way.
        if(MapParams.allowAutomatedClickProcessing.get()) mapApi.mapView().addMapClickListener(mapClickListener);

        // The progress bar is hidden even when the message is null.
        mViewModel.getItineraryMessageToShow().observe(getViewLifecycleOwner(), event -> {
            if(event!=null) toast(event);
            hideProgressBar();
        });

        mViewModel.getMultiLocationLiveData().observe(getViewLifecycleOwner(), data -> {
            if(data != null){
                Fragment fragment = MultiLocationsSearchableDialogFragment.newInstance();
                ((MultiLocationsSearchableDialogFragment) fragment).init(data.getSearchEntity(), mapUiApi, this);
                ((MultiLocationsSearchableDialogFragment)fragment).show(getChildFragmentManager(), MultiLocationsSearchableDialogFragment.TAG);
            }
        });

        ((CalvitiaCoreApi) coreApi).assistedPositioning().setSelectNearbyEntityListCallback(new SelectNearbyEntityListCallback(getViewLifecycleOwner()) {
            @Override
            public void selectNearByEntity(SelectNearbyEntityList nearbyEntityList) {
                if (nearbyEntityList == null) return;
                if (!processSelectNearbyEntityListEvent(nearbyEntityList)) {
                    processPickAPlaceOnMap();
                }
            }
        });

        mViewModel.getShowChooseDestinationSearchDialogLiveData().observe(getViewLifecycleOwner(), event -> {
            if(event==null) return;
            Integer index = event.get();
            if(index!=null){
                // Index 0 means the search picks the start location; any other index searches a
                // destination.
                if(index == 0){
                    showOverlaySearchFragment(true, index);
                }else  showOverlaySearchFragment(false, index);
            }
        });

        // Route options need a true event and the itinerary feature turned on.
        mViewModel.getShowRouteOptionsLiveData().observe(getViewLifecycleOwner(), event -> {
            if(event == null) return;
            if(!event.get()) return;
            if(!UiParams.enableItinerary.get()) return;
            RouteOptionsBSDialogFragment routeOptionsBSDialogFragment = new RouteOptionsBSDialogFragment();
            routeOptionsBSDialogFragment.show(getChildFragmentManager(), RouteOptionsBSDialogFragment.TAG);
        });

        // Shows or hides the existing tag pins without rebuilding them.
        mViewModel.getTagsMapPinsVisibilityLiveData().observe(getViewLifecycleOwner(), event -> {
            if (event == null) return;
            Boolean isTagsMapPinVisible = event;
            tagMapPins.forEach(tag -> {
                if(isTagsMapPinVisible) tag.show();
                else tag.hide();
            });
        });

        // True draws every stored tag, false removes all tag pins.
        mViewModel.getShowTagOptionLiveData().observe(getViewLifecycleOwner(), data -> {
            if (data == null) return;
            if (data) showTagPinOnMap();
            else removeAllTagMarkers();
        });

        mViewModel.getZoneChangeConfirmationLiveData().observe(getViewLifecycleOwner(),this::showNewZoneConfirmation );

        // Before the tag list opens, routes are cleared, the floor selector is shown and the tag
        // button is shown when tags are enabled.
        mViewModel.getShowTagsLiveData().observe(getViewLifecycleOwner(), event -> {
            if(event == null) return;
            if(event.get()) {
                hideProgressBar();
                mapApi.wayfinding().clearAllRoutes();
                mBinding.layoutFloorChanger.floorSelectorParent.setVisibility(View.VISIBLE);
                if(UiParams.enableTagUI.get())mBinding.mapTags.setVisibility(View.VISIBLE);
                mBinding.speechChkBox.setVisibility(View.GONE);
                showFragmentInBottomSheet(
                        TagsListFragment.newInstance(
                                selectedPropertyId,
                                new TagsListFragment.Listener() {
                                    @Override
                                    public void onTagsListFragmentCreated() {
                                        showTagPinOnMap();
                                    }

                                    @Override
                                    public void onTagsListFragmentDestroyed() {
                                        // On leaving the list, pins are removed unless the
                                        // show-tags option is on, so they stay only when the user
                                        // asked for them.
                                        Boolean showTagMarkers = mViewModel.getShowTagOptionLiveData().getValue();
                                        if(showTagMarkers == null || !showTagMarkers)
                                            removeAllTagMarkers();
                                    }
                                }
                        ),
                        TagsListFragment.TAG
                        ,true);
            }
        });

        mViewModel.getCustomTagEvent().observe(getViewLifecycleOwner(), event -> {
            if(event == null) return;
            if(event.get()) {
                Boolean showTagMarkers = mViewModel.getCustomTagDisplay().getValue();
                if (showTagMarkers == null || !showTagMarkers) {
                    removeAllTagMarkers();
                }else {
                    showTagPinOnMap();
                }
            }
        });

        mViewModel.getShowCreateTagLiveData().observe(getViewLifecycleOwner(), event ->{
            if(event == null) return;
            if(event.get()){
                // Creating a tag first asks for a map position; the creation dialog then draws the
                // pins and hands the new tag to the view model.
                setMapUiContainerView(new ChooseUserPositionFragment.Listener() {
                    @Override
                    public void onUserPositionSet(MercatorZone mz) {
                        TagCreationDialogFragment.newInstance(
                                mz,
                                tag -> {
                                    showTagPinOnMap();
                                    mViewModel.createTag(tag);
                                },
                                mViewModel
                        )
                        .show(getChildFragmentManager(), TagCreationDialogFragment.TAG);
                    }
                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        mViewModel.getShowEditTagLiveData().observe(getViewLifecycleOwner(), event -> {
            if(event == null) return;
            Tag tag = event.get();
            if(tag != null) {
                TagCreationDialogFragment.newInstance(
                        tag,
                        updatedTag -> mViewModel.updateTag(updatedTag),
                        mViewModel
                )
                .show(getChildFragmentManager(), TagCreationDialogFragment.TAG);
            }
        });

        mViewModel.getShowMapOverlayItemDetailLiveData().observe(getViewLifecycleOwner(), event -> {
            if(event!= null){
                MapOverlayItem mapOverlayItem = event.get();
                if(mapOverlayItem == null) return;
                showMapOverlayDetailBottomSheet(mapOverlayItem);
                // The map switches to the overlay item's own building and floor after its detail
                // is shown.
                mapUiApi.getMapApi().data().switchFloor(mapOverlayItem.getBuildingId(), mapOverlayItem.getFloorId());
            }
        });

        mViewModel.getShowTagDetailLiveData().observe(getViewLifecycleOwner(), event -> {
            if (event == null) return;
            Tag tag = event.get();
            if (tag == null) return;
            // The floor is switched only for a floor id of 0 or more; the detail sheet opens
            // either way.
            if (tag.getFloorId() >= 0)
                mapApi.mapView().data().switchFloor(tag.getBuildingId(), tag.getFloorId());
            showTagDetailBottomSheet(tag);
        });

        // Removed again in onDestroy together with the map event and click listeners.
        mapApi.mapView().data().addMapSelectionChangeListener(mapSelectionChangeListener);
        mViewModel.getShowRouteOnMap().observe(getViewLifecycleOwner(), data -> {
            if(data != null){
                // If routing fails, the save-route button is turned off.
                mViewModel.requestRouting(data, error -> mViewModel.setSaveRouteBtnState(false));
            }
        });
    }

    /**
     * Synchronized, and skipped while the view model reports a sheet load in progress; it sets the
     * static Keys.Prefs.MAP_SHEET_LOADING flag to true and does not reset it here. A null or
     * non-searchable entity hides the POI sheet and pops the back stack at once, while a
     * searchable one opens the POI sheet only when the entity selection view is enabled.
     */
    private synchronized void processSelectedEntityDetail(Entity entity) {
        if (mViewModel.isBottomSheetLoadingInProgress()) return;
        Keys.Prefs.MAP_SHEET_LOADING = true;
        if (entity == null || !entity.isSearchable()) {
            setBottomSheetBehaviorState(poiBottomSheetBehavior, BottomSheetBehavior.STATE_HIDDEN);
            getChildFragmentManager().popBackStackImmediate();
        } else if (UiParams.enableEntitySelectionView.get()) {
            showEntitySelectedBottomSheet(entity);
        }
        // Tag pins are redrawn after any selection change when the show-tags option is on.
        Boolean showTagMarkers = mViewModel.getShowTagOptionLiveData().getValue();
        if (showTagMarkers != null && showTagMarkers) {
            showTagPinOnMap();
        }
    }


    /**
     * Prefers the long name and falls back to the short one; an unknown property gives an empty
     * string.
     */
    String getPropertyName(int propertyId) {
        PropertyInfo propertyInfo = coreApi.properties().getInfo(propertyId);
        return propertyInfo != null ? !TextUtils.isEmpty(propertyInfo.getLongName()) ? propertyInfo.getLongName() : propertyInfo.getShortName() : "";
    }

    String getBuildingName(int buildingId) {
        BuildingInfo buildingInfo = coreApi.buildings().getBuildingInfo(buildingId);
        return buildingInfo != null ? !TextUtils.isEmpty(buildingInfo.getLongName()) ? buildingInfo.getLongName() : buildingInfo.getShortName() : "";
    }

    /**
     * Unlike the property and building helpers, this one prefers the floor's short name and falls
     * back to the long one; an empty string means no building or no default floor.
     */
    String getDefaultFloorName(int buildingId) {
        BuildingInfo buildingInfo = coreApi.buildings().getBuildingInfo(buildingId);
        if (buildingInfo != null) {
            FloorInfo defaultFloorInfo = buildingInfo.getDefaultFloor();
            if (defaultFloorInfo != null) {
                return !TextUtils.isEmpty(defaultFloorInfo.getShortName()) ? defaultFloorInfo.getShortName() : defaultFloorInfo.getLongName();
            }
        }
        return "";
    }

    /**
     * Creates the manager on first use with a callback that stops camera following and switches
     * the map floor, but only while the view model is set. An unknown building or one without map
     * layers hides the selector. Otherwise the current floor comes from the map layer, with the
     * building's default floor as fallback when the layer floor id is not among the building's
     * floors. The manager only moves its current floor when it already shows the same property and
     * building, and reloads all floors otherwise.
     */
    void initFloorSelectorManager(int buildingId) {
        if (floorSelectorManager == null) {
            floorSelectorManager = new FloorSelectorManager(mBinding.getRoot().getContext(),
                                            getViewLifecycleOwner(),
                                            mBinding.layoutFloorChanger.grpFloorSelector,
                                            mBinding.layoutFloorChanger.floorChangerUp,
                                            mBinding.layoutFloorChanger.floorChangerDown,
                                            mBinding.layoutFloorChanger.floorSelectorParent,

                    (FloorInfo from, FloorInfo to) -> {
                        if (mViewModel != null) {
                            mapApi.mapView().camera().setCameraFollowUser(false);
                            mapApi.mapView().data().switchFloor(to.getBuildingId(), to.getFloorId());
                        }
                    });
        }

        BuildingInfo buildingInfo = coreApi.buildings().getBuildingInfo(buildingId);
        BuildingLayers buildingLayers = mapApi.mapView().layers().getBuildingLayers(buildingId);

        if (buildingInfo != null && buildingLayers != null) {
            FloorLayer floorLayer = buildingLayers.getCurFloorLayer();
            int currentFloorId = floorLayer != null ? floorLayer.getFloorId() : -1;
            // For example, a layer on floor 12 that building 5 does not list, or no layer at all
            // (id -1), selects the default floor; a null default floor then gives -1.
            FloorInfo currentFloorInfo = buildingInfo.getFloorInfos().getOrDefault(currentFloorId, buildingInfo.getDefaultFloor());
            int selectedFloorId = currentFloorInfo != null ? currentFloorInfo.getFloorId() : -1;
            int propertyId = buildingInfo.getPropertyId();
            if (floorSelectorManager.getPropertyId() == propertyId && floorSelectorManager.getBuildingId() == buildingId) {
                floorSelectorManager.updateCurrentFloor(buildingId, selectedFloorId);
            } else {
                PropertyInfo propertyInfo = coreApi.properties().getInfo(propertyId);
                floorSelectorManager.setFloors(propertyInfo, buildingId, selectedFloorId);
            }
        } else
            floorSelectorManager.hide();
    }

    /**
     * Clears all tag pins before drawing. Each tag starts with the green icon and a size of -1, a
     * tag's own icon is used only when it resolves to a drawable, and a failed lookup is printed
     * and skipped. A pin joins tagMapPins only when it could be placed on the map.
     */
    void addTagsMapPinMarkers(List<Tag> tags) {
        removeAllTagMarkers();
        AtomicInteger conTagIcon = new AtomicInteger(R.drawable.ic_location_green);
        // Atomic holders are used because the forEach lambda cannot reassign captured locals.
        AtomicReference<Float> conTagIconSize = new AtomicReference<>((float) -1);
        tags.forEach(tag -> {
            boolean status = false;
            try {
                if (tag.getTagIcon() != -1) {
                    Drawable drawable = context.getDrawable(tag.getTagIcon());
                    if (drawable != null) {
                        conTagIcon.set(tag.getTagIcon());
                        conTagIconSize.set(tag.getTagIconSize());
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
            MapPin mapPin = new MapPin(conTagIcon.get(), conTagIconSize.get(), (CalvitiaMapApi) mapApi);
            status = mapPin.setPinToMapPos(tag.toMercatorZone());
            if(status) tagMapPins.add(mapPin);
        });
    }

    /**
     * Removes each pin from the map before clearing the set, so no drawn pin is left untracked.
     */
    void removeAllTagMarkers() {
        tagMapPins.forEach((pin)-> pin.removePin());
        tagMapPins.clear();
    }

    /**
     * Tags load asynchronously from the repository; a null result leaves the current pins as they
     * are, and a list replaces them all.
     */
    void showTagPinOnMap() {
        TagsRepository.getInstance(getContext()).fetchTags(tags -> {
            if (tags == null) return;
            addTagsMapPinMarkers(tags);
        });
    }

    @SuppressWarnings("ConstantConditions")
    private void showNewZoneConfirmation(ZoneChangeConfirmation request) {
        if (request == null) return;
        ZoneChangeConfirmationRequest definedRequest = request.getRequest();
        Zone prevZone = definedRequest.getPrev_zone();
        Zone newZone = definedRequest.getNew_zone();
        if (prevZone == null || newZone == null) return;
        String upOrDown = "";
        BuildingData buildingData = mViewModel.getSelectedLocationBuildingData();
        BuildingInfo buildingInfo = buildingData != null ? buildingData.getBuildingInfo() : null;
        FloorInfo newFloorInfo = buildingInfo != null ? buildingInfo.getFloorInfo(newZone.getFloorId()) : null;
        String newFloorLongName = newFloorInfo != null ? newFloorInfo.getLongName() : "";
        FloorInfo previousFloorInfo = buildingInfo != null ? buildingInfo.getFloorInfo(prevZone.getFloorId()) : null;
        if (previousFloorInfo == null || newFloorInfo == null) return;
        if (newFloorInfo.getFloorNumber() > previousFloorInfo.getFloorNumber()) upOrDown = getString(R.string.up);
        else if (newFloorInfo.getFloorNumber() < previousFloorInfo.getFloorNumber()) upOrDown = getString(R.string.down);
        if (newFloorLongName == null || newFloorLongName.isEmpty()) return;
        TimerConfirmationFragment timerConfirmationFragment = TimerConfirmationFragment.newInstance(
                getString(R.string.change_floor_question, upOrDown, newFloorLongName),
                getString(R.string.yes), getString(R.string.no));
        timerConfirmationFragment.setListener(new TimerConfirmationFragment.Listener() {
            @Override
            public void onResponsePositive() {
                // Yes confirms the new zone; a timer expiry reports the new zone as timer-elapsed;
                // no reports the previous zone as timer-elapsed.
                ZoneChangeConfirmationResponse response = new ZoneChangeConfirmationResponse();
                response.setConfirmed_zone(newZone);
                request.sendResponse(response);
            }

            @Override
            public void onResponseTimeoutPositive() {
                ZoneChangeConfirmationResponse response = new ZoneChangeConfirmationResponse();
                response.setTimer_elapsed_zone(newZone);
                request.sendResponse(response);
            }

            @Override
            public void onResponseNegative() {
                ZoneChangeConfirmationResponse response = new ZoneChangeConfirmationResponse();
                response.setTimer_elapsed_zone(prevZone);
                request.sendResponse(response);
            }
        });

        timerConfirmationFragment.show(getChildFragmentManager(), TimerConfirmationFragment.TAG);
    }

    private void showChooseFloorDialog() {
        // Opens a new chooser only when there is none or its dialog is not showing, so repeated
        // taps do not stack dialogs.
        if (floorChooserDialog == null || floorChooserDialog.getDialog() == null || !floorChooserDialog.getDialog().isShowing()) {
            SelectedLocation selectedLocation = mapApi.mapView().data().getSelectedLocation();
            BuildingData buildingData = selectedLocation != null ? selectedLocation.getBuildingData() : null;
            BuildingInfo buildingInfo = buildingData != null ? buildingData.getBuildingInfo() : null;
            Map<Integer, FloorInfo> fromFloorInfoMap = buildingInfo != null ? buildingInfo.getFloorInfos() : null;
            // Without floor infos for the selected building there is nothing to choose and no
            // dialog opens.
            if (fromFloorInfoMap == null ) return;
            floorChooserDialog = FloorChooserDialog.newInstance(fromFloorInfoMap, (FloorInfo floorInfo) -> {
                // A choice updates assisted positioning first and then switches the visible map
                // floor.
                processAssistPosFloorChange(floorInfo);
                mapApi.mapView().data().switchFloor(floorInfo.getBuildingId(), floorInfo.getFloorId());
            });
            floorChooserDialog.show(getChildFragmentManager(), FloorChooserDialog.TAG);
        }
    }

    /**
     * Converts the native distance vector into chooser models and shows the chooser only when
     * there are at least 10 locations and none is already open. The return value says whether the
     * list counts as shown, and it is true even when an existing chooser was left in place. For
     * example, 9 nearby locations return false, so callers fall back to picking a point on the
     * map.
     */
    boolean processSelectNearbyEntityListEvent(SelectNearbyEntityList nearbyEntities) {
        final boolean showSelectNearbyEntityList;
        if (nearbyEntities == null) {
            showSelectNearbyEntityList = false;
        } else {
            EntityZoneDistanceVector entityZoneDistances = nearbyEntities.getEntityZoneDistances();
            if (entityZoneDistances == null || entityZoneDistances.isEmpty()) {
                showSelectNearbyEntityList = false;
            } else {
                List<LocationChooserModel> locations = LocationChooserDialog.from(
                        entityZoneDistances.stream().map(distance -> new EntityZoneDistance(distance)).collect(Collectors.toList())
                        , coreApi);
                showSelectNearbyEntityList = locations != null && locations.size() >= 10;
                if (showSelectNearbyEntityList) {
                    final Fragment fragment = getChildFragmentManager().findFragmentByTag(LocationChooserDialog.TAG);
                    if (fragment == null) {
                        LocationChooserDialog dialog = LocationChooserDialog.newInstance(null);
                        dialog.setLocations(locations);
                        dialog.show(getChildFragmentManager(), LocationChooserDialog.TAG);
                    }
                }
            }
        }
        return showSelectNearbyEntityList;
    }

    /**
     * Adds the property info panel, hides both sheets, shows the map controls, then updates the
     * panel and floor selector for the current selection.
     */
    private void setupInitialViews() {
        boolean hasPositioningOrRouting = SdkPermissionsWrapper.getInstance(context).isPositioning()
                || SdkPermissionsWrapper.getInstance(context).isRouting();
        boolean showPropertyList = UiParams.showPropertyListOnMapLaunch;
        boolean propertyIsSelected = mapApi.mapView().data().getSelectedLocation().isPropertySelected();
        propertyInfoFragment = PropertyInfoFragment.newInstance(() -> mViewModel.showItinerary());
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.propertyInfoContainer, propertyInfoFragment, PropertyInfoFragment.TAG)
                .commit();

        hideProgressBar();
        mapApi.wayfinding().clearAllRoutes();
        setBottomSheetBehaviorState(defaultBottomSheetBehavior, BottomSheetBehavior.STATE_HIDDEN);
        setBottomSheetBehaviorState(poiBottomSheetBehavior, BottomSheetBehavior.STATE_HIDDEN);
        if (UiParams.enableTagUI.get()) mBinding.mapTags.setVisibility(View.VISIBLE);
        if (UiParams.enablePropertyListSelection.get()) mBinding.ibGotoPropertyList.setVisibility(View.VISIBLE);
        mBinding.layoutFloorChanger.floorSelectorParent.setVisibility(View.VISIBLE);
        mBinding.ibMapOptions.setVisibility(View.VISIBLE);
        mBinding.speechChkBox.setVisibility(View.GONE);
        // With no property selected and the launch flag on, the property list opens 500 ms later.
        if (!propertyIsSelected && UiParams.showPropertyListOnMapLaunch) {
            new Handler().postDelayed(() -> showPropertyList(true), 500);
        }
        initPropertyInfoFragment();
        SelectedLocation selectedLocation =   mapApi.data().getSelectedLocation();
        initFloorSelectorManager(selectedLocation != null ? selectedLocation.getBuildingId() : -1);
    }


    /**
     * Adds the info panel only when none exists; onDestroy clears the reference so a new instance
     * is created for the next view.
     */
    void initPropertyInfoFragment() {
        if (propertyInfoFragment == null) {
            propertyInfoFragment = PropertyInfoFragment.newInstance(() -> mViewModel.showItinerary());
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.propertyInfoContainer, propertyInfoFragment, PropertyInfoFragment.TAG)
                    .commit();
        }
        // Posted so the container is measured before its height is handed to the map as the bottom
        // sheet height.
        mBinding.propertyInfoContainer.post(() -> 
            mapApi.mapView().layout().setBottomSheetHeight(mBinding.propertyInfoContainer.getHeight())
        );

        // Below zoom 3 the camera centres on the selected building, or on the property when there
        // is no building id above 0; the panel text is updated at any zoom.
        boolean showBuildingInfo = mapApi.mapView().camera().getZoom() < 3.0F;
        SelectedLocation selectedLocation =  mapApi.mapView().data().getSelectedLocation();
        if (selectedLocation != null) {
            String propertyName = getPropertyName(selectedLocation.getPropertyId());
            String buildingName = getBuildingName(selectedLocation.getBuildingId());
            propertyInfoFragment.updateWithBuildingInfo(propertyName, buildingName);
            if (showBuildingInfo) {
                if (selectedLocation.getBuildingId() > 0) {
                    mapApi.mapView().camera().centerMapOnBuilding(selectedLocation.getBuildingId());
                } else if (selectedLocation.getPropertyId() > 0) {
                    mapApi.mapView().camera().centerMapOnProperty(selectedLocation.getPropertyId());
                }
            }
        } else if (showBuildingInfo && selectedPropertyId > 0) {
            mapApi.mapView().camera().centerMapOnProperty(selectedPropertyId);
        }
    }

    @Override
    public void onRoutePreviewCreated() {
        backupBeforeRoutingState();

        mBinding.btnSearch.setVisibility(View.GONE);
        mBinding.speechChkBox.setVisibility(View.GONE);
        mBinding.mapTags.setVisibility(View.GONE);
        mBinding.ibMapOptions.setVisibility(View.GONE);
        mBinding.assistedPositioningBtn.setVisibility(View.GONE);

        setBottomSheetBehaviorState(defaultBottomSheetBehavior, BottomSheetBehavior.STATE_HIDDEN);
        setBottomSheetBehaviorState(poiBottomSheetBehavior, BottomSheetBehavior.STATE_HIDDEN);
    }

    @Override
    public void onRoutePreviewDestroyed() {
        restoreBeforeRoutingState(true);
        mapApi.wayfinding().clearAllRoutes();
    }

    /**
     * The old dialog is dismissed with state loss allowed, so this works even after state is
     * saved. The new one goes to the parent fragment manager, not the child one, so it is outside
     * the child back stack.
     */
    public void showOverlaySearchFragment(boolean isStartLocation, int currentExistingItineraryCount){
        if(searchDialogFragment!=null&&searchDialogFragment.isAdded()) searchDialogFragment.dismissAllowingStateLoss();
        searchDialogFragment = SearchDialogFragment.newInstance(selectedPropertyId, isStartLocation, currentExistingItineraryCount);
        searchDialogFragment.show(getParentFragmentManager(), SearchDialogFragment.TAG);
    }

    /**
     * Registered in onViewCreated and removed in onDestroy.
     */
    private final MapApi.MapEventListener mapEventListener = mapEvent -> {
        // Runs once per fragment instance: the first map event that is not MAP_MOVED sets the
        // flag, and later events return here. Nothing shown resets bundleHandled.
        if (this.bundleHandled || mapEvent.getEventType() == MapEvent.MAP_MOVED) return;
        bundleHandled = true;
        Bundle args = getArguments() != null ? getArguments().getBundle("lastProcessBundle") : null;
        // Passes the nested "lastProcessBundle", as onViewCreated does. The routing, floor and
        // info panel updates below run even if processArguments returns early.
        processArguments(args);
        initPropertyInfoFragment();

        SelectedLocation selectedLocation = mapApi.data().getSelectedLocation();
        initFloorSelectorManager(selectedLocation != null ? selectedLocation.getBuildingId() : -1);

    };

    /**
     * Starts false for each fragment instance and is set by the map event listener.
     */
    boolean bundleHandled;

    //==============================MapClickListener=====================================================
    private final MapApi.MapClickListener mapClickListener = event -> {
        if(event == null) return;
        // Every non-null click goes to the view model, and the floor selector is refreshed
        // afterwards.
        mViewModel.handleMapClickEvents(event);
        if(floorSelectorManager != null) floorSelectorManager.refreshFloorSelector();
    };

    //==============================MapSelectionChangeListener=====================================================
    private final MapSelectionChangeListener mapSelectionChangeListener = new MapSelectionChangeListener() {
        @Override
        public void onPropertySelectionChange(int propertyId, int mapSelectionChangeReason) {
            // Updates the stored id and info panel, centres on the property when zoomed out below
            // 10 with a positive id, and refreshes the alert button.
            selectedPropertyId = propertyId;
            if (propertyInfoFragment != null)
                propertyInfoFragment.updateWithPropertyInfo(getPropertyName(propertyId));
            selectedPropertyId = propertyId;
            if(mapApi.mapView().camera().getZoom() < 10.0F && propertyId > 0){
                mapApi.mapView().camera().centerMapOnProperty(propertyId);
            }

            //alerts: refresh the alert button for the property
            alertsPropertyChange(propertyId);
        }



        @Override
        public void onBuildingSelectionChange(int propertyId, int buildingId, int mapSelectionChangeReason) {
            View view = getView();
            if (view != null) initFloorSelectorManager(buildingId);
            if (floorSelectorManager != null) floorSelectorManager.refreshFloorSelector();
            if (propertyInfoFragment != null)
                propertyInfoFragment.updateWithFloorInfo(getPropertyName(propertyId), getBuildingName(buildingId), getDefaultFloorName(buildingId));
            if (propertyId > 0 && buildingId < 0) onFloorSelectionChange(propertyId, -1, -1);
        }

        @Override
        public void onFloorSelectionChange(int propertyId, int buildingId, int floorId) {
            // The selector is updated only when its current floor differs from the new one.
            if (floorSelectorManager.getCurrentFloor() != null && floorSelectorManager.getCurrentFloor().getFloorId() != floorId)
                floorSelectorManager.updateCurrentFloor(buildingId, floorId);
        }

        @Override
        public void onEntitySelectionChange(Entity entity) {
        }
    };


    /**
     * Shows the detail of a map overlay item in the bottom sheet and pins its location on the map.
     * @param mapOverlayItem item to show
     */
    private void showMapOverlayDetailBottomSheet(MapOverlayItem mapOverlayItem) {
            MapOverlayDetailFragment.Listener listener = new MapOverlayDetailFragment.Listener() {
                @Override
                public void onResume() {
                    MercatorZone mz = new MercatorZone.Builder().setMercator(mapOverlayItem.getMercator()).setZone(new Zone(mapOverlayItem.getPropertyId(), mapOverlayItem.getBuildingId(), mapOverlayItem.getFloorId())).build();
                    mapApi.mapView().customPlot().setMapPin(mz);
                    MapOverlayResponseItem mapOverlayResponseItem = mapOverlayItem.getMapOverlayResponseItem();
                    if (mapOverlayResponseItem != null) {
                        MapOverlayResponseItem.DynamicOverlaySettings dynamicOverlaySettings = mapOverlayResponseItem.dynamicOverlaySettings;
                        UpdateMapViewEvent updateMapViewEvent = null;
                        if (dynamicOverlaySettings.zoomLevels != null && !dynamicOverlaySettings.zoomLevels.isEmpty()) {
                            MapOverlayResponseItem.DynamicOverlaySettings.Zoom minZoom  = dynamicOverlaySettings.zoomLevels.get(0);
                            MapOverlayResponseItem.DynamicOverlaySettings.Zoom maxZoom = dynamicOverlaySettings.zoomLevels.get(dynamicOverlaySettings.zoomLevels.size()-1);
                            if (minZoom != null && maxZoom != null) {
                                float zoom = minZoom.fillOpacity > maxZoom.fillOpacity ? minZoom.value : maxZoom.value;
                                updateMapViewEvent = new UpdateMapViewEvent(UpdateMapViewEvent.ZOOM, zoom);
                            } else if (minZoom != null && minZoom.fillOpacity >0) {
                                updateMapViewEvent = new UpdateMapViewEvent(UpdateMapViewEvent.ZOOM, minZoom.value);
                            } else if (maxZoom != null && maxZoom.fillOpacity >0) {
                                updateMapViewEvent = new UpdateMapViewEvent(UpdateMapViewEvent.ZOOM, maxZoom.value);
                            }
                        }

                        if (updateMapViewEvent != null) {
                            ArrayList<UpdateMapViewEvent> updateMapViewEventsArrayList = new ArrayList<>();
                            updateMapViewEventsArrayList.add(updateMapViewEvent);

                            UpdateMapEvent updateMapEvent = new UpdateMapEvent();
                            updateMapEvent.setUpdateMapViewEvents(updateMapViewEventsArrayList);
                            mapUiApi.getMapApi().mapView().camera().onUpdateMapEvent(updateMapEvent);
                        }
                    }
                }

                @Override
                public void onStop() {
                    mapApi.mapView().customPlot().setMapPin(null);
                }
            };

            // Any itinerary entries are popped first so the detail does not sit above them in the
            // back stack.
            getChildFragmentManager().popBackStack(ItineraryFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            showFragmentInBottomSheet(MapOverlayDetailFragment.newInstance(mapOverlayItem, listener),
                                        MapOverlayDetailFragment.TAG, true);
        }

    /**
     * When the detail opens, all tags are drawn if the show-tags option is on, otherwise only this
     * tag; when it closes, pins are removed unless that option is on.
     */
    private void showTagDetailBottomSheet(Tag tag) {
        getChildFragmentManager().popBackStack(ItineraryFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        showFragmentInBottomSheet(TagDetailFragment.newInstance(tag, new TagDetailFragment.Listener() {
            @Override
            public void onTagDetailFragmentCreated() {
                Boolean showTagMarkers = mViewModel.getShowTagOptionLiveData().getValue();
                if (showTagMarkers != null && showTagMarkers) {
                    showTagPinOnMap();
                } else {
                    List<Tag> tags = new ArrayList<>();
                    tags.add(tag);
                    addTagsMapPinMarkers(tags);
                }
            }

            @Override
            public void onTagDetailFragmentDestroyed() {
                // The destroy callback can arrive after onDestroyView, when the view model
                // reference is null.
                if (mViewModel == null) return;
                Boolean showTagMarkers = mViewModel.getShowTagOptionLiveData().getValue();
                if(showTagMarkers == null || !showTagMarkers) removeAllTagMarkers();
            }

            @Override
            public void deleteTag(Tag tag) {
                mViewModel.deleteTag(tag);
            }

            @Override
            public void editTag(Tag tag) {
                if(tag != null) mViewModel.showEditTag(tag);
            }
        }), TagDetailFragment.TAG, true);
    }

    /**
     * Shows the fragment in the default bottom sheet, in place of the one shown there.
     * @param fragment fragment to show
     * @param tag fragment tag
     * @param replaceAll true to add the transaction to the back stack
     */
    private void showFragmentInBottomSheet(Fragment fragment, String tag, boolean replaceAll) {
        setBottomSheetBehaviorState(poiBottomSheetBehavior, BottomSheetBehavior.STATE_HIDDEN);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment existingFragment = getChildFragmentManager().findFragmentByTag(tag);
        // A resumed fragment with the same tag has its back-stack entry popped at once before the
        // new one is committed, so the stack does not hold two entries with one tag.
        if (existingFragment != null && existingFragment.isResumed()) {
            getChildFragmentManager().popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        if (replaceAll) {
            transaction.addToBackStack(tag);
        }
        transaction.replace(R.id.map_bottom_sheet_container, fragment, tag);
        transaction.commit();
        // After the collapse request, if the state reads back as anything but EXPANDED, an
        // expansion is posted to run 280 ms later.
        setBottomSheetBehaviorState(defaultBottomSheetBehavior, BottomSheetBehavior.STATE_COLLAPSED);
        if (!isBottomSheetVisible()) bottomSheetDelayedChangeOfState();
    }

    /**
     * Synchronized. It closes any position chooser and itinerary, hides the default sheet and
     * shows the POI sheet collapsed. An existing PointOfInterestFragment is detached and
     * reattached instead of replaced, so it is not given the new entity through newInstance. The
     * peek height is 600 px when the entity has cover images and 420 px otherwise.
     */
    protected synchronized void showEntitySelectedBottomSheet(Entity entity) {
        if (entity == null) {
            return;
        }
        dismissChooseUserPositionLayout();
        getChildFragmentManager().popBackStack(ItineraryFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        setBottomSheetBehaviorState(defaultBottomSheetBehavior, BottomSheetBehavior.STATE_HIDDEN);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.poiFragmentContainer);
        if (fragment instanceof PointOfInterestFragment) {
            // detach and attach to reset UI binding
            transaction.detach(fragment).attach(fragment);
        } else {
            // initial creation
            transaction.replace(R.id.poiFragmentContainer, PointOfInterestFragment.newInstance(entity), "PointOfInterestFragment");
        }
        transaction.commit();
        collapseEntityDetailView();
        if (entity.getCoverImageUrls() != null && !entity.getCoverImageUrls().isEmpty()) {
            poiBottomSheetBehavior.setPeekHeight(600);
        } else {
            poiBottomSheetBehavior.setPeekHeight(420);
        }
    }

//==============================ChooseUserPositionFragment.CenterMercatorPin:listener=====================================================

    /**
     * Shows or hides the pin in the center of the map.
     * @param show true to show the pin, false to hide the pin.
     */
    @Override
    public void showCenterMercatorPin(boolean show) {
        // Shows or hides the pin drawn at the centre of the map for position choosing.
        if (show) mBinding.chooseMercatorPin.setVisibility(View.VISIBLE);
        else mBinding.chooseMercatorPin.setVisibility(View.GONE);
    }



    // ============================== private ========================================

    private void showPropertyList(boolean justAppLaunched) {
        try {
            SimplePropertyListFragment simplePropertyFragment = new SimplePropertyListFragment();

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        getChildFragmentManager().popBackStackImmediate(SimplePropertyListFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    } catch (IllegalStateException e) {
                        ErrorHelper.getError(e);
                        retryCount++;
                        if (retryCount < maxRetryCount) {
                            new Handler(Looper.getMainLooper()).post(this);
                        }
                    } catch (Exception e) {
                        ErrorHelper.getError(e);
                    }
                }
            };
            simplePropertyFragment.setMapDataSelectionListener(() -> new Handler(Looper.getMainLooper()).post(runnable));

            getChildFragmentManager()
            .beginTransaction()
            .replace(R.id.fullScreenOverlayContainer, simplePropertyFragment)
            .addToBackStack(SimplePropertyListFragment.TAG)
            .commit();

            // On first launch without a known user zone, a one-shot position listener picks the
            // property of the first fix and then closes the list.
            if (justAppLaunched) {
                if (coreApi.locations().getCurrentUserZone() == null) {
                    CoreApi.Location.PositionChangeListener positionChangeListener = new CoreApi.Location.PositionChangeListener() {
                        private final AtomicBoolean runnablePosted = new AtomicBoolean(false);

                        @Override
                        public void accept(Position position) {
                            // Fixes outside a property are ignored and the listener stays
                            // registered. Once the fix's property is plotted, the runnable is
                            // posted and this one-shot listener removes itself.
                            if (position.getPropertyId() <= 0) return;
                            CoreApi.Location.PositionChangeListener tempListener = this;
                            // Fixes that arrive before the first plot completes each queue a
                            // plot; only the first successful one posts the runnable.
                            new Handler(Looper.getMainLooper()).post(() -> mapApi.mapView().data()
                                    .selectPropertyAndDrawIfNeeded(position.getPropertyId(), new MapApi.DefaultPropertyPlotListener() {
                                        @Override
                                        public void onPlotted(boolean plotted) {
                                            super.onPlotted(plotted);
                                            // The compareAndSet makes sure the runnable is posted
                                            // and the listener removed only once, even when
                                            // several plots finish.
                                            if (plotted && runnablePosted.compareAndSet(false, true)) {
                                                new Handler(Looper.getMainLooper()).post(runnable);
                                                coreApi.locations().removePositionChangeListener(tempListener);
                                            }
                                        }
                                    }));
                        }
                    };
                    coreApi.locations().addPositionChangeListener(positionChangeListener);
                }
            }

            retryCount = 0;
        } catch (IllegalStateException e) {
            ErrorHelper.getError(e);
            retryCount++;
            if (retryCount < maxRetryCount) {
                new Handler(Looper.getMainLooper()).post(() -> showPropertyList(justAppLaunched));
            }
        } catch (Exception e) {
            ErrorHelper.getError(e);
        }
    }

    /**
     * Only EXPANDED counts as visible; collapsed, settling and hidden states all return false.
     */
    private boolean isBottomSheetVisible() {
        return defaultBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    private void bottomSheetDelayedChangeOfState() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> setBottomSheetBehaviorState(defaultBottomSheetBehavior, BottomSheetBehavior.STATE_EXPANDED), 280);
    }

    public void showNavigatingViews() {
        // The route preview is popped before navigation takes over the same overlay container.
        getChildFragmentManager().popBackStack(RoutePreviewFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        NavigationModeFragment navigationModeFragment = NavigationModeFragment.newInstance();
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fullScreenOverlayContainer, navigationModeFragment, NavigationModeFragment.TAG)
                .addToBackStack(NavigationModeFragment.TAG)
                .commit();
    }

    /**
     * Reads both sheet states and five control visibilities; a second call before restoring
     * overwrites the first snapshot.
     */
    private void backupBeforeRoutingState() {
        prevBottomSheetState = defaultBottomSheetBehavior.getState();
        prevEntityBottomSheetState = poiBottomSheetBehavior.getState();
        prevSearchButton = mBinding.btnSearch.getVisibility();
        prevSpeechBtnVisibility = mBinding.speechChkBox.getVisibility();
        prevTagsVisibility = mBinding.mapTags.getVisibility();
        prevMapOptionsVisibility = mBinding.ibMapOptions.getVisibility();
        prevAssistedPositioningButtonVisibility = mBinding.assistedPositioningBtn.getVisibility();
    }

    private void restoreBeforeRoutingState(boolean backupSheetState) {
        // Sheet states are restored only on request; after navigation the POI sheet is handled by
        // onNavigationModeDestroyed instead.
        if (backupSheetState) {
            setBottomSheetBehaviorState(defaultBottomSheetBehavior, prevBottomSheetState);
            setBottomSheetBehaviorState(poiBottomSheetBehavior, prevEntityBottomSheetState);
        }
        mBinding.btnSearch.setVisibility(prevSearchButton);
        mBinding.speechChkBox.setVisibility(prevSpeechBtnVisibility);
        mBinding.mapTags.setVisibility(prevTagsVisibility);
        mBinding.ibMapOptions.setVisibility(prevMapOptionsVisibility);
        mBinding.assistedPositioningBtn.setVisibility(prevAssistedPositioningButtonVisibility);
    }

    @Override
    public void onNavigationModeCreated() {
        backupBeforeRoutingState();

        mBinding.btnSearch.setVisibility(View.GONE);
        // The speech toggle is the only control shown during navigation, and
        // onNavigationModeDestroyed hides it again.
        mBinding.speechChkBox.setVisibility(View.VISIBLE);
        mBinding.mapTags.setVisibility(View.GONE);
        mBinding.ibMapOptions.setVisibility(View.GONE);
        mBinding.assistedPositioningBtn.setVisibility(View.GONE);

        setBottomSheetBehaviorState(defaultBottomSheetBehavior, BottomSheetBehavior.STATE_HIDDEN);
        setBottomSheetBehaviorState(poiBottomSheetBehavior, BottomSheetBehavior.STATE_HIDDEN);
    }

    @Override
    public void onNavigationModeDestroyed() {
        mapApi.wayfinding().clearAllRoutes();
        restoreBeforeRoutingState(false);
        mBinding.speechChkBox.setVisibility(View.GONE);

        // restore previous entity selected bottom sheet
        if ((PointOfInterestFragment) getChildFragmentManager().findFragmentByTag("PointOfInterestFragment") != null && poiBottomSheetBehavior != null) {
            setBottomSheetBehaviorState(poiBottomSheetBehavior, BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    private void showRoutingStepsFragment(int routeId) {
        // Uses add, not replace, so the steps slide in over whatever the overlay container already
        // holds, with the same enter and exit animations both ways.
        StepsFragment stepsFragment = StepsFragment.newInstance(routeId);
        getChildFragmentManager()
                .beginTransaction()
                .addToBackStack(StepsFragment.TAG)
                .setCustomAnimations(R.anim.enter_from_bottom, R.anim.exit_to_bottom, R.anim.enter_from_bottom, R.anim.exit_to_bottom)
                .add(R.id.fullScreenOverlayContainer, stepsFragment)
                .commit();
    }

    @Override
    public void onShowChooseMercatorThenLaunchFragment(Class<? extends Fragment> fragmentClass) {
        setMapUiContainerView(new ChooseUserPositionFragment.Listener() {
            @Override
            public void onUserPositionSet(MercatorZone mz) {
                if (mz == null) { //fail for some reason
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getContext(), "An error occurred setting the location. Please try again.", Toast.LENGTH_SHORT).show());
                    getChildFragmentManager().popBackStackImmediate();
                    return;
                }
                Tag tag = new Tag("default", getString(R.string.startLocation), mz);
                tag.setSetAsStartPoint(true);
                if(MapFragment.viewModelOf(MapFragment.this) != null) {
                    if(mViewModel.getSelectedEntity() != null) {
                        List<ItineraryItem> list = new ArrayList<>();
                        list.add(ItineraryItem.createFromTag(tag));
                        list.add(ItineraryItem.createFromSearchEntity(mViewModel.getSelectedEntity().getSearchEntity()));
                        mViewModel.requestRouting(list, null);

                    }else if (mViewModel.getSelectedTag() != null) {
                        List<ItineraryItem> list = new ArrayList<>();
                        list.add(ItineraryItem.createFromTag(tag));
                        list.add(ItineraryItem.createFromTag(mViewModel.getSelectedTag()));
                        mViewModel.requestRouting(list,null);
                    }else {
                        mViewModel.setStartTagToItinerary(tag);
                        mViewModel.processItineraryNavigationRequest();
                    }
                }
                getChildFragmentManager().popBackStackImmediate();
            }

            @Override
            public void onCancel() {
                getChildFragmentManager().popBackStackImmediate();
            }
        });
    }

    private boolean isEmergency = false;


    // ============RoutingErrorHandler implementation ====================
    @Override
    public void showErrorDialogDueToBlockingAlerts(List<String> alerts) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getView() == null) return;
            String title = getString(R.string.err_routing_alert);
            String message = getResources().getQuantityString(R.plurals.err_routing_dialog_alert_blocking_route_message, alerts.size());

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext(), R.style.AlertBlockedDialogTheme)
                .setCancelable(true)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.close, (dialog, which) -> dialog.dismiss());
            if (!alerts.isEmpty()) {
                alertDialogBuilder.setNegativeButton(R.string.show_alerts, (dialog, which) -> {
                    if (alertProvider == null) return;
                    alertProvider.displayAlertListDialog(alerts, getChildFragmentManager(), this::selectEntity);
                });
            }
            alertDialogBuilder.show();
        });
    }

    @Override
    public void showMiscellaneousErrorDialog(String miscellaneousErrorMessage) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getView() == null) return;
            String title = getString(R.string.err_routing_miscellaneous);
            String defaultErrorMessage = getString(R.string.err_routing_dialog_miscellaneous_error_message);
            String message = TextUtils.isEmpty(miscellaneousErrorMessage) ? defaultErrorMessage : miscellaneousErrorMessage;

            new AlertDialog.Builder(getContext())
                .setCancelable(true)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.close, (dialog, which) -> dialog.dismiss())
                .show();
        });
    }

    /**
     * Saves the visibility of six controls, hides them, then posts creation of the position
     * chooser into the default sheet. Each call captures its own snapshot, so set and cancel both
     * restore exactly what was visible before, call the listener and pop the back stack.
     */
    private void setMapUiContainerView(ChooseUserPositionFragment.Listener listener) {
        int prevSpeechChkBoxVisibility = mBinding.speechChkBox.getVisibility();
        int prevIbMapOptionsVisibility = mBinding.ibMapOptions.getVisibility();
        int prevMapTagsVisibility = mBinding.mapTags.getVisibility();
        int prevAssistedPositioningBtnVisibility = mBinding.assistedPositioningBtn.getVisibility();
        int prevBtnSearchVisibility = mBinding.btnSearch.getVisibility();
        int prevBtnAlertsMapNewVisibility = mBinding.btnAlertsMapNew.getVisibility();
        mBinding.speechChkBox.setVisibility(View.GONE);
        mBinding.ibMapOptions.setVisibility(View.GONE);
        mBinding.mapTags.setVisibility(View.GONE);
        mBinding.assistedPositioningBtn.setVisibility(View.GONE);
        mBinding.btnSearch.setVisibility(View.GONE);
        mBinding.btnAlertsMapNew.setVisibility(View.GONE);
        new Handler(Looper.getMainLooper()).post(() -> {
            ChooseUserPositionFragment chooseUserPositionFragment = ChooseUserPositionFragment.newInstance(true);
            chooseUserPositionFragment.setCallback(new ChooseUserPositionFragment.Listener() {
                @Override
                public void onUserPositionSet(MercatorZone mz) {
                    mBinding.speechChkBox.setVisibility(prevSpeechChkBoxVisibility);
                    mBinding.ibMapOptions.setVisibility(prevIbMapOptionsVisibility);
                    mBinding.mapTags.setVisibility(prevMapTagsVisibility);
                    mBinding.assistedPositioningBtn.setVisibility(prevAssistedPositioningBtnVisibility);
                    mBinding.btnSearch.setVisibility(prevBtnSearchVisibility);
                    mBinding.btnAlertsMapNew.setVisibility(prevBtnAlertsMapNewVisibility);

                    if (listener != null) {
                        listener.onUserPositionSet(mz);
                    }
                    getChildFragmentManager().popBackStackImmediate();
                }

                @Override
                public void onCancel() {
                    mBinding.speechChkBox.setVisibility(prevSpeechChkBoxVisibility);
                    mBinding.ibMapOptions.setVisibility(prevIbMapOptionsVisibility);
                    mBinding.mapTags.setVisibility(prevMapTagsVisibility);
                    mBinding.assistedPositioningBtn.setVisibility(prevAssistedPositioningBtnVisibility);
                    mBinding.btnSearch.setVisibility(prevBtnSearchVisibility);
                    mBinding.btnAlertsMapNew.setVisibility(prevBtnAlertsMapNewVisibility);

                    if (listener != null) {
                        listener.onCancel();
                    }
                    getChildFragmentManager().popBackStackImmediate();
                }
            });

            showFragmentInBottomSheet(chooseUserPositionFragment, ChooseUserPositionFragment.TAG, true);
        });
    }


    /**
     * Removes a position chooser found by tag and pops the back stack. The controls are set to
     * fixed values rather than a saved snapshot, and the assisted positioning button becomes
     * INVISIBLE instead of GONE when disabled.
     */
    private void dismissChooseUserPositionLayout() {
        Fragment chooseUserPositionFragment = getChildFragmentManager().getFragments().stream()
                .filter(f -> Objects.equals(f.getTag(), ChooseUserPositionFragment.TAG))
                .findAny()
                .orElse(null);

        if (chooseUserPositionFragment != null) {
            getChildFragmentManager().beginTransaction().remove(chooseUserPositionFragment).commit();
            getChildFragmentManager().popBackStack();
            mBinding.btnSearch.setVisibility(View.VISIBLE);
            mBinding.ibMapOptions.setVisibility(View.VISIBLE);
            mBinding.mapTags.setVisibility(View.VISIBLE);
            mBinding.speechChkBox.setVisibility(View.GONE);
            Boolean enabled = mViewModel.getShowAssistedPositioningBtn().getValue();
            if (enabled != null && enabled) {
                mBinding.assistedPositioningBtn.setVisibility(View.VISIBLE);
            } else {
                mBinding.assistedPositioningBtn.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void showProgressBar() {
        // Brought to the front so it draws above overlays added after it.
        mBinding.progressBar.bringToFront();
        mBinding.progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mBinding.progressBar.setVisibility(View.GONE);
    }

    /**
     * Create a temp thread to show the Tag status message.
     */
    private void tagStatusToastMessageHandler(){
        Activity activity = getActivity();
        if(activity == null) return;
        final Animation animationFadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        final Animation animationFadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        if (tagStatusHandlerThread != null && tagStatusHandlerThread.getState() != Thread.State.TERMINATED) {
            tagStatusHandlerThread.quit();
        }
        tagStatusHandlerThread = new HandlerThread("tag_status_toast_message");
        tagStatusHandlerThread.start();
        mBinding.tagSubtitle.setVisibility(View.VISIBLE);
        if(UiParams.enableTagUI.get()){
            mBinding.tagSubtitle.setText(getString(R.string.tag_status_enabled).toUpperCase());
        }else{
            mBinding.tagSubtitle.setText(getString(R.string.tag_status_disabled).toUpperCase());
        }
        mBinding.tagSubtitle.setAnimation(animationFadeIn);
        new Handler(tagStatusHandlerThread.getLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.tagSubtitle.setAnimation(animationFadeOut);
                        mBinding.tagSubtitle.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }, 3000);
    }

    @Override
    public void navigateClosestLocationClicked(MultiLocationsSearchableDialogFragment multiLocDialog, String queryString, EntityZone closestEntity) {
        multiLocDialog.dismiss();
        coreApi.properties().getEntity(closestEntity, entity -> {
            mViewModel.updateMapStatusEntityNearest(entity);
            AnalyticsBundleContent bundleContent = new AnalyticsBundleContent();
            coreApi.analytics().addSearchEvent("map_search", mViewModel.getmSearchQueryText(), queryString, bundleContent);
            mViewModel.resetMultiLocationLiveData();
        });
    }

    @Override
    public void onViewClicked(EntityZone entityZone, SearchEntity searchEntity) {
        PropertyData propertyData = mapUiApi.getMapApi().data().getSelectedLocation().getPropertyData();
        BuildingData buildingData = coreApi.buildings().getCachedBuildingData(searchEntity.getBuildingId());
        Entity selectedEntity = null;
        if (searchEntity.getMapDataType() == Common.MapDataType.PROPERTY) {
            selectedEntity = propertyData != null ? propertyData.getEntity(entityZone.getEntityId()) : null;
        } else if (searchEntity.getMapDataType() == Common.MapDataType.BUILDING) {
            selectedEntity = buildingData != null ? buildingData.getEntity(entityZone.getEntityId()) : null;
        } else {
            Logger.wtf("onViewClicked: ERROR: no data type for search entity");
        }
        mViewModel.updateMapStatusEntitySpecific(selectedEntity);
        if (selectedEntity == null) return;
        mViewModel.resetMultiLocationLiveData();
    }



    //==============PublicMapControl=====================================================
    public void addCustomMapWidget(CustomMapWidget customMapWidget) {
        // Added to the main map layout; the show, hide and remove methods below find widgets by
        // view tag.
        mBinding.mapMainLayout.addView(customMapWidget.getViewGroup());
    }

    public void addView(View customizedView) {
        mBinding.mapMainLayout.addView(customizedView);
    }

    /**
     * Acts on the first child whose tag equals the given string; every child's tag must be a
     * String or null, since each one is cast.
     */
    public void showCustomMapWidget(String tag) {
        int count = mBinding.mapMainLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            String mapWidgetTag = (String)mBinding.mapMainLayout.getChildAt(i).getTag();
            if (mapWidgetTag != null && mapWidgetTag.equals(tag)) {
                mBinding.mapMainLayout.getChildAt(i).setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    public void hideCustomMapWidget(String tag) {
        int count = mBinding.mapMainLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            String mapWidgetTag = (String)mBinding.mapMainLayout.getChildAt(i).getTag();
            if (mapWidgetTag != null && mapWidgetTag.equals(tag)) {
                mBinding.mapMainLayout.getChildAt(i).setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * Stops after the first match, so removing a child does not disturb the loop index.
     */
    public void removeCustomMapWidget(String tag) {
        int count = mBinding.mapMainLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mBinding.mapMainLayout.getChildAt(i);
            String mapWidgetTag = (String)child.getTag();
            if (mapWidgetTag != null && mapWidgetTag.equals(tag)) {
                mBinding.mapMainLayout.removeView(child);
                mBinding.mapMainLayout.invalidate();
                break;
            }
        }
    }

    public void setCustomTag(Tag tag) {
        // Posted to the main looper and dropped if the view model is gone by then; the tag is
        // wrapped in a search result as if the user had picked it.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mViewModel != null) {
                SearchResult searchResult = new SearchResult(coreApi, tag);
                mViewModel.onMapSearchResultSelected(searchResult);
            }
        });
    }

    public void selectEntity(EntityZone entityZone) {
        // Does nothing once onDestroyView has cleared the view model.
        if(mViewModel != null) {
            mViewModel.selectEntity(entityZone);
        }
    }

    public void selectEntity(int propId, int buildingId, int floorId, int entityId){
        selectEntity(new EntityZone(propId, buildingId, floorId, entityId));
    }

    @Override
    public void expandEntityDetailView() {
        // Only moves the sheet when it is not already expanded, which avoids a redundant state
        // change.
        if (poiBottomSheetBehavior != null && poiBottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            setBottomSheetBehaviorState(poiBottomSheetBehavior, BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public void collapseEntityDetailView() {
        if (poiBottomSheetBehavior != null) {
            setBottomSheetBehaviorState(poiBottomSheetBehavior, BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public void setCollapsedEntityDetailViewHeight(int newHeightInDp) {
        // The height is given in dp, converted to pixels and applied with animation.
        if(poiBottomSheetBehavior != null && getContext() != null){
            int newHeightPixels = UnitsConverter.dpToPx(newHeightInDp, getContext());
            poiBottomSheetBehavior.setPeekHeight(newHeightPixels, true);
        }
    }

    @Override
    public void setBottomSheetDraggable(boolean draggable) {
        poiBottomSheetBehavior.setDraggable(draggable);
    }

    public void showAllCustomTagsOnMap(boolean show){
        mViewModel.showAllCustomTagsOnMap(show);
    }

    /**
     * Lets outside code pick a map position; a cancel is reported to the consumer as null.
     */
    public void chooseMercatorZone(Consumer<MercatorZone> chooseMercatorZoneListener) {
        ChooseUserPositionFragment.Listener listener = new ChooseUserPositionFragment.Listener() {
            @Override
            public void onUserPositionSet(MercatorZone mz) {
                if(chooseMercatorZoneListener!=null) chooseMercatorZoneListener.accept(mz);
            }
            @Override
            public void onCancel() {
                if(chooseMercatorZoneListener!=null) chooseMercatorZoneListener.accept(null);
            }
        };
        setMapUiContainerView(listener);
    }

    public void createCustomTag(TagInfo tag, MercatorZone mz,  Consumer<Tag> consumer){
        mViewModel.createCustomTag(tag, mz, consumer);
    }
    public void updateCustomTag(TagInfo tag, Consumer<Tag> consumer) { mViewModel.updateCustomTag(tag, consumer);}
    public void deleteCustomTag(int tagId, Consumer<Tag> consumer) {mViewModel.deleteCustomTag(tagId, consumer);}
    public void deleteCustomTags(ArrayList<Integer> tagIds, Consumer<Boolean>consumer){mViewModel.deleteCustomTags(tagIds , consumer);}
    public void requestAllCustomsTags(Consumer<List<Tag>> consumer){mViewModel.requestAllCustomsTags(consumer);}

    /**
     * Missing sensors and kAlwaysDisable count as permanent and show once per process.
     * kUnreliableData counts as temporary and shows again only after a kNoError status clears its
     * flag. For example, two kUnreliableData reports give one dialog, then kNoError, then
     * kUnreliableData gives another.
     */
    protected void showDialogueIfBlueDotIsUnavailable(Activity activity, ValidBlueDotErrorType type) {
        boolean permanentError = type == ValidBlueDotErrorType.kMissingInertialSensors
                || type == ValidBlueDotErrorType.kMissingBarometer
                || type == ValidBlueDotErrorType.kAlwaysDisable;
        if (permanentError && !alreadyShownBlueDotNavUnAvailablePermanentlyDialog.get()) {
            showDialogueIfBlueDotIsUnavailablePermanently(activity, type);
            alreadyShownBlueDotNavUnAvailablePermanentlyDialog.set(true);
        } else {
            final boolean temporaryError = type == ValidBlueDotErrorType.kUnreliableData;
            if (temporaryError && !alreadyShownBlueDotNavUnAvailableTemporaryDialog.get()) {
                showDialogueIfBlueDotIsUnavailableTemporarily(activity, type);
                alreadyShownBlueDotNavUnAvailableTemporaryDialog.set(true);
            } else if (type == ValidBlueDotErrorType.kNoError) { //reset temp after the error goes away
                alreadyShownBlueDotNavUnAvailableTemporaryDialog.set(false);
            }
        }
    }

    private void showDialogueIfBlueDotIsUnavailablePermanently(Activity activity, ValidBlueDotErrorType type) {
        // Missing barometer and inertial sensors share one message; kAlwaysDisable and any other
        // type get the settings message.
        String message;
        switch (type) {
            case kMissingBarometer:
            case kMissingInertialSensors:
                message = context.getString(com.calvitia.map.R.string.msg_full_blue_dot_unavailable_missing_sensors);
                break;
            case kAlwaysDisable:
            default:
                message = context.getString(com.calvitia.map.R.string.msg_full_blue_dot_unavailable_sdk_settings);
                break;
        }
        // Posted to the main looper, so the status listener can call this from any thread.
        new Handler(Looper.getMainLooper()).post(() -> CalvitiaDialog.notify(activity, message, context.getString(com.calvitia.map.R.string.acknowledge), false, DialogInterface::dismiss));
    }

    private void showDialogueIfBlueDotIsUnavailableTemporarily(Activity activity, ValidBlueDotErrorType type) {
        String message = context.getString(com.calvitia.map.R.string.msg_full_blue_dot_unavailable_unreliable_data);

        new Handler(Looper.getMainLooper())
                .post(() -> CalvitiaDialog.notify(activity, message, context.getString(com.calvitia.map.R.string.acknowledge), false, DialogInterface::dismiss));
    }

    /**
     * Registered in onViewCreated and removed in onDestroy; requireActivity throws if it fires
     * while detached.
     */
    final private ValidBlueDotCallback validBlueDotCallback = type -> showDialogueIfBlueDotIsUnavailable(requireActivity(), type);


    //==============LocationChooserDialog=====================================================
    @Override
    public void onLocationSelected(EntityZone location) {
        ((CalvitiaCoreApi)coreApi).assistedPositioning().setAssistPosSelectedNearbyEntity(location);
    }

    @Override
    public void onSelectLocationManually() {
        processPickAPlaceOnMap();
    }

    @Override
    public void onCrossPropertySearchEntityGroupSelected(EntityGroup entityGroup) {
        if (searchListener != null) searchListener.onCrossPropertySearchEntityGroupSelected(entityGroup);

    }

    @Override
    public void onFeedItemSelected(String link) {
        if (searchListener != null) searchListener.onFeedItemSelected(link);
    }

    @Override
    public void onAlertSelected(String alertText) {
        if (searchListener != null) searchListener.onAlertSelected(alertText);
    }

    //    ====== AlertProvider ===================================
    void alertsPropertyChange(int propId) {
        if (alertProvider != null && propId > 0) { //show alert button, if alerts
            alertProvider.getActiveAlerts(propId, (List<String> alerts) -> processAlerts(propId, alerts));
            alertProvider.addActiveAlertChangeListener(alertChangeListener);
        } else {
            mBinding.btnAlertsMapNew.setVisibility(View.GONE);
        }
    }

    private void processAlerts(int propertyId, List<String>alerts) {
        // The property id is not used; the button is shown only for a non-empty list, and the
        // change is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            mBinding.btnAlertsMapNew.setVisibility(alerts.isEmpty() ? View.GONE : View.VISIBLE);
        });
    }

    /**
     * Kept as one instance so removeActiveAlertChangeListener in onDestroy removes the same object
     * that was added.
     */
    private final MapUiApi.AlertChangeListener alertChangeListener = this::processAlerts;

    @Override
    public Fragment getEntityAlertListFragment(Entity entity) {
        // The AlertProvider methods forward to the injected provider and answer null, false or
        // nothing without one.
        if (alertProvider != null) return alertProvider.getEntityAlertListFragment(entity);
        return null;
    }
    @Override
    public boolean hasAlerts(Entity entity) {
        return alertProvider != null && alertProvider.hasAlerts(entity);
    }

    @Override
    public void showAlertDialogForEntity(Entity entity, FragmentManager fragmentManager, Consumer<EntityZone> listener) {
        if (alertProvider != null) alertProvider.showAlertDialogForEntity(entity, fragmentManager, listener);
    }

    @Override
    public void getActiveAlerts(int propertyId, Consumer<List<String>> listener) {
        if (alertProvider != null) alertProvider.getActiveAlerts(propertyId, listener);
    }

    @Override
    public boolean addActiveAlertChangeListener(MapUiApi.AlertChangeListener listener) {
        return alertProvider != null && alertProvider.addActiveAlertChangeListener(listener);
    }

    @Override
    public boolean removeActiveAlertChangeListener(MapUiApi.AlertChangeListener listener) {
        return alertProvider != null && alertProvider.removeActiveAlertChangeListener(listener);
    }

    @Override
    public boolean displayAlertListDialog(List<String> alertList, FragmentManager fragmentManager, Consumer<EntityZone> selectPOI) {
        if (alertProvider == null) return false;
        return alertProvider.displayAlertListDialog(alertList, fragmentManager, selectPOI);
    }

    @Override
    public void createAlertListPartialFragment(List<String> alertList, Consumer<Fragment> partialFragmentConsumer) {
        if (alertProvider != null) alertProvider.createAlertListPartialFragment(alertList, partialFragmentConsumer);
    }

    //    ====== FeedProvider ===================================
    @Override
    public void setFeedView(Context context, Entity entity, Consumer<Entity> selectPoi, Consumer<RecyclerView.Adapter> adapter) {
        // Each feed method forwards to the provider, or calls its consumer with null so the caller
        // is never left waiting.
        if (feedProvider != null) feedProvider.setFeedView(context, entity, selectPoi, adapter);
        else adapter.accept(null);
    }
    @Override
    public void getFeedByPropertyCampaignId(int propertyId, String campaignId, Consumer<CoreFeed> feed) {
        if (feedProvider != null) feedProvider.getFeedByPropertyCampaignId(propertyId, campaignId, feed);
        else feed.accept(null);
    }
    @Override
    public void getFeedsByPropertyId(int propertyId, Consumer<List<CoreFeed>> feed) {
        if (feedProvider != null) feedProvider.getFeedsByPropertyId(propertyId, feed);
        else feed.accept(null);
    }
    @Override
    public void performActionOnFeed(int propertyId, String feedId, Consumer<Entity> selectPoi) {
        if (feedProvider != null) feedProvider.performActionOnFeed(propertyId, feedId, selectPoi);
        else selectPoi.accept(null);
    }


    @Override
    public Fragment getFeedFragment() {
        // Always returns null; no feed fragment is provided here.
        return null;
    }

    private MapUiApi.LocationShareProvider locationShareProvider;

    /**
     * Registering the trigger listener right away means mBinding must exist whenever a trigger
     * arrives.
     */
    public void setLocationShareProvider(MapUiApi.LocationShareProvider locationShareProvider) {
        this.locationShareProvider = locationShareProvider;
        setLocationUpdateProgressListenerMap();
    }

    private void setLocationUpdateProgressListenerMap(){
        if(locationShareProvider==null){
            return;
        }
        locationShareProvider.addLiveLocationTriggerListener(isOutgoingSession -> {
            // Only an outgoing sharing session shows the card; anything else hides it.
            if(isOutgoingSession){
                mBinding.cardLocationSharing.setVisibility(View.VISIBLE);
            }else{
                mBinding.cardLocationSharing.setVisibility(View.GONE);
            }
        });
    }

}
