/*
 * Stores map data for each property in a serialized table keyed by data type id and property id.
 * All SQL and storage work is delegated to the base class, through one SerializedSchema built in
 * the constructor. Callers save JSON or byte blobs per type and property and read them back.
 * Download progress is kept as a version value stored under the DOWNLOAD_STATUS type.
 * refreshProperties syncs master JSON rows against a server property list, and a static map ties
 * each download group key to the type ids loaded together.
 */
package com.calvitia.positioning.core.database;

import com.google.gson.Gson;
import com.calvitia.corepositioning.cppObjects.swig.ByteArray;
import com.calvitia.corepositioning.cppObjects.swig.CppPropertyInfo;
import com.calvitia.corepositioning.cppObjects.swig.MapDataManager;
import com.calvitia.corepositioning.cppObjects.swig.ObjectDataMap;
import com.calvitia.corepositioning.cppObjects.swig.StringVector;
import com.calvitia.positioning.core.map_download.PropertyFilesResponse;
import com.calvitia.positioning.core.models.beans.PropertyVersions;
import com.calvitia.positioning.core.models.database.SerializedSchema;
import com.calvitia.positioning.core.models.internal.DownloadStatus;
import com.calvitia.positioning.core.network.gets.PropertyList;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class PropertyDataTable extends SerializedDataTable implements ICalvitiaTable {

    private SerializedSchema schema;

    protected PropertyDataTable(CalvitiaDb db) {
        super(db);
        // The schema is created once here and passed to every read and write below, so all of them
        // address the same table and key columns.
        schema = new SerializedSchema("PropertyData",
                "PropertyDataType", "PropertyId");
    }

    @Override
    public String getCreateTableSql() {
        return schema.getCreateTableSql();
    }

    @Override
    public String getCreateTableIndexSql() {
        return schema.getCreateTableIndexSql();
    }

    @Override
    public String getDeleteTableSql() {
        return schema.getDeleteTableSql();
    }

    @Override
    public void setDirName(String dirName) {
        schema.setDirName(dirName);
    }

    @Override
    public void cleanLocalFiles() {
        DatabaseFileManager.cleanDir(schema.getDirName());
    }

    // Data type ids grouped by download group key
    private static final HashMap<String, HashSet<Integer>> typeIdsByGroup = new HashMap<>();

    static {
        // Group "0" holds the literal id 200 along with the discovery, DB info and fingerprint
        // types; group "1" holds the CSS, venue, semantics and mesh types.
        HashSet<Integer> group1 = new HashSet<>();
        group1.add(200);
        group1.add(PropertyDataType.CARTO_DISCOVERY);
        group1.add(PropertyDataType.CARTO_DB_DATA_INFO);
        group1.add(PropertyDataType.CLASS_FINGERPRINTS);

        HashSet<Integer> group2 = new HashSet<>();
        group2.add(PropertyDataType.PROPERTY_DATA2D_CARTO_CSS);
        group2.add(PropertyDataType.PROPERTY_VENUE_DATA);
        group2.add(PropertyDataType.PROPERTY_SEMANTICS);
        group2.add(PropertyDataType.PROPERTY_MESH_DATA);

        typeIdsByGroup.put("0", group1);
        typeIdsByGroup.put("1", group2);
    }

    /**
     * The lookup uses the group map built in the static block above.
     */
    final int getPropertyData(int propertyId, ObjectDataMap objectDataMap) {
        // Returns the base class's int result unchanged; the static group map is filled once at
        // class load and not changed afterwards.
        return loadObjectData(objectDataMap, schema, typeIdsByGroup, propertyId);
    }

    final void loadAllJsons(StringVector jsons) {
        loadJsonData(jsons, schema);
    }

    final String getJson(int propertyId) {
        return getJsonData(propertyId, schema);
    }

    public PropertyVersions getVersions(int propertyId) {
        // The base lookup result is cast to PropertyVersions and tagged with the requested id
        // before it is returned.
        PropertyVersions versions =
                (PropertyVersions) getVersions(schema, propertyId);
        versions.setPropertyId(propertyId);
        return versions;
    }

    public DownloadStatus getDownloadStatus(int propertyId) {
        int status = getVersion(schema,
                PropertyDataType.DOWNLOAD_STATUS, propertyId);
        // A status of zero or below, including the -1 written by deletePropertyData, yields code
        // 1.
        if(status <= 0){
            return new DownloadStatus((short) 1);
        }
        // This stays -1 when the native manager has no info for the id, so any positive status
        // then yields code 3.
        int maxVersion = -1;
        CppPropertyInfo propertyInfo = MapDataManager.getInstance().getPropertyInfo(propertyId);
        if(propertyInfo != null){
            maxVersion = propertyInfo.getPropertyDataMaxVersion();
        }
        // Example: status 5 with max 5 gives code 3, while status 4 with max 5 gives code 4.
        if(status >= maxVersion){
            return new DownloadStatus((short) 3);
        }
        return new DownloadStatus((short) 4);
    }

    public void insertOrUpdateJson(int typeId, int propertyId,
                                   int key, String json) {
        saveJson(schema, typeId,
                propertyId, key, json);
    }

    public void insertOrUpdate(int typeId, int propertyId,
                               int key, byte[] data) {
        saveBytes(schema, typeId, propertyId, key, data);
    }

    public ByteArray getObjectData(int typeId, int propertyId) {
        return getObjectData(schema, typeId, propertyId);
    }

    public ByteArray getCartoCssObjectData(int propertyId) {
        return getObjectData(PropertyDataType.PROPERTY_DATA2D_CARTO_CSS, propertyId);
    }

    public void refreshProperties(PropertyList.Response res) {
        // Any exception stops the work and is swallowed, so rows already deleted or written stay
        // changed.
        try {
            // These are the property ids currently stored in the table.
            Set<Integer> idSet = getPkValues(schema);
            for (Integer propertyId : idSet) {
                // An id missing from the server map loses only its MASTER_JSON row; rows of other
                // types for that id remain.
                if (!res.propertyMap.containsKey(propertyId)) {
                    delete(PropertyDataType.MASTER_JSON, propertyId);
                }
            }
            Gson gson = new Gson();
            for (PropertyList.PropertyInfoResponse item : res.propertyMap.values()) {
                // Null map values are skipped; each other item is serialized by Gson and stored
                // with key 0.
                if (item != null) {
                    String json = gson.toJson(item);
                    insertOrUpdateJson(PropertyDataType.MASTER_JSON, item.propertyId,
                            0, json);
                }
            }
        } catch (Exception e) {
        }
    }

    public void delete(int typeId, int propertyId) {
        delete(schema, typeId, propertyId);
    }

    public void deletePropertyData(int propertyId) {
        // Removes the property's objects and then writes -1 as its status, so
        // isPropertyDataDownloaded returns false and getDownloadStatus gives code 1.
        deleteObjects(schema, propertyId);

        saveVersion(schema, PropertyDataType.DOWNLOAD_STATUS,
                propertyId, -1);
    }

    public boolean insertOrUpdate(PropertyFilesResponse res) {
        return insertOrUpdate(schema, res);
    }

    public boolean isPropertyDataDownloaded(int propertyId) {
        // Only a positive status counts as downloaded, matching the zero-or-below check in
        // getDownloadStatus.
        return getVersion(schema,
                PropertyDataType.DOWNLOAD_STATUS, propertyId) > 0;
    }

    public int getPropertyDataVersion(int propertyId) {
        return getVersion(schema,
                PropertyDataType.DOWNLOAD_STATUS, propertyId);
    }

    public static class PropertyDataType {
        public final static int PROPERTY_VENUE_DATA = 700;
        public final static int PROPERTY_SEMANTICS = 1050;
        public final static int PROPERTY_MESH_DATA = 1100;
        public final static int PROPERTY_DATA2D_CARTO_CSS = 120;
        public final static int CARTO_DISCOVERY = 400;
        public final static int CARTO_DB_DATA_INFO = 500;
        public final static int CLASS_FINGERPRINTS = 600;
        /**
         * The two negative ids keep download status and master JSON in the same table as the
         * positive content types.
         */
        public final static int DOWNLOAD_STATUS = -2000;
        public final static int MASTER_JSON = -1000;

        /**
         * True only for the CSS type id 120.
         */
        public static boolean isCartoCssZipFile(int typeId) {
            return typeId == PROPERTY_DATA2D_CARTO_CSS;
        }
    }
}
