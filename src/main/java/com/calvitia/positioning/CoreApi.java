/*
 * Declares the core SDK as a set of sub-APIs, one per area, each reached through an accessor on
 * the root interface, plus the callback and listener types they share. Setup.initialize takes the
 * CoreParams and reports through a CoreInitCallback, and isInitialized lets callers check that
 * state. Most queries come in two shapes: a direct return that may be null or empty, and a form
 * that hands the result to a Consumer. Listener registration is mostly an add and remove pair
 * taking the same object, so a caller must keep the instance it added in order to remove it.
 * Nested types are implicitly public and static.
 */
package com.calvitia.positioning;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.corepositioning.cppObjects.bridge_interfaces.AlertEventCallback;
import com.calvitia.corepositioning.cppObjects.bridge_interfaces.GeofenceCallback;
import com.calvitia.corepositioning.cppObjects.bridge_interfaces.MarketingEventCallback;
import com.calvitia.corepositioning.cppObjects.bridge_interfaces.ValidBlueDotCallback;
import com.calvitia.corepositioning.cppObjects.swig.AnalyticsBundleContent;
import com.calvitia.corepositioning.cppObjects.swig.Confidence;
import com.calvitia.corepositioning.cppObjects.swig.CppGeofenceTrigger;
import com.calvitia.corepositioning.cppObjects.swig.CppGeofenceTriggers;
import com.calvitia.corepositioning.cppObjects.swig.IMercator;
import com.calvitia.corepositioning.cppObjects.swig.IMercatorZone;
import com.calvitia.corepositioning.cppObjects.swig.IPoint;
import com.calvitia.corepositioning.cppObjects.swig.IZone;
import com.calvitia.corepositioning.cppObjects.swig.LatLng;
import com.calvitia.corepositioning.cppObjects.swig.LicenceStatus;
import com.calvitia.corepositioning.cppObjects.swig.MapAnalyticsActionType;
import com.calvitia.corepositioning.cppObjects.swig.MarketingEventType;
import com.calvitia.corepositioning.cppObjects.swig.MarketingInteractionType;
import com.calvitia.corepositioning.cppObjects.swig.MercatorVector;
import com.calvitia.corepositioning.cppObjects.swig.PermissionCheckType;
import com.calvitia.corepositioning.cppObjects.swig.Position;
import com.calvitia.corepositioning.cppObjects.swig.ValidBlueDotErrorType;
import com.calvitia.positioning.core.database.CalvitiaDb;
import com.calvitia.positioning.core.map_download.PropertyDownloadManager;
import com.calvitia.positioning.core.models.beans.DeviceInfo;
import com.calvitia.positioning.core.models.internal.DownloadStatus;
import com.calvitia.positioning.core.models.marketing.CoreFeed;
import com.calvitia.positioning.core.network.WebApiClient;
import com.calvitia.positioning.core.network.property_metadata.datasource.MetadataRepository;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.coreObjects.BuildingData;
import com.calvitia.positioning.coreObjects.BuildingInfo;
import com.calvitia.positioning.coreObjects.CategoriesResult;
import com.calvitia.positioning.coreObjects.DistanceTime;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.coreObjects.EntityZoneDistance;
import com.calvitia.positioning.coreObjects.ISearchable;
import com.calvitia.positioning.coreObjects.PoiFilter;
import com.calvitia.positioning.coreObjects.PropertyData;
import com.calvitia.positioning.coreObjects.PropertyInfo;
import com.calvitia.positioning.coreObjects.Route;
import com.calvitia.positioning.coreObjects.RouteNode;
import com.calvitia.positioning.coreObjects.RouteOptions;
import com.calvitia.positioning.coreObjects.RouteRequest;
import com.calvitia.positioning.coreObjects.RoutingRequestCallback;
import com.calvitia.positioning.coreObjects.RoutingStatusCallback;
import com.calvitia.positioning.coreObjects.SearchEntity;
import com.calvitia.positioning.cppObjects.modules.wireless.FusedGpsLocationManager;
import com.calvitia.positioning.deeplink.DeeplinkProcessor;
import com.calvitia.positioning.interfaces.AppForegroundBackgroundListener;
import com.calvitia.positioning.interfaces.PropertyDataDownloadListener;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;

