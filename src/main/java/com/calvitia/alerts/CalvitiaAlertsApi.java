/*
 * Manages alerts for a map-based positioning app: it tracks the property the user is in and the
 * property selected on the map, sets up alert schedulers for each, and reacts when the active
 * scheduled alerts of a property change. When alerts change, it highlights the related entities
 * and adds or removes small icons on the map for the selected property. It then passes the change
 * on to registered listeners. Triggers of scheduled alerts arrive from the core as callbacks and
 * become in-app notifications; clicking one leads to the alert's entity or an emergency processor.
 * The constructor registers the core listeners and starts a five-minute sync. `setup().initialize`
 * and `syncMapUiApi` attach the notification and map pieces, and `lifecycle().onDestroy` detaches
 * all of them and stops both executors. Two atomic property ids and two lazily created
 * single-thread executors are the state shared across these paths.
 */
package com.calvitia.alerts;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.calvitia.alerts.datasource.AlertsRepository;
import com.calvitia.alerts.datasource.local.BaseAlert;
import com.calvitia.alerts.datasource.local.EmergencyAlert;
import com.calvitia.alerts.datasource.local.ScheduledAlert;
import com.calvitia.alerts.datasource.remote.AlertsResponse;
import com.calvitia.alerts.datasource.remote.ArbitraryLocation;
import com.calvitia.alerts.datasource.remote.BaseAlertResponse;
import com.calvitia.alerts.datasource.remote.CmsEntityZone;
import com.calvitia.alerts.datasource.remote.EmergencyAlertsResponse;
import com.calvitia.alerts.ui.AlertsFilterUtils;
import com.calvitia.alerts.ui.AlertsGroupedListDialogFragment;
import com.calvitia.alerts.ui.AlertsPartialFragment;
import com.calvitia.alerts.ui.AlertsSimpleListDialogFragment;
import com.calvitia.alerts.ui.EmergencyAlertProcessor;
import com.calvitia.alerts.ui.EntitiesDialogFragment;
import com.calvitia.corepositioning.cppObjects.bridge_interfaces.AlertEventCallback;
import com.calvitia.corepositioning.cppObjects.swig.Position;
import com.calvitia.geofence.triggers.CmsTrigger;
import com.calvitia.inapp_notification.InAppNotification;
import com.calvitia.inapp_notification.InAppNotificationsApi;
import com.calvitia.map.MapApi;
import com.calvitia.map.MapSelectionChangeListener;
import com.calvitia.map.models.plotting.SmallIcon;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.CalvitiaCoreApi;
import com.calvitia.positioning.core.network.PostFirebaseToken;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.deeplink.DeeplinkData;
import com.calvitia.ui.MapUiApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Serves both as the public alerts API and as the map UI's alert provider; much of the API
 * delegates to the nested `setup`, `lifecycle`, `repo`, `views` and `events` helpers.
 */
public class CalvitiaAlertsApi implements AlertsApi, MapUiApi.AlertProvider {

    private final CoreApi coreApi;
    /**
     * Null when built through the `CoreApi`-only factory until `setup().syncMapUiApi` supplies
     * one.
     */
    private MapUiApi mapUiApi;
    /**
     * Checked for null by every map-drawing path, so alert changes are still forwarded to
     * listeners even without a map.
     */
    private MapApi mapApi;
    private final AlertsRepository alertRepository;
    private final AlertsScheduler alertScheduler;

    /**
     * Created on demand by `getExecutorService` and set back to null in `onDestroy`, so a later
     * request builds a fresh executor.
     */
    private ExecutorService mExecutorService;

    /**
     * Runs `updateSync` on a fixed delay; created on demand and cleared in `onDestroy` in the same
     * way as the plain executor.
     */
    private ScheduledExecutorService mScheduledExecutorService;

    /**
     * Set by `setup().initialize`, which also registers the click listener with it; until then,
     * scheduled triggers skip the notification bar.
     */
    private InAppNotificationsApi inAppNotificationsApi;
    /**
     * Also set in `initialize`; used to reach the host `FragmentActivity` and to switch to the map
     * screen, and each use checks it for null first.
     */
    private MapUiApi.AppNavigationProvider appNavigationProvider;
    private final Setup setup;
    private final Lifecycle lifecycle;
    private final Repo repo;
    private final Views views;
    private final Events events;

    /**
     * Property id of the user's last known position, or -1 until one is known. It is compared with
     * `selectedPropertyId` so that a property already handled by one tracker is not set up again
     * by the other.
     */
    private final AtomicInteger userPositionPropertyId = new AtomicInteger(-1);

    /**
     * Copy-on-write, so listeners can be added or removed while a trigger is being dispatched
     * without a `ConcurrentModificationException`.
     */
    private final List<ScheduledAlertTriggerListener> scheduledAlertTriggerListeners = new CopyOnWriteArrayList<>();

    /**
     * Every triggered scheduled alert passes through here: first a notification bar entry is shown
     * (only once `initialize` has supplied the notifications API), then every registered trigger
     * listener is called with the same arguments.
     */
    private final ScheduledAlertTriggerListener persistentScheduledAlertTriggerListener = (alert, autoDismissedPopup) -> {
        ScheduledAlertNotification inAppNotification = new ScheduledAlertNotification(alert, autoDismissedPopup);
        if (inAppNotificationsApi != null)
            inAppNotificationsApi.showInInAppNotificationBar(inAppNotification, true);
        scheduledAlertTriggerListeners.forEach(l -> l.onScheduleAlertTrigger(alert, autoDismissedPopup));
    };

