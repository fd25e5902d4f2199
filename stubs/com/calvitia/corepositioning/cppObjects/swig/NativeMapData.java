package com.calvitia.corepositioning.cppObjects.swig;

import com.calvitia.corepositioning.cppObjects.swig.NativeModel.BData;
import com.calvitia.corepositioning.cppObjects.swig.NativeModel.BInfo;
import com.calvitia.corepositioning.cppObjects.swig.NativeModel.PData;
import com.calvitia.corepositioning.cppObjects.swig.NativeModel.PInfo;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the native engine's MapDataManager (part of the stand-in for the maker's native
 * library behind CalvitiaCpp_WrapperJNI): it asks the core's DatabaseCallback for the stored
 * property list, property data and building data, has the core's NetworkCallback download what
 * is missing, and parses and caches the result.
 */
final class NativeMapData {
    static final NativeMapData INSTANCE = new NativeMapData();

    private final Map<Integer, PInfo> infos = new LinkedHashMap<>();
    private final Map<Integer, PData> properties = new LinkedHashMap<>();
    private final Map<Integer, BData> buildings = new LinkedHashMap<>();

    private NativeEngine engine() {
        return NativeEngine.current;
    }

    /**
     * Re-reads the property list the core stored (DatabaseCallback.populatePropertyInfoJsonList);
     * when none is stored yet, has the core download it first.
     */
    synchronized Map<Integer, PInfo> propertyInfos() {
        return readInfos(true);
    }

    private Map<Integer, PInfo> readInfos(boolean download) {
        NativeEngine e = engine();
        if (e != null && e.database != null) {
            StringVector jsons = new StringVector();
            e.database.populatePropertyInfoJsonList(jsons);
            if (download && jsons.isEmpty() && e.network != null && e.network.downloadPropertyList()) {
                e.database.populatePropertyInfoJsonList(jsons);
            }
            Map<Integer, PInfo> fresh = new LinkedHashMap<>();
            for (String j : jsons) {
                if (j == null || j.isEmpty()) continue;
                PInfo info = NativeModel.parsePropertyInfo(j);
                fresh.put(info.id, info);
            }
            infos.clear();
            infos.putAll(fresh);
        }
        return infos;
    }

    synchronized PInfo propertyInfo(int propertyId) {
        PInfo info = infos.get(propertyId);
        NativeEngine e = engine();
        if (info == null && e != null && e.database != null) {
            String j = e.database.getPropertyInfoJson(propertyId);
            if (j != null && !j.isEmpty()) {
                info = NativeModel.parsePropertyInfo(j);
                infos.put(propertyId, info);
            }
        }
        return info;
    }

    synchronized BInfo buildingInfo(int buildingId) {
        for (PInfo p : (infos.isEmpty() ? readInfos(false) : infos).values()) {
            if (p.buildings.containsKey(buildingId)) return p.buildings.get(buildingId);
        }
        return null;
    }

    int propertyIdByBuildingId(int buildingId) {
        BInfo b = buildingInfo(buildingId);
        return b == null ? -1 : b.propertyId;
    }

    synchronized PData cachedProperty(int propertyId) {
        return properties.get(propertyId);
    }

    synchronized BData cachedBuilding(int buildingId) {
        return buildings.get(buildingId);
    }

    synchronized java.util.LinkedHashSet<Integer> cachedPropertyIds() {
        return new java.util.LinkedHashSet<>(properties.keySet());
    }

    synchronized Iterable<PData> cachedProperties() {
        return new java.util.ArrayList<>(properties.values());
    }

    synchronized Iterable<BData> cachedBuildings() {
        return new java.util.ArrayList<>(buildings.values());
    }

    /** Loads the property data from the core's database, downloading it through the core first if absent. */
    PData property(int propertyId) {
        synchronized (this) {
            if (properties.containsKey(propertyId)) return properties.get(propertyId);
        }
        NativeEngine e = engine();
        if (e == null || e.database == null) return null;
        Map<Integer, byte[]> blobs = read(m -> e.database.getPropertyData(propertyId, m));
        if (!blobs.containsKey(700) && e.network != null && e.network.downloadPropertyData(propertyId)) {
            blobs = read(m -> e.database.getPropertyData(propertyId, m));
        }
        if (!blobs.containsKey(700)) return null;
        PData data = NativeModel.parsePropertyData(propertyInfo(propertyId), blobs);
        synchronized (this) {
            properties.put(propertyId, data);
        }
        return data;
    }

    /** Loads the building data from the core's database, downloading it through the core first if absent. */
    BData building(int buildingId) {
        synchronized (this) {
            if (buildings.containsKey(buildingId)) return buildings.get(buildingId);
        }
        NativeEngine e = engine();
        if (e == null || e.database == null) return null;
        Map<Integer, byte[]> blobs = read(m -> e.database.getBuildingData(buildingId, BuildingDataType.ALL_DATA, m));
        if (!blobs.containsKey(800) && e.network != null && e.network.downloadBuildingData(buildingId)) {
            blobs = read(m -> e.database.getBuildingData(buildingId, BuildingDataType.ALL_DATA, m));
        }
        if (!blobs.containsKey(800)) return null;
        BData data = NativeModel.parseBuildingData(buildingInfo(buildingId), propertyIdByBuildingId(buildingId), blobs);
        synchronized (this) {
            buildings.put(buildingId, data);
        }
        return data;
    }

    /** Loads the property and all its buildings (what routing and positioning need). */
    void loadAll(int propertyId) {
        property(propertyId);
        PInfo info = propertyInfo(propertyId);
        if (info != null) {
            for (int b : info.buildings.keySet()) building(b);
        }
    }

    synchronized void unloadProperty(int propertyId) {
        properties.remove(propertyId);
    }

    synchronized void unloadBuilding(int buildingId) {
        buildings.remove(buildingId);
    }

    private interface Reader {
        void read(ObjectDataMap map);
    }

    private static Map<Integer, byte[]> read(Reader reader) {
        long h = CalvitiaCpp_WrapperJNI.put(new TreeMap<Integer, byte[]>());
        ObjectDataMap map = new ObjectDataMap(h, true);
        reader.read(map);
        Map<Integer, byte[]> out = CalvitiaCpp_WrapperJNI.get(h);
        map.delete();
        return out;
    }
}
