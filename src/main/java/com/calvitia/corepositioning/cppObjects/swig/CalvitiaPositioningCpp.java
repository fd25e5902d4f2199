/*
 * Java handle on the native positioning engine. It owns the engine object, forwards configuration,
 * sensor and radio readings to it, and registers the bridge callback objects the engine calls back
 * into. Every method passes the native pointer and this to the JNI wrapper, with enums as their
 * swigValue ints and wrapper arguments as their own native pointers. Native results come back as
 * new handles with the ownership flag set, or as null when native returns 0.
 */
package com.calvitia.corepositioning.cppObjects.swig;

import com.calvitia.corepositioning.cppObjects.bridge_interfaces.*;

public class CalvitiaPositioningCpp {
    /**
     * Address of the native engine. It becomes 0 after delete, and every later call then passes 0
     * to the wrapper.
     */
    private transient long swigCPtr;
    /**
     * True while this handle must free the native engine; it is cleared before the free so the
     * free happens once.
     */
    protected transient boolean swigCMemOwn;

    /**
     * Wraps an existing pointer; with cMemoryOwn false, delete only zeroes the pointer and frees
     * nothing.
     */
    protected CalvitiaPositioningCpp(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /**
     * Gives 0 for a null handle, so a missing engine reaches native as a null pointer.
     */
    protected static long getCPtr(CalvitiaPositioningCpp obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Runs delete when the handle is collected, which releases an owned engine that was not
     * deleted explicitly.
     */
    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }

    /**
     * Synchronized so an explicit delete and the finalizer cannot both free the engine. Ownership
     * is cleared first and the pointer zeroed after, so a second call does nothing.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                CalvitiaCpp_WrapperJNI.delete_CalvitiaPositioningCpp(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * Creates a fresh native engine and takes ownership of it.
     */
    public CalvitiaPositioningCpp() {
        this(CalvitiaCpp_WrapperJNI.new_CalvitiaPositioningCpp(), true);
    }

    public void initialize() {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_initialize(swigCPtr, this);
    }

    /**
     * The path goes by its MercatorZoneVector pointer; the two overloads differ only in the extra
     * speed argument.
     */
    public void initializeSimulator(MercatorZoneVector path) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_initializeSimulator__SWIG_0(swigCPtr, this, MercatorZoneVector.getCPtr(path), path);
    }