    /**
     * Last property selected on the map, or -1 before the first selection event.
     */
    private final AtomicInteger selectedPropertyId = new AtomicInteger(-1);

    /**
     * Receives trigger events from the core for scheduled alerts, identified by property, trigger
     * and alert ids.
     */
    private final AlertEventCallback alertEventCallback = new AlertEventCallback() {
        @Override
        public void onAlertEvent(int propId, String triggerId, String alertId) {
            // The alert comes from the repository cache by id, and its stored JSON is parsed again
            // to find the trigger whose `_id` equals the reported trigger id.
            ScheduledAlert alert = alertRepository.getAlertFromCache(alertId);
            AlertsResponse.Response response = new Gson().fromJson(alert.json, AlertsResponse.Response.class);
            CmsTrigger trigger = response.communication.triggers.stream().filter(p -> p._id.equals(triggerId)).findFirst().orElse(null);
            // Stays false when the trigger id is not in the alert or the trigger has no location,
            // so by default the popup is not auto-dismissed.
            boolean autoDismissed = false;
            if(null != trigger && null != trigger.location) {
                autoDismissed = trigger.location.autoDismissedPopup;
            }
            onNotifyAlertCallbacks(alert, autoDismissed);
        }

        void onNotifyAlertCallbacks(ScheduledAlert alert, boolean autoDismissedPopup) {
            // persistent listener, which also notifies all the consumers
            persistentScheduledAlertTriggerListener.onScheduleAlertTrigger(alert, autoDismissedPopup);
        }
    };

    private final CoreApi.UnloadPropertyDataListener unloadPropertyDataListener = new CoreApi.UnloadPropertyDataListener() {
        @Override
        public void onUnloadPropertyData(int propertyId) {
            // Tearing the schedulers down when the core unloads a property's data stops alerts
            // from being scheduled for data that is no longer loaded.
            alertScheduler.tearDownAlertSchedulers(propertyId);
        }
    };
    /**
     * Kept in a field so `onDestroy` can remove the same instance that was registered.
     */
    private CoreApi.Location.PositionChangeListener positionChangeListener;
    /**
     * Values are unregistered from the scheduler and the map is cleared in `onDestroy`.
     */
    private final HashMap<Integer, AlertsOnChangeListener> propertyCallbacks = new HashMap<>();

    /**
     * Only property changes matter for alerts; building, floor and entity selection are ignored.
     */
    private final MapSelectionChangeListener mapSelectionChangeListener = new MapSelectionChangeListener() {
        @Override
        public void onPropertySelectionChange(int propertyId, int previouslySelectedPropertyId) {
            // Schedulers are set up only for a property that neither tracker has handled yet. For
            // example, if the position listener already set up property 7, selecting 7 on the map
            // skips setup. Selecting 7 again is skipped too because `selectedPropertyId` already
            // holds 7.
            if (selectedPropertyId.get() != propertyId && propertyId != userPositionPropertyId.get()) {
                alertScheduler.setupAlertSchedulers(propertyId);
            }
            selectedPropertyId.set(propertyId);
            // Registration happens on every selection event, even when setup was skipped, so the
            // persistent listener is attached to the selected property.
            alertScheduler.registerCallback(propertyId, persistentAlertsOnChangeListener);
        }

        @Override
        public void onBuildingSelectionChange(int propertyId, int buildingId, int previouslySelectedBuildingId) {

        }

        @Override
        public void onFloorSelectionChange(int propertyId, int buildingId, int floorId) {

        }

        @Override
        public void onEntitySelectionChange(Entity entity) {

        }
    };
    /**
     * Map UI listeners receive only the ids of the current active alerts.
     */
    private final List<MapUiApi.AlertChangeListener> mapUiApiAlertChangeListeners = new CopyOnWriteArrayList<>();
    /**
     * These listeners receive the full previous and current alert sets for every property.
     */
    private final List<AlertsOnChangeListener> alertsOnChangeListeners = new CopyOnWriteArrayList<>();

    private void addSmallIcons(MapApi mapApi, Set<ScheduledAlert> addedAlerts) {
        // Gives one icon per alert entity zone that resolves to a loaded entity.
        List<SmallIcon> icons = getSmallIcons(addedAlerts);

        mapApi.mapView().customPlot().addIcons(icons);
    }

    /**
     * Copies the shape's coordinates and type into the map UI's own location model, together with
     * the zone array and localized name.
     */
    private com.calvitia.ui.map.arbitrary_location.ArbitraryLocation convert(ArbitraryLocation location) {
        com.calvitia.ui.map.arbitrary_location.ArbitraryLocation.Shape shape = new com.calvitia.ui.map.arbitrary_location.ArbitraryLocation.Shape();
        shape.coordinates = location.shape.coordinates;
        shape.type = location.shape.type;
        return new com.calvitia.ui.map.arbitrary_location.ArbitraryLocation(location.getZoneAsArray(), shape, location.getLocalizedName());
    }

    /**
     * Set difference current minus previous, which relies on `ScheduledAlert` equality. For
     * example, previous {A, B} and current {B, C} give added {C}.
     */
    private Set<ScheduledAlert> diffAdded(Set<ScheduledAlert> previousAlerts, Set<ScheduledAlert> alerts) {
        Set<ScheduledAlert> diff = new HashSet<>(alerts);
        diff.removeAll(previousAlerts);

        return diff;
    }

