/*
 * Defines the SQL to create and drop an "Errors" table with the BaseColumns _ID integer primary
 * key and a jsonData text column. The static helpers use no database handle: InsertError and
 * DeleteError only build values locally, and GetErrors returns a new empty list.
 */
package com.calvitia.positioning.core.database;

import android.content.ContentValues;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.HashMap;

public class ErrorsTable {

    //region============================================= SCHEMA =============================================
    public static abstract class Schema implements BaseColumns {
    }
    //endregion

    //region============================================ CREATE SQL =============================================
    public static final String CREATE_TABLE_SQL = "CREATE TABLE " + "Errors" + " (" +
            Schema._ID + " INTEGER PRIMARY KEY, " +
            "jsonData" + " TEXT )";

    public static final String DELETE_TABLE_SQL = "DROP TABLE IF EXISTS " + "Errors";
    //endregion

    //region============================================= INSERT ERROR =============================================
    public static void InsertError(String jsonData) {
        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put("jsonData", jsonData);
    }

    //region============================================= DELETE ERROR =============================================
    public static void DeleteError(long _id) {
        String[] selectionArgs = {String.valueOf(_id)};
    }

    /**
     * A new empty list is returned on every call, so changes to one result do not affect later
     * calls.
     */
    public static ArrayList<HashMap<String, Object>> GetErrors() {
        return new ArrayList<HashMap<String, Object>>();
    }


}
