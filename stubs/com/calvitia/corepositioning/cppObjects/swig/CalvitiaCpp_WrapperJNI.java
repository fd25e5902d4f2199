/*
 * Every method here has a Java body, whereas SWIG's generated JNI class declares them native and
 * works on C++ objects. Here a pointer is a counter value from 1 upward that keys a Java object in
 * a static map. put() issues a new pointer on every call, even for an object already stored, and
 * the delete_ methods only remove that one map entry.
 */
package com.calvitia.corepositioning.cppObjects.swig;

import com.calvitia.corepositioning.cppObjects.bridge_interfaces.*;
import com.calvitia.corepositioning.cppObjects.swig.NativeModel.BData;
import com.calvitia.corepositioning.cppObjects.swig.NativeModel.BInfo;
import com.calvitia.corepositioning.cppObjects.swig.NativeModel.DistTime;
import com.calvitia.corepositioning.cppObjects.swig.NativeModel.Ent;
import com.calvitia.corepositioning.cppObjects.swig.NativeModel.Loc;
import com.calvitia.corepositioning.cppObjects.swig.NativeModel.PData;
import com.calvitia.corepositioning.cppObjects.swig.NativeModel.PInfo;
import com.calvitia.corepositioning.cppObjects.swig.NativeRouting.RouteM;
import com.calvitia.corepositioning.cppObjects.swig.NativeRouting.RouteNodeM;
import com.calvitia.corepositioning.cppObjects.swig.NativeRouting.SegmentM;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the maker's native positioning engine: SWIG's JNI class of the module
 * "CalvitiaCpp_Wrapper", whose native library (the C++ engine) is not available. Each method the
 * wrapper classes call is written here in Java. Native objects are Java objects kept in a store
 * under the long "pointers" the wrappers hold (NativeModel, NativeMapData, NativeRouting and
 * NativeEngine hold the engine's work: data parsing, geometry, routing, positions, alerts,
 * analytics). The licence is always refused, so initialize() ends in the licence error.
 */