    /**
     * The reverse difference: with previous {A, B} and current {B, C}, removed is {A}.
     */
    private Set<ScheduledAlert> diffRemoved(Set<ScheduledAlert> previousAlerts, Set<ScheduledAlert> alerts) {
        Set<ScheduledAlert> diff = new HashSet<>(previousAlerts);
        diff.removeAll(alerts);

        return diff;
    }

    private EmergencyAlertProcessor getEmergencyAlertProcessor(FragmentActivity activity) {
        // A new processor is built per call, bound to the given activity, and its show requests
        // come back through `showAlertListener`.
        return new EmergencyAlertProcessor(activity, coreApi, showAlertListener);
    }

    private ExecutorService getExecutorService() {
        // A single thread means repository requests run one at a time in submission order. A
        // shut-down executor is replaced rather than reused.
        if (mExecutorService == null || mExecutorService.isShutdown())
            mExecutorService = Executors.newSingleThreadExecutor();

        return mExecutorService;
    }

    private ScheduledExecutorService getScheduledExecutorService() {
        // Replaced when shut down, in the same way as the plain executor.
        if (mScheduledExecutorService == null || mScheduledExecutorService.isShutdown())
            mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();

        return mScheduledExecutorService;
    }

    private void highlightRelatedEntities(MapApi mapApi, Set<ScheduledAlert> addedAlerts) {
        // Entities are grouped by entity style so that each style is highlighted with its own fill
        // colour.
        Map<BaseAlertResponse.ActionPayload.Style.EntityStyle, List<Entity>> style2entityMap = new HashMap<>();

        for (ScheduledAlert alert : addedAlerts) {
            AlertsResponse.Response response = new Gson().fromJson(alert.json, AlertsResponse.Response.class);
            response.actionPayload.styles.forEach(style -> {
                // Entity zones whose entity is not loaded in the core are dropped.
                List<Entity> entities = style.locations.getEntityZones().stream().map(entityZone -> {
                    return mapApi.getCoreApi().properties().getEntity(entityZone.pid, entityZone.bid, entityZone.eid);
                }).filter(entity -> Objects.nonNull(entity))
                        .collect(Collectors.toList());

                style2entityMap.put(style.entityStyle, entities);
            });
        }
        // One highlight call per style group, using that style's fill colour.
        style2entityMap.forEach((entityStyle, entities) -> {
            mapApi.mapView().customPlot().highlightEntities(entities, entityStyle.fill.color);
        });

    }

    /**
     * Returns an implementation of {@link AlertsApi}. The returned instance might be interface only
     * (only performing alert queries) of it may be full - responsible for also rendering alert
     * on the map.
     */
    public static AlertsApi newInstance(Context context, CoreApi coreApi) {
        // Built without a map UI, so map drawing and map navigation stay inactive until
        // `setup().syncMapUiApi` is called.
        return new CalvitiaAlertsApi(context, coreApi, null);
    }

    /**
     * Returns an implementation of {@link AlertsApi}.
     */
    public static AlertsApi newInstance(Context context, MapUiApi mapUiApi) {
        // The core API is taken from the map UI so both share one core instance.
        CoreApi coreApi = mapUiApi.getMapApi().getCoreApi();
        return new CalvitiaAlertsApi(context, coreApi, mapUiApi);
    }

    private void removeHighlightFromRelatedEntities(MapApi mapApi, Set<ScheduledAlert> removedAlerts) {
        // Unlike highlighting, removal does not group by style: all entities of all removed alerts
        // go to the map in a single call.
        List<Entity> entities = new ArrayList<>();

        for (ScheduledAlert alert : removedAlerts) {
            AlertsResponse.Response response = new Gson().fromJson(alert.json, AlertsResponse.Response.class);
            response.actionPayload.styles.forEach(style -> {
                List<Entity> ents = style.locations.getEntityZones().stream().map(entityZone -> {
                    return mapApi.getCoreApi().properties().getEntity(entityZone.pid, entityZone.bid, entityZone.eid);
                }).filter(entity -> Objects.nonNull(entity))
                        .collect(Collectors.toList());

                entities.addAll(ents);
            });
        }

        mapApi.mapView().customPlot().removeEntityHighlight(entities);
    }

    private void removeSmallIcons(MapApi mapApi, Set<ScheduledAlert> removedAlerts) {
        List<SmallIcon> icons = getSmallIcons(removedAlerts);

        mapApi.mapView().customPlot().removeIcons(icons);
    }

    private void selectArbitraryLocationAndGoToMap(ArbitraryLocation arbitraryLocation, boolean isEmergencyAlert) {
        // Without a map UI there is nowhere to navigate, so the request is dropped.
        if (mapUiApi == null) return;

        // Only point shapes lead to the map. Any other shape type, or a missing type, does
        // nothing.
        if (null != arbitraryLocation.shape.type && arbitraryLocation.shape.type.equalsIgnoreCase("point")) {
            com.calvitia.ui.map.arbitrary_location.ArbitraryLocation arb = convert(arbitraryLocation);
            Bundle args = new Bundle();
            // The map fragment reads the location from this JSON string and uses the emergency
            // flag stored next to it.
            args.putString("arbitraryLocationJson", new Gson().toJson(arb));
            args.putBoolean("isEmergency", isEmergencyAlert);

            mapUiApi.events().mapFragmentEvent(args);
        }
    }

