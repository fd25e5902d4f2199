/*
 * Owns the SDK's database helper and its data directory. The constructor creates the directory
 * first, then builds the helper that holds the tables. Every table getter simply delegates to that
 * helper.
 */
package com.calvitia.positioning.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.calvitia.positioning.CoreApi;

import java.io.File;
import java.util.ArrayList;

/** The SDK's SQLite database "Calvitia" with its tables, and the directory for their files. */
public class CalvitiaDb {
    /** Whoever owns the database hands it out through this. */
    public interface Provider {
        CalvitiaDb calvitiaDb();
    }

    private final DbHelper dbHelper;
    private final String dataDir;

    public CalvitiaDb(Context context, Provider provider) {
        File dir = new File(context.getFilesDir(), "calvitia_data");
        // Creates the directory, parents included, on first use; later runs reuse it.
        if (!dir.exists()) dir.mkdirs();
        // Ends with "/": the tables append file names to it directly.
        dataDir = dir.getAbsolutePath() + "/";
        // The provider reaches the helper only when it is also a CoreApi; otherwise null is
        // passed.
        dbHelper = new DbHelper(context, dataDir, this, provider instanceof CoreApi ? (CoreApi) provider : null, new ArrayList<>());
    }

    public SQLiteDatabase getDb() {
        // Each call asks the helper for a writable database instead of caching one here.
        return dbHelper.getWritableDatabase();
    }

    public String getDataDir() {
        return dataDir;
    }

    public PropertyDataTable getPropertyDataTable() {
        return dbHelper.getPropertyDataTable();
    }

    public BuildingDataTable getBuildingDataTable() {
        return dbHelper.getBuildingDataTable();
    }

    public UnsentDataTable getUnsentDataTable() {
        return dbHelper.getUnsentDataTable();
    }

    public ConnectionHistoryTable getConnectionHistoryTable() {
        return dbHelper.getConnectionHistoryTable();
    }
}
