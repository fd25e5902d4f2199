/*
 * Stores and reads per-key data items in a SQLite table whose column names come from a
 * SerializedSchema, each row identified by a data type and a primary key value. Binary payloads
 * are kept compressed, either as a blob in the row or in a file whose path the row records.
 * saveBytes picks between the two by size, the download inserts always use files, and the readers
 * decompress on the way out. Rows with data type -2000 hold a version per key: they are written by
 * saveVersion after a successful download store and read back by getVersions and loadObjectData,
 * while rows with data type -1000 are read as JSON text. Every write first calls exists to choose
 * between insert and update, and many read failures are swallowed so callers get null, -1 or an
 * empty collection.
 */
package com.calvitia.positioning.core.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.calvitia.corepositioning.cppObjects.swig.ByteArray;
import com.calvitia.corepositioning.cppObjects.swig.ObjectDataMap;
import com.calvitia.corepositioning.cppObjects.swig.StringVector;
import com.calvitia.positioning.core.map_download.BuildingListFilesResponse;
import com.calvitia.positioning.core.map_download.PropertyFilesResponse;
import com.calvitia.positioning.core.models.beans.MapDataVersions;
import com.calvitia.positioning.core.models.database.SerializedSchema;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.core.utils.common.Compression;
import com.calvitia.positioning.core.utils.helpers.ErrorHelper;
import com.calvitia.positioning.core.utils.helpers.TimeHelper;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.stream.Collectors;

/**
 * Manages serialized data operations.
 *
 * This table stores compressed binary data (GZIP) or JSON representations
 * of objects. Supports both direct database storage (for small data) and
 * file-based storage (for large data), chosen by the data size.
 */
public class SerializedDataTable {

    /**
     * Connection wrapper used by every method: getDb() supplies the database for each query,
     * insert, update and delete, and getDataDir() is the prefix for downloaded file paths.
     */
    private CalvitiaDb db;

    public SerializedDataTable(CalvitiaDb db) {
        this.db = db;
    }

    /**
     * Gets set of primary keys based on table schema
     * @return HashSet<Integer> of primary key values
     */
    final HashSet<Integer> getPkValues(SerializedSchema schema) {
        // Only rows with data type -1000 are scanned, so the set holds the keys that have such a
        // row. A query or read error is passed to ErrorHelper and whatever was collected so far is
        // returned, possibly empty.
        HashSet<Integer> pkValues = new HashSet<>();
        String[] projections = new String[]{
                schema.getColumnPkValue()
        };
        String selection = " " + schema.getColumnDataType() + "= ? ";
        String[] selectionArgs = {"-1000"};

        try {
            Cursor cursor = db.getDb().query(schema.getTableName(), projections, selection, selectionArgs, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    pkValues.add(cursor.getInt(cursor.getColumnIndexOrThrow(schema.getColumnPkValue())));
                }
                cursor.close();
            }
        } catch (Exception e) {
            ErrorHelper.getError(e);
        }