    private void selectEntityAndGoToMap(int propertyId, int buildingId, int floorId, int entityId) {
        EntityZone entityZone = new EntityZone(propertyId, buildingId, floorId, entityId);

        // Asynchronous chain of three steps: look up the entity, select it on the map, then
        // navigate only if selection succeeded. A null entity, missing map or failed selection
        // ends the chain without any callback.
        coreApi.properties().getEntity(entityZone, entity -> {
            if (entity != null && mapApi != null) {
                mapApi.data().selectEntity(entity, success -> {
                    if (success && appNavigationProvider != null) {
                        appNavigationProvider.navigateToMapView();
                    }
                });
            }
        });
    }

    /**
     * At startup only the callback is registered for the user's current property; schedulers are
     * set up later, when the position listener or the map selection sees that property.
     */
    private void setupAlertsForUserPosition(CoreApi coreApi) {
        Position userPosition = coreApi.locations().getLastKnownPosition();
        if (userPosition != null) {
            alertScheduler.registerCallback(userPosition.getPropertyId(), persistentAlertsOnChangeListener);
            userPositionPropertyId.set(userPosition.getPropertyId());
        }

        positionChangeListener = pos -> {
            // Null positions are ignored, so the last known property id is kept.
            if (pos == null) return;
            int propertyId = pos.getPropertyId();
            // Acts only when the user moves to another property. Setup and registration are
            // skipped if that property is already the map's selection, because the selection
            // listener has handled it. The id is recorded either way.
            if (userPositionPropertyId.get() != propertyId) {
                if (propertyId != selectedPropertyId.get()) {
                    alertScheduler.setupAlertSchedulers(propertyId);
                    alertScheduler.registerCallback(propertyId, persistentAlertsOnChangeListener);
                }
                userPositionPropertyId.set(propertyId);
            }
        };
        coreApi.locations().addPositionChangeListener(positionChangeListener);
    }

    /**
     * Finds the blocked entity zones in the alert's modified locations. With none it does nothing,
     * with one it goes straight to that entity, and with several it lets the user pick one.
     */
    private void showAlertEntityOnMap(FragmentManager fragmentManager, ScheduledAlert alert) {
        BaseAlertResponse response = new Gson().fromJson(alert.json, AlertsResponse.Response.class);

        List<CmsEntityZone> cmsEntityZones = AlertsFilterUtils.findAllBlockedEntityZones(response.actionPayload.modifiedLocations);
        if (cmsEntityZones.isEmpty()) return;

        if (cmsEntityZones.size() == 1) {
            CmsEntityZone zone = cmsEntityZones.get(0);
            selectEntityAndGoToMap(zone.pid, zone.bid, zone.fid, zone.eid);
        } else {
            EntitiesDialogFragment entitiesDialogFragment = EntitiesDialogFragment.newInstance(cmsEntityZones);
            // The dialog gets this API, not the helper that called here, so it can query alerts
            // itself.
            entitiesDialogFragment.setAlertsApi(CalvitiaAlertsApi.this);
            entitiesDialogFragment.setListener(new EntitiesDialogFragment.Listener() {
                @Override
                public void onItemSelected(int propertyId, int buildingId, int floorId, int entityId) {
                    selectEntityAndGoToMap(propertyId, buildingId, floorId, entityId);
                }

                @Override
                public void onClose() {

                }
            });
            entitiesDialogFragment.show(fragmentManager, EntitiesDialogFragment.TAG);
        }
    }

    /**
     * Runs every five minutes on the scheduled executor. Each tracked property with a positive id
     * is refreshed in the repository, and its schedulers are rebuilt only when the refresh reports
     * true.
     */
    private void updateSync() {
        if (userPositionPropertyId.get() > 0 && alertRepository.updateSync(userPositionPropertyId.get()))
            alertScheduler.setupAlertSchedulers(userPositionPropertyId.get());

        if (selectedPropertyId.get() > 0 && alertRepository.updateSync(selectedPropertyId.get()))
            alertScheduler.setupAlertSchedulers(selectedPropertyId.get());
    }

    /**
     * Field initializers written further down, such as `persistentAlertsOnChangeListener` and
     * `showAlertListener`, run before this body, so the listeners registered here are already
     * built.
     */
    private CalvitiaAlertsApi(Context context, CoreApi coreApi, MapUiApi mapUiApi) {
        setup = new SetupImpl(this);
        lifecycle = new LifecycleImpl(this);
        repo = new RepoImpl();
        views = new ViewsImpl(this);
        events = new EventsImpl(this);

        // The repository is given the application context, not the caller's context.
        Context appContext = context.getApplicationContext();

        this.coreApi = coreApi;
        this.mapUiApi = mapUiApi;
        if (mapUiApi != null) {
            this.mapApi = mapUiApi.getMapApi();
            // Registers this object as the map UI's alert provider so the map can ask it about
            // alerts.
            mapUiApi.setup().setAlertProvider(this);
        }
        this.alertRepository = new AlertsRepository(appContext);
        this.alertScheduler = new AlertsScheduler(coreApi, alertRepository);

        ((CalvitiaCoreApi) coreApi).coreAlerts().addAlertEventListener(alertEventCallback);
        setupAlertsForUserPosition(coreApi);
        coreApi.properties().addUnloadPropertyDataListener(unloadPropertyDataListener);

        // The first sync runs five minutes after construction, and each later sync starts five
        // minutes after the previous one finishes.
        getScheduledExecutorService().scheduleWithFixedDelay(this::updateSync, 5, 5, TimeUnit.MINUTES);
    }

    @Override
    public boolean addActiveAlertChangeListener(MapUiApi.AlertChangeListener listener) {
        return mapUiApiAlertChangeListeners.add(listener);
    }