/**
 * The core SDK facade: one sub-API per area. {@link CalvitiaCoreApi} implements it.
 */
public interface CoreApi {

    @NonNull Setup setup();

    @NonNull Sensors sensors();

    @NonNull Properties properties();

    @NonNull Buildings buildings();

    @NonNull Utilities utilities();

    @NonNull Location locations();

    @NonNull Marketing marketing();

    @NonNull Config config();

    @NonNull Routing routing();

    @NonNull Analytics analytics();

    @NonNull Licence licence();

    @NonNull Lifecycle lifecycle();

    boolean parseDeeplink(@NonNull Uri uri, @Nullable DeeplinkProcessor.Callback callback);

    interface CoreStatusUpdateCallback {
        void onStatusUpdate(SdkStatusUpdate update);
    }

    /**
     * onStatusUpdate has an empty default, so implementers need only onSuccess and onFailure, and
     * status updates are dropped unless they override it; with two abstract methods this cannot be
     * a lambda.
     */
    interface CoreInitCallback extends CoreStatusUpdateCallback {
        void onSuccess();

        @Override
        default void onStatusUpdate(SdkStatusUpdate update) {
        }

        void onFailure(SdkError error);
    }

    /**
     * Result callback shared by startLocationServices, stopLocationServices and the add and remove
     * listener pair in Setup; failures arrive as SdkError.
     */
    interface LocationServicesCallback {
        void onSuccess();

        void onFailure(SdkError error);
    }

    /**
     * Phone, user and fused-user heading each have their own single-method listener type, so each
     * can be a lambda and one can't be passed to the wrong registration; Heading holds the
     * matching add and remove pairs.
     */
    interface PhoneHeadingChangeListener {
        void onPhoneHeadingChange(float deg);
    }

    interface PhoneHeadingAccuracyChangeListener {
        void onPhoneHeadingAccuracyChange(Confidence confidence);
    }

    interface UserHeadingChangeListener {
        void onUserHeadingChange(float deg);
    }

    interface FusedUserHeadingChangeListener {
        void onFusedUserHeadingChange(float deg);
    }

    /**
     * The throttle mode is a raw int whose values are not defined in this interface.
     */
    interface WifiThrottleModeChangeListener {
        void onWifiThrottleModeChange(int throttleMode);
    }

    interface UnloadPropertyDataListener {
        void onUnloadPropertyData(int propertyId);
    }

    /**
     * Pluggable feed source set through Marketing.setFeedProvider; results return through the
     * Consumer arguments rather than return values, and selectPoi is a Consumer<Entity> that the
     * caller supplies for the provider to call.
     */
    interface FeedProvider {
        void setFeedView(Context context, Entity entity, Consumer<Entity> selectPoi, Consumer<RecyclerView.Adapter> adapter);

        void getFeedByPropertyCampaignId(int propertyId, String campaignId, Consumer<CoreFeed> feed);

        void getFeedsByPropertyId(int propertyId, Consumer<List<CoreFeed>> feed);

        void performActionOnFeed(int propertyId, String feedId, Consumer<Entity> selectPoi);

        /**
         * The only member returning directly rather than through a callback.
         */
        Fragment getFeedFragment();
    }

    interface Setup {
        void initialize(@Nullable CoreParams params, @Nullable CoreInitCallback callback);

        boolean isInitialized();

        @Nullable CoreParams getCoreParams();

        void updateForegroundServiceDetails(@NonNull CalvitiaForegroundServiceDetails details);

        void setAppForegroundBackgroundListener(@Nullable AppForegroundBackgroundListener listener);

