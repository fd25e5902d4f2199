/*
 * Stores and reads per-building binary data in one serialized table, keyed by data type and
 * building id, and passes every operation to the SerializedDataTable helpers along with a single
 * schema instance. The entry under type -2000 holds the building's overall data version.
 * getDownloadStatus, isBuildingDataDownloaded and deleteBuildingData all depend on that entry.
 * typeGroups splits data types into string-keyed groups, which loadObjectData receives when a
 * building's data is requested through getBuildingData. A parsed response is written one item at a
 * time, and the version is saved only after the loop finishes.
 */
package com.calvitia.positioning.core.database;

import com.calvitia.corepositioning.cppObjects.swig.ByteArray;
import com.calvitia.corepositioning.cppObjects.swig.CppBuildingInfo;
import com.calvitia.corepositioning.cppObjects.swig.MapDataManager;
import com.calvitia.corepositioning.cppObjects.swig.ObjectDataMap;
import com.calvitia.corepositioning.cppObjects.swig.ParsedBuildingDataItem;
import com.calvitia.corepositioning.cppObjects.swig.ParsedBuildingDataResponse;
import com.calvitia.positioning.core.map_download.BuildingListFilesResponse;
import com.calvitia.positioning.core.models.beans.BuildingVersions;
import com.calvitia.positioning.core.models.database.SerializedSchema;
import com.calvitia.positioning.core.models.internal.DownloadStatus;

import java.util.HashMap;
import java.util.HashSet;

public class BuildingDataTable extends SerializedDataTable implements ICalvitiaTable {
    public static class BuildingDataType {
        /**
         * Type 480 is the same value that getCartoCssObjectData reads and that group "2" contains.
         */
        public static boolean isCartoCssZipFile(int i) {
            return i == 480;
        }
    }

    // Groups of building data types, keyed by group id
    private static final HashMap<String, HashSet<Integer>> typeGroups = new HashMap<>();
    static {
        HashSet<Integer> prerequisites1 = new HashSet<>();
        prerequisites1.add(0x320);
        prerequisites1.add(0x384);

        HashSet<Integer> prerequisites2 = new HashSet<>();
        prerequisites2.add(0x578);
        prerequisites2.add(0x640);
        prerequisites2.add(0x6a4);

        HashSet<Integer> prerequisites3 = new HashSet<>();
        prerequisites3.add(0x708);
        prerequisites3.add(480);

        HashSet<Integer> prerequisites4 = new HashSet<>();
        prerequisites4.add(0x12d);

        HashSet<Integer> prerequisites5 = new HashSet<>();
        prerequisites5.add(0x32);
        prerequisites5.add(0xc8);
        prerequisites5.add(0x258);

        HashSet<Integer> prerequisites6 = new HashSet<>();
        prerequisites6.add(0x515);
        prerequisites6.add(0x5dc);

        HashSet<Integer> prerequisites7 = new HashSet<>();
        prerequisites7.add(0x76c);

        HashSet<Integer> prerequisites8 = new HashSet<>();
        prerequisites8.add(0x9c4);
        prerequisites8.add(0x4b3);

        // Group ids are the strings "0" to "7", and one type belongs to one group only; for
        // example, 480 is in group "2" together with 0x708.
        typeGroups.put("0", prerequisites1);
        typeGroups.put("1", prerequisites2);
        typeGroups.put("2", prerequisites3);
        typeGroups.put("3", prerequisites4);
        typeGroups.put("4", prerequisites5);
        typeGroups.put("5", prerequisites6);
        typeGroups.put("6", prerequisites7);
        typeGroups.put("7", prerequisites8);
    }

    /**
     * This one schema instance is shared by every call below. setDirName changes it in place, so
     * the directory must be set before any file-backed reads or writes.
     */
    private SerializedSchema schema = new SerializedSchema("BuildingData",
                                                           "BuildingDataType",
                                                           "BuildingId");

    protected BuildingDataTable(CalvitiaDb calvitiaDb) {
        super(calvitiaDb);
    }

    @Override public String getCreateTableSql() {
        return schema.getCreateTableSql();
    }

    @Override public String getCreateTableIndexSql() {
        return schema.getCreateTableIndexSql();
    }

    @Override public String getDeleteTableSql() {
        return schema.getDeleteTableSql();
    }

    @Override public void setDirName(String dirName) {
        schema.setDirName(dirName);
    }

    @Override public void cleanLocalFiles() {
        DatabaseFileManager.cleanDir(schema.getDirName());
    }