    @Override
    public boolean addAlertsOnChangeListener(AlertsOnChangeListener listener) {
        return alertsOnChangeListeners.add(listener);
    }

    @Override
    public boolean addScheduledAlertTriggerListener(ScheduledAlertTriggerListener listener) {
        return scheduledAlertTriggerListeners.add(listener);
    }

    @Override
    public void createAlertListPartialFragment(List<String> alertIds, Consumer<Fragment> callback) {
        views.createAlertListPartialFragment(alertIds, callback);
    }

    @Override
    public boolean displayAlertListDialog(List<String> alertIds, FragmentManager supportFragmentManager, Consumer<EntityZone> consumer) {
        return views.displayAlertListDialog(alertIds, supportFragmentManager, consumer);
    }

    @Override
    public Events events() {
        return events;
    }

    @Override
    public void getActiveAlerts(int propertyId, Consumer<List<String>> iAlertIdsConsumer) {
        // Scheduled alert ids are collected first, on the calling thread.
        List<String> alertIds = repo.getActiveAlerts(propertyId).stream().map(e -> e.alertId).collect(Collectors.toList());
        // Emergency alerts are fetched on the executor, so the consumer receives the combined list
        // there, with scheduled ids first and emergency ids after them.
        repo.getEmergencyAlerts(propertyId, alerts -> {
            alertIds.addAll(alerts.stream().map(e -> e.alertId).collect(Collectors.toList()));
            iAlertIdsConsumer.accept(alertIds);
        });
    }

    @Override
    public Fragment getEntityAlertListFragment(Entity entity) {
        return views.createAlertPartialFragmentForEntity(entity);
    }

    /**
     * Parses each alert's JSON and follows its styles to entity zones, dropping zones or entities
     * that are null. If two alerts point at the same entity, two icons are produced.
     */
    List<SmallIcon> getSmallIcons(Set<ScheduledAlert> addedAlerts) {
        return addedAlerts.stream()
                .map(a -> new Gson().fromJson(a.json, AlertsResponse.Response.class))
                .flatMap(r -> r.actionPayload.styles.stream())
                .flatMap(s -> s.locations.getEntityZones().stream())
                .filter(entityZone -> Objects.nonNull(entityZone))
                .map(entityZone -> coreApi.properties().getEntity(entityZone.pid, entityZone.bid, entityZone.eid))
                .filter(entity -> Objects.nonNull(entity))
                .map(entity -> SmallIcon.from(entity.getUiIconImageUrl(), R.drawable.ic_alert_colored, entity))
                .collect(Collectors.toList());
    }

    @Override
    public boolean hasAlerts(Entity e) {
        // An entity has alerts when the floor-independent lookup by property, building and entity
        // id finds any active scheduled alert.
        return !repo.getActiveAlerts(e.getPropertyId(), e.getBuildingId(), e.getEntityId()).isEmpty();
    }

    @Override
    public Lifecycle lifecycle() {
        return lifecycle;
    }

    @Override
    public boolean removeActiveAlertChangeListener(MapUiApi.AlertChangeListener alertChangeListener) {
        return mapUiApiAlertChangeListeners.remove(alertChangeListener);
    }

    @Override
    public boolean removeAlertsOnChangeListener(AlertsOnChangeListener alertsOnChangeListener) {
        return alertsOnChangeListeners.remove(alertsOnChangeListener);
    }

    @Override
    public boolean removeScheduledAlertTriggerListener(ScheduledAlertTriggerListener listener) {
        return scheduledAlertTriggerListeners.remove(listener);
    }

    @Override
    public Repo repo() {
        return repo;
    }

    @Override
    public Setup setup() {
        return setup;
    }

    @Override
    public void showAlertDialogForEntity(Entity entity, FragmentManager supportFragmentManager, Consumer<EntityZone> consumer) {
        views.displayAlertListDialogForEntity(entity, supportFragmentManager, consumer);
    }

    @Override
    public Views views() {
        return views;
    }

    /**
     * Called by the scheduler with a property's previous and current active alerts.
     */
    private final AlertsOnChangeListener persistentAlertsOnChangeListener =
            (propertyId, previousActiveAlerts, alerts) -> {
                // Map drawing only applies to the property shown on the map. Changes for other
                // properties, such as the user's own property, reach the listeners but leave the
                // map untouched.
                if(null != mapApi && propertyId == mapApi.mapView().data().getSelectedPropertyId()) {
                    Set<ScheduledAlert> added = diffAdded(previousActiveAlerts, alerts);
                    Set<ScheduledAlert> removed = diffRemoved(previousActiveAlerts, alerts);

                    // Highlights and icons are added only for alerts that are newly active, so
                    // alerts already drawn are not drawn twice.
                    if (!added.isEmpty()) {
                        highlightRelatedEntities(mapApi, added);
                        addSmallIcons(mapApi, added);
                    }

                    if (!removed.isEmpty()) {
                        removeHighlightFromRelatedEntities(mapApi, removed);
                        removeSmallIcons(mapApi, removed);
                    }
                }

                // Listeners are notified for every property, whether or not a map is attached.
                alertsOnChangeListeners.forEach(l -> {
                    l.onChangeInOngoingAlerts(propertyId, previousActiveAlerts, alerts);
                });

                List<String> currentActiveAlerts = alerts.stream().map(a -> a.alertId).collect(Collectors.toList());
                mapUiApiAlertChangeListeners.forEach(l -> {
                    l.onAlerts(propertyId, currentActiveAlerts);
                });
            };