        void restrictOffPremiseBackgroundLocationScanning(boolean param);

        /**
         * Start and stop both need a Context and report through a LocationServicesCallback;
         * areLocationServicesRunning gives the state without a callback.
         */
        void startLocationServices(@NonNull Context context, @NonNull LocationServicesCallback callback);

        void stopLocationServices(@NonNull Context context, @NonNull LocationServicesCallback callback);

        boolean areLocationServicesRunning();

        /**
         * To remove a callback, pass the same object that was added; two lambdas written at
         * different call sites are distinct objects.
         */
        boolean addLocationServicesListener(@NonNull LocationServicesCallback callback);

        boolean removeLocationServicesListener(@NonNull LocationServicesCallback callback);

        @Nullable String getUserId();

        @Nullable String getSessionId();
    }

    /**
     * MissingSensorsCallback is set as a single callback with no remove method, while magnetometer
     * accuracy and blue-dot status use add and remove pairs.
     */
    interface Sensors {
        interface MissingSensorsCallback extends Consumer<List<String>> {
        }

        interface MagnetometerAccuracyListener extends Consumer<Integer> {
        }

        void setMissingSensorsCallback(MissingSensorsCallback callback);

        boolean addMagnetometerAccuracyListener(@NonNull MagnetometerAccuracyListener listener);

        boolean removeMagnetometerAccuracyListener(@NonNull MagnetometerAccuracyListener listener);

        /**
         * Polls the blue-dot status directly; ValidBlueDotCallback listeners are the push form.
         */
        ValidBlueDotErrorType getValidBlueDotStatus();

        boolean addValidBlueDotStatusListener(@NonNull ValidBlueDotCallback callback);

        boolean removeValidBlueDotStatusListener(@NonNull ValidBlueDotCallback callback);
    }

    interface Properties {
        @Nullable PropertyInfo getInfo(int propertyId);

        @NonNull Optional<PropertyInfo> getInfoOptional(int propertyId);

        /**
         * The callback overload below hands the same Map type to a Consumer.
         */
        @Deprecated
        @NonNull Map<Integer, PropertyInfo> getInfos();

        void getInfos(@NonNull Consumer<Map<Integer, PropertyInfo>> callback);

        void getInfoList(@NonNull Consumer<List<PropertyInfo>> callback);

        void getIds(@NonNull Consumer<Set<Integer>> callback);

        @NonNull List<PropertyInfo> getAll();

        @NonNull Set<Integer> getAllIds();

        @NonNull Set<Integer> getCachedPropertyIds();

        int getNumCachedProperties();

        boolean isCached(int propertyId);

        /**
         * getCachedEntity answers at once and may be null; the getEntity overloads take either an
         * EntityZone or the three ids, and either deliver through a callback or return a nullable
         * Entity.
         */
        @Nullable Entity getCachedEntity(@NonNull EntityZone entityZone);

        void getEntity(@NonNull EntityZone entityZone, @NonNull Consumer<Entity> callback);

        void getEntity(int propertyId, int buildingId, int entityId, @NonNull Consumer<Entity> callback);

        @Nullable Entity getEntity(int propertyId, int buildingId, int entityId);

        /**
         * poiFilter may be null; the results arrive as a list of ISearchable subtypes through the
         * callback.
         */
        void searchPoi(int propertyId, @Nullable PoiFilter poiFilter, @NonNull Consumer<List<? extends ISearchable>> callback);

        void getCategories(int propertyId, Consumer<CategoriesResult> consumer);

        void getCategories(List<Integer> propertyIds, Consumer<CategoriesResult> consumer);

        /**
         * Reports through a PropertyDataDownloadListener rather than a Consumer.
         */
        void deserializePropertyDataAsync(int propertyId, PropertyDataDownloadListener callback);

        /**
         * getCached returns at once and may be null, while getData delivers through a callback.
         */
        @Nullable PropertyData getCached(int propertyId);

