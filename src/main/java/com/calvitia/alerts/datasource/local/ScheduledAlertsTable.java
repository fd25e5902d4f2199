/*
 * Maps ScheduledAlert objects to rows of one SQLite table and back. The create and drop statements
 * define the schema, and save writes one alert stamped with the current time in seconds. The get
 * overloads read rows by one alert id, a list of alert ids, one property id or a list of property
 * ids. Every read converts rows through createScheduledAlertFromCursor, so a new column has to be
 * added to the schema, to save and to that method together. The caller owns the database handle,
 * and nothing here opens or closes it.
 */
package com.calvitia.alerts.datasource.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.calvitia.positioning.core.network.property_metadata.StringsHelper;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ScheduledAlertsTable {
    private static final String TABLE_NAME = "Scheduled_Alerts";
    // COLUMNS
    private static final String KEY_ALERT_ID = "ALERT_ID";
    private static final String KEY_PROPERTY_ID= "PROPERTY_ID";
    private static final String KEY_DTSTART="DT_START";
    private static final String KEY_DURATION_HR ="DURATION_HR";
    private static final String KEY_RRULE = "RRULE";
    private static final String KEY_ICON_URL = "ICON_URL";
    private static final String KEY_IS_LIST_VIEW = "IS_LIST_VIEW";
    private static final String KEY_JSON = "JSON";
    private static final String KEY_LAST_CHANGED_IN_S = "LAST_CHANGED_IN_S";

    /**
     * ALERT_ID is the primary key, so at most one row exists per alert. PROPERTY_ID, JSON and
     * LAST_CHANGED_IN_S are NOT NULL, and IS_LIST_VIEW falls back to 1 when an insert omits it.
     */
    public static String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
                + KEY_ALERT_ID + " TEXT PRIMARY KEY, "
                + KEY_PROPERTY_ID + " INTEGER NOT NULL, "
                + KEY_DTSTART + " TEXT , "
                + KEY_DURATION_HR + " REAL , "
                + KEY_RRULE + " TEXT , "
                + KEY_ICON_URL + " TEXT, "
                + KEY_IS_LIST_VIEW + " INTEGER DEFAULT 1, "
                + KEY_JSON + " TEXT NOT NULL, "
                + KEY_LAST_CHANGED_IN_S + " INTEGER NOT NULL"
                + " );";
    }

    public static String getDeleteTableSql() {
        return "DROP TABLE IF EXISTS " + TABLE_NAME;
    }

    /**
     * Queries by primary key with a limit of 1 and returns null when no row matches;
     * try-with-resources closes the cursor on both paths.
     */
    public static ScheduledAlert get(@NonNull SQLiteDatabase db, @NonNull String alertId) {
        try (Cursor cursor = db.query(TABLE_NAME, null,
                KEY_ALERT_ID + "=?", new String[]{alertId},
                null, null, null, "1")) {
            if (cursor.moveToFirst()) {
                return createScheduledAlertFromCursor(cursor);
            }
        }

        return null;
    }

    /**
     * Deletes any row with the same alert id, then inserts through replace. Returns the new row
     * id, or -1 when the insert fails, for example when json is null and NOT NULL rejects it.
     */
    public static long save(@NonNull SQLiteDatabase db, @NonNull ScheduledAlert alert) {
        // delete alert if exist
        db.delete(TABLE_NAME, KEY_ALERT_ID + "=?", new String[]{alert.alertId});

        // prepare ContentValues and insert
        ContentValues values = new ContentValues();
        values.put(ScheduledAlertsTable.KEY_ALERT_ID, alert.alertId);
        values.put(ScheduledAlertsTable.KEY_PROPERTY_ID, alert.propertyId);
        values.put(ScheduledAlertsTable.KEY_DTSTART, alert.dtStart);
        values.put(ScheduledAlertsTable.KEY_DURATION_HR, alert.durationHr);
        values.put(ScheduledAlertsTable.KEY_RRULE, alert.rRule);
        values.put(ScheduledAlertsTable.KEY_ICON_URL, alert.iconUrl);
        values.put(ScheduledAlertsTable.KEY_IS_LIST_VIEW, alert.isConfigurationListView ? 1 : 0);
        values.put(ScheduledAlertsTable.KEY_JSON, alert.json);
        // Integer division drops the milliseconds, so 12345 ms is stored as 12 s; the stamp
        // records when save ran, not any time taken from the alert.
        long seconds = System.currentTimeMillis() / 1000;
        values.put(ScheduledAlertsTable.KEY_LAST_CHANGED_IN_S, seconds);
        return db.replace(ScheduledAlertsTable.TABLE_NAME, null, values);
    }

    // get all alerts with the specified alert ids
    public static List<ScheduledAlert> get(@NonNull List<String> scheduledAlertIds,
                                           @NonNull SQLiteDatabase db) {
        // StringsHelper writes the ids into the IN list instead of binding them as arguments, so
        // rawQuery gets null arguments. Ids without a row are simply missing from the result, and
        // the order comes from the database, not from the input list.
        String queryString = "SELECT * FROM Scheduled_Alerts WHERE ALERT_ID IN("
                + StringsHelper.createQuotedCsvString(scheduledAlertIds)
                + ")";
        List<ScheduledAlert> scheduledAlerts = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(queryString, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    scheduledAlerts.add(createScheduledAlertFromCursor(cursor));
                }
            }
        }

        return scheduledAlerts;
    }

    /**
     * Looks up each column by name with getColumnIndexOrThrow, so a missing column throws
     * IllegalArgumentException. The REAL duration is narrowed to float, and IS_LIST_VIEW reads as
     * true for any value above 0.
     */
    private static ScheduledAlert createScheduledAlertFromCursor(final @NonNull Cursor cursor) {
        String alertId = cursor.getString(cursor.getColumnIndexOrThrow(KEY_ALERT_ID));
        String dtStart = cursor.getString(cursor.getColumnIndexOrThrow(KEY_DTSTART));
        float duration = cursor.getFloat(cursor.getColumnIndexOrThrow(KEY_DURATION_HR));
        String rrule = cursor.getString(cursor.getColumnIndexOrThrow(KEY_RRULE));
        String iconUrl = cursor.getString(cursor.getColumnIndexOrThrow(KEY_ICON_URL));
        boolean isListView = cursor.getInt(cursor.getColumnIndexOrThrow(KEY_IS_LIST_VIEW)) > 0;
        String json = cursor.getString(cursor.getColumnIndexOrThrow(KEY_JSON));
        int propertyId = cursor.getInt(cursor.getColumnIndexOrThrow(KEY_PROPERTY_ID));
        long changedTimeStamp = cursor.getLong(cursor.getColumnIndexOrThrow(KEY_LAST_CHANGED_IN_S));

        ScheduledAlert alert = new ScheduledAlert(alertId, propertyId, dtStart, duration, rrule,
                iconUrl, isListView, json);
        // The change time is not a constructor argument, so it is set after construction from the
        // stored seconds.
        alert.setLastChangedTimeStampInS(changedTimeStamp);
        return alert;
    }

    /**
     * The int is concatenated straight into the SQL; an empty list comes back when the property
     * has no alerts.
     */
    public static List<ScheduledAlert> get(@NonNull SQLiteDatabase db, int propertyId) {
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_PROPERTY_ID
                + "=" + propertyId;
        List<ScheduledAlert> alertCollection = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(selectQuery, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    alertCollection.add(createScheduledAlertFromCursor(cursor));
                }
            }
        }

        return alertCollection;
    }

    /**
     * Matches any of the property ids, using the unquoted CSV helper for the INTEGER column where
     * the alert-id query uses the quoted one.
     */
    public static List<ScheduledAlert> get(@NonNull SQLiteDatabase db, List<Integer> pids) {
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + KEY_PROPERTY_ID
                + " IN (" + StringsHelper.createCsvString(pids) + ");";
        List<ScheduledAlert> alertCollection = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(selectQuery, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    alertCollection.add(createScheduledAlertFromCursor(cursor));
                }
            }
        }

        return alertCollection;
    }

    /**
     * Removes every alert of the property and returns the number of deleted rows, 0 when none
     * matched.
     */
    public static int delete(@NonNull SQLiteDatabase db, int propertyId) {
        String where = KEY_PROPERTY_ID + "=?";
        return db.delete(TABLE_NAME, where, new String[]{String.valueOf(propertyId)});
    }
}