    private final InAppNotificationsApi.Listener inAppNotificationListener =
            new InAppNotificationsApi.Listener() {
                @Override
                public void onInAppNotificationClick(InAppNotification inAppNotification) {
                    // Routes by the notification's concrete type; other notification types are
                    // ignored.
                    if (inAppNotification instanceof ScheduledAlertNotification) {
                        // The fragment manager is read before the asynchronous lookup; without one
                        // there is nothing to show the alert in.
                        FragmentManager supportFragmentManager = inAppNotificationsApi.getFragmentManager();
                        if (null == supportFragmentManager) return;

                        String alertId = inAppNotification.getId();
                        // The lookup runs on the executor, so `showAlertEntityOnMap` is called on
                        // that worker thread.
                        repo().getScheduledAlert(alertId, alert -> {
                            showAlertEntityOnMap(supportFragmentManager, alert);
                        });

                    } else if (inAppNotification instanceof EmergencyAlertNotification) {
                        if (appNavigationProvider == null) return;

                        FragmentActivity activity = appNavigationProvider.provideFragmentActivity();
                        if (activity == null) return;

                        // Emergency notifications carry their alert directly and need an activity,
                        // not a repository lookup.
                        getEmergencyAlertProcessor(activity).processEmergencyAlertOnClick(((EmergencyAlertNotification) inAppNotification).getEmergencyAlert());
                    }
                }

                @Override
                public void onViewed(InAppNotification inAppNotification) {
                }
            };

    /**
     * Callback handed to processors and dialogs so that their show requests reach the map
     * navigation helpers in this class.
     */
    private final ShowAlertListener showAlertListener = new ShowAlertListener() {
        @Override
        public void showAlertArbitraryLocation(ArbitraryLocation arbitraryLocation, boolean isEmergencyAlert) {
            selectArbitraryLocationAndGoToMap(arbitraryLocation, isEmergencyAlert);
        }

        @Override
        public void showAlertEntityOnMap(EntityZone entityZone) {
            selectEntityAndGoToMap(entityZone.getPropertyId(), entityZone.getBuildingId(), entityZone.getFloorId(), entityZone.getEntityId());
        }

    };

    /**
     * Holds the enclosing API to set its map UI and provider fields.
     */
    class SetupImpl implements AlertsApi.Setup {

        private final CalvitiaAlertsApi calvitiaAlertsApi;

        protected SetupImpl(CalvitiaAlertsApi calvitiaAlertsApi) {
            this.calvitiaAlertsApi = calvitiaAlertsApi;
        }

        @Override
        public void initialize(AlertsParams alertsParams) {
            // With no token supplied, one is requested from Firebase messaging. The request is
            // asynchronous, and an unsuccessful task sends nothing.
            String pushToken = alertsParams.firebaseTokenForEmergencyAlerts;
            if (pushToken == null || pushToken.isEmpty()) {
                try {
                    FirebaseMessaging.getInstance().getToken()
                            .addOnCompleteListener(task -> {
                                if (!task.isSuccessful())
                                    return;

                                String fetchedToken = task.getResult();
                                // The application context is used here because the callback may
                                // run after the caller's context is gone.
                                updateFirebaseTokenForEmergencyAlerts(alertsParams.context.getApplicationContext(), fetchedToken);
                            });
                } catch (Exception ignored) {
                }

            } else {
                updateFirebaseTokenForEmergencyAlerts(alertsParams.context, alertsParams.firebaseTokenForEmergencyAlerts);
            }

            inAppNotificationsApi = alertsParams.inAppNotificationsApi;
            appNavigationProvider = alertsParams.appNavigationProvider;
            // Requires a non-null notifications API in the params, since the click listener is
            // registered on it directly.
            inAppNotificationsApi.addViewAndClickListener(inAppNotificationListener);
        }

        @Override
        public void syncMapUiApi(MapUiApi mapUiApi) {
            // Replaces any map UI given at construction and registers the selection listener,
            // which construction alone does not do.
            calvitiaAlertsApi.mapUiApi = mapUiApi;
            mapUiApi.setup().setAlertProvider(calvitiaAlertsApi);
            mapApi = mapUiApi.getMapApi();
            mapApi.mapView().data().addMapSelectionChangeListener(mapSelectionChangeListener);
        }

        @Override
        public void updateFirebaseTokenForEmergencyAlerts(Context context, String pushToken) {
            PostFirebaseToken postFirebaseToken = new PostFirebaseToken(context);
            // The token is sent using the core's web API client.
            postFirebaseToken.sendToServer(pushToken, coreApi.utilities().getWebApiClient());
        }
    }

    class RepoImpl implements AlertsApi.Repo {

        /**
         * Returns the current active alerts for a specific location.
         * The coordinates should be: propertyId, buildingId, entityId
         */
        @Override
        public List<ScheduledAlert> getActiveAlerts(int propertyId, int buildingId, int entityId) {
            // Starts from the property's scheduled alerts, then keeps those whose modified
            // locations contain a zone with the same property, building and entity ids. The floor
            // is not compared.
            List<ScheduledAlert> allAlerts = getActiveAlerts(propertyId);
            Gson gson = new Gson();
            return allAlerts.stream()
                    .filter(alert -> Objects.nonNull(alert))
                    .filter(alert -> {
                        BaseAlertResponse response = gson.fromJson(alert.json, AlertsResponse.Response.class);
                        // An alert whose JSON parses to null is excluded rather than failing the
                        // filter.
                        if (null == response) return false;

                        for (BaseAlertResponse.ActionPayload.ModifiedLocation location : response.actionPayload.modifiedLocations) {
                            if (location.locations.getEntityZones().stream().anyMatch(l -> l.pid == propertyId && l.bid == buildingId && l.eid == entityId))
                                return true;
                        }
                        return false;
                    })
                    .collect(Collectors.toList());
        }