        void getData(int propertyId, @NonNull Consumer<PropertyData> callback);

        /**
         * delete and unload both report a Boolean through their callback;
         * UnloadPropertyDataListener registrations are a separate listener.
         */
        void delete(int propertyId, @NonNull Consumer<Boolean> callback);

        void unload(int propertyId, @NonNull Consumer<Boolean> callback);

        boolean addUnloadPropertyDataListener(@NonNull UnloadPropertyDataListener listener);

        boolean removeUnloadPropertyDataListener(@NonNull UnloadPropertyDataListener listener);

        /**
         * Download listeners can be registered here for all downloads or passed to startDownload
         * for one download, where null is allowed.
         */
        boolean addPropertyDownloadListener(@NonNull PropertyDownloadManager.Listener listener);

        boolean removePropertyDownloadListener(@NonNull PropertyDownloadManager.Listener listener);

        void startDownload(int propertyId, @Nullable PropertyDownloadManager.Listener listener);

        void stopDownload(int propertyId);

        DownloadStatus getDownloadStatus(int propertyId);

        void getSearchEntityListByPropertyId(int propertyId, @NonNull Consumer<List<SearchEntity>> callback);

        /**
         * The name filter comes before the propertyId in this signature.
         */
        void findEntityByName(String entityNameFilter, int propertyId, @NonNull Consumer<List<SearchEntity>> callback);

        int getSelectedProperty();

        void setSelectedPropertyId(int propertyId);
    }

    /**
     * Building counterpart of Properties, keyed by an int buildingId: a cache check, nullable
     * cached data, and download or fetch through a BuildingData callback.
     */
    interface Buildings {
        boolean isCached(int buildingId);

        @Nullable BuildingData getCachedBuildingData(int buildingId);

        void downloadAndCache(int buildingId, @NonNull Consumer<BuildingData> callback);

        /**
         * Delivers a floor id for a building and entity pair as a boxed Integer through the
         * consumer.
         */
        void getFloorId(int buildingId, int entityId, Consumer<Integer> consumer);

        void getBuildingData(int buildingId, @NonNull Consumer<BuildingData> callback);

        @Nullable BuildingInfo getBuildingInfo(int buildingId);
    }

    /**
     * getDistance is overloaded for IMercator and LatLng, so a call with two bare null arguments
     * is ambiguous and won't compile without a cast.
     */
    interface Utilities {
        List<? extends ISearchable> filterAndSortSearchables(String entityFilter, List<? extends ISearchable> searchables);

        boolean isPointInPolygon(@NonNull IPoint point, @NonNull MercatorVector polygon);

        /**
         * No nullability is declared on the returned IZone, so callers can't assume it is
         * non-null.
         */
        IZone findPropertyAndBuilding(@NonNull IPoint point);

        boolean isPointWithinFloorBoundary(@NonNull IPoint point, int floorId);

        double getDistance(@NonNull IMercator from, @NonNull IMercator to);

        double getDistance(@NonNull LatLng from, @NonNull LatLng to);

        double getDistFromPointToPolygon(@NonNull IPoint point, @NonNull MercatorVector polygon);

        double getTimestampMs();

        FilerRepository getFilerRepository();

        MetadataRepository getMetaDataRepository();

        WebApiClient getWebApiClient();
    }

    /**
     * The Position and visibility listener types extend Consumer, so a matching lambda or method
     * reference can be passed directly.
     */
    interface Location {
        interface PositionChangeListener extends Consumer<Position> {
        }

        interface PositionAnimationListener extends Consumer<Position> {
        }

        interface PositionVisibilityListener extends Consumer<Boolean> {
        }

        /**
         * Has two methods, so it can't be a lambda; added and removed property ids arrive as sets.
         */
        interface NearbyPropertiesChangedListener {
            void onAdded(Set<Integer> propertyIds);