public class CalvitiaCpp_WrapperJNI {
    private static final Map<Long, Object> STORE = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1);
    /** The map packages the engine records (CppMapPackageManager), keyed "buildingId:type". */
    private static final Map<String, Object[]> PACKAGES = new ConcurrentHashMap<>();

    /** Registers a native object and returns its pointer; null gives 0. */
    static long put(Object o) {
        if (o == null) return 0;
        long h = NEXT.getAndIncrement();
        STORE.put(h, o);
        return h;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(long h) {
        return (T) STORE.get(h);
    }

    /**
     * The object behind a pointer that the wrapper w passed: as native JNI keeps a passed object
     * alive for the whole call, w stays reachable until the lookup is done (else its finalizer's
     * delete_X could free the pointer first).
     */
    @SuppressWarnings("unchecked")
    static <T> T get(long h, Object w) {
        try {
            return (T) STORE.get(h);
        } finally {
            Reference.reachabilityFence(w);
        }
    }

    private static void free(long h) {
        STORE.remove(h);
    }

    private static Loc L(long h, Object w) {
        return get(h, w);
    }

    private static RouteNodeM N(long h, Object w) {
        return get(h, w);
    }

    private static NativeEngine E(long h, Object w) {
        return get(h, w);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(long h, Object w) {
        return get(h, w);
    }

    @SuppressWarnings("unchecked")
    private static Map<Integer, byte[]> odm(long h, Object w) {
        return get(h, w);
    }

    @SuppressWarnings("unchecked")
    private static <T> Set<T> this_set(long h, Object w) {
        return get(h, w);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> rec(long h, Object w) {
        return get(h, w);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> bundle(long h, Object w, String key) {
        return ((Map<String, List<Object>>) get(h, w)).computeIfAbsent(key, k -> new ArrayList<>());
    }

    /**
     * The point behind an interface argument: the native object when the pointer is known,
     * otherwise read through the Java object (map items implement IZoneEditable in Java and give 0).
     */
    private static Loc loc(long h, Object o) {
        Object stored = h != 0 ? get(h, o) : null;
        if (stored instanceof Loc) return (Loc) stored;
        Loc l = new Loc();
        if (o instanceof IPoint) {
            l.x = ((IPoint) o).getX();
            l.y = ((IPoint) o).getY();
        }
        if (o instanceof IMercator) l.z = ((IMercator) o).getZ();
        if (o instanceof IZone) {
            l.p = ((IZone) o).getPropertyId();
            l.b = ((IZone) o).getBuildingId();
            l.f = ((IZone) o).getFloorId();
        }
        return l;
    }

    /** A map iterator: next() moves to the next entry, getKey/getValue read it. */
    private static final class MapIt {
        final Iterator<? extends Map.Entry<?, ?>> it;
        Map.Entry<?, ?> cur;

        MapIt(Map<?, ?> map) {
            it = new ArrayList<>(map.entrySet()).iterator();
        }

        void next() {
            cur = it.next();
        }
    }

    private static void simulator(NativeEngine e, List<Object> path, float speed) {
        List<Loc> points = new ArrayList<>();
        for (Object o : path) points.add(((Loc) o).copy());
        e.simulatorPath = points;
        e.simulatorSpeed = speed;
        e.initialize();
    }

    public static void AnalyticsBundleContent_addCampaignId(long self, AnalyticsBundleContent self_, String campaignId) {
        bundle(self, self_, "campaignId").add(campaignId);
    }

    public static void AnalyticsBundleContent_addCategory(long self, AnalyticsBundleContent self_, String category) {
        bundle(self, self_, "category").add(category);
    }

    public static void AnalyticsBundleContent_addPropertyId(long self, AnalyticsBundleContent self_, int propertyId) {
        bundle(self, self_, "propertyId").add(propertyId);
    }

    public static void AnalyticsBundleContent_addWaypoint(long self, AnalyticsBundleContent self_, String waypoint) {
        bundle(self, self_, "waypoint").add(waypoint);
    }

    public static void BleAdHocProp_setBssid(long self, BleAdHocProp self_, String bssid) {
        rec(self, self_).put("bssid", bssid);
    }

    public static void BleAdHocProp_setRxPower(long self, BleAdHocProp self_, int rxPower) {
        rec(self, self_).put("rxPower", rxPower);
    }

    public static void BleAdHocProp_setTxPower(long self, BleAdHocProp self_, int txPower) {
        rec(self, self_).put("txPower", txPower);
    }

    public static void BleDataVector_clear(long self, BleDataVector self_) {
        list(self, self_).clear();
    }

    public static void BleDataVector_doAdd__SWIG_0(long self, BleDataVector self_, long e, BleData e_) {
        list(self, self_).add(get(e, e_));
    }

    public static void BleDataVector_doAdd__SWIG_1(long self, BleDataVector self_, int index, long e, BleData e_) {
        list(self, self_).add(index, get(e, e_));
    }

    public static long BleDataVector_doGet(long self, BleDataVector self_, int index) {
        return put(list(self, self_).get(index));
    }

    public static long BleDataVector_doRemove(long self, BleDataVector self_, int index) {
        return put(list(self, self_).remove(index));
    }

    public static long BleDataVector_doSet(long self, BleDataVector self_, int index, long e, BleData e_) {
        return put(list(self, self_).set(index, get(e, e_)));
    }

    public static int BleDataVector_doSize(long self, BleDataVector self_) {
        return list(self, self_).size();
    }

    public static int BuildingInfoMapIterator_getKey(long self, BuildingInfoMapIterator self_) {
        return (Integer) ((MapIt) get(self, self_)).cur.getKey();
    }

    public static long BuildingInfoMapIterator_getValue(long self, BuildingInfoMapIterator self_) {
        return put(((MapIt) get(self, self_)).cur.getValue());
    }

    public static boolean BuildingInfoMapIterator_hasNext(long self, BuildingInfoMapIterator self_) {
        return ((MapIt) get(self, self_)).it.hasNext();
    }

    public static void BuildingInfoMapIterator_next(long self, BuildingInfoMapIterator self_) {
        ((MapIt) get(self, self_)).next();
    }

    public static long BuildingInfoMap_get(long self, BuildingInfoMap self_, int key) {
        return put(((Map<?, ?>) get(self, self_)).get(key));
    }

    public static long BuildingInfoMap_getIterator(long self, BuildingInfoMap self_) {
        return put(new MapIt((Map<?, ?>) get(self, self_)));
    }

    public static long BuildingInfoMap_size(long self, BuildingInfoMap self_) {
        return ((Map<?, ?>) get(self, self_)).size();
    }

    public static long ByteArray_getCharArray(long self, ByteArray self_) {
        byte[] data = get(self, self_);
        List<Object> chars = new ArrayList<>();
        for (byte b : data) chars.add((char) (b & 0xff));
        return put(chars);
    }

    public static long ByteArray_size(long self, ByteArray self_) {
        return ((byte[]) get(self, self_)).length;
    }

    public static void CalvitiaPositioningCpp_addAlert(long self, CalvitiaPositioningCpp self_, String alertJson) {
        E(self, self_).addAlert(alertJson);
    }

    public static void CalvitiaPositioningCpp_addBleData(long self, CalvitiaPositioningCpp self_, long data, BleDataVector data_) {
        E(self, self_).device.put("lastBleScan", String.valueOf(list(data, data_).size()));
    }

    public static boolean CalvitiaPositioningCpp_addGeofence(long self, CalvitiaPositioningCpp self_, int propertyId, long trigger, CppGeofenceTrigger trigger_) {
        return E(self, self_).geofences.computeIfAbsent(propertyId, k -> new ArrayList<>()).add(get(trigger, trigger_));
    }

    public static boolean CalvitiaPositioningCpp_addGeofences(long self, CalvitiaPositioningCpp self_, int propertyId, long triggers, CppGeofenceTriggers triggers_) {
        return E(self, self_).geofences.computeIfAbsent(propertyId, k -> new ArrayList<>()).addAll(list(triggers, triggers_));
    }

    public static void CalvitiaPositioningCpp_addGpsCellularData(long self, CalvitiaPositioningCpp self_, long latLng, LatLng latLng_, float accuracy) {
        double[] ll = get(latLng, latLng_); E(self, self_).onGps(ll[0], ll[1], accuracy);
    }

    public static void CalvitiaPositioningCpp_addSensorData(long self, CalvitiaPositioningCpp self_, int type, double timestamp, long values, FloatVector values_, int accuracy) {
        List<Object> v = list(values, values_);
        float[] f = new float[v.size()];
        for (int i = 0; i < f.length; i++) f[i] = (Float) v.get(i);
        E(self, self_).onSensor(Common.SensorType.swigToEnum(type), f);
    }

    public static void CalvitiaPositioningCpp_addWifiData(long self, CalvitiaPositioningCpp self_, long data, WifiDataVector data_) {
        E(self, self_).device.put("lastWifiScan", String.valueOf(list(data, data_).size()));
    }

    public static void CalvitiaPositioningCpp_deleteAlert(long self, CalvitiaPositioningCpp self_, int propertyId, String alertId) {
        E(self, self_).deleteAlert(propertyId, alertId);
    }

    public static void CalvitiaPositioningCpp_deleteAlerts(long self, CalvitiaPositioningCpp self_, int propertyId) {
        E(self, self_).alertTriggers.remove(propertyId);
    }

    public static long CalvitiaPositioningCpp_deserializeBuildingData(long self, CalvitiaPositioningCpp self_, long data, ByteArray data_) {
        JsonObject o = NativeModel.json(NativeModel.gunzipIfNeeded(get(data, data_)));
        List<Object> items = new ArrayList<>();
        for (JsonElement e : NativeModel.a(o, "items")) {
            JsonObject io = e.getAsJsonObject();
            items.add(new Object[]{NativeModel.i(io, "buildingId"), NativeModel.i(io, "dataType"), NativeModel.i(io, "version"), java.util.Base64.getDecoder().decode(NativeModel.s(io, "data"))});
        }
        return put(new Object[]{NativeModel.i(o, "buildingId"), NativeModel.i(o, "version"), items});
    }

    public static String CalvitiaPositioningCpp_deserializeCartoCssFilerId(long self, CalvitiaPositioningCpp self_, long data, ByteArray data_) {
        return NativeModel.filerIdOfZip(get(data, data_));
    }

    public static void CalvitiaPositioningCpp_enableSnapBlueDotToRoute(long self, CalvitiaPositioningCpp self_, boolean enable) {
        E(self, self_).snapToRoute = enable;
    }

    public static long CalvitiaPositioningCpp_findPropertyAndBuilding(long self, CalvitiaPositioningCpp self_, long point, IPoint point_) {
        Loc p = loc(point, point_);
        Loc z = E(self, self_).findPropertyAndBuilding(p.x, p.y);
        return z.p < 0 ? 0 : put(z);
    }

    public static double CalvitiaPositioningCpp_getDistFromPointToPolygon(long self, CalvitiaPositioningCpp self_, long point, IPoint point_, long polygon, MercatorVector polygon_) {
        Loc p = loc(point, point_); return NativeModel.distanceToPolygon(p.x, p.y, list(polygon, polygon_));
    }

    public static double CalvitiaPositioningCpp_getDistance__SWIG_0(long self, CalvitiaPositioningCpp self_, long a, IMercator a_, long b, IMercator b_) {
        return NativeModel.distance(loc(a, a_), loc(b, b_));
    }

    public static double CalvitiaPositioningCpp_getDistance__SWIG_1(long self, CalvitiaPositioningCpp self_, long a, LatLng a_, long b, LatLng b_) {
        double[] p = get(a, a_), q = get(b, b_);
        return NativeModel.distanceLatLng(p[0], p[1], q[0], q[1]);
    }

    public static long CalvitiaPositioningCpp_getLicenceManager(long self, CalvitiaPositioningCpp self_) {
        return put(E(self, self_));
    }

    public static long CalvitiaPositioningCpp_getMapDataManager(long self, CalvitiaPositioningCpp self_) {
        return put(NativeMapData.INSTANCE);
    }

    public static long CalvitiaPositioningCpp_getMobileAnalyticsManager(long self, CalvitiaPositioningCpp self_) {
        return put(E(self, self_));
    }

    public static long CalvitiaPositioningCpp_getRoutingManager(long self, CalvitiaPositioningCpp self_) {
        return put(E(self, self_).routing);
    }

    public static int CalvitiaPositioningCpp_getSdkMode(long self, CalvitiaPositioningCpp self_) {
        return SdkMode.SDK_NAVIGATION.swigValue();
    }

    public static long CalvitiaPositioningCpp_getSelectNearbyEntityList(long self, CalvitiaPositioningCpp self_, int propertyId) {
        return put(new Object[]{propertyId, E(self, self_).nearbyEntities(propertyId)});
    }

    public static String CalvitiaPositioningCpp_getSessionId(long self, CalvitiaPositioningCpp self_) {
        return E(self, self_).sessionId;
    }

    public static double CalvitiaPositioningCpp_getTimestampMs(long self, CalvitiaPositioningCpp self_) {
        return System.currentTimeMillis();
    }

    public static int CalvitiaPositioningCpp_getValidBlueDotErrorType(long self, CalvitiaPositioningCpp self_) {
        return E(self, self_).blueDotError.swigValue();
    }

    public static void CalvitiaPositioningCpp_initialize(long self, CalvitiaPositioningCpp self_) {
        E(self, self_).initialize();
    }

    public static void CalvitiaPositioningCpp_initializeSimulator__SWIG_0(long self, CalvitiaPositioningCpp self_, long path, MercatorZoneVector path_) {
        simulator(E(self, self_), list(path, path_), 1f);
    }

    public static void CalvitiaPositioningCpp_initializeSimulator__SWIG_1(long self, CalvitiaPositioningCpp self_, long path, MercatorZoneVector path_, float speed) {
        simulator(E(self, self_), list(path, path_), speed);
    }

    public static boolean CalvitiaPositioningCpp_isBeingDestroyed(long self, CalvitiaPositioningCpp self_) {
        return E(self, self_).destroyed;
    }

    public static boolean CalvitiaPositioningCpp_isPointInPolygon(long self, CalvitiaPositioningCpp self_, long point, IPoint point_, long polygon, MercatorVector polygon_) {
        Loc p = loc(point, point_); return NativeModel.inPolygon(p.x, p.y, list(polygon, polygon_));
    }

    public static boolean CalvitiaPositioningCpp_isPointWithinFloorBoundary(long self, CalvitiaPositioningCpp self_, long point, IPoint point_, int floorId) {
        Loc p = loc(point, point_);
        for (BData b : NativeMapData.INSTANCE.cachedBuildings()) {
            NativeModel.Floor f = b.floors.get(floorId);
            if (f != null && f.boundary.size() > 2 && NativeModel.inPolygon(p.x, p.y, f.boundary)) return true;
        }
        return false;
    }

    public static boolean CalvitiaPositioningCpp_isSnapBlueDotToRouteEnabled(long self, CalvitiaPositioningCpp self_) {
        return E(self, self_).snapToRoute;
    }

    public static void CalvitiaPositioningCpp_onBackground(long self, CalvitiaPositioningCpp self_) {
        E(self, self_).device.put("foreground", "false");
    }

    public static void CalvitiaPositioningCpp_onBleAdHocDataReady(long self, CalvitiaPositioningCpp self_, long prop, BleAdHocProp prop_, byte[] data) {
        NativeEngine e = E(self, self_);
        if (e.bleAdHoc != null) e.bleAdHoc.onBleAdHocDataReady(prop_, data);
    }

    public static void CalvitiaPositioningCpp_onForeground(long self, CalvitiaPositioningCpp self_) {
        E(self, self_).device.put("foreground", "true");
    }

    public static void CalvitiaPositioningCpp_onWifiConnectivityUpdate(long self, CalvitiaPositioningCpp self_, long state, WifiConnectivityState state_) {
        E(self, self_).device.put("wifiConnected", String.valueOf(rec(state, state_).get("connected")));
    }

    public static boolean CalvitiaPositioningCpp_removeAllGeofences(long self, CalvitiaPositioningCpp self_, int propertyId) {
        return E(self, self_).geofences.remove(propertyId) != null;
    }

    public static boolean CalvitiaPositioningCpp_removeGeofence(long self, CalvitiaPositioningCpp self_, int propertyId, String geofenceId) {
        List<Object> l = E(self, self_).geofences.get(propertyId);
        return l != null && l.removeIf(t -> geofenceId.equals(((Map<?, ?>) t).get("id")));
    }

    public static void CalvitiaPositioningCpp_setAlertEventCallback(long self, CalvitiaPositioningCpp self_, AlertEventCallback cb) {
        E(self, self_).alerts = cb;
    }

    public static void CalvitiaPositioningCpp_setAnalyticsCallback(long self, CalvitiaPositioningCpp self_, AnalyticsCallback cb) {
        E(self, self_).analytics = cb;
    }

    public static void CalvitiaPositioningCpp_setAnalyticsSessionCallback(long self, CalvitiaPositioningCpp self_, AnalyticsSessionCallback cb) {
        E(self, self_).analyticsSession = cb;
    }

    public static void CalvitiaPositioningCpp_setAssistPosSelectedCurrentLocation(long self, CalvitiaPositioningCpp self_, int type, long location, MercatorZone location_) {
        E(self, self_).report(L(location, location_).copy());
    }

    public static void CalvitiaPositioningCpp_setAssistPosSelectedFloorEvent(long self, CalvitiaPositioningCpp self_, int floorId) {
        NativeEngine e = E(self, self_);
        Loc last = e.lastPosition;
        if (last != null) {
            Loc p = last.copy();
            p.f = floorId;
            e.report(p);
        }
    }

    public static void CalvitiaPositioningCpp_setAssistPosSelectedNearbyEntity(long self, CalvitiaPositioningCpp self_, long entityZone, MercatorZone entityZone_) {
        E(self, self_).report(L(entityZone, entityZone_).copy());
    }

    public static void CalvitiaPositioningCpp_setAssistPosZoneChangeConfirmation(long self, CalvitiaPositioningCpp self_, long response, ZoneChangeConfirmationResponse response_) {
        NativeEngine e = E(self, self_);
        Loc[] r = get(response, response_);
        Loc z = r[0] != null ? r[0] : r[1];
        Loc last = e.lastPosition;
        if (z != null && last != null) {
            Loc p = last.copy();
            p.p = z.p;
            p.b = z.b;
            p.f = z.f;
            e.report(p);
        }
    }

    public static void CalvitiaPositioningCpp_setAwokenFromDeepSleep(long self, CalvitiaPositioningCpp self_, boolean awoken) {
        E(self, self_).device.put("awokenFromDeepSleep", String.valueOf(awoken));
    }

    public static void CalvitiaPositioningCpp_setBearingCallback(long self, CalvitiaPositioningCpp self_, BearingCallback cb) {
        E(self, self_).bearing = cb;
    }

    public static void CalvitiaPositioningCpp_setBleAdHocCallback(long self, CalvitiaPositioningCpp self_, BleAdHocCallback cb) {
        E(self, self_).bleAdHoc = cb;
    }

    public static void CalvitiaPositioningCpp_setBlueDotCriteria(long self, CalvitiaPositioningCpp self_, String criteria) {
        E(self, self_).device.put("blueDotCriteria", criteria);
    }

    public static void CalvitiaPositioningCpp_setCalibrationCallback(long self, CalvitiaPositioningCpp self_, Object cb) {
        E(self, self_).device.put("calibration", String.valueOf(cb != null));
    }

    public static void CalvitiaPositioningCpp_setCppInternalStateCallback(long self, CalvitiaPositioningCpp self_, CppInternalStateCallback cb) {
        E(self, self_).internalState = cb;
    }

    public static void CalvitiaPositioningCpp_setDatabaseCallback(long self, CalvitiaPositioningCpp self_, DatabaseCallback cb) {
        E(self, self_).database = cb;
    }

    public static void CalvitiaPositioningCpp_setDeviceType(long self, CalvitiaPositioningCpp self_, int device, String model, String osVersion) {
        Map<String, String> d = E(self, self_).device;
        d.put("type", Common.Device.swigToEnum(device).name());
        d.put("userId", model);
        d.put("os", osVersion);
    }

    public static void CalvitiaPositioningCpp_setGeofenceCallback(long self, CalvitiaPositioningCpp self_, GeofenceCallback cb) {
        E(self, self_).geofence = cb;
    }

    public static void CalvitiaPositioningCpp_setHardwareInfo(long self, CalvitiaPositioningCpp self_, String manufacturer, String model) {
        E(self, self_).device.put("hardware", manufacturer + " " + model);
    }

    public static void CalvitiaPositioningCpp_setInertialSensorCallback(long self, CalvitiaPositioningCpp self_, InertialSensorCallback cb) {
        E(self, self_).inertial = cb;
    }

    public static void CalvitiaPositioningCpp_setInitializationCallback(long self, CalvitiaPositioningCpp self_, CalvitiaInitializationCallback cb) {
        E(self, self_).initialization = cb;
    }

    public static void CalvitiaPositioningCpp_setLicenceRetrievalCallback(long self, CalvitiaPositioningCpp self_, LicenceRetrievalCallback cb) {
        E(self, self_).licenceRetrieval = cb;
    }

    public static void CalvitiaPositioningCpp_setLicenceStatusCallback(long self, CalvitiaPositioningCpp self_, LicenceStatusCallback cb) {
        E(self, self_).licenceStatusCallback = cb;
    }

    public static void CalvitiaPositioningCpp_setLoginEmail(long self, CalvitiaPositioningCpp self_, String email) {
        E(self, self_).device.put("email", email);
    }

    public static void CalvitiaPositioningCpp_setMarketingEventCallback(long self, CalvitiaPositioningCpp self_, MarketingEventCallback cb) {
        E(self, self_).marketing = cb;
    }

    public static void CalvitiaPositioningCpp_setMobileAnalyticsCallback(long self, CalvitiaPositioningCpp self_, MobileAnalyticsCallback cb) {
        E(self, self_).mobileAnalytics = cb;
    }

    public static void CalvitiaPositioningCpp_setMobileAppVersion(long self, CalvitiaPositioningCpp self_, String name, String version) {
        E(self, self_).device.put("app", name + " " + version);
    }

    public static void CalvitiaPositioningCpp_setMobileSdkVersion(long self, CalvitiaPositioningCpp self_, String version) {
        E(self, self_).device.put("sdk", version);
    }

    public static void CalvitiaPositioningCpp_setNearbyLocationChangeCallback(long self, CalvitiaPositioningCpp self_, NearbyLocationChangeCallback cb) {
        E(self, self_).nearby = cb;
    }

    public static void CalvitiaPositioningCpp_setNetworkCallback(long self, CalvitiaPositioningCpp self_, NetworkCallback cb) {
        E(self, self_).network = cb;
    }

    public static void CalvitiaPositioningCpp_setPositioningCallback(long self, CalvitiaPositioningCpp self_, PositioningCallback cb) {
        E(self, self_).positioning = cb;
    }

    public static void CalvitiaPositioningCpp_setPrivateFileDirectory(long self, CalvitiaPositioningCpp self_, String dir) {
        E(self, self_).device.put("privateDir", dir);
    }

    public static void CalvitiaPositioningCpp_setScreenResolution(long self, CalvitiaPositioningCpp self_, int width, int height, float ppi) {
        E(self, self_).device.put("screen", width + "x" + height + "@" + ppi);
    }

    public static void CalvitiaPositioningCpp_setSelectNearbyEntityListCallback(long self, CalvitiaPositioningCpp self_, CalvitiaPositioningCpp.SelectNearbyEntityListHandler cb) {
        E(self, self_).selectNearby = cb;
    }

    public static void CalvitiaPositioningCpp_setSensorAvailability(long self, CalvitiaPositioningCpp self_, int type, boolean available) {
        E(self, self_).setSensorAvailability(Common.SensorType.swigToEnum(type), available);
    }

    public static void CalvitiaPositioningCpp_setServiceProviders(long self, CalvitiaPositioningCpp self_, long providers, StringVector providers_) {
        E(self, self_).device.put("providers", String.join(",", (List) list(providers, providers_)));
    }

    public static void CalvitiaPositioningCpp_setTestModuleCallback(long self, CalvitiaPositioningCpp self_, Object cb) {
        E(self, self_).device.put("testModule", String.valueOf(cb != null));
    }

    public static void CalvitiaPositioningCpp_setValidBlueDotCallback(long self, CalvitiaPositioningCpp self_, ValidBlueDotCallback cb) {
        E(self, self_).validBlueDot = cb;
    }

    public static void CalvitiaPositioningCpp_setWirelessCallback(long self, CalvitiaPositioningCpp self_, WirelessCallback cb) {
        E(self, self_).wireless = cb;
    }

    public static void CalvitiaPositioningCpp_setZoneChangeConfirmationCallback(long self, CalvitiaPositioningCpp self_, CalvitiaPositioningCpp.ZoneChangeConfirmationHandler cb) {
        E(self, self_).zoneChange = cb;
    }

    public static void CalvitiaPositioningCpp_startLocationServices(long self, CalvitiaPositioningCpp self_) {
        E(self, self_).start();
    }

    public static void CalvitiaPositioningCpp_stopLocationServices(long self, CalvitiaPositioningCpp self_) {
        E(self, self_).stop();
    }

    public static void CalvitiaPositioningCpp_updateThrottleStatus(long self, CalvitiaPositioningCpp self_, int mode) {
        E(self, self_).throttle = ThrottleMode.swigToEnum(mode);
    }

    public static void CharVector_clear(long self, CharVector self_) {
        list(self, self_).clear();
    }

    public static void CharVector_doAdd__SWIG_0(long self, CharVector self_, char e) {
        list(self, self_).add(e);
    }

    public static void CharVector_doAdd__SWIG_1(long self, CharVector self_, int index, char e) {
        list(self, self_).add(index, e);
    }

    public static char CharVector_doGet(long self, CharVector self_, int index) {
        return (Character) list(self, self_).get(index);
    }

    public static char CharVector_doRemove(long self, CharVector self_, int index) {
        return (Character) list(self, self_).remove(index);
    }

    public static char CharVector_doSet(long self, CharVector self_, int index, char e) {
        return (Character) list(self, self_).set(index, e);
    }

    public static int CharVector_doSize(long self, CharVector self_) {
        return list(self, self_).size();
    }

    public static short Colour_getA(long self, Colour self_) {
        return ((short[]) get(self, self_))[3];
    }

    public static short Colour_getB(long self, Colour self_) {
        return ((short[]) get(self, self_))[2];
    }

    public static short Colour_getG(long self, Colour self_) {
        return ((short[]) get(self, self_))[1];
    }

    public static short Colour_getR(long self, Colour self_) {
        return ((short[]) get(self, self_))[0];
    }

    public static long CppBuildingData_getBoundary(long self, CppBuildingData self_) {
        return put(((BData) get(self, self_)).boundary);
    }

    public static int CppBuildingData_getBuildingId(long self, CppBuildingData self_) {
        return ((BData) get(self, self_)).id;
    }

    public static long CppBuildingData_getBuildingInfo(long self, CppBuildingData self_) {
        return put(((BData) get(self, self_)).info);
    }

    public static String CppBuildingData_getCartoCssFilerId(long self, CppBuildingData self_) {
        return ((BData) get(self, self_)).cartoFilerId;
    }

    public static long CppBuildingData_getEntity(long self, CppBuildingData self_, int entityId) {
        return put(((BData) get(self, self_)).entities.get(entityId));
    }

    public static long CppBuildingData_getEntityIds(long self, CppBuildingData self_) {
        return put(new ArrayList<Object>(((BData) get(self, self_)).entities.keySet()));
    }

    public static long CppBuildingData_getFloorBoundary(long self, CppBuildingData self_, int floorId) {
        NativeModel.Floor f = ((BData) get(self, self_)).floors.get(floorId);
        return f == null ? 0 : put(f.boundary);
    }

    public static int CppBuildingData_getPropertyId(long self, CppBuildingData self_) {
        return ((BData) get(self, self_)).propertyId;
    }

    public static int CppBuildingData_getVersion(long self, CppBuildingData self_) {
        return ((BData) get(self, self_)).version;
    }

    public static int CppBuildingInfo_getBuildingDataMaxVersion(long self, CppBuildingInfo self_) {
        return ((BInfo) get(self, self_)).maxVersion;
    }

    public static int CppBuildingInfo_getBuildingId(long self, CppBuildingInfo self_) {
        return ((BInfo) get(self, self_)).id;
    }

    public static int CppBuildingInfo_getDefaultFloor(long self, CppBuildingInfo self_) {
        return ((BInfo) get(self, self_)).defaultFloor;
    }

    public static long CppBuildingInfo_getFloorIds(long self, CppBuildingInfo self_) {
        return put(new ArrayList<Object>(((BInfo) get(self, self_)).floors.keySet()));
    }

    public static String CppBuildingInfo_getFloorLongName(long self, CppBuildingInfo self_, int floorId) {
        String[] f = ((BInfo) get(self, self_)).floors.get(floorId); return f == null ? "" : f[1];
    }

    public static int CppBuildingInfo_getFloorNumber(long self, CppBuildingInfo self_, int floorId) {
        String[] f = ((BInfo) get(self, self_)).floors.get(floorId);
        return f == null ? 0 : Integer.parseInt(f[2]);
    }

    public static String CppBuildingInfo_getFloorShortName(long self, CppBuildingInfo self_, int floorId) {
        String[] f = ((BInfo) get(self, self_)).floors.get(floorId); return f == null ? "" : f[0];
    }

    public static String CppBuildingInfo_getLongName(long self, CppBuildingInfo self_) {
        return ((BInfo) get(self, self_)).longName;
    }

    public static int CppBuildingInfo_getPositioningMode(long self, CppBuildingInfo self_) {
        return ((BInfo) get(self, self_)).mode.swigValue();
    }

    public static int CppBuildingInfo_getPropertyId(long self, CppBuildingInfo self_) {
        return ((BInfo) get(self, self_)).propertyId;
    }

    public static String CppBuildingInfo_getShortName(long self, CppBuildingInfo self_) {
        return ((BInfo) get(self, self_)).shortName;
    }

    public static int CppEntityZoneDistance_getBuildingId(long self, CppEntityZoneDistance self_) {
        return ((Ent) ((Object[]) get(self, self_))[0]).b;
    }

    public static float CppEntityZoneDistance_getDistance(long self, CppEntityZoneDistance self_) {
        return (Float) ((Object[]) get(self, self_))[1];
    }

    public static int CppEntityZoneDistance_getEntityId(long self, CppEntityZoneDistance self_) {
        return ((Ent) ((Object[]) get(self, self_))[0]).id;
    }

    public static int CppEntityZoneDistance_getFloorId(long self, CppEntityZoneDistance self_) {
        return ((Ent) ((Object[]) get(self, self_))[0]).f;
    }

    public static long CppEntityZoneDistance_getLocation(long self, CppEntityZoneDistance self_) {
        return put(((Ent) ((Object[]) get(self, self_))[0]).location);
    }

    public static int CppEntityZoneDistance_getPropertyId(long self, CppEntityZoneDistance self_) {
        return ((Ent) ((Object[]) get(self, self_))[0]).p;
    }

    /**
     * SWIG's director_connect ties the Java object to its C++ director so that native code can
     * call back into Java; in this stub the body is empty and nothing is registered.
     */
    public static void CppEntity_director_connect(CppEntity self, long cPtr, boolean own, boolean weak) {
    }

    public static int CppEntity_getBuildingId(long self, CppEntity self_) {
        return ((Ent) get(self)).b;
    }

    public static String CppEntity_getCategoryName(long self, CppEntity self_) {
        return ((Ent) get(self, self_)).category;
    }

    public static int CppEntity_getEntityId(long self, CppEntity self_) {
        return ((Ent) get(self, self_)).id;
    }

    public static int CppEntity_getFloorId(long self, CppEntity self_) {
        return ((Ent) get(self, self_)).f;
    }

    public static int CppEntity_getGeometryType(long self, CppEntity self_) {
        return ((Ent) get(self, self_)).geometry.swigValue();
    }

    public static long CppEntity_getHoles(long self, CppEntity self_) {
        return put(((Ent) get(self, self_)).holes);
    }

    public static long CppEntity_getKeywords(long self, CppEntity self_) {
        return put(((Ent) get(self, self_)).keywords);
    }

    public static long CppEntity_getLocation(long self, CppEntity self_) {
        return put(((Ent) get(self, self_)).location);
    }

    public static int CppEntity_getMapDataType(long self, CppEntity self_) {
        return ((Ent) get(self, self_)).type.swigValue();
    }

    public static String CppEntity_getName(long self, CppEntity self_) {
        return ((Ent) get(self, self_)).name;
    }

    public static long CppEntity_getPoints(long self, CppEntity self_) {
        return put(((Ent) get(self, self_)).points);
    }

    public static int CppEntity_getPropertyId(long self, CppEntity self_) {
        return ((Ent) get(self, self_)).p;
    }

    public static boolean CppEntity_isSearchable(long self, CppEntity self_) {
        return ((Ent) get(self, self_)).searchable;
    }

    public static int CppMapPackageManager_CppDataPackage_getBuildingId(long self, CppMapPackageManager.CppDataPackage self_) {
        return (Integer) ((Object[]) get(self, self_))[0];
    }

    public static String CppMapPackageManager_CppDataPackage_getFilerId(long self, CppMapPackageManager.CppDataPackage self_) {
        return (String) ((Object[]) get(self, self_))[2];
    }

    public static int CppMapPackageManager_CppDataPackage_getStatus(long self, CppMapPackageManager.CppDataPackage self_) {
        return (Integer) ((Object[]) get(self, self_))[3];
    }

    public static int CppMapPackageManager_CppDataPackage_getType(long self, CppMapPackageManager.CppDataPackage self_) {
        return (Integer) ((Object[]) get(self, self_))[1];
    }

    public static boolean CppMapPackageManager_deletePackages(long self, CppMapPackageManager self_, int buildingId) {
        return PACKAGES.keySet().removeIf(k -> k.startsWith(buildingId + ":"));
    }

    public static String CppMapPackageManager_getMapTilesFilePath() {
        NativeEngine e = NativeEngine.current;
        String dir = e != null && e.device.containsKey("privateDir") ? e.device.get("privateDir") : System.getProperty("java.io.tmpdir");
        return new java.io.File(dir, "map_tiles.mbtiles").getPath();
    }

    public static long CppMapPackageManager_getPackage(long self, CppMapPackageManager self_, int buildingId, int type) {
        Object[] p = PACKAGES.get(buildingId + ":" + type); return p == null ? 0 : put(p.clone());
    }

    public static boolean CppMapPackageManager_updateMapTiles(long self, CppMapPackageManager self_, String mapTilesFilePath) {
        java.io.File src = new java.io.File(mapTilesFilePath);
        java.io.File dst = new java.io.File(CppMapPackageManager_getMapTilesFilePath());
        if (!src.isFile()) return false;
        try {
            if (!src.getCanonicalPath().equals(dst.getCanonicalPath())) java.nio.file.Files.copy(src.toPath(), dst.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return true;
        }
        catch (java.io.IOException e) {
            return false;
        }
    }

    public static boolean CppMapPackageManager_updatePackage(long self, CppMapPackageManager self_, long dataPackage, CppMapPackageManager.CppDataPackage dataPackage_) {
        Object[] p = get(dataPackage, dataPackage_); PACKAGES.put(p[0] + ":" + p[1], p.clone()); return true;
    }

    public static long CppPropertyData_getBoundary(long self, CppPropertyData self_) {
        return put(((PData) get(self, self_)).boundary);
    }

    public static String CppPropertyData_getCartoCssFilerId(long self, CppPropertyData self_) {
        return ((PData) get(self, self_)).cartoFilerId;
    }

    public static long CppPropertyData_getEntity(long self, CppPropertyData self_, int entityId) {
        return put(((PData) get(self, self_)).entities.get(entityId));
    }

    public static long CppPropertyData_getEntityIds(long self, CppPropertyData self_) {
        return put(new ArrayList<Object>(((PData) get(self, self_)).entities.keySet()));
    }

    public static long CppPropertyData_getLocalBuildingIds(long self, CppPropertyData self_, long point, IMercator point_) {
        Loc p = loc(point, point_);
        Set<Integer> ids = new LinkedHashSet<>();
        for (BData b : NativeMapData.INSTANCE.cachedBuildings()) if (b.propertyId == ((PData) get(self, self_)).id && b.boundary.size() > 2 && NativeModel.inPolygon(p.x, p.y, b.boundary)) ids.add(b.id);
        return put(ids);
    }

    public static int CppPropertyData_getPropertyId(long self, CppPropertyData self_) {
        return ((PData) get(self, self_)).id;
    }

    public static long CppPropertyData_getPropertyInfo(long self, CppPropertyData self_) {
        return put(((PData) get(self, self_)).info);
    }

    public static int CppPropertyData_getVersion(long self, CppPropertyData self_) {
        return ((PData) get(self, self_)).version;
    }

    public static String CppPropertyInfo_CppMapStyle_getFilerId(long self, CppPropertyInfo.CppMapStyle self_) {
        return ((PInfo) get(self, self_)).tilesFilerId;
    }

    public static long CppPropertyInfo_getBuildingInfoMap(long self, CppPropertyInfo self_) {
        return put(((PInfo) get(self, self_)).buildings);
    }

    public static String CppPropertyInfo_getLongName(long self, CppPropertyInfo self_) {
        return ((PInfo) get(self, self_)).longName;
    }

    public static long CppPropertyInfo_getMapTiles(long self, CppPropertyInfo self_) {
        return put(get(self, self_));
    }

    public static int CppPropertyInfo_getPropertyDataMaxVersion(long self, CppPropertyInfo self_) {
        return ((PInfo) get(self, self_)).maxVersion;
    }

    public static int CppPropertyInfo_getPropertyId(long self, CppPropertyInfo self_) {
        return ((PInfo) get(self, self_)).id;
    }

    public static String CppPropertyInfo_getShortName(long self, CppPropertyInfo self_) {
        return ((PInfo) get(self, self_)).shortName;
    }

    public static void CppRouteNodeVector_clear(long self, CppRouteNodeVector self_) {
        list(self, self_).clear();
    }

    public static void CppRouteNodeVector_doAdd__SWIG_0(long self, CppRouteNodeVector self_, long e, CppRouteNode e_) {
        list(self, self_).add(get(e, e_));
    }

    public static void CppRouteNodeVector_doAdd__SWIG_1(long self, CppRouteNodeVector self_, int index, long e, CppRouteNode e_) {
        list(self, self_).add(index, get(e, e_));
    }

    public static long CppRouteNodeVector_doGet(long self, CppRouteNodeVector self_, int index) {
        return put(list(self, self_).get(index));
    }

    public static long CppRouteNodeVector_doRemove(long self, CppRouteNodeVector self_, int index) {
        return put(list(self, self_).remove(index));
    }

    public static long CppRouteNodeVector_doSet(long self, CppRouteNodeVector self_, int index, long e, CppRouteNode e_) {
        return put(list(self, self_).set(index, get(e, e_)));
    }

    public static int CppRouteNodeVector_doSize(long self, CppRouteNodeVector self_) {
        return list(self, self_).size();
    }

    public static long CppRouteNode_SWIGSmartPtrUpcast(long cPtr) {
        return put(get(cPtr));
    }

    public static int CppRouteNode_getInstructionType(long self, CppRouteNode self_) {
        return N(self, self_).instruction.swigValue();
    }

    public static long CppRouteNode_getLandmarkEntityIds(long self, CppRouteNode self_) {
        return put(N(self, self_).landmarkIds);
    }

    public static String CppRouteNode_getLandmarkName(long self, CppRouteNode self_) {
        return N(self, self_).landmark;
    }

    public static float CppRouteNode_getMapRotationAngle__SWIG_0(long self, CppRouteNode self_) {
        return N(self, self_).rotation;
    }

    public static float CppRouteNode_getMapRotationAngle__SWIG_1(long self, CppRouteNode self_, long m, IMercator m_) {
        Loc from = loc(m, m_);
        RouteNodeM n = N(self, self_);
        return NativeModel.bearing(from.x, from.y, n.x, n.y);
    }

    public static long CppRouteNode_getTransitionDestinationLoc(long self, CppRouteNode self_) {
        return put(N(self, self_).transitionDest);
    }

    public static float CppRouteNode_getTransitionDestinationRotationDeg(long self, CppRouteNode self_) {
        return N(self, self_).transitionRotation;
    }

    public static int CppRouteNode_getTransitionType(long self, CppRouteNode self_) {
        return N(self, self_).transition.swigValue();
    }

    public static boolean CppRouteNode_isKeyPoint(long self, CppRouteNode self_) {
        return N(self, self_).keyPoint;
    }

    public static long CppRouteNode_requestEstimate(long self, CppRouteNode self_) {
        RouteNodeM n = N(self, self_);
        NativeEngine e = NativeEngine.current;
        return n.route == null || e == null ? 0 : put(e.routing.estimateTo(n));
    }

    public static void CppRouteSegmentVector_clear(long self, CppRouteSegmentVector self_) {
        list(self, self_).clear();
    }

    public static void CppRouteSegmentVector_doAdd__SWIG_0(long self, CppRouteSegmentVector self_, long e, CppRouteSegment e_) {
        list(self, self_).add(get(e, e_));
    }

    public static void CppRouteSegmentVector_doAdd__SWIG_1(long self, CppRouteSegmentVector self_, int index, long e, CppRouteSegment e_) {
        list(self, self_).add(index, get(e, e_));
    }

    public static long CppRouteSegmentVector_doGet(long self, CppRouteSegmentVector self_, int index) {
        return put(list(self, self_).get(index));
    }

    public static long CppRouteSegmentVector_doRemove(long self, CppRouteSegmentVector self_, int index) {
        return put(list(self, self_).remove(index));
    }

    public static long CppRouteSegmentVector_doSet(long self, CppRouteSegmentVector self_, int index, long e, CppRouteSegment e_) {
        return put(list(self, self_).set(index, get(e, e_)));
    }

    public static int CppRouteSegmentVector_doSize(long self, CppRouteSegmentVector self_) {
        return list(self, self_).size();
    }

    public static int CppRouteSegment_getBuildingId(long self, CppRouteSegment self_) {
        return ((SegmentM) get(self, self_)).b;
    }

    public static long CppRouteSegment_getDistanceTime(long self, CppRouteSegment self_) {
        return put(((SegmentM) get(self, self_)).distTime);
    }

    public static int CppRouteSegment_getFloorId(long self, CppRouteSegment self_) {
        return ((SegmentM) get(self, self_)).f;
    }

    public static long CppRouteSegment_getNodes(long self, CppRouteSegment self_) {
        return put(((SegmentM) get(self, self_)).nodes);
    }

    public static int CppRouteSegment_getPropertyId(long self, CppRouteSegment self_) {
        return ((SegmentM) get(self, self_)).p;
    }

    public static int CppRouteSegment_getSegmentType(long self, CppRouteSegment self_) {
        return ((SegmentM) get(self, self_)).type.swigValue();
    }

    public static void CppRouteVector_clear(long self, CppRouteVector self_) {
        list(self, self_).clear();
    }

    public static void CppRouteVector_doAdd__SWIG_0(long self, CppRouteVector self_, long e, CppRoute e_) {
        list(self, self_).add(get(e, e_));
    }

    public static void CppRouteVector_doAdd__SWIG_1(long self, CppRouteVector self_, int index, long e, CppRoute e_) {
        list(self, self_).add(index, get(e, e_));
    }

    public static long CppRouteVector_doGet(long self, CppRouteVector self_, int index) {
        return put(list(self, self_).get(index));
    }

    public static long CppRouteVector_doRemove(long self, CppRouteVector self_, int index) {
        return put(list(self, self_).remove(index));
    }

    public static long CppRouteVector_doSet(long self, CppRouteVector self_, int index, long e, CppRoute e_) {
        return put(list(self, self_).set(index, get(e, e_)));
    }

    public static int CppRouteVector_doSize(long self, CppRouteVector self_) {
        return list(self, self_).size();
    }

    public static long CppRoute_getDistanceTime(long self, CppRoute self_) {
        return put(((RouteM) get(self, self_)).distTime);
    }

    public static int CppRoute_getPropertyId(long self, CppRoute self_) {
        return ((RouteM) get(self, self_)).propertyId;
    }

    public static long CppRoute_getSegments(long self, CppRoute self_) {
        return put(((RouteM) get(self, self_)).segments);
    }

    public static long CppRoutingManager_getCurrentInstruction(long self, CppRoutingManager self_) {
        return put(((NativeRouting) get(self, self_)).currentInstruction());
    }

    public static int CppRoutingManager_getLastError(long self, CppRoutingManager self_) {
        return ((NativeRouting) get(self, self_)).lastError.swigValue();
    }

    public static long CppRoutingManager_requestEstimate(long self, CppRoutingManager self_, long start, IMercatorZone start_, long destination, IMercatorZone destination_, boolean useStairs, boolean useEscalators, boolean useElevators) {
        RouteM r = ((NativeRouting) get(self, self_)).route(start_ == null ? null : loc(start, start_), java.util.Collections.singletonList(loc(destination, destination_)), useStairs, useEscalators, useElevators);
        return r == null ? 0 : put(r.distTime);
    }

    public static long CppRoutingManager_requestRoute(long self, CppRoutingManager self_, long start, IMercatorZone start_, long destinations, MercatorZoneVector destinations_, boolean useStairs, boolean useEscalators, boolean useElevators) {
        List<Loc> dests = new ArrayList<>();
        for (Object o : list(destinations, destinations_)) dests.add((Loc) o);
        return put(((NativeRouting) get(self, self_)).route(start_ == null ? null : loc(start, start_), dests, useStairs, useEscalators, useElevators));
    }

    public static void CppRoutingManager_startNavigation(long self, CppRoutingManager self_, long route, CppRoute route_) {
        ((NativeRouting) get(self, self_)).navigating = get(route, route_);
    }

    public static void CppRoutingManager_stopNavigation(long self, CppRoutingManager self_) {
        ((NativeRouting) get(self, self_)).navigating = null;
    }

    public static float DistanceTime_getDistanceMeters(long self, DistanceTime self_) {
        return ((DistTime) get(self, self_)).metres;
    }

    public static double DistanceTime_getTimeMinutes(long self, DistanceTime self_) {
        return ((DistTime) get(self, self_)).minutes;
    }

    public static void EntityZoneDistanceVector_clear(long self, EntityZoneDistanceVector self_) {
        list(self, self_).clear();
    }

    public static void EntityZoneDistanceVector_doAdd__SWIG_0(long self, EntityZoneDistanceVector self_, long e, CppEntityZoneDistance e_) {
        list(self, self_).add(get(e, e_));
    }

    public static void EntityZoneDistanceVector_doAdd__SWIG_1(long self, EntityZoneDistanceVector self_, int index, long e, CppEntityZoneDistance e_) {
        list(self, self_).add(index, get(e, e_));
    }

    public static long EntityZoneDistanceVector_doGet(long self, EntityZoneDistanceVector self_, int index) {
        return put(list(self, self_).get(index));
    }

    public static long EntityZoneDistanceVector_doRemove(long self, EntityZoneDistanceVector self_, int index) {
        return put(list(self, self_).remove(index));
    }

    public static long EntityZoneDistanceVector_doSet(long self, EntityZoneDistanceVector self_, int index, long e, CppEntityZoneDistance e_) {
        return put(list(self, self_).set(index, get(e, e_)));
    }

    public static int EntityZoneDistanceVector_doSize(long self, EntityZoneDistanceVector self_) {
        return list(self, self_).size();
    }

    public static void FloatVector_clear(long self, FloatVector self_) {
        list(self, self_).clear();
    }

    public static void FloatVector_doAdd__SWIG_0(long self, FloatVector self_, float e) {
        list(self, self_).add(e);
    }

    public static void FloatVector_doAdd__SWIG_1(long self, FloatVector self_, int index, float e) {
        list(self, self_).add(index, e);
    }

    public static float FloatVector_doGet(long self, FloatVector self_, int index) {
        return (Float) list(self, self_).get(index);
    }

    public static float FloatVector_doRemove(long self, FloatVector self_, int index) {
        return (Float) list(self, self_).remove(index);
    }

    public static float FloatVector_doSet(long self, FloatVector self_, int index, float e) {
        return (Float) list(self, self_).set(index, e);
    }

    public static int FloatVector_doSize(long self, FloatVector self_) {
        return list(self, self_).size();
    }

    public static boolean IntHashSetIterator_hasNext(long self, IntHashSetIterator self_) {
        return ((Iterator<?>) get(self, self_)).hasNext();
    }

    public static int IntHashSetIterator_next(long self, IntHashSetIterator self_) {
        return (Integer) ((Iterator<?>) get(self, self_)).next();
    }

    public static void IntHashSet_clear(long self, IntHashSet self_) {
        this_set(self, self_).clear();
    }

    public static boolean IntHashSet_containsKey(long self, IntHashSet self_, int k) {
        return this_set(self, self_).contains(k);
    }

    public static boolean IntHashSet_empty(long self, IntHashSet self_) {
        return this_set(self, self_).isEmpty();
    }

    public static void IntHashSet_exceptWith(long self, IntHashSet self_, long other, IntHashSet other_) {
        this_set(self, self_).removeAll(this_set(other, other_));
    }

    public static long IntHashSet_getIterator(long self, IntHashSet self_) {
        return put(new ArrayList<>(this_set(self, self_)).iterator());
    }

    public static void IntHashSet_insert(long self, IntHashSet self_, int k) {
        this_set(self, self_).add(k);
    }

    public static void IntHashSet_intersectWith(long self, IntHashSet self_, long other, IntHashSet other_) {
        this_set(self, self_).retainAll(this_set(other, other_));
    }

    public static boolean IntHashSet_remove(long self, IntHashSet self_, int k) {
        return this_set(self, self_).remove(k);
    }

    public static long IntHashSet_size(long self, IntHashSet self_) {
        return this_set(self, self_).size();
    }

    public static void IntHashSet_unionWith(long self, IntHashSet self_, long other, IntHashSet other_) {
        this_set(self, self_).addAll(this_set(other, other_));
    }

    public static void IntVector_clear(long self, IntVector self_) {
        list(self, self_).clear();
    }

    public static void IntVector_doAdd__SWIG_0(long self, IntVector self_, int e) {
        list(self, self_).add(e);
    }

    public static void IntVector_doAdd__SWIG_1(long self, IntVector self_, int index, int e) {
        list(self, self_).add(index, e);
    }

    public static int IntVector_doGet(long self, IntVector self_, int index) {
        return (Integer) list(self, self_).get(index);
    }

    public static int IntVector_doRemove(long self, IntVector self_, int index) {
        return (Integer) list(self, self_).remove(index);
    }

    public static int IntVector_doSet(long self, IntVector self_, int index, int e) {
        return (Integer) list(self, self_).set(index, e);
    }

    public static int IntVector_doSize(long self, IntVector self_) {
        return list(self, self_).size();
    }

    public static double LatLng_getLatitude(long self, LatLng self_) {
        return ((double[]) get(self, self_))[0];
    }

    public static double LatLng_getLongitude(long self, LatLng self_) {
        return ((double[]) get(self, self_))[1];
    }

    public static String LicenceManager_getLicenceId(long self, LicenceManager self_) {
        return E(self, self_).licenceStatus == LicenceStatus.VERIFIED ? E(self, self_).device.getOrDefault("licenceId", "") : "";
    }

    public static int LicenceManager_getLicenceStatus(long self, LicenceManager self_) {
        return E(self, self_).licenceStatus.swigValue();
    }

    /**
     * Only tests call this (src/test's LicenceGate), never the program: it puts the engine of
     * {@code cpp} in the state a passed licence check leaves, VERIFIED with the given licence id.
     */
    public static void licencePassed(CalvitiaPositioningCpp cpp, String licenceId) {
        E(CalvitiaPositioningCpp.getCPtr(cpp), cpp).device.put("licenceId", licenceId);
        E(CalvitiaPositioningCpp.getCPtr(cpp), cpp).licenceStatus = LicenceStatus.VERIFIED;
    }

    public static long MapDataManager_getBuildingInfo(long self, MapDataManager self_, int buildingId) {
        return put(NativeMapData.INSTANCE.buildingInfo(buildingId));
    }

    public static long MapDataManager_getCachedBuildingDataUi(long self, MapDataManager self_, int buildingId) {
        return put(NativeMapData.INSTANCE.cachedBuilding(buildingId));
    }

    public static long MapDataManager_getCachedPropertyData(long self, MapDataManager self_, int propertyId) {
        return put(NativeMapData.INSTANCE.cachedProperty(propertyId));
    }

    public static long MapDataManager_getCachedPropertyIds(long self, MapDataManager self_) {
        return put(NativeMapData.INSTANCE.cachedPropertyIds());
    }

    public static long MapDataManager_getInstance() {
        return put(NativeMapData.INSTANCE);
    }

    public static long MapDataManager_getOrDownloadBuildingDataUi(long self, MapDataManager self_, int buildingId) {
        return put(NativeMapData.INSTANCE.building(buildingId));
    }

    public static long MapDataManager_getOrDownloadPropertyData(long self, MapDataManager self_, int propertyId) {
        return put(NativeMapData.INSTANCE.property(propertyId));
    }

    public static void MapDataManager_getOrDownloadPropertyDataAsync(long self, MapDataManager self_, int propertyId, long callback, NativePropertyDataCallback callback_) {
        Thread t = new Thread(() -> { PData d = NativeMapData.INSTANCE.property(propertyId); if (d != null) callback_.onPropertyDataReady(new CppPropertyData(put(d), true)); else callback_.onPropertyDataFailure(propertyId, "Property data unavailable"); }, "engine-property-data");
        t.setDaemon(true);
        t.start();
    }

    public static int MapDataManager_getPropertyIdByBuildingId(long self, MapDataManager self_, int buildingId) {
        return NativeMapData.INSTANCE.propertyIdByBuildingId(buildingId);
    }

    public static long MapDataManager_getPropertyInfo(long self, MapDataManager self_, int propertyId) {
        return put(NativeMapData.INSTANCE.propertyInfo(propertyId));
    }

    public static long MapDataManager_getPropertyInfos(long self, MapDataManager self_) {
        return put(new LinkedHashMap<>(NativeMapData.INSTANCE.propertyInfos()));
    }

    public static void MapDataManager_unloadBuildingData(long self, MapDataManager self_, int buildingId) {
        NativeMapData.INSTANCE.unloadBuilding(buildingId);
    }

    public static void MapDataManager_unloadPropertyData(long self, MapDataManager self_, int propertyId) {
        NativeMapData.INSTANCE.unloadProperty(propertyId);
    }

    /**
     * As in SWIG, director_connect would link this callback to its C++ director; here it does
     * nothing.
     */
    public static void MarketingDataCallback_director_connect(MarketingDataCallback self, long cPtr, boolean own, boolean weak) {
    }

    public static void MarketingDataCallback_onMarketingDataReady(long self, MarketingDataCallback self_, int propertyId, boolean available, String data) {
        Object engine = get(self);
        if (engine instanceof NativeEngine) ((NativeEngine) engine).setMarketingData(propertyId, available, data);
    }

    public static long MercatorPolygon_IMercatorPolygon_GetInterfaceCPtr(long cPtr) {
        return cPtr;
    }

    public static long MercatorPolygon_getBoundary(long self, MercatorPolygon self_) {
        return put(get(self, self_));
    }

    public static void MercatorTimeVector_clear(long self, MercatorTimeVector self_) {
        list(self, self_).clear();
    }

    public static void MercatorTimeVector_doAdd__SWIG_0(long self, MercatorTimeVector self_, long e, MercatorTime e_) {
        list(self, self_).add(get(e, e_));
    }

    public static void MercatorTimeVector_doAdd__SWIG_1(long self, MercatorTimeVector self_, int index, long e, MercatorTime e_) {
        list(self, self_).add(index, get(e, e_));
    }

    public static long MercatorTimeVector_doGet(long self, MercatorTimeVector self_, int index) {
        return put(list(self, self_).get(index));
    }

    public static long MercatorTimeVector_doRemove(long self, MercatorTimeVector self_, int index) {
        return put(list(self, self_).remove(index));
    }

    public static long MercatorTimeVector_doSet(long self, MercatorTimeVector self_, int index, long e, MercatorTime e_) {
        return put(list(self, self_).set(index, get(e, e_)));
    }

    public static int MercatorTimeVector_doSize(long self, MercatorTimeVector self_) {
        return list(self, self_).size();
    }

    public static long MercatorTime_IMercatorTime_GetInterfaceCPtr(long cPtr) {
        return cPtr;
    }

    public static long MercatorTime_IMercator_GetInterfaceCPtr(long cPtr) {
        return cPtr;
    }

    public static long MercatorTime_IPoint_GetInterfaceCPtr(long cPtr) {
        return cPtr;
    }

    public static float MercatorTime_getCovXY(long self, MercatorTime self_) {
        return L(self, self_).covXY;
    }

    public static float MercatorTime_getMercatorAccuracy(long self, MercatorTime self_) {
        return L(self, self_).accuracy;
    }

    public static long MercatorTime_getTimestamp(long self, MercatorTime self_) {
        return L(self, self_).timestamp;
    }

    public static float MercatorTime_getVarX(long self, MercatorTime self_) {
        return L(self, self_).varX;
    }

    public static float MercatorTime_getVarY(long self, MercatorTime self_) {
        return L(self, self_).varY;
    }

    public static double MercatorTime_getX(long self, MercatorTime self_) {
        return L(self, self_).x;
    }

    public static double MercatorTime_getY(long self, MercatorTime self_) {
        return L(self, self_).y;
    }

    public static double MercatorTime_getZ(long self, MercatorTime self_) {
        return L(self, self_).z;
    }

    public static void MercatorVectorVector_clear(long self, MercatorVectorVector self_) {
        list(self, self_).clear();
    }

    public static void MercatorVectorVector_doAdd__SWIG_0(long self, MercatorVectorVector self_, long e, MercatorVector e_) {
        list(self, self_).add(get(e, e_));
    }

    public static void MercatorVectorVector_doAdd__SWIG_1(long self, MercatorVectorVector self_, int index, long e, MercatorVector e_) {
        list(self, self_).add(index, get(e, e_));
    }

    public static long MercatorVectorVector_doGet(long self, MercatorVectorVector self_, int index) {
        return put(list(self, self_).get(index));
    }

    public static long MercatorVectorVector_doRemove(long self, MercatorVectorVector self_, int index) {
        return put(list(self, self_).remove(index));
    }

    public static long MercatorVectorVector_doSet(long self, MercatorVectorVector self_, int index, long e, MercatorVector e_) {
        return put(list(self, self_).set(index, get(e, e_)));
    }

    public static int MercatorVectorVector_doSize(long self, MercatorVectorVector self_) {
        return list(self, self_).size();
    }

    public static void MercatorVector_clear(long self, MercatorVector self_) {
        list(self, self_).clear();
    }

    public static void MercatorVector_doAdd__SWIG_0(long self, MercatorVector self_, long e, Mercator e_) {
        list(self, self_).add(get(e, e_));
    }

    public static void MercatorVector_doAdd__SWIG_1(long self, MercatorVector self_, int index, long e, Mercator e_) {
        list(self, self_).add(index, get(e, e_));
    }

    public static long MercatorVector_doGet(long self, MercatorVector self_, int index) {
        return put(list(self, self_).get(index));
    }

    public static long MercatorVector_doRemove(long self, MercatorVector self_, int index) {
        return put(list(self, self_).remove(index));
    }

    public static long MercatorVector_doSet(long self, MercatorVector self_, int index, long e, Mercator e_) {
        return put(list(self, self_).set(index, get(e, e_)));
    }

    public static int MercatorVector_doSize(long self, MercatorVector self_) {
        return list(self, self_).size();
    }

    public static void MercatorZoneVector_clear(long self, MercatorZoneVector self_) {
        list(self, self_).clear();
    }

    public static void MercatorZoneVector_doAdd__SWIG_0(long self, MercatorZoneVector self_, long e, MercatorZone e_) {
        list(self, self_).add(get(e, e_));
    }

    public static void MercatorZoneVector_doAdd__SWIG_1(long self, MercatorZoneVector self_, int index, long e, MercatorZone e_) {
        list(self, self_).add(index, get(e, e_));
    }

    public static long MercatorZoneVector_doGet(long self, MercatorZoneVector self_, int index) {
        return put(list(self, self_).get(index));
    }

    public static long MercatorZoneVector_doRemove(long self, MercatorZoneVector self_, int index) {
        return put(list(self, self_).remove(index));
    }

    public static long MercatorZoneVector_doSet(long self, MercatorZoneVector self_, int index, long e, MercatorZone e_) {
        return put(list(self, self_).set(index, get(e, e_)));
    }

    public static int MercatorZoneVector_doSize(long self, MercatorZoneVector self_) {
        return list(self, self_).size();
    }

    public static long MercatorZone_Builder_build(long self, MercatorZone.Builder self_) {
        return put(L(self, self_).copy());
    }

    public static long MercatorZone_Builder_setBuildingId(long self, MercatorZone.Builder self_, int buildingId) {
        L(self, self_).b = buildingId; return self;
    }

    public static long MercatorZone_Builder_setFloorId(long self, MercatorZone.Builder self_, int floorId) {
        L(self, self_).f = floorId; return self;
    }

    public static long MercatorZone_Builder_setMercator(long self, MercatorZone.Builder self_, long mercator, IMercator mercator_) {
        Loc m = loc(mercator, mercator_);
        Loc l = L(self, self_);
        l.x = m.x;
        l.y = m.y;
        l.z = m.z;
        return self;
    }

    public static long MercatorZone_Builder_setPropertyId(long self, MercatorZone.Builder self_, int propertyId) {
        L(self, self_).p = propertyId; return self;
    }

    public static long MercatorZone_Builder_setZone(long self, MercatorZone.Builder self_, long zone, IZone zone_) {
        Loc z = loc(zone, zone_); Loc l = L(self, self_); l.p = z.p; l.b = z.b; l.f = z.f; return self;
    }

    public static long MercatorZone_IMercatorZone_GetInterfaceCPtr(long cPtr) {
        return cPtr;
    }

    public static long MercatorZone_IMercator_GetInterfaceCPtr(long cPtr) {
        return cPtr;
    }

    public static long MercatorZone_IPoint_GetInterfaceCPtr(long cPtr) {
        return cPtr;
    }

    public static long MercatorZone_IZoneEditable_GetInterfaceCPtr(long cPtr) {
        return cPtr;
    }

    public static long MercatorZone_IZone_GetInterfaceCPtr(long cPtr) {
        return cPtr;
    }

    public static int MercatorZone_getBuildingId(long self, MercatorZone self_) {
        return L(self, self_).b;
    }

    public static int MercatorZone_getFloorId(long self, MercatorZone self_) {
        return L(self, self_).f;
    }

    public static long MercatorZone_getMercator(long self, MercatorZone self_) {
        return put(L(self, self_));
    }

    public static int MercatorZone_getPropertyId(long self, MercatorZone self_) {
        return L(self, self_).p;
    }

    public static double MercatorZone_getX(long self, MercatorZone self_) {
        return L(self, self_).x;
    }

    public static double MercatorZone_getY(long self, MercatorZone self_) {
        return L(self, self_).y;
    }

    public static double MercatorZone_getZ(long self, MercatorZone self_) {
        return L(self, self_).z;
    }

    public static long MercatorZone_getZone(long self, MercatorZone self_) {
        return put(L(self, self_));
    }

    public static void MercatorZone_setBuildingId(long self, MercatorZone self_, int id) {
        L(self, self_).b = id;
    }

    public static void MercatorZone_setFloorId(long self, MercatorZone self_, int id) {
        L(self, self_).f = id;
    }

    public static void MercatorZone_setPropertyId(long self, MercatorZone self_, int id) {
        L(self, self_).p = id;
    }

    public static long Mercator_IMercator_GetInterfaceCPtr(long cPtr) {
        return cPtr;
    }

    public static long Mercator_IPoint_GetInterfaceCPtr(long cPtr) {
        return cPtr;
    }

    public static long Mercator_clone(long other, IMercator other_) {
        return put(loc(other, other_).copy());
    }

    public static double Mercator_getX(long self, Mercator self_) {
        return L(self, self_).x;
    }

    public static double Mercator_getY(long self, Mercator self_) {
        return L(self, self_).y;
    }

    public static double Mercator_getZ(long self, Mercator self_) {
        return L(self, self_).z;
    }

    public static void Mercator_setX(long self, Mercator self_, double x) {
        L(self, self_).x = x;
    }

    public static void Mercator_setY(long self, Mercator self_, double y) {
        L(self, self_).y = y;
    }

    public static void Mercator_setZ(long self, Mercator self_, double z) {
        L(self, self_).z = z;
    }

    public static void MobileAnalyticsManager_addDeeplinkEvent(long self, MobileAnalyticsManager self_, String deeplink) {
        E(self, self_).mobileEvent("deeplink", "deeplink", deeplink);
    }

    public static void MobileAnalyticsManager_addMapAnalyticsEvent(long self, MobileAnalyticsManager self_, String waypoint, int actionType) {
        E(self, self_).mobileEvent("map", "waypoint", waypoint, "action", MapAnalyticsActionType.swigToEnum(actionType).name());
    }

    public static void MobileAnalyticsManager_addMarketingAnalyticsEvent(long self, MobileAnalyticsManager self_, String campaignId, int eventType, int interactionType) {
        E(self, self_).mobileEvent("marketing", "campaignId", campaignId, "eventType", MarketingEventType.swigToEnum(eventType).name(), "interaction", MarketingInteractionType.swigToEnum(interactionType).name());
    }

    public static void MobileAnalyticsManager_addPermissionCheckStatus(long self, MobileAnalyticsManager self_, int type, boolean granted) {
        E(self, self_).mobileEvent("permission", "permission", PermissionCheckType.swigToEnum(type).name(), "granted", granted);
    }

    public static void MobileAnalyticsManager_addSearchEvent(long self, MobileAnalyticsManager self_, String search, String selected, long content, AnalyticsBundleContent content_, String resultType) {
        E(self, self_).mobileEvent("search", "search", search, "selected", selected, "bundle", content == 0 ? null : get(content, content_), "resultType", resultType);
    }

    public static void MobileAnalyticsManager_updateCurrentScreen__SWIG_0(long self, MobileAnalyticsManager self_, String screen) {
        E(self, self_).mobileEvent("screen", "screen", screen);
    }

    public static void MobileAnalyticsManager_updateCurrentScreen__SWIG_1(long self, MobileAnalyticsManager self_, String screen, long content, AnalyticsBundleContent content_) {
        E(self, self_).mobileEvent("screen", "screen", screen, "bundle", content == 0 ? null : get(content, content_));
    }

    /**
     * As in SWIG, director_connect would link this callback to its C++ director; here it does
     * nothing. The two callback methods below are also empty.
     */
    public static void NativePropertyDataCallback_director_connect(NativePropertyDataCallback self, long cPtr, boolean own, boolean weak) {
    }

    public static void NativePropertyDataCallback_onPropertyDataFailure(long self, NativePropertyDataCallback self_, int propertyId, String message) {
    }

    public static void NativePropertyDataCallback_onPropertyDataReady(long self, NativePropertyDataCallback self_, long data, CppPropertyData data_) {
    }

    public static int Node_getBuildingId(long self, Node self_) {
        return L(self, self_).b;
    }

    public static int Node_getFloorId(long self, Node self_) {
        return L(self, self_).f;
    }

    public static long Node_getLocation(long self, Node self_) {
        return put(L(self, self_).copy());
    }

    public static int Node_getPropertyId(long self, Node self_) {
        return L(self, self_).p;
    }

    public static double Node_getX(long self, Node self_) {
        return L(self, self_).x;
    }

    public static double Node_getY(long self, Node self_) {
        return L(self, self_).y;
    }

    public static double Node_getZ(long self, Node self_) {
        return L(self, self_).z;
    }

    public static void ObjectDataMap_clear(long self, ObjectDataMap self_) {
        odm(self, self_).clear();
    }

    public static boolean ObjectDataMap_containsKey(long self, ObjectDataMap self_, int key) {
        return odm(self, self_).containsKey(key);
    }

    public static long ObjectDataMap_get(long self, ObjectDataMap self_, int key) {
        byte[] v = odm(self, self_).get(key); return v == null ? 0 : put(v);
    }

    public static void ObjectDataMap_set(long self, ObjectDataMap self_, int key, long value, ByteArray value_) {
        odm(self, self_).put(key, (byte[]) get(value, value_));
    }

    public static long ObjectDataMap_size(long self, ObjectDataMap self_) {
        return odm(self, self_).size();
    }

    public static void ParsedBuildingDataItemVector_clear(long self, ParsedBuildingDataItemVector self_) {
        list(self, self_).clear();
    }

    public static void ParsedBuildingDataItemVector_doAdd__SWIG_0(long self, ParsedBuildingDataItemVector self_, long e, ParsedBuildingDataItem e_) {
        list(self, self_).add(get(e, e_));
    }

    public static void ParsedBuildingDataItemVector_doAdd__SWIG_1(long self, ParsedBuildingDataItemVector self_, int index, long e, ParsedBuildingDataItem e_) {
        list(self, self_).add(index, get(e, e_));
    }

    public static long ParsedBuildingDataItemVector_doGet(long self, ParsedBuildingDataItemVector self_, int index) {
        return put(list(self, self_).get(index));
    }

    public static long ParsedBuildingDataItemVector_doRemove(long self, ParsedBuildingDataItemVector self_, int index) {
        return put(list(self, self_).remove(index));
    }

    public static long ParsedBuildingDataItemVector_doSet(long self, ParsedBuildingDataItemVector self_, int index, long e, ParsedBuildingDataItem e_) {
        return put(list(self, self_).set(index, get(e, e_)));
    }

    public static int ParsedBuildingDataItemVector_doSize(long self, ParsedBuildingDataItemVector self_) {
        return list(self, self_).size();
    }

    public static int ParsedBuildingDataItem_getBuildingId(long self, ParsedBuildingDataItem self_) {
        return (Integer) ((Object[]) get(self, self_))[0];
    }

    public static long ParsedBuildingDataItem_getCompressedData(long self, ParsedBuildingDataItem self_) {
        return put(((Object[]) get(self, self_))[3]);
    }

    public static int ParsedBuildingDataItem_getDataType(long self, ParsedBuildingDataItem self_) {
        return (Integer) ((Object[]) get(self, self_))[1];
    }

    public static int ParsedBuildingDataItem_getDataVersion(long self, ParsedBuildingDataItem self_) {
        return (Integer) ((Object[]) get(self, self_))[2];
    }

    public static int ParsedBuildingDataResponse_getBuildingId(long self, ParsedBuildingDataResponse self_) {
        return (Integer) ((Object[]) get(self, self_))[0];
    }

    public static long ParsedBuildingDataResponse_getDataItems(long self, ParsedBuildingDataResponse self_) {
        return put(((Object[]) get(self, self_))[2]);
    }

    public static int ParsedBuildingDataResponse_getVersion(long self, ParsedBuildingDataResponse self_) {
        return (Integer) ((Object[]) get(self, self_))[1];
    }

    public static void PositionVector_clear(long self, PositionVector self_) {
        list(self, self_).clear();
    }

    public static void PositionVector_doAdd__SWIG_0(long self, PositionVector self_, long e, Position e_) {
        list(self, self_).add(get(e, e_));
    }

    public static void PositionVector_doAdd__SWIG_1(long self, PositionVector self_, int index, long e, Position e_) {
        list(self, self_).add(index, get(e, e_));
    }

    public static long PositionVector_doGet(long self, PositionVector self_, int index) {
        return put(list(self, self_).get(index));
    }

    public static long PositionVector_doRemove(long self, PositionVector self_, int index) {
        return put(list(self, self_).remove(index));
    }

    public static long PositionVector_doSet(long self, PositionVector self_, int index, long e, Position e_) {
        return put(list(self, self_).set(index, get(e, e_)));
    }

    public static int PositionVector_doSize(long self, PositionVector self_) {
        return list(self, self_).size();
    }

    public static long Position_IMercatorTime_GetInterfaceCPtr(long cPtr) {
        return cPtr;
    }

    public static long Position_IMercatorZone_GetInterfaceCPtr(long cPtr) {
        return cPtr;
    }

    public static long Position_IMercator_GetInterfaceCPtr(long cPtr) {
        return cPtr;
    }

    public static long Position_IPoint_GetInterfaceCPtr(long cPtr) {
        return cPtr;
    }

    public static long Position_IZone_GetInterfaceCPtr(long cPtr) {
        return cPtr;
    }

    public static float Position_getAccuracy(long self, Position self_) {
        return L(self, self_).accuracy;
    }

    public static int Position_getBuildingId(long self, Position self_) {
        return L(self, self_).b;
    }

    public static float Position_getCovXY(long self, Position self_) {
        return L(self, self_).covXY;
    }

    public static int Position_getFloorId(long self, Position self_) {
        return L(self, self_).f;
    }

    public static float Position_getMercatorAccuracy(long self, Position self_) {
        return L(self, self_).accuracy;
    }

    public static int Position_getPropertyId(long self, Position self_) {
        return L(self, self_).p;
    }

    public static long Position_getTimestamp(long self, Position self_) {
        return L(self, self_).timestamp;
    }

    public static float Position_getVarX(long self, Position self_) {
        return L(self, self_).varX;
    }

    public static float Position_getVarY(long self, Position self_) {
        return L(self, self_).varY;
    }

    public static double Position_getX(long self, Position self_) {
        return L(self, self_).x;
    }

    public static double Position_getY(long self, Position self_) {
        return L(self, self_).y;
    }

    public static double Position_getZ(long self, Position self_) {
        return L(self, self_).z;
    }

    public static int PropertyInfoMapIterator_getKey(long self, PropertyInfoMapIterator self_) {
        return (Integer) ((MapIt) get(self, self_)).cur.getKey();
    }

    public static long PropertyInfoMapIterator_getValue(long self, PropertyInfoMapIterator self_) {
        return put(((MapIt) get(self, self_)).cur.getValue());
    }

    public static boolean PropertyInfoMapIterator_hasNext(long self, PropertyInfoMapIterator self_) {
        return ((MapIt) get(self, self_)).it.hasNext();
    }

    public static void PropertyInfoMapIterator_next(long self, PropertyInfoMapIterator self_) {
        ((MapIt) get(self, self_)).next();
    }

    public static long PropertyInfoMap_get(long self, PropertyInfoMap self_, int key) {
        return put(((Map<?, ?>) get(self, self_)).get(key));
    }

    public static long PropertyInfoMap_getIterator(long self, PropertyInfoMap self_) {
        return put(new MapIt((Map<?, ?>) get(self, self_)));
    }

    public static long PropertyInfoMap_size(long self, PropertyInfoMap self_) {
        return ((Map<?, ?>) get(self, self_)).size();
    }

    public static int SelectNearbyEntityList_getBuildingId(long self, SelectNearbyEntityList self_) {
        return (Integer) ((Object[]) get(self, self_))[0];
    }

    public static long SelectNearbyEntityList_getEntityZoneDistances(long self, SelectNearbyEntityList self_) {
        return put(((Object[]) get(self, self_))[1]);
    }

    public static boolean StringHashSetIterator_hasNext(long self, StringHashSetIterator self_) {
        return ((Iterator<?>) get(self, self_)).hasNext();
    }

    public static String StringHashSetIterator_next(long self, StringHashSetIterator self_) {
        return (String) ((Iterator<?>) get(self, self_)).next();
    }

    public static void StringHashSet_clear(long self, StringHashSet self_) {
        this_set(self, self_).clear();
    }

    public static boolean StringHashSet_containsKey(long self, StringHashSet self_, String k) {
        return this_set(self, self_).contains(k);
    }

    public static boolean StringHashSet_empty(long self, StringHashSet self_) {
        return this_set(self, self_).isEmpty();
    }

    public static void StringHashSet_exceptWith(long self, StringHashSet self_, long other, StringHashSet other_) {
        this_set(self, self_).removeAll(this_set(other, other_));
    }

    public static long StringHashSet_getIterator(long self, StringHashSet self_) {
        return put(new ArrayList<>(this_set(self, self_)).iterator());
    }

    public static void StringHashSet_insert(long self, StringHashSet self_, String k) {
        this_set(self, self_).add(k);
    }

    public static void StringHashSet_intersectWith(long self, StringHashSet self_, long other, StringHashSet other_) {
        this_set(self, self_).retainAll(this_set(other, other_));
    }

    public static boolean StringHashSet_remove(long self, StringHashSet self_, String k) {
        return this_set(self, self_).remove(k);
    }

    public static long StringHashSet_size(long self, StringHashSet self_) {
        return this_set(self, self_).size();
    }

    public static void StringHashSet_unionWith(long self, StringHashSet self_, long other, StringHashSet other_) {
        this_set(self, self_).addAll(this_set(other, other_));
    }

    public static void StringVector_clear(long self, StringVector self_) {
        list(self, self_).clear();
    }

    public static void StringVector_doAdd__SWIG_0(long self, StringVector self_, String e) {
        list(self, self_).add(e);
    }

    public static void StringVector_doAdd__SWIG_1(long self, StringVector self_, int index, String e) {
        list(self, self_).add(index, e);
    }

    public static String StringVector_doGet(long self, StringVector self_, int index) {
        return (String) list(self, self_).get(index);
    }

    public static String StringVector_doRemove(long self, StringVector self_, int index) {
        return (String) list(self, self_).remove(index);
    }

    public static String StringVector_doSet(long self, StringVector self_, int index, String e) {
        return (String) list(self, self_).set(index, e);
    }

    public static int StringVector_doSize(long self, StringVector self_) {
        return list(self, self_).size();
    }

    public static void StringVector_reserve(long self, StringVector self_, long n) {
        ((ArrayList<Object>) list(self, self_)).ensureCapacity((int) n);
    }

    public static void WifiConnectivityState_setBssid(long self, WifiConnectivityState self_, String bssid) {
        rec(self, self_).put("bssid", bssid);
    }

    public static void WifiConnectivityState_setConnected(long self, WifiConnectivityState self_, boolean connected) {
        rec(self, self_).put("connected", connected);
    }

    public static void WifiConnectivityState_setFrequency(long self, WifiConnectivityState self_, int frequency) {
        rec(self, self_).put("frequency", frequency);
    }

    public static void WifiConnectivityState_setRss(long self, WifiConnectivityState self_, int rss) {
        rec(self, self_).put("rss", rss);
    }

    public static void WifiConnectivityState_setSsid(long self, WifiConnectivityState self_, String ssid) {
        rec(self, self_).put("ssid", ssid);
    }

    public static void WifiDataVector_clear(long self, WifiDataVector self_) {
        list(self, self_).clear();
    }

    public static void WifiDataVector_doAdd__SWIG_0(long self, WifiDataVector self_, long e, WifiData e_) {
        list(self, self_).add(get(e, e_));
    }

    public static void WifiDataVector_doAdd__SWIG_1(long self, WifiDataVector self_, int index, long e, WifiData e_) {
        list(self, self_).add(index, get(e, e_));
    }

    public static long WifiDataVector_doGet(long self, WifiDataVector self_, int index) {
        return put(list(self, self_).get(index));
    }

    public static long WifiDataVector_doRemove(long self, WifiDataVector self_, int index) {
        return put(list(self, self_).remove(index));
    }

    public static long WifiDataVector_doSet(long self, WifiDataVector self_, int index, long e, WifiData e_) {
        return put(list(self, self_).set(index, get(e, e_)));
    }

    public static int WifiDataVector_doSize(long self, WifiDataVector self_) {
        return list(self, self_).size();
    }

    public static long ZoneChangeConfirmationRequest_getNew_zone(long self, ZoneChangeConfirmationRequest self_) {
        return put(((Loc[]) get(self, self_))[1]);
    }

    public static long ZoneChangeConfirmationRequest_getPrev_zone(long self, ZoneChangeConfirmationRequest self_) {
        return put(((Loc[]) get(self, self_))[0]);
    }

    public static void ZoneChangeConfirmationResponse_setConfirmed_zone(long self, ZoneChangeConfirmationResponse self_, long zone, Zone zone_) {
        ((Loc[]) get(self, self_))[0] = L(zone, zone_).copy();
    }

    public static void ZoneChangeConfirmationResponse_setTimer_elapsed_zone(long self, ZoneChangeConfirmationResponse self_, long zone, Zone zone_) {
        ((Loc[]) get(self, self_))[1] = L(zone, zone_).copy();
    }

    public static long Zone_IZoneEditable_GetInterfaceCPtr(long cPtr) {
        return cPtr;
    }

    public static long Zone_IZone_GetInterfaceCPtr(long cPtr) {
        return cPtr;
    }

    public static long Zone_clone(long other, IZone other_) {
        return put(loc(other, other_).copy());
    }

    public static int Zone_getBuildingId(long self, Zone self_) {
        return L(self, self_).b;
    }

    public static int Zone_getFloorId(long self, Zone self_) {
        return L(self, self_).f;
    }

    public static int Zone_getPropertyId(long self, Zone self_) {
        return L(self, self_).p;
    }

    public static void Zone_setBuildingId(long self, Zone self_, int id) {
        L(self, self_).b = id;
    }

    public static void Zone_setFloorId(long self, Zone self_, int id) {
        L(self, self_).f = id;
    }

    public static void Zone_setPropertyId(long self, Zone self_, int id) {
        L(self, self_).p = id;
    }

    public static void delete_AnalyticsBundleContent(long cPtr) {
        free(cPtr);
    }

    public static void delete_BleAdHocProp(long cPtr) {
        free(cPtr);
    }

    public static void delete_BleData(long cPtr) {
        free(cPtr);
    }

    public static void delete_BleDataVector(long cPtr) {
        free(cPtr);
    }

    public static void delete_BuildingInfoMap(long cPtr) {
        free(cPtr);
    }

    public static void delete_BuildingInfoMapIterator(long cPtr) {
        free(cPtr);
    }

    public static void delete_ByteArray(long cPtr) {
        free(cPtr);
    }

    public static void delete_CalvitiaPositioningCpp(long cPtr) {
        NativeEngine e = get(cPtr);
        if (e != null) {
            e.destroyed = true;
            e.stop();
            if (NativeEngine.current == e) NativeEngine.current = null;
        }
        free(cPtr);
    }

    public static void delete_CharVector(long cPtr) {
        free(cPtr);
    }

    public static void delete_Colour(long cPtr) {
        free(cPtr);
    }

    public static void delete_CppBuildingData(long cPtr) {
        free(cPtr);
    }

    public static void delete_CppBuildingInfo(long cPtr) {
        free(cPtr);
    }

    public static void delete_CppEntity(long cPtr) {
        free(cPtr);
    }

    public static void delete_CppEntityZoneDistance(long cPtr) {
        free(cPtr);
    }

    public static void delete_CppGeofenceTrigger(long cPtr) {
        free(cPtr);
    }

    public static void delete_CppGeofenceTriggers(long cPtr) {
        free(cPtr);
    }

    public static void delete_CppMapPackageManager(long cPtr) {
        free(cPtr);
    }

    public static void delete_CppMapPackageManager_CppDataPackage(long cPtr) {
        free(cPtr);
    }

    public static void delete_CppPropertyData(long cPtr) {
        free(cPtr);
    }

    public static void delete_CppPropertyInfo(long cPtr) {
        free(cPtr);
    }

    public static void delete_CppPropertyInfo_CppMapStyle(long cPtr) {
        free(cPtr);
    }

    public static void delete_CppRoute(long cPtr) {
        free(cPtr);
    }

    public static void delete_CppRouteNode(long cPtr) {
        free(cPtr);
    }

    public static void delete_CppRouteNodeVector(long cPtr) {
        free(cPtr);
    }

    public static void delete_CppRouteSegment(long cPtr) {
        free(cPtr);
    }

    public static void delete_CppRouteSegmentVector(long cPtr) {
        free(cPtr);
    }

    public static void delete_CppRouteVector(long cPtr) {
        free(cPtr);
    }

    public static void delete_CppRoutingManager(long cPtr) {
        free(cPtr);
    }

    public static void delete_DistanceTime(long cPtr) {
        free(cPtr);
    }

    public static void delete_EntityZoneDistanceVector(long cPtr) {
        free(cPtr);
    }

    public static void delete_FloatVector(long cPtr) {
        free(cPtr);
    }

    public static void delete_IntHashSet(long cPtr) {
        free(cPtr);
    }

    public static void delete_IntHashSetIterator(long cPtr) {
        free(cPtr);
    }

    public static void delete_IntVector(long cPtr) {
        free(cPtr);
    }

    public static void delete_LatLng(long cPtr) {
        free(cPtr);
    }

    public static void delete_LicenceManager(long cPtr) {
        free(cPtr);
    }

    public static void delete_MapDataManager(long cPtr) {
        free(cPtr);
    }

    public static void delete_MarketingDataCallback(long cPtr) {
        free(cPtr);
    }

    public static void delete_Mercator(long cPtr) {
        free(cPtr);
    }

    public static void delete_MercatorPolygon(long cPtr) {
        free(cPtr);
    }

    public static void delete_MercatorTime(long cPtr) {
        free(cPtr);
    }

    public static void delete_MercatorTimeVector(long cPtr) {
        free(cPtr);
    }

    public static void delete_MercatorVector(long cPtr) {
        free(cPtr);
    }

    public static void delete_MercatorVectorVector(long cPtr) {
        free(cPtr);
    }

    public static void delete_MercatorZone(long cPtr) {
        free(cPtr);
    }

    public static void delete_MercatorZoneVector(long cPtr) {
        free(cPtr);
    }

    public static void delete_MercatorZone_Builder(long cPtr) {
        free(cPtr);
    }

    public static void delete_MobileAnalyticsManager(long cPtr) {
        free(cPtr);
    }

    public static void delete_NativePropertyDataCallback(long cPtr) {
        free(cPtr);
    }

    public static void delete_Node(long cPtr) {
        free(cPtr);
    }

    public static void delete_ObjectDataMap(long cPtr) {
        free(cPtr);
    }

    public static void delete_ParsedBuildingDataItem(long cPtr) {
        free(cPtr);
    }

    public static void delete_ParsedBuildingDataItemVector(long cPtr) {
        free(cPtr);
    }

    public static void delete_ParsedBuildingDataResponse(long cPtr) {
        free(cPtr);
    }

    public static void delete_Position(long cPtr) {
        free(cPtr);
    }

    public static void delete_PositionVector(long cPtr) {
        free(cPtr);
    }

    public static void delete_PropertyInfoMap(long cPtr) {
        free(cPtr);
    }

    public static void delete_PropertyInfoMapIterator(long cPtr) {
        free(cPtr);
    }

    public static void delete_SelectNearbyEntityList(long cPtr) {
        free(cPtr);
    }

    public static void delete_StringHashSet(long cPtr) {
        free(cPtr);
    }

    public static void delete_StringHashSetIterator(long cPtr) {
        free(cPtr);
    }

    public static void delete_StringVector(long cPtr) {
        free(cPtr);
    }

    public static void delete_WifiConnectivityState(long cPtr) {
        free(cPtr);
    }

    public static void delete_WifiData(long cPtr) {
        free(cPtr);
    }

    public static void delete_WifiDataVector(long cPtr) {
        free(cPtr);
    }

    public static void delete_Zone(long cPtr) {
        free(cPtr);
    }

    public static void delete_ZoneChangeConfirmationRequest(long cPtr) {
        free(cPtr);
    }

    public static void delete_ZoneChangeConfirmationResponse(long cPtr) {
        free(cPtr);
    }

    public static long new_AnalyticsBundleContent() {
        return put(new LinkedHashMap<String, List<Object>>());
    }

    public static long new_BleAdHocProp() {
        return put(new LinkedHashMap<String, Object>());
    }

    public static long new_BleData(String mac, String name, float rssi, String uuid, int major, int minor) {
        return put(NativeEngine.map("mac", mac, "name", name, "rssi", rssi, "uuid", uuid, "major", major, "minor", minor));
    }

    public static long new_BleDataVector() {
        return put(new ArrayList<Object>());
    }

    public static long new_ByteArray(byte[] data) {
        return put(data == null ? new byte[0] : data.clone());
    }

    public static long new_CalvitiaPositioningCpp() {
        return put(new NativeEngine());
    }

    public static long new_CharVector() {
        return put(new ArrayList<Object>());
    }

    public static long new_Colour__SWIG_0(short r, short g, short b, short a) {
        return put(new short[]{r, g, b, a});
    }

    public static long new_Colour__SWIG_1(long colour, Colour colour_, float alpha) {
        short[] c = ((short[]) get(colour, colour_)).clone();
        c[3] = (short) Math.round(alpha * 255);
        return put(c);
    }

    public static long new_CppEntity() {
        return put(new Ent());
    }

    public static long new_CppGeofenceTrigger() {
        return put(new LinkedHashMap<String, Object>());
    }

    public static long new_CppGeofenceTriggers() {
        return put(new ArrayList<Object>());
    }

    public static long new_CppMapPackageManager() {
        return put(PACKAGES);
    }

    public static long new_CppMapPackageManager_CppDataPackage(int buildingId, int type, String filerId, int status) {
        return put(new Object[]{buildingId, type, filerId, status});
    }

    public static long new_CppRouteNodeVector() {
        return put(new ArrayList<Object>());
    }

    public static long new_CppRouteNode__SWIG_0() {
        return put(new RouteNodeM());
    }

    public static long new_CppRouteNode__SWIG_1(long other, CppRouteNode other_) {
        return put(get(other, other_));
    }

    public static long new_CppRouteSegmentVector() {
        return put(new ArrayList<Object>());
    }

    public static long new_CppRouteVector() {
        return put(new ArrayList<Object>());
    }

    public static long new_EntityZoneDistanceVector() {
        return put(new ArrayList<Object>());
    }

    public static long new_FloatVector() {
        return put(new ArrayList<Object>());
    }

    public static long new_IntHashSet__SWIG_0() {
        return put(new LinkedHashSet<Integer>());
    }

    public static long new_IntHashSet__SWIG_1(long other, IntHashSet other_) {
        return put(new LinkedHashSet<>(this_set(other, other_)));
    }

    public static long new_IntVector() {
        return put(new ArrayList<Object>());
    }

    public static long new_LatLng(double latitude, double longitude) {
        return put(new double[]{latitude, longitude});
    }

    public static long new_MarketingDataCallback() {
        return put(new Object());
    }

    public static long new_MercatorPolygon(long boundary, MercatorVector boundary_) {
        return put(new ArrayList<Object>(list(boundary, boundary_)));
    }

    public static long new_MercatorTimeVector() {
        return put(new ArrayList<Object>());
    }

    public static long new_MercatorVector() {
        return put(new ArrayList<Object>());
    }

    public static long new_MercatorVectorVector() {
        return put(new ArrayList<Object>());
    }

    public static long new_MercatorZoneVector() {
        return put(new ArrayList<Object>());
    }

    public static long new_MercatorZone_Builder() {
        return put(new Loc());
    }

    public static long new_MercatorZone__SWIG_0() {
        return put(new Loc());
    }

    public static long new_MercatorZone__SWIG_1(long other, IMercatorZone other_) {
        return put(loc(other, other_).copy());
    }

    public static long new_MercatorZone__SWIG_2(int propertyId, int buildingId, int floorId, long mercator, IMercator mercator_) {
        Loc m = loc(mercator, mercator_);
        return put(new Loc(propertyId, buildingId, floorId, m.x, m.y, m.z));
    }

    public static long new_MercatorZone__SWIG_3(int propertyId, int buildingId, int floorId, double x, double y) {
        return put(new Loc(propertyId, buildingId, floorId, x, y, 0));
    }

    public static long new_MercatorZone__SWIG_4(int propertyId, int buildingId, int floorId, double x, double y, double z) {
        return put(new Loc(propertyId, buildingId, floorId, x, y, z));
    }

    public static long new_Mercator__SWIG_0() {
        return put(new Loc());
    }

    public static long new_Mercator__SWIG_1(double x, double y) {
        return put(new Loc(0, 0, 0, x, y, 0));
    }

    public static long new_Mercator__SWIG_2(double x, double y, double z) {
        return put(new Loc(0, 0, 0, x, y, z));
    }

    public static long new_Mercator__SWIG_3(long other, IMercator other_) {
        return put(loc(other, other_).copy());
    }

    public static long new_NativePropertyDataCallback() {
        return put(new Object());
    }

    public static long new_ObjectDataMap() {
        return put(new TreeMap<Integer, byte[]>());
    }

    public static long new_ParsedBuildingDataItemVector() {
        return put(new ArrayList<Object>());
    }

    public static long new_PositionVector() {
        return put(new ArrayList<Object>());
    }

    public static long new_Position__SWIG_0(long other, Position other_) {
        return put(L(other, other_).copy());
    }

    public static long new_Position__SWIG_1(int propertyId, int buildingId, int floorId, double x, double y, double z, float accuracy, long timestamp) {
        Loc l = new Loc(propertyId, buildingId, floorId, x, y, z);
        l.accuracy = accuracy;
        l.timestamp = timestamp;
        return put(l);
    }

    public static long new_StringHashSet__SWIG_0() {
        return put(new LinkedHashSet<String>());
    }

    public static long new_StringHashSet__SWIG_1(long other, StringHashSet other_) {
        return put(new LinkedHashSet<>(this_set(other, other_)));
    }

    public static long new_StringVector() {
        return put(new ArrayList<Object>());
    }

    public static long new_WifiConnectivityState() {
        return put(new LinkedHashMap<String, Object>());
    }

    public static long new_WifiData(String bssid, String ssid, int level, float distance, int count, int frequency, int centerFreq0, int centerFreq1, int channelWidth) {
        return put(NativeEngine.map("bssid", bssid, "ssid", ssid, "level", level, "distance", distance, "count", count, "frequency", frequency, "centerFreq0", centerFreq0, "centerFreq1", centerFreq1, "channelWidth", channelWidth));
    }

    public static long new_WifiDataVector() {
        return put(new ArrayList<Object>());
    }

    public static long new_ZoneChangeConfirmationResponse() {
        return put(new Loc[2]);
    }

    public static long new_Zone__SWIG_0() {
        return put(new Loc());
    }

    public static long new_Zone__SWIG_1(int propertyId, int buildingId, int floorId) {
        return put(new Loc(propertyId, buildingId, floorId, 0, 0, 0));
    }

    public static long new_Zone__SWIG_2(long other, IZone other_) {
        return put(loc(other, other_).copy());
    }
}
