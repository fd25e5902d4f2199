/*
 * Keeps a queue of payloads waiting for upload. Each row holds a property id, a target URL, a data
 * type, a timestamp and the path of a file with the gzipped payload. insertData picks the URL from
 * the type, compresses the payload to a file, and inserts the row plus, for non-analytics types, a
 * connection-history entry. The query methods read rows back together with their file bytes, and
 * removeSentData and deleteAllData remove rows along with their files. setDirName must run first,
 * because it sets the directory, shared by all instances, where the files are written.
 */
package com.calvitia.positioning.core.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.calvitia.corepositioning.cppObjects.swig.ByteArray;
import com.calvitia.corepositioning.cppObjects.swig.Common;
import com.calvitia.positioning.core.models.database.UnsentDataItem;
import com.calvitia.positioning.core.utils.common.Compression;
import com.calvitia.positioning.core.utils.common.Params;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

    /**
     * Unsent Data Table
     *
     * Stores all the data still to be sent from the device to the server.
     *
     * ObjectFilePath is the path to a file holding the gzipped data.
     */
    public class UnsentDataTable implements ICalvitiaTable {
        /**
         * Static, so one directory is shared by every instance; it ends with a slash so file names
         * can be appended to it.
         */
        private static String dirPath = "";
        private final CalvitiaDb db;
        private final ConnectionHistoryTable connectionHistoryTable;
        private final String createTableSql;
        private final String createIndexSql;
        private final String deleteTableSql;


        public UnsentDataTable(CalvitiaDb db, ConnectionHistoryTable connectionHistoryTable) {
            this.db = db;
            this.connectionHistoryTable = connectionHistoryTable;
            this.createTableSql =
                    "CREATE TABLE UnsentData (PropertyId INTEGER,Url TEXT,DataType INTEGER,ObjectFilePath TEXT,Timestamp INTEGER)";
            this.createIndexSql = "CREATE INDEX Idx_UnsentData ON UnsentData (PropertyId,Url,DataType,Timestamp)";
            this.deleteTableSql = "DROP TABLE IF EXISTS UnsentData";
        }

        @Override
        public String getCreateTableSql() {
            return createTableSql;
        }

        @Override
        public String getCreateTableIndexSql() {
            return createIndexSql;
        }

        @Override
        public String getDeleteTableSql() {
            return deleteTableSql;
        }

        @Override
        public void setDirName(String dirName) {
            // For dirName "/data/x" this gives "/data/x/UnsentData/".
            dirPath = dirName + "/" + "UnsentData/";
            File dirFile = new File(dirPath);
            if (!dirFile.exists()) {
                // mkdir creates only this last level, so dirName must already exist; its result is
                // not checked.
                dirFile.mkdir();
            }
        }

        @Override
        public void cleanLocalFiles() {
            DatabaseFileManager.cleanDir(dirPath);
        }

        /**
         * Integer codes stored in the DataType column; insertData uses them to pick the upload
         * URL.
         */
        public static class DataType {
            public static final int PosAnalytics = 100;
            public static final int DataCapture = 200;
            public static final int Calibration = 300;
            public static final int CppInternalState = 400;
            public static final int MobileAnalytics = 500;
            public static final int AnalyticsSession = 600;

            /**
             * True only for 100 and 500; AnalyticsSession (600) is not counted here.
             */
            public static boolean isAnalytics(int label) {
                return (label == PosAnalytics || label == MobileAnalytics);
            }

            /**
             * Selects the types whose upload result SyncManager writes back to connection history.
             */
            public static boolean updateHistory(int label) {
                return (label == Calibration || label == DataCapture);
            }

            /**
             * Label for log lines; any code outside the six constants gives "Unknown".
             */
            public static String debugName(int label) {
                switch (label) {
                    case PosAnalytics:
                        return "Analytics";
                    case DataCapture:
                        return "DataCapture";
                    case Calibration:
                        return "Calibration";
                    case CppInternalState:
                        return "CppInternalState";
                    case AnalyticsSession:
                        return "AnalyticsSession";
                    case MobileAnalytics:
                        return "MobileAnalytics";
                    default:
                        return "Unknown";
                }
            }

            @Retention(RetentionPolicy.SOURCE)
            public @interface TypeDef {}
        }

        /**
         * A failure at any step, including an unknown type, is caught and not reported to the
         * caller.
         */
        public void insertData(int propertyId, int dataType, int calibrationMode,
                               ByteArray objectData) {
            try {
                String url = null;
                switch (dataType) {
                    case UnsentDataTable.DataType.AnalyticsSession:
                        url = Params.analyticsUrl + "Analytics/PostAnalyticsSessionPackage";
                        break;
                    case UnsentDataTable.DataType.PosAnalytics:
                        url = Params.analyticsUrl + "Analytics/PostAnalyticsPackage";
                        break;
                    case UnsentDataTable.DataType.MobileAnalytics:
                        url = Params.analyticsUrl + "MobileAnalytics/PostMobileAnalyticsPackage";
                        break;
                    case UnsentDataTable.DataType.DataCapture:
                        url = Params.calibrationUrl + "DataCapture/PostPackage";
                        break;
                    case UnsentDataTable.DataType.Calibration:
                        // Calibration data is queued only in by-path mode; any other mode leaves
                        // url null, and the check below rejects it.
                        if (calibrationMode == Common.CalibrationMode.BY_PATH.swigValue()) {
                            url = Params.calibrationUrl + "Calibration/PostByPathPackage";
                        }
                        break;
                    case UnsentDataTable.DataType.CppInternalState:
                        url = Params.analyticsUrl + "Analytics/PostCppInternalStatePackage";
                        break;
                    default:
                        throw new Exception("Cannot get URL due to invalid data type");
                }
                if (url == null) {
                    throw new Exception("Cannot get URL due to invalid data type");
                }

                // The native char vector is converted to bytes and gzipped; the file keeps this
                // compressed form, which SyncManager uploads as it is.
                byte[] gzipByteArray = Compression.GZIPCompress(DbHelper.CharVectorToByteArray(objectData.getCharArray()));

                // The same timestamp goes into the row and the history entry, so SyncManager can
                // later find that history by the item's timestamp.
                long timestamp = System.currentTimeMillis();

                ContentValues values = new ContentValues();
                values.put("PropertyId", propertyId);
                values.put("Url", url);
                values.put("DataType", dataType);
                values.put("Timestamp", timestamp);
                // The file is named "<type>_" and a random string, e.g. "200_..." for DataCapture;
                // removeSentData deletes the row and its file by this path.
                values.put("ObjectFilePath", DatabaseFileManager.writeToUniqueFile(dirPath, gzipByteArray, String.valueOf(dataType) + "_"));
                db.getDb().insert("UnsentData", null, values);

                // update history entry...
                if (dataType != UnsentDataTable.DataType.AnalyticsSession && dataType != UnsentDataTable.DataType.MobileAnalytics && dataType != UnsentDataTable.DataType.PosAnalytics) {
                    connectionHistoryTable.insertHistory(propertyId, dataType, calibrationMode, timestamp);
                }
            } catch (Exception e) {
                // insert failures are ignored
            }
        }

        /**
         * Deletes the sent item's file and its row only, so items of its type still waiting stay.
         */
        final void removeSentData(UnsentDataItem item) {
            // The file is deleted first, then the row is matched by its file path, the column that
            // tells items apart here.
            new File(item.getObjectFilePath()).delete();
            db.getDb().delete("UnsentData", " ObjectFilePath=? ", new String[] {item.getObjectFilePath()});
        }

        public void deleteAllData(int propertyId, int dataType) {
            // Rows and their files are limited to one property and type; files of other types stay.
            String[] whereArgs = {String.valueOf(dataType), String.valueOf(propertyId)};
            // The paths are read before the delete below so each file can be removed while its row
            // still points to it; the argument order matches the placeholders.
            Cursor cursor = db.getDb().query("UnsentData", new String[] {"ObjectFilePath"}, " DataType=? and PropertyId=? ", whereArgs, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path != null) {
                        new File(path).delete();
                    }
                }
                cursor.close();
            }
            db.getDb().delete("UnsentData", " DataType=? and PropertyId=? ", whereArgs);
        }

        /**
         * Returns every row with its payload still gzipped; this is the package-private read that
         * SyncManager uses.
         */
        final List<UnsentDataItem> getAllUnsentDataItems() {
            String[] cols = {"PropertyId", "Url", "DataType", "ObjectFilePath", "Timestamp"};
            return queryUnsentDataItems(cols, null, null, false);
        }

        /**
         * Passing true for gzipCompress returns decompressed payloads; false returns the stored
         * gzipped bytes.
         */
        public List<UnsentDataItem> getUnsentDataItems(int propertyId, int dataType, boolean gzipCompress) {
            String[] cols = {"PropertyId", "Url", "DataType", "ObjectFilePath", "Timestamp"};
            String selection = " DataType=? and PropertyId=? ";
            String[] args = {String.valueOf(dataType), String.valueOf(propertyId)};
            return queryUnsentDataItems(cols, selection, args, gzipCompress);
        }

        private List<UnsentDataItem> queryUnsentDataItems(String[] columns, String selection, String[] selectionArgs,
                                                          boolean gzipCompress) {
            List<UnsentDataItem> unsentDataItemList = new ArrayList<>();

            try {
                String tableName = "UnsentData";
                // A null selection returns all rows.
                Cursor cursor = db.getDb().query(tableName, columns, selection, selectionArgs, null, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        UnsentDataItem dataItem = new UnsentDataItem();
                        dataItem.setPropertyId(cursor.getInt(cursor.getColumnIndexOrThrow("PropertyId")));
                        dataItem.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("Url")));
                        dataItem.setDataType(cursor.getInt(cursor.getColumnIndexOrThrow("DataType")));
                        dataItem.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("Timestamp")));

                        try {
                            String objectFilePath = cursor.getString(cursor.getColumnIndexOrThrow("ObjectFilePath"));
                            // Rows with an empty or null path, an unreadable file, or bytes that
                            // fail to decompress are left out of the list but stay in the table.
                            if (!objectFilePath.isEmpty()) {
                                byte[] objectData = DatabaseFileManager.readFile(objectFilePath);

                                if (objectData != null && gzipCompress) {
                                    objectData = Compression.GZIPDecompress(objectData);
                                }
                                if (objectData != null) {
                                    dataItem.setObjectData(objectData);
                                    dataItem.setObjectFilePath(objectFilePath);
                                    unsentDataItemList.add(dataItem);
                                }
                            }
                        } catch (Exception e) {
                            // unreadable entries are skipped
                        }
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                // query failures yield the items collected so far
            }

            // An empty list means either there are no rows or the query failed before any row was
            // read.
            return unsentDataItemList;
        }
    }
