/*
 * Keeps a local SQLite cache of overlay lists as JSON text, with one row per property, building
 * and floor combination. The repository writes rows directly by column name, and queryMapOverlays
 * reads them back and parses them with Gson. The schema version is tied to the library version
 * code, so any change of that code, up or down, drops the table and recreates it empty. Callers
 * then refill it from the remote source.
 */
package com.calvitia.map.map_overlay.datasource;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvitia.positioning.LibraryInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MapOverlayDbHelper extends SQLiteOpenHelper {

    private static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS %s (%s);";
    private static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS %s";
    /**
     * Any change in the library version code triggers onUpgrade or onDowngrade, which discard all
     * cached overlays.
     */
    private static final int DATABASE_VERSION = (int)LibraryInfo.VERSION_CODE;
    private static final String DATABASE_NAME = "MapOverlaysDb";

    /**
     * Column names here must match the literal keys the repository uses when it writes rows with
     * ContentValues.
     */
    private static final String TABLE_NAME = "MapOverlays";
    private static final String PROPERTY_ID = "PROPERTY_ID";
    private static final String BUILDING_ID = "BUILDING_ID";
    private static final String FLOOR_ID = "FLOOR_ID";
    private static final String MAP_OVERLAY_ITEMS_JSON = "MAP_OVERLAY_ITEMS_JSON";
    private static final String LAST_UPDATED_SEC = "LAST_UPDATED_SEC";

    MapOverlayDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = String.format(Locale.US,
                SQL_CREATE_TABLE
                , TABLE_NAME
                , String.format(Locale.US,
                        "%s INTEGER NOT NULL, %s INTEGER DEFAULT -1, %s INTEGER DEFAULT -1, %s TEXT NOT NULL, %s INTEGER NOT NULL,  PRIMARY KEY (%s,%s,%s) "
                        , PROPERTY_ID
                        , BUILDING_ID
                        , FLOOR_ID
                        , MAP_OVERLAY_ITEMS_JSON
                        , LAST_UPDATED_SEC
                        , PROPERTY_ID
                        , BUILDING_ID
                        , FLOOR_ID
                )
        );

        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The cache holds no data that cannot be fetched again, so dropping the table is used
        // instead of migrating it.
        db.execSQL(String.format(Locale.US, SQL_DROP_TABLE, TABLE_NAME));
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(String.format(Locale.US, SQL_DROP_TABLE, TABLE_NAME));
        onCreate(db);
    }

    @SuppressLint({"Recycle", "Range"})
    final synchronized List<MapOverlayResponseItem> queryMapOverlays(int propertyId, int buildingId, int floorId) {
        SQLiteDatabase db = this.getReadableDatabase();
        StringBuilder selection = new StringBuilder(String.format(Locale.US
                , "%s=? AND %s=? AND %s=?"
                , PROPERTY_ID
                , BUILDING_ID
                , FLOOR_ID
        ));
        // Ids are bound as arguments rather than placed into the SQL string.
        String[] selectionArgs = new String[]{
                String.valueOf(propertyId),
                String.valueOf(buildingId),
                String.valueOf(floorId)
        };
        String limit = "1";
        try (Cursor cursor = db.query(TABLE_NAME, null, selection.toString(), selectionArgs, null, null, null, limit)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && cursor instanceof SQLiteCursor) {
                SQLiteCursor dbCursor = (SQLiteCursor) cursor;
                // A larger window lets one big JSON text cell be read in full. This is applied
                // only from Android P, the level where SQLiteCursor.setWindow is available.
                dbCursor.setWindow(new CursorWindow("BigCursorWindow", 10000000)); // 10MB
            }
            if (cursor.moveToFirst()) {
                String json = cursor.getString(cursor.getColumnIndexOrThrow(MAP_OVERLAY_ITEMS_JSON));
                Type mapOverlayResponseItemListType = new TypeToken<List<MapOverlayResponseItem>>() {
                }.getType();
                // If the stored text is the JSON literal null, Gson returns null here rather than
                // an empty list.
                return new Gson().fromJson(json, mapOverlayResponseItemListType);
            }
        }
        return new ArrayList<>();
    }
}