            void onRemoved(Set<Integer> propertyIds);
        }

        boolean addNearbyPropertyChangeListener(@NonNull NearbyPropertiesChangedListener listener);

        boolean removeNearbyPropertyChangeListener(@NonNull NearbyPropertiesChangedListener listener);

        /**
         * The last known position may be null; the listener pairs below are the push form.
         */
        @Nullable Position getLastKnownPosition();

        boolean addPositionChangeListener(@NonNull PositionChangeListener listener);

        boolean removePositionChangeListener(@NonNull PositionChangeListener listener);

        boolean addPositionAnimationListener(@NonNull PositionAnimationListener listener);

        boolean removePositionAnimationListener(@NonNull PositionAnimationListener listener);

        boolean getLastPositionVisibility();

        boolean addPositionVisibilityChange(@NonNull PositionVisibilityListener listener);

        boolean removePositionVisibilityChange(@NonNull PositionVisibilityListener listener);

        Heading heading();

        void getQuickRoughEstimate(FusedGpsLocationManager.Listener listener);

        boolean hasInit();

        IZone getCurrentUserZone();

        Set<Integer> getNearbyProperties();

        /**
         * Nearby entities arrive through the callback as EntityZoneDistance values.
         */
        void getNearByEntities(@NonNull Consumer<List<EntityZoneDistance>> callback);

        void enableSnapBlueDotToRoute(boolean enable);

        boolean isSnapBlueDotToRouteEnabled();
    }

    interface Heading {
        @Nullable Float getLastKnownPhoneHeading();

        boolean addPhoneHeadingChangeListener(@NonNull PhoneHeadingChangeListener listener);

        boolean removePhoneHeadingChangeListener(@NonNull PhoneHeadingChangeListener listener);

        @Nullable Confidence getLastKnownPhoneHeadingAccuracy();

        boolean addPhoneHeadingAccuracyChangeListener(@NonNull PhoneHeadingAccuracyChangeListener listener);

        boolean removePhoneHeadingAccuracyChangeListener(@NonNull PhoneHeadingAccuracyChangeListener listener);

        @Nullable Float getLastKnownUserHeading();

        boolean addUserHeadingChangeListener(@NonNull UserHeadingChangeListener listener);

        boolean removeUserHeadingChangeListener(@NonNull UserHeadingChangeListener listener);

        @Nullable Float getLastKnownFusedUserHeading();

        boolean addFusedUserHeadingChangeListener(@NonNull FusedUserHeadingChangeListener listener);

        boolean removeFusedUserHeadingChangeListener(@NonNull FusedUserHeadingChangeListener listener);
    }

    /**
     * Here add and remove return void, unlike most other listener pairs, which return boolean.
     */
    interface Alerts {
        void addAlertEventListener(@NonNull AlertEventCallback callback);

        void removeAlertEventListener(@NonNull AlertEventCallback callback);

        void addAlert(String alert);

        /**
         * Takes the building id as a String, whereas Geofences uses an int building id.
         */
        void removeAlert(int alertId, String buildingId);

        void removeAlerts(int level);
    }

    /**
     * Triggers are grouped by an int buildingId: removeGeofence picks one trigger by name,
     * removeAllGeofences clears a building, and only a single GeofenceCallback setter is declared.
     */
    interface Geofences {
        boolean addGeofence(int buildingId, @NonNull CppGeofenceTrigger trigger);

        boolean addGeofences(int buildingId, @NonNull CppGeofenceTriggers triggers);

        boolean removeGeofence(int buildingId, String triggerName);

        boolean removeAllGeofences(int buildingId);

        boolean setGeofenceCallback(@NonNull GeofenceCallback callback);
    }

    interface Marketing {
        boolean addMarketingEventListener(@NonNull MarketingEventCallback callback);

        boolean removeMarketingEventListener(@NonNull MarketingEventCallback callback);

        void setFeedProvider(FeedProvider provider);