        @Override
        public List<BaseAlert> getAlerts(List<String> alertIds, Consumer<List<BaseAlert>> alertChangeListener) {
            // The result is delivered only through the consumer on the executor thread. The return
            // value is always null.
            getExecutorService().execute(() -> alertChangeListener.accept(alertRepository.getAlertsFromCache(alertIds)));
            return null;
        }

        @Override
        public void getEmergencyAlerts(int propertyId, Consumer<List<EmergencyAlert>> emergencyAlertChangeListener) {
            // The consumer runs on the executor thread.
            getExecutorService().execute(() -> emergencyAlertChangeListener.accept(alertRepository.getEmergencyAlerts(propertyId)));
        }

        @Override
        public void getScheduledAlert(String alertId, Consumer<ScheduledAlert> alertChangeListener) {
            getExecutorService().execute(() -> alertChangeListener.accept(alertRepository.getAlertFromCache(alertId)));
        }

        @Override
        public List<ScheduledAlert> getActiveAlerts(int propertyId) {
            // Returns a new list, so callers such as the consumer-based `getActiveAlerts` can
            // append to it without changing the scheduler's collection.
            return new ArrayList<>(alertScheduler.getOngoingAlertsForProperty(propertyId));
        }
    }

    class LifecycleImpl implements AlertsApi.Lifecycle {

        private final CalvitiaAlertsApi calvitiaAlertsApi;

        protected LifecycleImpl(CalvitiaAlertsApi calvitiaAlertsApi) {
            this.calvitiaAlertsApi = calvitiaAlertsApi;
        }

        /**
         * Unregisters from the notifications, core and map first so no new events arrive, then
         * tears down the scheduler. Last, both executors are stopped with `shutdownNow`, which
         * drops queued tasks and interrupts running ones.
         */
        @Override
        public void onDestroy() {
            if (inAppNotificationsApi != null)
                inAppNotificationsApi.removeViewAndClickListener(inAppNotificationListener);
            coreApi.properties().removeUnloadPropertyDataListener(unloadPropertyDataListener);
            coreApi.locations().removePositionChangeListener(positionChangeListener);
            ((CalvitiaCoreApi) coreApi).coreAlerts().removeAlertEventListener(alertEventCallback);

            if (mapApi != null) {
                mapApi.mapView().data().removeMapSelectionChangeListener(mapSelectionChangeListener);
            }

            if (alertScheduler != null) {
                propertyCallbacks.values().forEach(alertScheduler::unregisterCallback);
                propertyCallbacks.clear();
                alertScheduler.onDestroy();
            }

            if (null != mExecutorService && !mExecutorService.isShutdown()) {
                mExecutorService.shutdownNow();
            }
            // Set to null so a later repository call creates a new executor instead of submitting
            // to a stopped one.
            mExecutorService = null;
            if (null != mScheduledExecutorService && !mScheduledExecutorService.isShutdown()) {
                mScheduledExecutorService.shutdownNow();
            }
            mScheduledExecutorService = null;
        }

        @Override
        public boolean processDeeplink(DeeplinkData deeplinkData) {
            // Returns false for any feature path other than the emergency alert path, so other
            // deep link handlers can try it.
            if (!deeplinkData.getFeaturePath().equalsIgnoreCase("/alerts/emergency_alert"))
                return false;

            String payloadJson = deeplinkData.getPayloadJsonData();
            EmergencyAlertsResponse.EmergencyAlertResponse emergencyAlertTaskData;
            try {
                // An unparseable payload makes this return false instead of throwing.
                emergencyAlertTaskData = new Gson().fromJson(payloadJson, EmergencyAlertsResponse.EmergencyAlertResponse.class);
            } catch (Exception e) {
                return false;
            }

            FragmentActivity activity = null;
            if (calvitiaAlertsApi.appNavigationProvider != null)
                activity = calvitiaAlertsApi.appNavigationProvider.provideFragmentActivity();

            // Without a host activity the emergency processor cannot run, so the link is reported
            // as not handled.
            if (activity == null)
                return false;

            calvitiaAlertsApi.getEmergencyAlertProcessor(activity).processEmergencyAlertOnClick(emergencyAlertTaskData);

            return true;
        }
    }

    public class ViewsImpl implements AlertsApi.Views {

        /**
         * Typed as the interface so the fragments built here get the full alerts API.
         */
        AlertsApi alertsApi;

        ViewsImpl(AlertsApi alertsApi) {
            this.alertsApi = alertsApi;
        }

        private Fragment internalCreateAlertSummaryFragment(int propertyId, boolean asDialog) {
            // `asDialog` decides whether the grouped list is used as a dialog or embedded as a
            // plain fragment.
            AlertsGroupedListDialogFragment alertsListDialogFragment = AlertsGroupedListDialogFragment.newInstance(propertyId, asDialog);
            alertsListDialogFragment.setAlertsApi(alertsApi);
            alertsListDialogFragment.setListener(showAlertListener);
            return alertsListDialogFragment;
        }

