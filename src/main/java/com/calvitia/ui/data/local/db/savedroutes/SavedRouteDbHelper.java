/*
 * Keeps saved routes in one SQLite table, SavedRouteItem, through a single shared helper obtained
 * with getInstance. Routes are written by insertSavedRoute, read back per property by
 * getSavedRoutesByPropertyId, renamed by updateRouteName, removed by deleteSavedRoute and looked
 * up by itinerary with doesRouteExist. routeName and itinerary are both declared UNIQUE, so the
 * table rejects a second row with either value. updateRouteName checks the name itself first and
 * returns false. Any change of schema version drops the table and builds it again.
 */
package com.calvitia.ui.data.local.db.savedroutes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class SavedRouteDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "saved_routes_database";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade, which here discards every stored
     * route.
     */
    private static final int DATABASE_VERSION = 1;

    // Singleton instance
    private static SavedRouteDbHelper instance;

    private SavedRouteDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The helper is built from the context given on the first call, and later calls return that
     * same instance and ignore their argument. synchronized stops two concurrent first calls from
     * each creating a helper.
     */
    public static synchronized SavedRouteDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SavedRouteDbHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String CREATE_SAVED_ROUTE_TABLE = "CREATE TABLE IF NOT EXISTS SavedRouteItem( " +
                "routeId INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "routeName TEXT UNIQUE NOT NULL, " +
                "itinerary TEXT UNIQUE NOT NULL, " +
                "propertyId INTEGER NOT NULL, " +
                "saveDate INTEGER " +
                "); " +
                "CREATE INDEX IF NOT EXISTS itinerary_index ON SavedRouteItem(itinerary);";
        sqLiteDatabase.execSQL(CREATE_SAVED_ROUTE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Dropping the table deletes every saved route, because nothing is migrated.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS SavedRouteItem");
        onCreate(sqLiteDatabase);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade is handled like an upgrade, so opening with an older version also erases the
        // data instead of failing.
        db.execSQL("DROP TABLE IF EXISTS SavedRouteItem");
        onCreate(db);
    }

    public long insertSavedRoute(SavedRouteItem route) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("routeName", route.getRouteName());
        values.put("itinerary", route.getItinerary());
        values.put("propertyId", route.getPropertyId());
        values.put("saveDate", route.getSaveDate());

        // Returns the new row id, or -1 when the insert fails, for example when another row
        // already holds this routeName or itinerary.
        return db.insert("SavedRouteItem", null, values);
    }

    public List<SavedRouteItem> getSavedRoutesByPropertyId(int propertyId) {
        List<SavedRouteItem> routeList = new ArrayList<>();
        String selectQuery = "SELECT * FROM SavedRouteItem WHERE propertyId = " + String.valueOf(propertyId);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst returns false on an empty result, so a property with no routes yields an
        // empty list rather than null.
        if (cursor.moveToFirst()) {
            do {
                int routeId = cursor.getInt(cursor.getColumnIndexOrThrow("routeId"));
                String routeName = cursor.getString(cursor.getColumnIndexOrThrow("routeName"));
                String itinerary = cursor.getString(cursor.getColumnIndexOrThrow("itinerary"));
                int propId = cursor.getInt(cursor.getColumnIndexOrThrow("propertyId"));
                long saveDate = cursor.getLong(cursor.getColumnIndexOrThrow("saveDate"));

                SavedRouteItem route = new SavedRouteItem(routeId, routeName, itinerary, propId, saveDate);
                routeList.add(route);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return routeList;
    }

    public boolean updateRouteName(int routeId, String newName) {
        // Check for duplicate routeName
        SQLiteDatabase db = this.getWritableDatabase();
        // Counts other rows already using the new name, and the routeId != ? clause leaves out the
        // route being renamed. Renaming route 1 from "Home" to "Home" counts 0 and goes ahead.
        // Renaming route 2 to "Home" while route 1 holds it counts 1 and returns false.
        String checkQuery = "SELECT COUNT(*) FROM SavedRouteItem WHERE routeName = ? AND routeId != ?";
        Cursor cursor = db.rawQuery(checkQuery,new String[]{newName, String.valueOf(routeId)});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();

        if (count > 0) {
            // Duplicate routeName found, do not update
            return false;
        }

        SQLiteDatabase db2 = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("routeName", newName);

        int rowsAffected = db2.update("SavedRouteItem", values, "routeId = ?", new String[]{String.valueOf(routeId)});
        // update reports 0 rows when no route has this routeId, so an unknown id also returns
        // false.
        return rowsAffected > 0;
    }

    public int deleteSavedRoute(int routeId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the number of rows removed, which is 0 or 1 because routeId is the primary key.
        return db.delete("SavedRouteItem", "routeId = ?", new String[]{String.valueOf(routeId)});
    }

    public boolean doesRouteExist(String itinerary) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM SavedRouteItem WHERE itinerary = ?";
        Cursor cursor = db.rawQuery(query, new String[]{itinerary});

        // The itinerary must match exactly, and because the column is UNIQUE the count is only 0
        // or 1.
        boolean exists = cursor.getCount() > 0;
        cursor.close();

        return exists;
    }

}