        return pkValues;
    }

    /**
     * Gets file path for data stored in file system
     * Used when data is too large to store in database directly
     */
    private String getFilePath(SerializedSchema schema, int dataType, int pkValue) {
        // Returns the stored path of one (dataType, pkValue) row, or null when no row matches or
        // the column read fails. The query itself sits outside any try, so its exceptions reach
        // the caller; insertOrUpdate wraps its calls in a try.
        String[] projections = new String[]{schema.getColumnObjectFilePath()};
        String selection = " " + schema.getColumnDataType() + "=? and " + schema.getColumnPkValue() + "=? ";
        String[] selectionArgs = {String.valueOf(dataType), String.valueOf(pkValue)};
        Cursor cursor = db.getDb().query(schema.getTableName(), projections, selection, selectionArgs, null, null, null, "1");


        // getCount() is checked before moveToFirst so an empty result falls through to the null
        // return below, and the cursor is closed on both paths.
        if (cursor != null && !(cursor.getCount() == 0)) {
            cursor.moveToFirst();
            String data = null;
            try {
                data = cursor.getString(cursor.getColumnIndexOrThrow(schema.getColumnObjectFilePath()));
            } catch (Exception ignored) {
            } finally {
                cursor.close();
            }
            return data;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Retrieves and uncompresses complex data and returns it as a native ByteArray
     * It handles both file-based and database-stored data
     * */
    protected ByteArray getObjectData(SerializedSchema schema, int dataType, int pkValue) {

        // Reads one row by (dataType, pkValue); the storage type column decides where the
        // compressed bytes live, and both branches end in GZIPDecompress because stored payloads
        // are kept in their compressed form.
        String[] projections = new String[]{schema.getColumnObjectData(), schema.getColumnObjectStorageType(), schema.getColumnObjectFilePath()};
        String selection = " " + schema.getColumnDataType() + "=? and " + schema.getColumnPkValue() + "=? ";
        String[] selectionArgs = {String.valueOf(dataType), String.valueOf(pkValue)};
        Cursor cursor = db.getDb().query(schema.getTableName(), projections, selection, selectionArgs, null, null, null, "1");

        if (cursor != null && !(cursor.getCount() == 0)) {
            cursor.moveToFirst();
            byte[] data = null;
            byte[] d = null;
            try {

                // Any storage type other than Blob is read through the file path column, which
                // covers rows written with StorageType.File by insertOrUpdate and saveBytes.
                if (cursor.getInt(cursor.getColumnIndexOrThrow(schema.getColumnObjectStorageType())) == SerializedSchema.StorageType.Blob) {
                    byte[] blob = cursor.getBlob(cursor.getColumnIndexOrThrow(schema.getColumnObjectData()));
                    d = Compression.GZIPDecompress(blob);
                } else {
                    String filePath = cursor.getString(cursor.getColumnIndexOrThrow(schema.getColumnObjectFilePath()));
                    // readFile may return null, in which case decompression is skipped and the
                    // method ends up returning null.
                    d = DatabaseFileManager.readFile(filePath);
                    if (d != null) {
                        d = Compression.GZIPDecompress(d);
                    }
                }

                if (d != null) {
                    data = d;
                }

            } catch (Exception ignored) {
            }

            cursor.close();

            // A missing file, corrupt GZIP data or a bad column all end in the swallowed exception
            // above, leaving data null, so the caller sees null instead of an error.
            if (data != null) {
                return new ByteArray(data);
            } else {
                return null;
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * retrieves version of given data item for given primary key value
     * Versions are used to determine if cached data needs to be updated
     * */
    protected int getVersion(SerializedSchema schema, int dataType, int pkValue) {
        // Returns the version column of the single matching row, or -1 when there is no row or the
        // query throws, after logging through ErrorHelper. For example getVersion(schema, -2000,
        // 12) returns the version saveVersion last stored for key 12.
        String[] projections = new String[]{schema.getColumnObjectVersion()};
        String selection = " " + schema.getColumnDataType() + "=? and " + schema.getColumnPkValue() + "=? ";
        String[] selectionArgs = {String.valueOf(dataType), String.valueOf(pkValue)};
        int version = -1;


        try {

            Cursor cursor = db.getDb().query(schema.getTableName(), projections, selection, selectionArgs, null, null, null, "1");

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    version = cursor.getInt(cursor.getColumnIndexOrThrow(schema.getColumnObjectVersion()));
                }
                cursor.close();
            }
        } catch (Exception e) {
            ErrorHelper.getError(e);
        }

        return version;
    }

    /**
     * Retrieves object versions based on schema
     * @return returns MapDataVersions POJO
     * */
    final MapDataVersions getVersions(SerializedSchema schema, int mapDataId){
        // Collects every row of one key: the -2000 row becomes the overall version, rows with a
        // positive data type go into the per-type map, and any other row is ignored. E.g. rows
        // (-2000, 4), (3, 2), (-1000, 1) give version 4 and map {3=2}.
        MapDataVersions mapDataVersions = new MapDataVersions();
        String[] projections = new String[]{
                schema.getColumnDataType(),
                schema.getColumnObjectVersion()
        };
        String selection = " " + schema.getColumnPkValue() + "= ? ";
        String[] selectionArgs = {String.valueOf(mapDataId)};

        try {
            Cursor cursor = db.getDb().query(schema.getTableName(), projections, selection, selectionArgs, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {

                    int itemDataType = cursor.getInt(cursor.getColumnIndexOrThrow(schema.getColumnDataType()));
                    int itemDataVersion = cursor.getInt(cursor.getColumnIndexOrThrow(schema.getColumnObjectVersion()));

                    if (itemDataType == -2000){
                        mapDataVersions.setVersion(itemDataVersion);
                    } else if (itemDataType > 0) {
                        mapDataVersions.getDataVersions().put(itemDataType,itemDataVersion);
                    }

                }
                cursor.close();
            }
        } catch (Exception e) {
            ErrorHelper.getError(e);
        }

        return mapDataVersions;
    }

    /**
     * Get JSON data based on schema for all positive primary keys
     */
    final void loadJsonData(StringVector result, SerializedSchema schema) {
        // The vector is cleared before querying, so after a failure partway through it holds only
        // the entries read so far.
        result.clear();
        String[] projections = new String[]{
                schema.getColumnPkValue(),
                schema.getColumnJsonData()
        };
        String selection = " " + schema.getColumnDataType() + "= ? ";
        String[] selectionArgs = {"-1000"};

        try {
            Cursor cursor = db.getDb().query(schema.getTableName(), projections, selection, selectionArgs, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int pk = cursor.getInt(cursor.getColumnIndexOrThrow(schema.getColumnPkValue()));
                    // Keys of zero or below are skipped, as are rows whose JSON column is null or
                    // unreadable; one bad row does not stop the loop.
                    if (pk > 0) {
                        String data = null;
                        try {
                            data = cursor.getString(cursor.getColumnIndexOrThrow(schema.getColumnJsonData()));
                            if (data != null) {
                                result.add(data);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            ErrorHelper.getError(e);
        }

    }

    /**
     * Get JSON data based on given primary key and schema
     * @return json string
     * */
    final String getJsonData(int pkValue, SerializedSchema schema) {
        // Looks up the -1000 row for the key and returns null when there is none or the column
        // read fails, while an exception from the query itself propagates to the caller.
        String[] projections = new String[]{schema.getColumnJsonData()};
        String selection = " " + schema.getColumnDataType() + "=? and " + schema.getColumnPkValue() + "=? ";
        String[] selectionArgs = {"-1000", String.valueOf(pkValue)};
        Cursor cursor = db.getDb().query(schema.getTableName(), projections, selection, selectionArgs, null, null, null, "1");
        if (cursor != null && !(cursor.getCount() == 0)) {
            cursor.moveToFirst();
            String data = null;
            try {

                data = cursor.getString(cursor.getColumnIndexOrThrow(schema.getColumnJsonData()));
            } catch (Exception ignored) {
            }
            cursor.close();
            return data;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Loads decompressed object data of the required types into the given map
     * Param schema: schema to use
     * @param requiredTypes: sets of required object data types to retrieve
     * @param requestedMapDataId
     * @return version of the map data, or -1 if none was found
     */
    final int loadObjectData(ObjectDataMap json, SerializedSchema schema, HashMap<String, HashSet<Integer>> requiredTypes, int requestedMapDataId) {
        // Stays -1 unless a -2000 version row for requestedMapDataId is met in one of the queries
        // below.
        int versions = -1;
        // The map is cleared first; each requested type found is set under its data type, so a
        // type listed in two sets is simply set again with the same bytes.
        json.clear();
        String[] projections = new String[]{
                schema.getColumnDataType(),
                schema.getColumnObjectData(),
                schema.getColumnObjectVersion(),
                schema.getColumnObjectStorageType(),
                schema.getColumnObjectFilePath()
        };

        // Shared by every query: the key and the -2000 version type, bound in that order to the
        // two ? placeholders of the selection.
        String[] selectionArgsVersions = {String.valueOf(requestedMapDataId), "-2000"};

        // Runs one query per set in requiredTypes; the map's string keys are not used here, only
        // the sets.
        for (HashSet<Integer> jset : requiredTypes.values()) {
            // Builds the IN list straight from the integers, e.g. {3, 7} becomes "3,7" and the
            // selection reads pk = ? AND (type in (3,7) OR type = ?). Only integer text goes into
            // the string, so no quoting is involved.
            String requiredList = String.join(",", jset.stream().map(i -> String.valueOf(i)).collect(Collectors.toList()));

            String selection = " " + schema.getColumnPkValue() + "= ? AND (" + schema.getColumnDataType() + " in (" + requiredList + ") OR " + schema.getColumnDataType() + " = ? )";
            String[] selectionArgs = selectionArgsVersions;

            try {
                Cursor cursor = db.getDb().query(schema.getTableName(), projections, selection, selectionArgs, null, null, null, null);
                if (cursor != null) {
                    int itemDataType = 0;
                    while (cursor.moveToNext()) {
                        itemDataType = cursor.getInt(cursor.getColumnIndexOrThrow(schema.getColumnDataType()));


                        // Rows of a requested type are decompressed into the map; the version row
                        // arrives through the OR branch and is handled in the else, so each query
                        // reads the same version value again.
                        if (jset.contains(itemDataType)) {
                            try {

                                byte[] rawData = null;

                                if (cursor.getInt(cursor.getColumnIndexOrThrow(schema.getColumnObjectStorageType())) == SerializedSchema.StorageType.Blob) {
                                    byte[] blob = cursor.getBlob(cursor.getColumnIndexOrThrow(schema.getColumnObjectData()));
                                    rawData = Compression.GZIPDecompress(blob);
                                } else {
                                    String filePath = cursor.getString(cursor.getColumnIndexOrThrow(schema.getColumnObjectFilePath()));
                                    rawData = DatabaseFileManager.readFile(filePath);
                                    if (rawData != null) {
                                        rawData = Compression.GZIPDecompress(rawData);
                                    }
                                }


                                // A row whose blob or file cannot be read or decompressed is left
                                // out of the map without stopping the loop.
                                if (rawData != null) {
                                    ByteArray a = new ByteArray(rawData);
                                    json.set(itemDataType, a);
                                }
                            } catch (Exception ignored) {
                            }
                        } else {
                            if (itemDataType == -2000) {
                                versions = cursor.getInt(cursor.getColumnIndexOrThrow(schema.getColumnObjectVersion()));
                            }

                        }

                    }
                    cursor.close();
                }

            } catch (Exception ignored) {

            }

        }


        // Callers get -1 both when the key has no version row and when every query failed.
        return versions;

    }

    /**
     * Delete a single entity based on schema for given object type
     */
    protected void delete(SerializedSchema schema, int dataType, int pkValue) {
        // Removes exactly one (dataType, pkValue) row; only the table row is deleted by this call.
        String selection = " " + schema.getColumnDataType() + "=? and " + schema.getColumnPkValue() + "=? ";
        String[] selectionArgs = {String.valueOf(dataType), String.valueOf(pkValue)};
        db.getDb().delete(schema.getTableName(), selection, selectionArgs);
    }

    /**
     * Delete Objects for given pkValue and schema
     * @param pkValue: primary key value for object
     */
    final void deleteObjects(SerializedSchema schema, int pkValue) {
        // Removes every row of the key with a positive data type, keeping rows of type 0 or below
        // such as the -2000 version row.
        String selection = " " + schema.getColumnDataType() + "> ? and " + schema.getColumnPkValue() + "= ? ";
        String[] selectionArgs = {"0", String.valueOf(pkValue)};
        db.getDb().delete(schema.getTableName(), selection, selectionArgs);

    }

    // Insert and Update Operations

    /**
     * Stores or updates property file entries based on schema
     * Records the file path in the data directory for each data item and removes a replaced old file
     */
    final boolean insertOrUpdate(SerializedSchema schema, PropertyFilesResponse serverData) {
        // An empty item list counts as failure, so no version is recorded for it; after that only
        // a failed insert clears the flag.
        boolean success = !serverData.dataItems.isEmpty();

        for (PropertyFilesResponse.DataItem dataItem : serverData.dataItems){
            ContentValues values = new ContentValues();

            // Each item's path is the data directory plus its dataId; the row only records this
            // path, no file is written here.
            String filePath = db.getDataDir() + dataItem.dataId;

            values.put(schema.getColumnObjectVersion(), serverData.version);
            values.put(schema.getColumnObjectStorageType(), SerializedSchema.StorageType.File);
            values.put(schema.getColumnObjectDataSize(), dataItem.totalDownloadSize);
            values.put(schema.getColumnObjectFilePath(), filePath);
            values.put(schema.getColumnObjectData(), "");// empty string store instead of blob in table


            // The timestamp is refreshed on both insert and update.
            values.put(schema.getColumnCreatedAt(), TimeHelper.getTimeDateFromTimeStamp(System.currentTimeMillis()));

            // Data type and key go into values only for an insert, because an update already
            // selects the row by them.
            if (!exists(schema, dataItem.itemDataType, serverData.mapDataId)) {
                values.put(schema.getColumnDataType(), dataItem.itemDataType);
                values.put(schema.getColumnPkValue(), serverData.mapDataId);


                if (db.getDb().insert(schema.getTableName(), null, values) == -1) {
                    Logger.wtf("insertOrUpdate: Failed to insert data to " + schema.getTableName() + " for ItemDataType: " + dataItem.itemDataType + " with mapDataId: " + serverData.mapDataId);
                    success = false;
                }

            } else {
                try {
                    // When the row already points at a different file, that old file is deleted
                    // before the row is repointed, e.g. a stored dataDir+"a1" replaced by
                    // dataDir+"b2"; an equal or empty path is kept. Errors here are ignored so the
                    // update still runs.
                    String oldFilePath = getFilePath(schema, dataItem.itemDataType, serverData.mapDataId);
                    if (oldFilePath != null && !oldFilePath.isEmpty() && !oldFilePath.equals(filePath)) {
                        new File(oldFilePath).delete();
                    }
                } catch (Exception ignored) {
                }
                String selection = " " + schema.getColumnDataType() + "=? and " + schema.getColumnPkValue() + "=? ";
                String[] selectionArgs = {String.valueOf(dataItem.itemDataType), String.valueOf(serverData.mapDataId)};
                db.getDb().update(schema.getTableName(), values, selection, selectionArgs);
            }

        }

        // The -2000 version row is written only when the list was non-empty and every insert
        // succeeded; otherwise the previous version stays and getVersions keeps reporting it.
        if (success) {
            saveVersion(schema, -2000, serverData.mapDataId, serverData.version);
        }

        return success;
    }

    /**
     * Inserts or updates building file entries for building map data based on schema
     * @param serverData building data item whose file entries are stored
     * @return true if stored successfully/false if not
     */
    final boolean insertOrUpdate(SerializedSchema schema,  BuildingListFilesResponse.BuildingDataItem serverData) {
        // Same flow as the property variant but keyed by buildingId: paths come from filerId, and
        // every row gets the building's total size instead of a per-item size.
        boolean success = !serverData.dataItems.isEmpty();

        for (BuildingListFilesResponse.BuildingDataItem.DataItem dataItem : serverData.dataItems){
            ContentValues values = new ContentValues();

            String filePath = db.getDataDir() + dataItem.filerId;

            values.put(schema.getColumnObjectVersion(), serverData.version);
            values.put(schema.getColumnObjectStorageType(), SerializedSchema.StorageType.File);
            values.put(schema.getColumnObjectDataSize(), serverData.totalSizeKb);
            values.put(schema.getColumnObjectFilePath(), filePath);
            values.put(schema.getColumnObjectData(), "");// empty string store instead of blob in table


            values.put(schema.getColumnCreatedAt(), TimeHelper.getTimeDateFromTimeStamp(System.currentTimeMillis()));

            if (!exists(schema, dataItem.itemDataType, serverData.buildingId)) {
                values.put(schema.getColumnDataType(), dataItem.itemDataType);
                values.put(schema.getColumnPkValue(), serverData.buildingId);


                if (db.getDb().insert(schema.getTableName(), null, values) == -1) {
                    Logger.wtf("insertOrUpdate: Failed to insert data to " + schema.getTableName() + " for ItemDataType: " + dataItem.itemDataType + " with mapDataId: " + serverData.buildingId);
                    success = false;
                }

            } else {
                try {
                    String oldFilePath = getFilePath(schema, dataItem.itemDataType, serverData.buildingId);
                    if (oldFilePath != null && !oldFilePath.isEmpty() && !oldFilePath.equals(filePath)) {
                        new File(oldFilePath).delete();
                    }
                } catch (Exception ignored) {
                }
                String selection = " " + schema.getColumnDataType() + "=? and " + schema.getColumnPkValue() + "=? ";
                String[] selectionArgs = {String.valueOf(dataItem.itemDataType), String.valueOf(serverData.buildingId)};
                db.getDb().update(schema.getTableName(), values, selection, selectionArgs);
            }

        }

        if (success) {
            // Saved under the building's id, so a building and a property sharing the same number
            // would share one version row in the same table.
            saveVersion(schema, -2000, serverData.buildingId, serverData.version);
        }

        return success;
    }

    /**
     * Stores JSON data based on schema and given data type and primary key value
     */
    final void saveJson(SerializedSchema schema, int dataType, int pkValue, int version, String json) {
        // json must not be null, since its byte length fills the size column; that length uses the
        // platform's default charset.
        ContentValues values = new ContentValues();
        values.put(schema.getColumnObjectVersion(), version);
        values.put(schema.getColumnObjectStorageType(), SerializedSchema.StorageType.Json);
        values.put(schema.getColumnJsonData(), json);
        values.put(schema.getColumnObjectDataSize(), json.getBytes().length);
        values.put(schema.getColumnObjectFilePath(), ""); // empty string store instead of null

        values.put(schema.getColumnCreatedAt(), TimeHelper.getTimeDateFromTimeStamp(System.currentTimeMillis()));

        // exists picks insert or update; a failed insert is only logged and the method returns
        // normally.
        if (!exists(schema, dataType, pkValue)) {
            values.put(schema.getColumnDataType(), dataType);
            values.put(schema.getColumnPkValue(), pkValue);

            if(db.getDb().insert(schema.getTableName(), null, values) == -1){
                Logger.wtf("Failed to insert data to " + schema.getTableName() + " for DataType: " + dataType + " with pkValue: " + pkValue);
            }
        } else {
            String selection = " " + schema.getColumnDataType() + "=? and " + schema.getColumnPkValue() + "=? ";
            String[] selectionArgs = {String.valueOf(dataType), String.valueOf(pkValue)};
            db.getDb().update(schema.getTableName(), values, selection, selectionArgs);
        }
    }

    /**
     * Stores binary data (GZIP compressed) based on schema.
     * Data of 80000 bytes or more is written to a file, smaller data is kept in the table.
     * Param schema: Schema to use
     * @param dataType: object data type for data to store
     * @param pkValue: ID for data
     * @param version: data version
     * @param data: byte data
     */
    final void saveBytes(SerializedSchema schema, int dataType, int pkValue, int version, byte[] data) {
        ContentValues values = new ContentValues();

        // 0 = stored in the table, 1 = stored in a file
        int objType = SerializedSchema.StorageType.Blob;
        // Payloads of 80000 bytes or more go to a file: 79999 bytes stay as a blob in the row,
        // 80000 go to disk. The bytes are stored as given and readers GZIP-decompress them, so
        // callers must pass compressed data.
        if (data.length >= 80000) {
            objType = SerializedSchema.StorageType.File;
        }

        String filePath = null;

        if (objType == SerializedSchema.StorageType.File) {
            // The path is the schema directory plus pkValue_dataType_version, e.g. key 12, type 5,
            // version 3 gives dirName+"12_5_3", so each version of an item gets its own file name.
            filePath = schema.getDirName() + pkValue + "_" + dataType + "_" + version;
        }


        values.put(schema.getColumnObjectVersion(), version);
        values.put(schema.getColumnObjectStorageType(), objType);
        values.put(schema.getColumnObjectDataSize(), data.length);

        if (objType == SerializedSchema.StorageType.File) {
            // The file is written before the row is inserted or updated; the pkValue_dataType
            // prefix handed over with it names the item regardless of version.
            DatabaseFileManager.writeToFileAndCleanOldVersionFiles(filePath, data, pkValue + "_" + dataType);

            values.put(schema.getColumnObjectFilePath(), filePath);
            values.put(schema.getColumnObjectData(), "");// empty string store instead of blob in table
        } else {
            values.put(schema.getColumnObjectFilePath(), "");// empty string store instead of file path
            values.put(schema.getColumnObjectData(), data);
        }
        values.put(schema.getColumnCreatedAt(), TimeHelper.getTimeDateFromTimeStamp(System.currentTimeMillis()));

        // Both the path and data columns are rewritten on update, so a row moving from blob to
        // file storage drops its old blob, and a row moving back gets an empty path.
        if (!exists(schema, dataType, pkValue)) {
            values.put(schema.getColumnDataType(), dataType);
            values.put(schema.getColumnPkValue(), pkValue);

            if (db.getDb().insert(schema.getTableName(), null, values) == -1) {
                Logger.wtf("insertOrUpdate: Failed to insert data to " + schema.getTableName() + " for DataType: " + dataType + " with pkValue: " + pkValue);
            }


        } else {
            String selection = " " + schema.getColumnDataType() + "=? and " + schema.getColumnPkValue() + "=? ";
            String[] selectionArgs = {String.valueOf(dataType), String.valueOf(pkValue)};
            db.getDb().update(schema.getTableName(), values, selection, selectionArgs);


        }
    }

    /**
     * Updates the version entry (data type -2000) for given primary key value using schema
     */
    final void saveVersion(SerializedSchema schema, int dataType, int pkValue, int version) {
        // Writes only version and timestamp; the -2000 type and the key are added for a fresh
        // insert, and an existing version row is updated in place, so each key keeps a single
        // version row from this method.
        ContentValues values = new ContentValues();

        values.put(schema.getColumnObjectVersion(), version);
        values.put(schema.getColumnCreatedAt(), TimeHelper.getTimeDateFromTimeStamp(System.currentTimeMillis()));



        if (!exists(schema, -2000, pkValue)) {

            values.put(schema.getColumnDataType(), -2000);
            values.put(schema.getColumnPkValue(), pkValue);

            db.getDb().insert(schema.getTableName(), null, values);
        } else {
            String selection = " " + schema.getColumnDataType() + "=? and " + schema.getColumnPkValue() + "=? ";
            String[] selectionArgs = {"-2000", String.valueOf(pkValue)};
            db.getDb().update(schema.getTableName(), values, selection, selectionArgs);
        }

    }

    /**
     * Checks existence of items based on schema
     */
    private boolean exists(SerializedSchema schema, int dataType, int pkValue) {
        // Any query failure counts as absent, which makes the calling save methods try an insert;
        // a limit of 1 is enough because only presence matters.
        String[] projections = new String[]{schema.getColumnObjectVersion()};
        String selection = " " + schema.getColumnDataType() + "=? and " + schema.getColumnPkValue() + "=? ";
        String[] selectionArgs = {String.valueOf(dataType), String.valueOf(pkValue)};
        try {

            Cursor cursor = db.getDb().query(schema.getTableName(), projections, selection, selectionArgs, null, null, null, "1");


            if (cursor != null) {
                try {
                    if (cursor.getCount() > 0) {
                        // The finally block closes the cursor even on this early return.
                        return true;
                    }
                } finally {
                    cursor.close();
                }
            }

        } catch (Exception ignored) {
        }

        return false;
    }

}
