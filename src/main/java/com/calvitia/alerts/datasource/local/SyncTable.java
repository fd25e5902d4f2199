/*
 * Keeps one sync id per property id in a small SQLite table. replaceRow stores or overwrites the
 * value for a property, and getSyncId reads it back, or returns null when nothing was stored for
 * that property.
 */
package com.calvitia.alerts.datasource.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SyncTable {
    private static final String TABLE_NAME = "SyncIds";
    // COLUMNS
    private static final String KEY_PROPERTY_ID = "PROPERTY_ID";
    private static final String KEY_SYNC_ID = "SYNC_ID";

    /**
     * PROPERTY_ID is the primary key, so a replace on the same property overwrites the earlier row
     * instead of adding a second one.
     */
    public static String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
                + KEY_PROPERTY_ID + " TEXT PRIMARY KEY, "
                + KEY_SYNC_ID + " INTEGER NOT NULL"
                + " );";
    }

    public static String getDeleteTableSql() {
        return "DROP TABLE IF EXISTS " + TABLE_NAME;
    }

    @Nullable
    public static String getSyncId(@NonNull SQLiteDatabase db, int propertyId) {
        try (Cursor cursor = db.query(TABLE_NAME, null,
                KEY_PROPERTY_ID + "=?", new String[]{String.valueOf(propertyId)},
                null, null, null, "1")) {
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(KEY_SYNC_ID));
            }
        }

        return null;
    }

    /**
     * Returns the row id from replace, or -1 if the write fails.
     */
    public static long replaceRow(@NonNull SQLiteDatabase db, int propertyId, @NonNull String syncId) {
        ContentValues values = new ContentValues();
        values.put(SyncTable.KEY_PROPERTY_ID, propertyId);
        values.put(SyncTable.KEY_SYNC_ID, syncId);
        return db.replace(SyncTable.TABLE_NAME, null, values);
    }
}