    /**
     * Returns 1 when the stored version is 0 or less, which includes -1 after deleteBuildingData.
     * Otherwise the stored version is compared with the maximum version from MapDataManager:
     * stored 5 and max 7 gives 4, while stored 7 and max 7 gives 3. If no building info exists,
     * the max becomes -1, so the result is 3.
     */
    public DownloadStatus getDownloadStatus(int buildingId) {
        final int dbVersion = getBuildingDataVersion(buildingId);
        if (dbVersion <= 0)
            return new DownloadStatus((short) 1);

        final CppBuildingInfo cppBuildingInfo = MapDataManager.getInstance().getBuildingInfo(buildingId);
        final int version = cppBuildingInfo != null ? cppBuildingInfo.getBuildingDataMaxVersion() : -1;
        final boolean hasNewVersion = dbVersion < version;

        if (!hasNewVersion)
            return new DownloadStatus((short) 3);
        else
            return new DownloadStatus((short) 4);
    }

    /**
     * Returns false after deleteBuildingData, because that method saves the version as -1.
     */
    public boolean isBuildingDataDownloaded(int buildingId) {
        return getBuildingDataVersion(buildingId) > 0;
    }

    public ByteArray getCartoCssObjectData(int buildingId) {
        return getObjectData(480, buildingId);
    }

    public ByteArray getObjectData(int type, int buildingId) {
        return getObjectData(schema, type, buildingId);
    }

    public int getBuildingDataVersion(int buildingId) {
        // -2000 is the data type under which the building data version is stored
        return getVersion(-2000, buildingId);
    }

    public int getVersion(int type, int buildingId) {
        return getVersion(schema, type, buildingId);
    }

    /**
     * Called by CalvitiaDatabase.getBuildingData; the result is whatever loadObjectData returns
     * for all the groups in typeGroups.
     */
    final int getBuildingData(int buildingId, ObjectDataMap objectDataMap) {
        return loadObjectData(objectDataMap, schema, typeGroups, buildingId);
    }

    public BuildingVersions getVersions(int propertyId) {
        BuildingVersions buildingVersions =
                (BuildingVersions) getVersions(schema, propertyId);
        // The cast requires getVersions to return a BuildingVersions for this schema.
        // The id is set on it afterwards.
        buildingVersions.setBuildingId(propertyId);
        return buildingVersions;
    }

    /**
     * Objects are removed first and the version is then set to -1, so afterwards getDownloadStatus
     * returns 1 and isBuildingDataDownloaded returns false.
     */
    public void deleteBuildingData(int buildingId) {
        deleteObjects(schema, buildingId);
        saveVersion(schema, -2000, buildingId, -1);
    }

    public void delete(int type, int buildingId) {
        delete(schema, type, buildingId);
    }

    public boolean insertOrUpdate(BuildingListFilesResponse.BuildingDataItem buildingDataItem) {
        return insertOrUpdate(schema, buildingDataItem);
    }

    public void insertOrUpdate(int dataType, int buildingId, int dataVersion, byte[] data) {
        saveBytes(schema, dataType, buildingId, dataVersion, data);
    }

    public boolean insertOrUpdateBuildingData(ParsedBuildingDataResponse parsedBuildingDataResponse) {
        return insertOrUpdateBuildingData(parsedBuildingDataResponse, true);
    }

    /**
     * Each item is saved under its own building id, but the version is saved under the response's
     * id. When doUpdateVersion is false, the items are stored and no version is recorded. If any
     * item throws, the loop stops, items already written stay written, the version is not saved,
     * and false is returned.
     */
    public boolean insertOrUpdateBuildingData(ParsedBuildingDataResponse parsedBuildingDataResponse,
                                              boolean doUpdateVersion) {
        boolean ok = true;
        // A null response is mapped to -1, so the single check below rejects both a null response
        // and a negative id without writing anything.
        int bid = parsedBuildingDataResponse != null ? parsedBuildingDataResponse.getBuildingId() : -1;
        if (bid < 0) {
            return false;
        }
        try {
            for (int i = 0, dataItemsSize = parsedBuildingDataResponse.getDataItems().size(); i < dataItemsSize; i++) {
                final ParsedBuildingDataItem parsedBuildingDataItem =
                        parsedBuildingDataResponse.getDataItems().get(i);
                insertOrUpdate(parsedBuildingDataItem.getDataType(),
                               parsedBuildingDataItem.getBuildingId(),
                               parsedBuildingDataItem.getDataVersion(),
                               DbHelper.CharVectorToByteArray(parsedBuildingDataItem.getCompressedData().getCharArray()));
            }

            // After adding the data items, store the building data version entry
            if (doUpdateVersion) {
                saveVersion(schema, -2000, bid,
                                parsedBuildingDataResponse.getVersion());
            }
        } catch (Exception e) {
            ok = false;
        }
        return ok;
    }
}