    public void initializeSimulator(MercatorZoneVector path, float speed) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_initializeSimulator__SWIG_1(swigCPtr, this, MercatorZoneVector.getCPtr(path), path, speed);
    }

    public void startLocationServices() {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_startLocationServices(swigCPtr, this);
    }

    public void stopLocationServices() {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_stopLocationServices(swigCPtr, this);
    }

    public void onForeground() {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_onForeground(swigCPtr, this);
    }

    public void onBackground() {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_onBackground(swigCPtr, this);
    }

    public boolean isBeingDestroyed() {
        return CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_isBeingDestroyed(swigCPtr, this);
    }

    public void setAwokenFromDeepSleep(boolean awoken) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setAwokenFromDeepSleep(swigCPtr, this, awoken);
    }

    public void setPrivateFileDirectory(String dir) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setPrivateFileDirectory(swigCPtr, this, dir);
    }

    /**
     * The device enum is sent as its swigValue int, so a null device throws NullPointerException
     * in Java before native is reached.
     */
    public void setDeviceType(Common.Device device, String model, String osVersion) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setDeviceType(swigCPtr, this, device.swigValue(), model, osVersion);
    }

    public void setHardwareInfo(String manufacturer, String model) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setHardwareInfo(swigCPtr, this, manufacturer, model);
    }

    public void setMobileSdkVersion(String version) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setMobileSdkVersion(swigCPtr, this, version);
    }

    public void setMobileAppVersion(String name, String version) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setMobileAppVersion(swigCPtr, this, name, version);
    }

    public void setLoginEmail(String email) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setLoginEmail(swigCPtr, this, email);
    }

    /**
     * Width and height are ints and ppi is a float, passed through unchanged.
     */
    public void setScreenResolution(int width, int height, float ppi) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setScreenResolution(swigCPtr, this, width, height, ppi);
    }

    /**
     * The providers vector goes by pointer, and a null vector arrives as 0.
     */
    public void setServiceProviders(StringVector providers) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setServiceProviders(swigCPtr, this, StringVector.getCPtr(providers), providers);
    }

    public void setBlueDotCriteria(String criteria) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setBlueDotCriteria(swigCPtr, this, criteria);
    }

    /**
     * As with setDeviceType, a null sensor type fails in Java before the native call.
     */
    public void setSensorAvailability(Common.SensorType type, boolean available) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setSensorAvailability(swigCPtr, this, type.swigValue(), available);
    }

    /**
     * Each callback setter hands the Java object itself to the wrapper, which is how the engine
     * reaches back into Java through the bridge interfaces.
     */
    public void setNetworkCallback(NetworkCallback cb) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setNetworkCallback(swigCPtr, this, cb);
    }

    public void setDatabaseCallback(DatabaseCallback cb) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setDatabaseCallback(swigCPtr, this, cb);
    }

    /**
     * Session, mobile, general and internal-state analytics each get their own setter and
     * interface, all with the same shape of a debugIdDbl int plus an ObjectDataMap.
     */
    public void setAnalyticsSessionCallback(AnalyticsSessionCallback cb) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setAnalyticsSessionCallback(swigCPtr, this, cb);
    }

    public void setMobileAnalyticsCallback(MobileAnalyticsCallback cb) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setMobileAnalyticsCallback(swigCPtr, this, cb);
    }

    public void setAnalyticsCallback(AnalyticsCallback cb) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setAnalyticsCallback(swigCPtr, this, cb);
    }

    public void setCppInternalStateCallback(CppInternalStateCallback cb) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setCppInternalStateCallback(swigCPtr, this, cb);
    }

    public void setInitializationCallback(CalvitiaInitializationCallback cb) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setInitializationCallback(swigCPtr, this, cb);
    }

    /**
     * Licence retrieval and licence status use separate callbacks: one supplies licence text, the
     * other is told of status changes.
     */
    public void setLicenceRetrievalCallback(LicenceRetrievalCallback cb) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setLicenceRetrievalCallback(swigCPtr, this, cb);
    }

    public void setLicenceStatusCallback(LicenceStatusCallback cb) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setLicenceStatusCallback(swigCPtr, this, cb);
    }

    public void setZoneChangeConfirmationCallback(CalvitiaPositioningCpp.ZoneChangeConfirmationHandler cb) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setZoneChangeConfirmationCallback(swigCPtr, this, cb);
    }

    public void setWirelessCallback(WirelessCallback cb) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setWirelessCallback(swigCPtr, this, cb);
    }

    public void setInertialSensorCallback(InertialSensorCallback cb) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setInertialSensorCallback(swigCPtr, this, cb);
    }

    public void setBleAdHocCallback(BleAdHocCallback cb) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setBleAdHocCallback(swigCPtr, this, cb);
    }

    public void setPositioningCallback(PositioningCallback cb) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setPositioningCallback(swigCPtr, this, cb);
    }

    public void setBearingCallback(BearingCallback cb) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setBearingCallback(swigCPtr, this, cb);
    }

    public void setNearbyLocationChangeCallback(NearbyLocationChangeCallback cb) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setNearbyLocationChangeCallback(swigCPtr, this, cb);
    }

    public void setMarketingEventCallback(MarketingEventCallback cb) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setMarketingEventCallback(swigCPtr, this, cb);
    }

    public void setAlertEventCallback(AlertEventCallback cb) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setAlertEventCallback(swigCPtr, this, cb);
    }

    public void setValidBlueDotCallback(ValidBlueDotCallback cb) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setValidBlueDotCallback(swigCPtr, this, cb);
    }

    public void setGeofenceCallback(GeofenceCallback cb) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setGeofenceCallback(swigCPtr, this, cb);
    }

    public void setSelectNearbyEntityListCallback(CalvitiaPositioningCpp.SelectNearbyEntityListHandler cb) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setSelectNearbyEntityListCallback(swigCPtr, this, cb);
    }

    /**
     * Calibration and test module callbacks are typed as Object, so the Java side checks no
     * interface for them.
     */
    public void setCalibrationCallback(Object cb) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setCalibrationCallback(swigCPtr, this, cb);
    }

    public void setTestModuleCallback(Object cb) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setTestModuleCallback(swigCPtr, this, cb);
    }

    /**
     * Takes the same parameters as InertialSensorCallback.addSensorData, so a reading received
     * there can be passed straight on. The type is sent as its swigValue and the values by their
     * FloatVector pointer.
     */
    public void addSensorData(Common.SensorType type, double timestamp, FloatVector values, int accuracy) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_addSensorData(swigCPtr, this, type.swigValue(), timestamp, FloatVector.getCPtr(values), values, accuracy);
    }

    public void addGpsCellularData(LatLng latLng, float accuracy) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_addGpsCellularData(swigCPtr, this, LatLng.getCPtr(latLng), latLng, accuracy);
    }

    /**
     * Scan batches go as vector handles: a WifiDataVector here, and a BleDataVector of BleData
     * records in addBleData.
     */
    public void addWifiData(WifiDataVector data) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_addWifiData(swigCPtr, this, WifiDataVector.getCPtr(data), data);
    }

    public void addBleData(BleDataVector data) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_addBleData(swigCPtr, this, BleDataVector.getCPtr(data), data);
    }

    /**
     * Takes the BleAdHocProp by pointer and the raw bytes as a Java array, the same pair
     * BleAdHocCallback.onBleAdHocDataReady delivers.
     */
    public void onBleAdHocDataReady(BleAdHocProp prop, byte[] data) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_onBleAdHocDataReady(swigCPtr, this, BleAdHocProp.getCPtr(prop), prop, data);
    }

    public void onWifiConnectivityUpdate(WifiConnectivityState state) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_onWifiConnectivityUpdate(swigCPtr, this, WifiConnectivityState.getCPtr(state), state);
    }

    public void updateThrottleStatus(ThrottleMode mode) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_updateThrottleStatus(swigCPtr, this, mode.swigValue());
    }

    /**
     * Every call to a manager getter makes a new handle with the ownership flag set, and returns
     * null when native gives 0.
     */
    public MapDataManager getMapDataManager() {
        long cPtr = CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_getMapDataManager(swigCPtr, this);
        return (cPtr == 0) ? null : new MapDataManager(cPtr, true);
    }

    public CppRoutingManager getRoutingManager() {
        long cPtr = CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_getRoutingManager(swigCPtr, this);
        return (cPtr == 0) ? null : new CppRoutingManager(cPtr, true);
    }

    public LicenceManager getLicenceManager() {
        long cPtr = CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_getLicenceManager(swigCPtr, this);
        return (cPtr == 0) ? null : new LicenceManager(cPtr, true);
    }

    public MobileAnalyticsManager getMobileAnalyticsManager() {
        long cPtr = CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_getMobileAnalyticsManager(swigCPtr, this);
        return (cPtr == 0) ? null : new MobileAnalyticsManager(cPtr, true);
    }

    /**
     * IMercator arguments are sent through IMercator_GetInterfaceCPtr; a null one is sent as 0
     * instead of being dereferenced.
     */
    public double getDistance(IMercator a, IMercator b) {
        return CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_getDistance__SWIG_0(swigCPtr, this, (a == null) ? 0 : a.IMercator_GetInterfaceCPtr(), a, (b == null) ? 0 : b.IMercator_GetInterfaceCPtr(), b);
    }

    public double getDistance(LatLng a, LatLng b) {
        return CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_getDistance__SWIG_1(swigCPtr, this, LatLng.getCPtr(a), a, LatLng.getCPtr(b), b);
    }

    /**
     * The point is sent through IPoint_GetInterfaceCPtr, and the result is wrapped as a Zone seen
     * through IZone, or returned as null when native returns 0.
     */
    public IZone findPropertyAndBuilding(IPoint point) {
        long cPtr = CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_findPropertyAndBuilding(swigCPtr, this, (point == null) ? 0 : point.IPoint_GetInterfaceCPtr(), point);
        return (cPtr == 0) ? null : new Zone(cPtr, true);
    }

    public boolean isPointInPolygon(IPoint point, MercatorVector polygon) {
        return CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_isPointInPolygon(swigCPtr, this, (point == null) ? 0 : point.IPoint_GetInterfaceCPtr(), point, MercatorVector.getCPtr(polygon), polygon);
    }

    public boolean isPointWithinFloorBoundary(IPoint point, int floorId) {
        return CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_isPointWithinFloorBoundary(swigCPtr, this, (point == null) ? 0 : point.IPoint_GetInterfaceCPtr(), point, floorId);
    }

    public double getDistFromPointToPolygon(IPoint point, MercatorVector polygon) {
        return CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_getDistFromPointToPolygon(swigCPtr, this, (point == null) ? 0 : point.IPoint_GetInterfaceCPtr(), point, MercatorVector.getCPtr(polygon), polygon);
    }

    public double getTimestampMs() {
        return CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_getTimestampMs(swigCPtr, this);
    }

    /**
     * Both deserializers read a ByteArray by pointer; the building one returns a
     * ParsedBuildingDataResponse that owns its native object, or null.
     */
    public String deserializeCartoCssFilerId(ByteArray data) {
        return CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_deserializeCartoCssFilerId(swigCPtr, this, ByteArray.getCPtr(data), data);
    }

    public ParsedBuildingDataResponse deserializeBuildingData(ByteArray data) {
        long cPtr = CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_deserializeBuildingData(swigCPtr, this, ByteArray.getCPtr(data), data);
        return (cPtr == 0) ? null : new ParsedBuildingDataResponse(cPtr, true);
    }

    /**
     * Geofence edits are scoped by property id and report a boolean from native; addGeofences
     * sends a whole CppGeofenceTriggers batch in one call.
     */
    public boolean addGeofence(int propertyId, CppGeofenceTrigger trigger) {
        return CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_addGeofence(swigCPtr, this, propertyId, CppGeofenceTrigger.getCPtr(trigger), trigger);
    }

    public boolean addGeofences(int propertyId, CppGeofenceTriggers triggers) {
        return CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_addGeofences(swigCPtr, this, propertyId, CppGeofenceTriggers.getCPtr(triggers), triggers);
    }

    public boolean removeGeofence(int propertyId, String geofenceId) {
        return CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_removeGeofence(swigCPtr, this, propertyId, geofenceId);
    }

    public boolean removeAllGeofences(int propertyId) {
        return CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_removeAllGeofences(swigCPtr, this, propertyId);
    }

    /**
     * Alerts are added from JSON text, but removed by property id and alert id, or all at once for
     * a property.
     */
    public void addAlert(String alertJson) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_addAlert(swigCPtr, this, alertJson);
    }

    public void deleteAlert(int propertyId, String alertId) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_deleteAlert(swigCPtr, this, propertyId, alertId);
    }

    public void deleteAlerts(int propertyId) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_deleteAlerts(swigCPtr, this, propertyId);
    }

    /**
     * The input type is sent as its swigValue and the location as a MercatorZone pointer.
     */
    public void setAssistPosSelectedCurrentLocation(AssistPosInputType type, MercatorZone location) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setAssistPosSelectedCurrentLocation(swigCPtr, this, type.swigValue(), MercatorZone.getCPtr(location), location);
    }

    public void setAssistPosSelectedFloorEvent(int floorId) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setAssistPosSelectedFloorEvent(swigCPtr, this, floorId);
    }

    public void setAssistPosSelectedNearbyEntity(MercatorZone entityZone) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setAssistPosSelectedNearbyEntity(swigCPtr, this, MercatorZone.getCPtr(entityZone), entityZone);
    }

    public void setAssistPosZoneChangeConfirmation(ZoneChangeConfirmationResponse response) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_setAssistPosZoneChangeConfirmation(swigCPtr, this, ZoneChangeConfirmationResponse.getCPtr(response), response);
    }

    /**
     * Returns a SelectNearbyEntityList for the property that owns its native object, or null when
     * native gives 0.
     */
    public SelectNearbyEntityList getSelectNearbyEntityList(int propertyId) {
        long cPtr = CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_getSelectNearbyEntityList(swigCPtr, this, propertyId);
        return (cPtr == 0) ? null : new SelectNearbyEntityList(cPtr, true);
    }

    /**
     * getSdkMode and getValidBlueDotErrorType turn the native int back into an enum through that
     * enum's swigToEnum.
     */
    public SdkMode getSdkMode() {
        return SdkMode.swigToEnum(CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_getSdkMode(swigCPtr, this));
    }

    public ValidBlueDotErrorType getValidBlueDotErrorType() {
        return ValidBlueDotErrorType.swigToEnum(CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_getValidBlueDotErrorType(swigCPtr, this));
    }

    public String getSessionId() {
        return CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_getSessionId(swigCPtr, this);
    }

    public void enableSnapBlueDotToRoute(boolean enable) {
        CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_enableSnapBlueDotToRoute(swigCPtr, this, enable);
    }

    public boolean isSnapBlueDotToRouteEnabled() {
        return CalvitiaCpp_WrapperJNI.CalvitiaPositioningCpp_isSnapBlueDotToRouteEnabled(swigCPtr, this);
    }

    /**
     * Implemented by the app and registered through setZoneChangeConfirmationCallback; the engine
     * passes it a ZoneChangeConfirmationRequest.
     */
    public interface ZoneChangeConfirmationHandler {
        void onZoneChangeConfirmationRequest(ZoneChangeConfirmationRequest request);
    }

    /**
     * Registered through setSelectNearbyEntityListCallback, it receives a SelectNearbyEntityList;
     * getSelectNearbyEntityList returns the same type for a given property.
     */
    public interface SelectNearbyEntityListHandler {
        void onSelectNearbyEntityList(SelectNearbyEntityList list);
    }
}
