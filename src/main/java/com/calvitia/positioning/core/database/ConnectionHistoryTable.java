/*
 * Keeps one row per collected upload in the SQLite table ConnectionHistory. Every update and
 * delete finds its rows by CollectedTimestamp. insertHistory adds a row with Status Queue and
 * SentTimestamp 0. updateHistoryStatus and updateHistoryStatusToSent later set the status and
 * stamp the current time. The create, index and drop SQL is built once in the constructor and
 * handed to DbHelper through ICalvitiaTable. This table stores nothing on disk, so setDirName and
 * cleanLocalFiles have nothing to act on.
 */
package com.calvitia.positioning.core.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.calvitia.corepositioning.cppObjects.swig.Common;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.models.database.ConnectionHistoryItem;
import com.calvitia.positioning.coreObjects.PropertyInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class ConnectionHistoryTable implements ICalvitiaTable {
    private final CalvitiaDb db;
    private final CoreApi api;
    private final String   createTableSql;
    private final String   createTableIndexSql;
    private final String   deleteTableSql;

    /**
     * The type constants from DbHelper begin with a space, so the columns come out as "PropertyId
     * INTEGER,". The table has no primary key, so several rows can share a CollectedTimestamp, and
     * they are then updated or deleted together.
     */
    public ConnectionHistoryTable(CalvitiaDb db, CoreApi coreApi) {
        this.db = db;
        this.api = coreApi;

        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append("ConnectionHistory").append(" (");
        sb.append("PropertyId").append(DbHelper.INTEGER_TYPE).append(DbHelper.COMMA_SEP);
        sb.append("PropertyName").append(DbHelper.TEXT_TYPE).append(DbHelper.COMMA_SEP);
        sb.append("DataType").append(DbHelper.TEXT_TYPE).append(DbHelper.COMMA_SEP);
        sb.append("Status").append(DbHelper.INTEGER_TYPE).append(DbHelper.COMMA_SEP);
        sb.append("CollectedTimestamp").append(DbHelper.INTEGER_TYPE).append(DbHelper.COMMA_SEP);
        sb.append("SentTimestamp").append(DbHelper.INTEGER_TYPE);
        sb.append(")");

        createTableSql = sb.toString();

        sb = new StringBuilder();
        // Indexing CollectedTimestamp helps the WHERE clauses in the update and delete methods and
        // the descending sort in getAllHistories.
        sb.append("CREATE INDEX ").append("Idx_ConnectionHistory").append(" ON ");
        sb.append("ConnectionHistory");
        sb.append(" (").append("CollectedTimestamp").append(")");
        createTableIndexSql = sb.toString();

        deleteTableSql = "DROP TABLE IF EXISTS " + "ConnectionHistory";
    }

    @Override public String getCreateTableSql() {
        return createTableSql;
    }

    @Override public String getCreateTableIndexSql() {
        return createTableIndexSql;
    }

    @Override public String getDeleteTableSql() {
        return deleteTableSql;
    }

    @Override public void setDirName(String dirName) {

    }

    @Override public void cleanLocalFiles() {

    }

    /**
     * Queue is written by insertHistory and Received by updateHistoryStatusToSent; any other value
     * comes in through updateHistoryStatus.
     */
    public static class DataStatus {
        @Retention(RetentionPolicy.SOURCE)
        public @interface TypeDef {
        }

        public static final int ServerErr = 500;
        public static final int Failed    = 400;
        public static final int Received  = 200;
        public static final int Queue     = 100;
    }

    /**
     * Uses the long name, falls back to the short name when the long name is null, and leaves the
     * name empty when the property is unknown. Any exception, including a failed lookup or insert,
     * is swallowed, so the caller is never told whether the row was written.
     */
    final void insertHistory(int propertyId,
                             int dataType,
                             int calibrationMode,
                             long collectedTimestamp) {
        try {
            PropertyInfo propInfo = api.properties().getInfo(propertyId);
            String propertyName = "";
            if (propInfo != null) {
                if (propInfo.getLongName() != null) {
                    propertyName = propInfo.getLongName();
                } else {
                    propertyName = propInfo.getShortName();
                }
            }

            // Can be null, for unrecognised types or for calibration in any mode other than
            // BY_PATH, in which case DataType is stored as NULL.
            String dataTypeStr = getDataType(dataType, calibrationMode);
            ContentValues values = new ContentValues();
            values.put("PropertyId", propertyId);
            values.put("PropertyName", propertyName);
            values.put("DataType", dataTypeStr);
            values.put("Status", DataStatus.Queue);
            values.put("CollectedTimestamp", collectedTimestamp);
            values.put("SentTimestamp", 0);
            //noinspection ConstantConditions
            db.getDb().insert("ConnectionHistory", null, values);
        } catch (Exception ex) {
        }
    }

    /**
     * Calibration maps to a label only in BY_PATH mode; for example, Calibration in any other mode
     * returns null, just as an unknown type does.
     */
    public static String getDataType(int dataType, int calibrationMode) {
        switch (dataType) {
            case UnsentDataTable.DataType.Calibration:
                if (calibrationMode == Common.CalibrationMode.BY_PATH.swigValue()) {
                    return "Calibration By Path";
                }
                return null;
            case UnsentDataTable.DataType.DataCapture:
                return "DataCapture";
            case UnsentDataTable.DataType.PosAnalytics:
                return "Analytics";
            case UnsentDataTable.DataType.MobileAnalytics:
                return "MobileAnalytics";
            case UnsentDataTable.DataType.CppInternalState:
                return "Cpp Internal State";
            default:
                return null;
        }
    }

    /**
     * Sets the given status on every row with that timestamp. SentTimestamp becomes the current
     * time whatever the status is, including Failed or ServerErr.
     */
    public void updateHistoryStatus(long collectedTimestamp, int status) {
        String whereClause = " " + "CollectedTimestamp" + "=? ";
        String[] whereArgs = new String[]{String.valueOf(collectedTimestamp)};
        ContentValues contentValues = new ContentValues();
        contentValues.put("Status", status);
        contentValues.put("SentTimestamp", System.currentTimeMillis());
        //noinspection ConstantConditions
        db.getDb().update("ConnectionHistory", contentValues, whereClause, whereArgs);
    }

    public void updateHistoryStatusToSent(long collectedTimestamp) {
        String whereClause = " " + "CollectedTimestamp" + "=? ";
        String[] whereArgs = new String[]{String.valueOf(collectedTimestamp)};
        ContentValues contentValues = new ContentValues();
        contentValues.put("Status", DataStatus.Received);
        contentValues.put("SentTimestamp", System.currentTimeMillis());
        //noinspection ConstantConditions
        db.getDb().update("ConnectionHistory", contentValues, whereClause, whereArgs);
    }

    public void deleteHistory(long collectedTimestamp) {
        String whereClause = " " + "CollectedTimestamp" + "=? ";
        String[] whereArgs = new String[]{String.valueOf(collectedTimestamp)};
        //noinspection ConstantConditions
        db.getDb().delete("ConnectionHistory", whereClause, whereArgs);
    }

    public void deleteAllHistories() {

    }

    public void deleteAllHistoriesBetween(long from, long to) {

    }

    /**
     * Uses the current time as the upper bound of the range.
     */
    public void deleteAllHistoriesAfter(long from) {
        deleteAllHistoriesBetween(from, System.currentTimeMillis());
    }

    /**
     * Rows are returned newest first by CollectedTimestamp. A null cursor gives an empty list. If
     * an exception occurs while reading, the items added so far are returned.
     */
    public List<ConnectionHistoryItem> getAllHistories() {
        List<ConnectionHistoryItem> historyItems = new ArrayList<>();
        final String[] selectColumns = {"PropertyId",
                                        "PropertyName",
                                        "DataType",
                                        "Status",
                                        "CollectedTimestamp",
                                        "SentTimestamp",};
        try {
            //noinspection ConstantConditions
            Cursor cursor = db.getDb().query("ConnectionHistory",
                                             selectColumns,
                                             null,
                                             null,
                                             null,
                                             null,
                                             "CollectedTimestamp" + " desc",
                                             null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ConnectionHistoryItem historyItem = new ConnectionHistoryItem();
                    historyItem.setPropertyId(cursor.getInt(cursor.getColumnIndexOrThrow("PropertyId")));
                    historyItem.setPropertyName(cursor.getString(cursor.getColumnIndexOrThrow("PropertyName")));
                    historyItem.setDataType(cursor.getString(cursor.getColumnIndexOrThrow("DataType")));
                    historyItem.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("Status")));
                    historyItem.setCollectedTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("CollectedTimestamp")));
                    historyItem.setSentTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("SentTimestamp")));
                    historyItems.add(historyItem);
                }
                cursor.close();
            }
        } catch (Exception ex) {
        }
        return historyItems;
    }
}