        @Override
        public void createAlertListPartialFragment(List<String> alertIds, Consumer<Fragment> callback) {
            repo.getAlerts(alertIds, alerts -> {
                // The callback receives null when no alerts are found, so callers must handle a
                // missing fragment.
                if (null == alerts || alerts.isEmpty()) {
                    callback.accept(null);
                } else {
                    callback.accept(AlertsPartialFragment.newInstance(alerts, false));
                }
            });
        }

        @Override
        public Fragment createAlertPartialFragmentForEntity(Entity entity) {
            List<ScheduledAlert> alerts = repo.getActiveAlerts(entity.getPropertyId(), entity.getBuildingId(), entity.getEntityId());

            // Only alerts flagged for the configuration list view are shown; the method returns
            // null when none are flagged.
            List<BaseAlert> configurationAlerts = alerts
                    .stream()
                    .filter(s -> s.isConfigurationListView())
                    .collect(Collectors.toList());

            if (configurationAlerts.isEmpty()) return null;

            return AlertsPartialFragment.newInstance(configurationAlerts, true);
        }

        @Override
        public Fragment createAlertSummaryFragment(int propertyId) {
            return internalCreateAlertSummaryFragment(propertyId, false);
        }

        @Override
        public boolean displayAlertListDialog(List<String> alertIds,
                                              FragmentManager fragmentManager,
                                              Consumer<EntityZone> entityZoneConsumer) {
            // Returns false only for an empty id list. True means the show was posted, not that
            // the dialog is already visible.
            if (alertIds.isEmpty()) return false;

            AlertsSimpleListDialogFragment alertsSimpleListDialogFragment =
                    AlertsSimpleListDialogFragment.newInstance(new ArrayList<>(alertIds));
            alertsSimpleListDialogFragment.setAlertsApi(alertsApi);
            // Picking an alert resolves its blocked entity zones. An alert with exactly one zone
            // goes straight to the consumer and the list dialog stays open. With several zones a
            // picker opens, and the list dialog is dismissed after a choice.
            alertsSimpleListDialogFragment.setListener(alert -> {
                BaseAlertResponse response = new Gson().fromJson(alert.json, AlertsResponse.Response.class);
                if (null == response) return;

                List<CmsEntityZone> cmsEntityZones = AlertsFilterUtils.findAllBlockedEntityZones(response.actionPayload.modifiedLocations);
                if (cmsEntityZones.isEmpty()) return;

                if (cmsEntityZones.size() == 1) {
                    CmsEntityZone zone = cmsEntityZones.get(0);

                    EntityZone entityZone = new EntityZone(zone.pid, zone.bid, zone.fid, zone.eid);

                    entityZoneConsumer.accept(entityZone);
                } else {
                    EntitiesDialogFragment entitiesDialogFragment = EntitiesDialogFragment.newInstance(cmsEntityZones);
                    entitiesDialogFragment.setAlertsApi(alertsApi);
                    entitiesDialogFragment.setListener(new EntitiesDialogFragment.Listener() {
                        @Override
                        public void onItemSelected(int propertyId, int buildingId, int floorId, int entityId) {
                            EntityZone entityZone = new EntityZone(propertyId, buildingId, floorId, entityId);

                            entityZoneConsumer.accept(entityZone);

                            alertsSimpleListDialogFragment.dismiss();
                        }

                        @Override
                        public void onClose() {

                        }
                    });
                    // Posting to the main looper keeps the dialog show on the UI thread even when
                    // the selection callback runs elsewhere.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        entitiesDialogFragment.show(fragmentManager, EntitiesDialogFragment.TAG);
                    });
                }
            });
            // Posted as well, so this method may be called off the main thread but returns before
            // the dialog appears.
            new Handler(Looper.getMainLooper()).post(() -> {
                alertsSimpleListDialogFragment.show(fragmentManager, AlertsSimpleListDialogFragment.TAG);
            });
            return true;
        }

        @Override
        public boolean displayAlertListDialogForEntity(Entity entity,
                                                       FragmentManager fragmentManager,
                                                       Consumer<EntityZone> entityZoneConsumer) {
            // Uses the floor-independent entity lookup, so alerts on an entity with the same ids
            // but another floor are included.
            List<String> alertIds = alertsApi.repo().getActiveAlerts(entity.getPropertyId(), entity.getBuildingId(), entity.getEntityId())
                    .stream()
                    .map(a -> a.alertId).collect(Collectors.toList());
            return displayAlertListDialog(alertIds, fragmentManager, entityZoneConsumer);
        }

        @Override
        public boolean displayAlertSummaryDialog(int propertyId, FragmentManager fragmentManager) {
            Fragment fragment = internalCreateAlertSummaryFragment(propertyId, true);
            // True only when the grouped fragment is a `DialogFragment`, in which case the show is
            // posted to the main thread.
            if (fragment instanceof DialogFragment) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    ((DialogFragment) fragment).show(fragmentManager, AlertsGroupedListDialogFragment.TAG);
                });
                return true;
            }
            return false;
        }
    }

    public class EventsImpl implements Events {

        CalvitiaAlertsApi alertsApi;

        protected EventsImpl(CalvitiaAlertsApi alertsApi) {
            this.alertsApi = alertsApi;
        }

        @Override
        public void onAlertSelected(FragmentManager supportFragmentManager, String alertId) {
            // The alert is loaded on the executor before its entity is shown, in the same way as a
            // notification click.
            repo().getScheduledAlert(alertId, alert -> showAlertEntityOnMap(supportFragmentManager, alert));
        }
    }
}
