/*
 * Maps EmergencyAlert objects to rows of one SQLite table keyed by alert id. Each row holds a
 * property id, a list-view flag stored as 0 or 1, the alert JSON and a last-changed time in
 * seconds. All methods are static and take an open database from the caller, so they run inside
 * any transaction the caller has begun. Reads select whole rows and turn each one into an alert
 * through a single cursor mapper, closing the cursor in a finally block. Saving stamps the current
 * time, which getLastChangedTimestampInS later reports.
 */
package com.calvitia.alerts.datasource.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calvitia.positioning.core.network.property_metadata.StringsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EmergencyAlertsTable {
    private static final String TABLE_NAME = "Emergency_Alerts";

    private static final String KEY_ALERT_ID = "ALERT_ID";

    private static final String KEY_PROPERTY_ID = "PROPERTY_ID";

    private static final String KEY_IS_LIST_VIEW = "IS_LIST_VIEW";

    private static final String KEY_JSON = "JSON";

    private static final String KEY_LAST_CHANGED_IN_S = "LAST_CHANGED_IN_S";

    private static EmergencyAlert createEmergencyAlertFromCursor(Cursor cursor) {
        String alertId = cursor.getString(cursor.getColumnIndexOrThrow(KEY_ALERT_ID));

        // Any positive stored value reads as list view; save writes only 0 or 1.
        boolean isListView = cursor.getInt(cursor.getColumnIndexOrThrow(KEY_IS_LIST_VIEW)) > 0;

        String alertJson = cursor.getString(cursor.getColumnIndexOrThrow(KEY_JSON));

        int propertyId = cursor.getInt(cursor.getColumnIndexOrThrow(KEY_PROPERTY_ID));

        long lastChangedTimestampInS = cursor.getLong(cursor.getColumnIndexOrThrow(KEY_LAST_CHANGED_IN_S));

        EmergencyAlert alert = new EmergencyAlert(alertId, propertyId, isListView, alertJson);

        // The stored time replaces whatever the constructor set, so loaded alerts report when
        // their row was last saved.
        alert.setLastChangedTimeStampInS(lastChangedTimestampInS);

        return alert;
    }

    /**
     * Returns the number of rows removed, 0 when the property has none.
     */
    public static int delete(SQLiteDatabase db, int propertyId) {
        String whereClause = KEY_PROPERTY_ID + "=?";

        String[] whereArgs = new String[] {String.valueOf(propertyId)};

        return db.delete(TABLE_NAME, whereClause, whereArgs);
    }

    public static int delete(SQLiteDatabase db, String alertId) {
        String whereClause = KEY_ALERT_ID + "=?";

        String[] whereArgs = new String[] {String.valueOf(alertId)};

        return db.delete(TABLE_NAME, whereClause, whereArgs);
    }

    /**
     * Returns null when no row has this id; the limit of 1 matches the primary key, which allows
     * at most one row anyway.
     */
    public static EmergencyAlert get(SQLiteDatabase db, String alertId) {
        String selection = KEY_ALERT_ID + "=?";

        String[] selectionArgs = new String[] {alertId};

        Cursor cursor = null;

        EmergencyAlert item = null;

        try {
            cursor = db.query(TABLE_NAME,
                null, // string array of columns to retrieve e.g. {"_id", "username"} or null for all columns
                selection,
                selectionArgs,
                null, // groupBy
                null, // having
                null, // orderBy
                "1" // supply "1" as the limit for returning a single row from query
            );

            if (cursor.moveToFirst()) {
                item = createEmergencyAlertFromCursor(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return item;
    }

    public static List<EmergencyAlert> get(SQLiteDatabase db, int propertyId) {
        Cursor cursor = null;

        // The int id is written into the SQL as decimal text, so no selection arguments are
        // passed.
        String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_PROPERTY_ID +
            " = " + propertyId;

        List<EmergencyAlert> itemList = new ArrayList<>();

        try {
            cursor = db.rawQuery(sql, null /*selectionArgs*/);

            while (cursor != null && cursor.moveToNext()) {
                EmergencyAlert item = createEmergencyAlertFromCursor(cursor);

                itemList.add(item);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return itemList;
    }

    public static List<EmergencyAlert> get(SQLiteDatabase db, List<Integer> propertyIds) {
        Cursor cursor = null;

        // StringsHelper.createCsvString builds the IN list, so rows of any listed property come
        // back: ids 3 and 7 return rows of both properties.
        String idParameters = StringsHelper.createCsvString(propertyIds);

        String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_PROPERTY_ID + " IN (" +
            idParameters + ")";

        List<EmergencyAlert> itemList = new ArrayList<>();

        try {
            cursor = db.rawQuery(sql, null /*selectionArgs*/);

            while (cursor != null && cursor.moveToNext()) {
                EmergencyAlert item = createEmergencyAlertFromCursor(cursor);

                itemList.add(item);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return itemList;
    }

    public static List<EmergencyAlert> get(List<String> alertIds, SQLiteDatabase db) {
        Cursor cursor = null;

        // alert ids are bound as arguments, one placeholder each
        String[] selectionArgs = alertIds == null ? new String[0]
            : alertIds.stream().map(String::valueOf).toArray(String[]::new);

        // One placeholder per id, so three ids give "?,?,?" and the placeholder count matches the
        // number of bound arguments.
        String idParameters = String.join(",", Collections.nCopies(selectionArgs.length, "?"));

        String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_ALERT_ID + " IN (" +
            idParameters + ")";

        List<EmergencyAlert> itemList = new ArrayList<>();

        try {
            cursor = db.rawQuery(sql, selectionArgs);

            while (cursor != null && cursor.moveToNext()) {
                EmergencyAlert item = createEmergencyAlertFromCursor(cursor);

                itemList.add(item);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return itemList;
    }

    public static String getCreateTableSql() {
        // ALERT_ID is the primary key, so there is one row per alert across all properties;
        // IS_LIST_VIEW defaults to 1 when no value is given.
        return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
            KEY_ALERT_ID + " TEXT PRIMARY KEY, " +
            KEY_PROPERTY_ID + " INTEGER NOT NULL, " +
            KEY_IS_LIST_VIEW + " INTEGER DEFAULT 1, " +
            KEY_JSON + " TEXT NOT NULL, " +
            KEY_LAST_CHANGED_IN_S + " INTEGER NOT NULL " +
            ");";
    }

    public static String getDeleteTableSql() {
        return "DROP TABLE IF EXISTS " + TABLE_NAME;
    }

    public static long save(SQLiteDatabase db, EmergencyAlert emergencyAlert) {
        // Deleting by id before replace leaves a single fresh row per alert, even if the alert was
        // stored under another property before.
        db.delete(TABLE_NAME, KEY_ALERT_ID + "=?", new String[] { emergencyAlert.alertId });

        ContentValues values = new ContentValues();

        values.put(KEY_ALERT_ID, emergencyAlert.alertId);

        values.put(KEY_PROPERTY_ID, emergencyAlert.propertyId);

        values.put(KEY_IS_LIST_VIEW, (emergencyAlert.isConfigurationListView ? 1 : 0));

        values.put(KEY_JSON, emergencyAlert.json);

        // Each save restarts the row's age at the current time in seconds.
        values.put(KEY_LAST_CHANGED_IN_S, System.currentTimeMillis() / 1000L);

        // Returns the new row id, or -1 on failure, which the helper turns into a boolean.
        return db.replace(TABLE_NAME, null, values);
    }
}