        /**
         * No nullability is declared here, so callers can't assume a provider is present.
         */
        FeedProvider getFeedProvider();
    }

    interface Config {
        DeviceInfo getDeviceInfo(Context context);

        void setLanguageCode(String languageCode);

        String getLanguageCode();
    }

    /**
     * requestRouting and its listener pair use RoutingRequestCallback; startNavigation takes a
     * nullable RoutingStatusCallback alongside the registered status listeners.
     */
    interface Routing {
        void startNavigation(@NonNull Route route, @Nullable RoutingStatusCallback callback);

        void stopNavigation();

        boolean addRoutingRequestListener(@NonNull RoutingRequestCallback callback);

        boolean removeRoutingRequestListener(@NonNull RoutingRequestCallback callback);

        boolean addRoutingStatusListener(@NonNull RoutingStatusCallback callback);

        boolean removeRoutingStatusListener(@NonNull RoutingStatusCallback callback);

        @Nullable RouteNode getCurrentInstruction();

        @Nullable Route getCurrentRoute();

        void requestRouting(@NonNull RouteRequest routeRequest, @NonNull RoutingRequestCallback callback);

        /**
         * The three overloads estimate from an origin with options only, between two zones, or to
         * a SearchEntity; all deliver a DistanceTime through the consumer.
         */
        void getDistanceTimeEstimate(@NonNull IMercatorZone origin, @NonNull RouteOptions options, @NonNull Consumer<DistanceTime> callback);

        void getDistanceTimeEstimate(@NonNull IMercatorZone origin, @NonNull IMercatorZone destination, @NonNull RouteOptions options, @NonNull Consumer<DistanceTime> callback);

        void getDistanceTimeEstimate(@NonNull SearchEntity destination, @NonNull RouteOptions options, @NonNull Consumer<DistanceTime> callback);
    }

    interface Analytics {
        void updateScreen(String newScreen);

        void updateScreen(String newScreen, AnalyticsBundleContent content);

        void addSearchEvent(String searchResultType, String searchString, String selectedResultString, AnalyticsBundleContent content);

        void addMarketingAnalyticsEvent(String campaignId, MarketingEventType eventType, MarketingInteractionType interactionType);

        void addMapAnalyticsEvent(ISearchable searchable, MapAnalyticsActionType actionType);

        /**
         * The collection mode is a raw int whose values are not defined in this interface.
         */
        void setAnalyticsCollectionMode(int analyticsMode);

        int getAnalyticsCollectionMode();

        void setLocationLogging(boolean enablePostUserPosition);

        boolean getLocationLoggingStatus();

        void addPermissionCheckStatus(PermissionCheckType permissionCheckType, boolean enabled);

        void addDeeplinkEvent(String deeplinkLocation);
    }

    interface Licence {
        interface LicenceStatusChangeListener extends Consumer<LicenceStatus> {
        }

        boolean addLicenceStatusChangeListener(@NonNull LicenceStatusChangeListener listener);

        boolean removeLicenceStatusChangeListener(@NonNull LicenceStatusChangeListener listener);

        @NonNull LicenceStatus getLicenceStatus();

        @NonNull String getLicenceStatusCode(LicenceStatus status);

        @NonNull String getLicenceId();

        @Nullable String getEmailLogin();
    }

    /**
     * These methods are named after the Android lifecycle callbacks, but nothing in the interface
     * invokes them.
     */
    interface Lifecycle {
        void onResume();

        void onPause();

        void onDestroy();
    }

    /** Log lines of the SDK's modules, through the SDK's own {@link Logger}. */
    final class Log {
        private Log() {
        }

        /**
         * Only the verbose and debug levels are forwarded, and both pass the tag and message
         * unchanged.
         */
        public static void v(String tag, String msg) {
            Logger.v(tag, msg);
        }

        public static void d(String tag, String msg) {
            Logger.d(tag, msg);
        }
    }
}
