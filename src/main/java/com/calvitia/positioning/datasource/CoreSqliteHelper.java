/*
 * Stores two kinds of text records, diagnosis statuses and logger entries, in two SQLite tables
 * and reads them back as immutable row objects. The constructor passes a null name, which
 * SQLiteOpenHelper treats as an in-memory database, so rows exist only while this helper's
 * database stays open. The schema version is the library version code, and any change of it drops
 * both tables and recreates them empty. Single saves insert one row each, list saves wrap those
 * same inserts in one transaction, and reads return every row of a table with its id dropped.
 */
package com.calvitia.positioning.datasource;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvitia.positioning.LibraryInfo;

import java.util.ArrayList;
import java.util.List;

public class CoreSqliteHelper extends SQLiteOpenHelper {
    /**
     * Carries no database id; reads drop it and saves let the table assign one.
     */
    public static class CoreSdkDiagnosisRow {
        public final String status;
        public final String createdAt;
        public final String createdFrom;

        public CoreSdkDiagnosisRow(String status, String createdAt, String createdFrom) {
            this.status = status;
            this.createdAt = createdAt;
            this.createdFrom = createdFrom;
        }

        public String asString() {
            return "CoreSdkDiagnosisRow{" +
                    "status='" + status + '\'' +
                    ", createdAt='" + createdAt + '\'' +
                    ", createdFrom=" + createdFrom +
                    '}';
        }

        @Override
        public String toString() {
            return asString();
        }
    }

    public static class CoreSdkLoggerRow {
        public final String createdFrom;
        public final String createdAt;
        public final String data;

        public CoreSdkLoggerRow(String createdFrom, String createdAt, String data) {
            this.createdFrom = createdFrom;
            this.createdAt = createdAt;
            this.data = data;
        }

        public String asString() {
            return "CoreSdkDiagnosisRow{" +
                    "createdFrom='" + createdFrom + '\'' +
                    ", createdAt='" + createdAt + '\'' +
                    ", data=" + data +
                    '}';
        }

        @Override
        public String toString() {
            return asString();
        }
    }
    /**
     * SQLiteOpenHelper rejects a version below 1 with IllegalArgumentException, so the version
     * code must be at least 1 once cast to int.
     */
    private static final int libraryVersionCode = (int) LibraryInfo.VERSION_CODE;
    public String TAG;

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every data column is NOT NULL, so saving a row with any null field makes insert fail and
        // the save report false.
        db.execSQL("CREATE TABLE IF NOT EXISTS CoreSdkDiagnosis(" +
                "CORE_DIAGNOSIS_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "CORE_DIAGNOSIS_STATUS TEXT NOT NULL, " +
                "RECORD_FROM TEXT NOT NULL, " +
                "AT_CREATED TEXT NOT NULL" +
                " );");
        db.execSQL("CREATE TABLE IF NOT EXISTS CoreSdkLogger(" +
                "LOGGER_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "AT_CREATED TEXT NOT NULL, " +
                "RECORD_FROM TEXT NOT NULL, " +
                "DATA TEXT NOT NULL);");

    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        // onConfigure runs before onCreate, onUpgrade and onDowngrade, so write-ahead logging is
        // on before any schema work.
        db.enableWriteAheadLogging();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the data rather than migrating it; onCreate then rebuilds both tables empty.
        db.execSQL("DROP TABLE IF EXISTS CoreSdkDiagnosis");
        db.execSQL("DROP TABLE IF EXISTS CoreSdkLogger");
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Without this override SQLiteOpenHelper throws on a lower version; here a downgrade
        // resets both tables just as an upgrade does.
        db.execSQL("DROP TABLE IF EXISTS CoreSdkDiagnosis");
        db.execSQL("DROP TABLE IF EXISTS CoreSdkLogger");
        onCreate(db);
    }

    public boolean save(@NonNull CoreSdkDiagnosisRow row) {
        final SQLiteDatabase db = this.getWritableDatabase();
        final ContentValues values = new ContentValues();
        values.put("CORE_DIAGNOSIS_STATUS", row.status);
        values.put("AT_CREATED", row.createdAt);
        values.put("RECORD_FROM", row.createdFrom);
        // insert returns -1 on failure instead of throwing, which becomes false here.
        return db.insert("CoreSdkDiagnosis", null, values) != -1;
    }

    public boolean save(@NonNull CoreSdkLoggerRow row) {
        final SQLiteDatabase db = this.getWritableDatabase();
        final ContentValues values = new ContentValues();
        values.put("AT_CREATED", row.createdAt);
        values.put("RECORD_FROM", row.createdFrom);
        values.put("DATA", row.data);
        return db.insert("CoreSdkLogger", null, values) != -1;
    }

    public void saveListCoreDiagnosis(@Nullable List<CoreSdkDiagnosisRow> rows) {
        if (rows == null || rows.isEmpty())
            return;

        // Each save calls getWritableDatabase again and gets this same open database, so its
        // insert joins the transaction begun here.
        final SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            for (final CoreSdkDiagnosisRow record : rows)
                this.save(record);

            db.setTransactionSuccessful();
        } finally {
            // If an exception skips setTransactionSuccessful, endTransaction rolls back every
            // insert made in the loop.
            db.endTransaction();
        }
    }

    /**
     * Same as saveListCoreDiagnosis for logger rows: a null or empty list does nothing, otherwise
     * all inserts commit together.
     */
    public void saveListCoreLogger(@Nullable ArrayList<CoreSdkLoggerRow> rows) {
        if (rows == null || rows.isEmpty())
            return;

        final SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            for (final CoreSdkLoggerRow record : rows)
                this.save(record);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    protected CoreSqliteHelper() {
        // Null context and null name; the last argument is the schema version that drives
        // onUpgrade and onDowngrade.
        super(null, null, null, libraryVersionCode);
    }

    public List<CoreSdkDiagnosisRow> getAllCoreSdkDiagnosisRow() {
        List<CoreSdkDiagnosisRow> rows = new ArrayList<>();
        // Opening the database the first time runs onConfigure and then onCreate, so reads on a
        // fresh helper see empty tables rather than missing ones.
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM CoreSdkDiagnosis";
        // try-with-resources closes the cursor even when a column lookup throws; with no ORDER BY
        // the row order is whatever SQLite returns.
        try (Cursor cursor = db.rawQuery(query, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent,
                    // which would end the read with no rows returned.
                    String id = cursor.getString(cursor.getColumnIndexOrThrow("CORE_DIAGNOSIS_ID"));
                    String status = cursor.getString(cursor.getColumnIndexOrThrow("CORE_DIAGNOSIS_STATUS"));
                    String createdAt = cursor.getString(cursor.getColumnIndexOrThrow("AT_CREATED"));
                    String from = cursor.getString(cursor.getColumnIndexOrThrow("RECORD_FROM"));
                    rows.add(new CoreSdkDiagnosisRow(status, createdAt, from));
                }
            }
        }
        return rows;
    }

    public List<CoreSdkLoggerRow> getAllCoreSdkLoggerRow() {
        List<CoreSdkLoggerRow> rows = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM CoreSdkLogger";
        try (Cursor cursor = db.rawQuery(query, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndexOrThrow("LOGGER_ID"));
                    String createdAt = cursor.getString(cursor.getColumnIndexOrThrow("AT_CREATED"));
                    String from = cursor.getString(cursor.getColumnIndexOrThrow("RECORD_FROM"));
                    String data = cursor.getString(cursor.getColumnIndexOrThrow("DATA"));
                    rows.add(new CoreSdkLoggerRow(from, createdAt, data));
                }
            }
        }
        return rows;
    }
}
