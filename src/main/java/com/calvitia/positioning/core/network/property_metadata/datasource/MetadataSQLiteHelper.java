/*
 * Caches property metadata from CMS responses in a local SQLite database as Gson-serialized JSON,
 * one table per kind of response. Each row also keeps a sync id and a creation time in
 * milliseconds, and readers return these with the decoded object inside a Result. Writers that
 * take a whole batch run it in a single transaction, so a failure leaves no partial batch. Every
 * read opens its own readable handle and closes its cursor before returning. A change in the
 * library version code in either direction drops every table and recreates them empty.
 */
package com.calvitia.positioning.core.network.property_metadata.datasource;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvitia.positioning.LibraryInfo;
import com.calvitia.positioning.core.network.property_metadata.StringsHelper;
import com.calvitia.positioning.core.network.property_metadata.model.Category;
import com.calvitia.positioning.core.network.property_metadata.response.Cms;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MetadataSQLiteHelper extends SQLiteOpenHelper {
    
    /**
     * Column names shared by several tables; each table stores its payload as JSON text plus the
     * sync id and the time the row was written.
     */
    private static final String KEY_JSON = "JSON";
    private static final String KEY_SYNC_ID = "SYNC_ID";
    private static final String KEY_CREATED_MS = "CREATED_MS";

    private static final String PROPERTY_TABLE = "PROPERTY";
    private static final String KEY_PROPERTY_ID = "PROPERTY_ID";

    private static final String BUILDINGS_TABLE = "BUILDINGS";
    /**
     * The column is literally named KEY_BUILDING_ID in the schema, so renaming this value changes
     * the stored column name.
     */
    private static final String KEY_BUILDING_ID = "KEY_BUILDING_ID";
    
    private static final String ROOT_CATEGORIES_TABLE = "ROOT_CATEGORIES";
    /**
     * Used as a column by both the root categories table and the category map table.
     */
    private static final String KEY_LICENCE_ID = "licence_id";

    private static final String CATEGORY_MAP_TABLE = "CATEGORIES_MAP";

    private static final String PROPERTY_INSTRUCTIONS_TABLE = "PROPERTY_INSTRUCTIONS";

    /**
     * Ties the schema version to the library version code, so every library release with a new
     * code triggers onUpgrade or onDowngrade and wipes the cache.
     */
    private static final int DB_VERSION = (int)LibraryInfo.VERSION_CODE;

    public MetadataSQLiteHelper(Context context){
        super(context, "CALVITIA_METADATA", null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A building row is keyed by the pair of property id and building id, so the same building
        // id can appear under different properties.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + BUILDINGS_TABLE + "( "+
                KEY_PROPERTY_ID + " INTEGER, "+
                KEY_BUILDING_ID + " INTEGER, "+
                KEY_SYNC_ID +" TEXT UNIQUE, "+
                KEY_JSON + " TEXT NOT NULL, "+
                KEY_CREATED_MS + " TEXT NOT NULL, "+
                "PRIMARY KEY ("+KEY_PROPERTY_ID+","+KEY_BUILDING_ID+") "+
                ");");
        // One row per property; SYNC_ID is UNIQUE here, which matters for the replace in save
        // below.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + PROPERTY_TABLE +"( "+
                KEY_PROPERTY_ID+" INTEGER PRIMARY KEY, "+
                KEY_SYNC_ID +" TEXT UNIQUE, "+
                KEY_JSON + " TEXT NOT NULL, "+
                KEY_CREATED_MS + " TEXT NOT NULL "+
                ");");
        // Root categories hold one row per property; unlike the other tables, SYNC_ID is not
        // unique here.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + ROOT_CATEGORIES_TABLE + "( "+
                KEY_PROPERTY_ID+" INTEGER PRIMARY KEY, "+
                KEY_LICENCE_ID + " TEXT, "+
                KEY_SYNC_ID+" TEXT, "+
                KEY_JSON + " TEXT NOT NULL, "+
                KEY_CREATED_MS + " TEXT NOT NULL );"
        );
        // The category map is keyed by licence id, not by property, so deleteData leaves it
        // untouched.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + CATEGORY_MAP_TABLE + "( "+
                KEY_LICENCE_ID + " TEXT PRIMARY KEY, "+
                KEY_SYNC_ID+" TEXT UNIQUE, "+
                KEY_JSON + " TEXT NOT NULL, "+
                KEY_CREATED_MS + " TEXT NOT NULL );"
        );
        // Instructions require a sync id (NOT NULL) but do not require it to be unique.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + PROPERTY_INSTRUCTIONS_TABLE +"( "+
                KEY_PROPERTY_ID + " INTEGER PRIMARY KEY, "+
                KEY_SYNC_ID +" TEXT NOT NULL, "+
                KEY_JSON + " TEXT NOT NULL, "+
                KEY_CREATED_MS + " TEXT NOT NULL "+
                ");");
    }

    /**
     * No migration is kept: cached rows are discarded and refetched, since they only mirror remote
     * data.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropAllTables(db);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropAllTables(db);
        onCreate(db);
    }

    /**
     * Uses IF EXISTS, so it also works on a database where some tables were never created;
     * onCreate must follow or the helper is left without tables.
     */
    void dropAllTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + PROPERTY_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + BUILDINGS_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + ROOT_CATEGORIES_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + CATEGORY_MAP_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + PROPERTY_INSTRUCTIONS_TABLE);
    }

    /**
     * Plain holder returned by every reader: the stored sync id, the CREATED_MS value parsed to a
     * long, and the decoded payload.
     */
    static class Result<T> {
        public String syncId;
        public long createdMs;
        public T value;

        public Result(){
        }
        public Result(String syncId, long createdMs, T value){
            this.syncId = syncId;
            this.createdMs = createdMs;
            this.value = value;
        }
    }


    /**
     * Returns one Result per stored row whose id is in the list; ids with no row are simply
     * absent, and the order follows SQLite's row order, not the order of propertyIds.
     */
    List<Result<Cms.PropertyResponse>> getPropertiesResponses(List<Integer> propertyIds) {
        final SQLiteDatabase db = this.getReadableDatabase();

        List<Result<Cms.PropertyResponse>> responses = new ArrayList<>();

        // The ids are joined into the query text rather than passed as bound arguments, because
        // rawQuery's arguments bind one value per placeholder.
        final String selectQuery = "SELECT * FROM " + PROPERTY_TABLE + " WHERE " + KEY_PROPERTY_ID + " IN (" +
                StringsHelper.createCsvString(propertyIds)+ ")";

        // try-with-resources closes the cursor even when a row fails to parse.
        try(Cursor cursor = db.rawQuery(selectQuery, null)) {
            //looping through all rows and adding to list
            if (cursor != null) {
                Gson gson = new Gson();
                // Stops early if the database or cursor has been closed elsewhere, returning
                // whatever rows were read so far.
                while (db.isOpen() && !cursor.isClosed() && cursor.moveToNext()) {
                    String syncId = cursor.getString(cursor.getColumnIndexOrThrow(KEY_SYNC_ID));
                    String json = cursor.getString(cursor.getColumnIndexOrThrow(KEY_JSON));
                    // CREATED_MS is stored as TEXT; Long.parseLong throws NumberFormatException on
                    // a non-numeric value, and every writer here stores
                    // String.valueOf(System.currentTimeMillis()).
                    long createdMs = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(KEY_CREATED_MS)));
                    Cms.PropertyResponse propertyResponse = gson.fromJson(json, Cms.PropertyResponse.class);
                    Result<Cms.PropertyResponse> result = new Result<>(syncId, createdMs, propertyResponse);
                    responses.add(result);
                }
            }
        }
        return responses;
    }


    /**
     * Reads at most one row (limit "1") for the property and returns null when there is none or
     * the database is closed.
     */
    Result<Cms.PropertyResponse> getPropertyResponse(int propertyId) {
        final SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(
                PROPERTY_TABLE,
                null,
                KEY_PROPERTY_ID + "=?",
                new String[]{String.valueOf(propertyId)},
                null,
                null,
                null,
                "1"
        );

        try{
            if (cursor != null && db.isOpen() && !cursor.isClosed() && cursor.moveToFirst()) {
                String syncId = cursor.getString(cursor.getColumnIndexOrThrow(KEY_SYNC_ID));
                String json = cursor.getString(cursor.getColumnIndexOrThrow(KEY_JSON));
                long createdMs = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(KEY_CREATED_MS)));
                Cms.PropertyResponse propertyResponse = new Gson().fromJson(json, Cms.PropertyResponse.class);
                return new Result<>(syncId, createdMs, propertyResponse);
            }
        }finally {
            if (cursor != null) cursor.close();
        }

        return null;
    }

    /**
     * Reads only the sync id column. A property with no row yields the string "-1"; a row whose
     * sync id is NULL yields null.
     */
    String getSyncId(int propertyId) {
        final SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(
                PROPERTY_TABLE,
                new String[]{KEY_SYNC_ID},
                KEY_PROPERTY_ID + "=?",
                new String[]{String.valueOf(propertyId)},
                null,
                null,
                null,
                "1"
        );

        try{
            if (cursor != null && db.isOpen() && !cursor.isClosed() && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(KEY_SYNC_ID));
            }
        }finally {
            if (cursor != null) cursor.close();
        }
        return "-1";
    }

    /**
     * Same lookup pattern as getPropertyResponse, but against the instructions table and decoding
     * a DestinationInstructionsResponse.
     */
    Result<Cms.DestinationInstructionsResponse> getPropertyInstructionsResponse(int propertyId) {
        final SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(
                PROPERTY_INSTRUCTIONS_TABLE,
                null,
                KEY_PROPERTY_ID + "=?",
                new String[]{String.valueOf(propertyId)},
                null,
                null,
                null,
                "1"
        );

        try{
            if (cursor != null && db.isOpen() && !cursor.isClosed() && cursor.moveToFirst()) {
                String syncId = cursor.getString(cursor.getColumnIndexOrThrow(KEY_SYNC_ID));
                String json = cursor.getString(cursor.getColumnIndexOrThrow(KEY_JSON));
                long createdMs = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(KEY_CREATED_MS)));
                Cms.DestinationInstructionsResponse propertyResponse = new Gson().fromJson(json, Cms.DestinationInstructionsResponse.class);
                return new Result<>(syncId, createdMs, propertyResponse);
            }
        }finally {
            if (cursor != null) cursor.close();
        }

        return null;
    }

    /**
     * Returns every building row for the property, one Result per building; an unknown property
     * gives an empty list, never null.
     */
    List<Result<Cms.BuildingResponse>> getBuildingsResponses(int propertyId) {
        final SQLiteDatabase db = this.getReadableDatabase();
        List<Result<Cms.BuildingResponse>> responses = new ArrayList<>();

        Cursor cursor = db.query(
                BUILDINGS_TABLE,
                null,
                KEY_PROPERTY_ID + "=?",
                new String[]{String.valueOf(propertyId)},
                null,
                null,
                null,
                null
        );
        //looping through all rows and adding to list
        try {
            if (cursor != null) {
                Gson gson = new Gson();
                while (db.isOpen() && cursor != null && !cursor.isClosed() && cursor.moveToNext()) {
                    String syncId = cursor.getString(cursor.getColumnIndexOrThrow(KEY_SYNC_ID));
                    String json = cursor.getString(cursor.getColumnIndexOrThrow(KEY_JSON));
                    long createdMs = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(KEY_CREATED_MS)));

                    Cms.BuildingResponse b = gson.fromJson(json, Cms.BuildingResponse.class);
                    Result<Cms.BuildingResponse> result = new Result<>(syncId, createdMs, b);
                    responses.add(result);
                }
            }
        }finally {
            if (cursor != null) cursor.close();
        }
        return responses;
    }

    /**
     * Keeps one row per property: the old row is deleted first, then the new one is inserted. For
     * example, saving twice for property 12 leaves only the second list.
     */
    synchronized void saveRootCategories(String licenceId, String syncId, List<Category> data, int propertyId) {
        // An empty list returns at once, so any earlier root categories for the property stay in
        // place.
        if (data.size() == 0) return;
        ContentValues values = new ContentValues();
        values.put(KEY_PROPERTY_ID, propertyId);
        values.put(KEY_LICENCE_ID, licenceId);
        values.put(KEY_SYNC_ID, syncId);
        values.put(KEY_CREATED_MS, String.valueOf(System.currentTimeMillis()));
        Gson gson = new Gson();
        values.put(KEY_JSON, gson.toJson(data));
        final SQLiteDatabase db = this.getWritableDatabase();
        db.delete(ROOT_CATEGORIES_TABLE, KEY_PROPERTY_ID + "=?", new String[]{String.valueOf(propertyId)});
        db.insert(ROOT_CATEGORIES_TABLE, null, values);
    }

    /**
     * replace overwrites the row for the same licence id. Because SYNC_ID is also UNIQUE in this
     * table, it also removes a row for another licence that holds the same sync id.
     */
    synchronized void saveCategoryMap(String licenceId, String syncId, Map<String, Cms.Category> data) {
        ContentValues values = new ContentValues();
        values.put(KEY_LICENCE_ID, licenceId);
        values.put(KEY_SYNC_ID, syncId);
        Gson gson = new Gson();
        values.put(KEY_JSON, gson.toJson(data));
        values.put(KEY_CREATED_MS, String.valueOf(System.currentTimeMillis()));
        final SQLiteDatabase db = this.getWritableDatabase();
        db.replace(CATEGORY_MAP_TABLE, null, values);
    }

    /**
     * Matches on both licence id and sync id, so a row stored under a different sync id is treated
     * as missing and null is returned.
     */
    Result<Map<String, Cms.Category>> getCategoryMap(String licenceId, String syncId) {
        final SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(
                CATEGORY_MAP_TABLE,
                null, //columns
                KEY_LICENCE_ID + "=? AND " + KEY_SYNC_ID + "=?", //selection
                new String[]{licenceId, syncId}, //selectionArgs
                null, //groupBy
                null, //having
                null, //orderBy
                "1" //limit
        );

        try{
            if (cursor != null && !cursor.isClosed() && db.isOpen() && cursor.moveToFirst()) {
                long createdMs = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(KEY_CREATED_MS)));
                String data = cursor.getString(cursor.getColumnIndexOrThrow(KEY_JSON)); //String
                Type type = new TypeToken<Map<String, Cms.Category>>(){}.getType();
                Gson gson = new Gson();
                Map<String, Cms.Category> dataObj = gson.fromJson(data, type);
                // The returned Result carries the fixed sync id "0", not the stored value.
                return new Result<>("0", createdMs, dataObj);
            }
        }finally {
            if (cursor != null) cursor.close();
        }

        return null;
    }

    /**
     * Writes one property inside the caller's transaction and reports whether the replace produced
     * a row id.
     */
    private boolean save(SQLiteDatabase writableDatabase, Cms.PropertyResponse propertyResponse) {
        ContentValues values = new ContentValues();
        // A property id of -1 is skipped and reported as false without touching the table.
        if(propertyResponse.info.propertyId != -1) {
            values.put(KEY_PROPERTY_ID, propertyResponse.info.propertyId);
            values.put(KEY_SYNC_ID, propertyResponse.syncId);
            Gson gson = new Gson();
            values.put(KEY_JSON, gson.toJson(propertyResponse));
            values.put(KEY_CREATED_MS, String.valueOf(System.currentTimeMillis()));

            // REPLACE deletes any row that conflicts on the primary key or on the UNIQUE sync id
            // before inserting. For example, if property 5 holds sync "a", saving property 7 with
            // sync "a" removes property 5's row.
            long newRowId = writableDatabase.replace(PROPERTY_TABLE, null, values);
            return newRowId != -1;
        }
        return false;
    }

    /**
     * Wraps the single instructions write in a transaction; setTransactionSuccessful is reached
     * only if no exception is thrown, otherwise endTransaction rolls back.
     */
    synchronized void savePropertyInstructionsData(Cms.DestinationInstructionsResponse instructionsResponse, String syncId) {
        final SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            savePropertyInstructions(db, instructionsResponse, syncId);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Upserts one instructions row; a property id of -1 is skipped and returns false.
     */
    private boolean savePropertyInstructions(SQLiteDatabase db, Cms.DestinationInstructionsResponse cmsPropertyData, String syncId) {
        ContentValues values = new ContentValues();
        if(cmsPropertyData.getPropertyId() != -1) {
            values.put(KEY_PROPERTY_ID, cmsPropertyData.getPropertyId());
            values.put(KEY_SYNC_ID, syncId);
            Gson gson = new Gson();
            values.put(KEY_JSON, gson.toJson(cmsPropertyData));
            values.put(KEY_CREATED_MS, String.valueOf(System.currentTimeMillis()));

            // on conflict the insert is ignored and the existing row is updated instead
            int newRowId = (int) db.insertWithOnConflict(PROPERTY_INSTRUCTIONS_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            // CONFLICT_IGNORE returns -1 when the property id already exists, so the row is
            // updated in place instead.
            if (newRowId == -1) {
                String whereClause = KEY_PROPERTY_ID + "=?";
                String[] whereArgs = new String[]{String.valueOf(cmsPropertyData.getPropertyId())};
                newRowId = db.update(PROPERTY_INSTRUCTIONS_TABLE, values, whereClause, whereArgs);
            }
            // After the update branch newRowId holds the number of rows changed (0 or 1), not a
            // row id, so this is true whenever either path ran.
            return newRowId != -1;
        }
        return false;
    }

    /**
     * All properties in the list are written in one transaction. A property skipped for an id of
     * -1 or a failed replace does not abort the rest, because the boolean from save is ignored.
     */
    synchronized void save(List<Cms.PropertyResponse> data) {
        final SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            for(Cms.PropertyResponse pResponse : data) {
                save(db, pResponse);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    synchronized void save(
            int propertyId,
            List<Integer> buildingIds,
            List<Cms.BuildingResponse> data
    ) {
        // Building ids and responses are paired by index, so the lists must match in length before
        // anything is written.
        if(buildingIds.size() != data.size()) {
            throw new RuntimeException("the buildingIds and buildingResponses should have same size.");
        }
        final SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            for(int i=0; i<data.size(); i++) {
                Cms.BuildingResponse response = data.get(i);
                int buildingId = buildingIds.get(i);
                saveBuildingResponse(db, propertyId, buildingId, response);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes one building row keyed by the property and building id pair; a property id of zero or
     * less is skipped and reported as false.
     */
    private boolean saveBuildingResponse(
            SQLiteDatabase db,
            int propertyId,
            int buildingId,
            Cms.BuildingResponse response
    ) {
        if(propertyId > 0) {
            ContentValues values = new ContentValues();
            values.put(KEY_PROPERTY_ID, propertyId);
            values.put(KEY_BUILDING_ID, buildingId);
            Gson gson = new Gson();
            values.put(KEY_JSON, gson.toJson(response));
            values.put(KEY_CREATED_MS, String.valueOf(System.currentTimeMillis()));
            // replace overwrites an existing row for the same property and building pair. The sync
            // id column is not set, so it is stored as NULL.
            long newRowId = db.replace(BUILDINGS_TABLE, null, values);
            return newRowId != -1;
        }
        return false;
    }

    /**
     * Looks up the row by property id alone; the licence id argument plays no part in the query.
     */
    Result<List<Category>> getRootCategories(String licenceId, int propertyId) {
        final Object[] params = new Object[]{licenceId, propertyId};
        final SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(
                ROOT_CATEGORIES_TABLE,
                null,
                KEY_PROPERTY_ID + "=?",
                new String[]{String.valueOf(propertyId)},
                null,
                null,
                null,
                "1"
        );

        try{
            if (cursor != null && !cursor.isClosed() && db.isOpen() && cursor.moveToFirst()) {
                long createdMs = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(KEY_CREATED_MS)));
                String data = cursor.getString(cursor.getColumnIndexOrThrow(KEY_JSON)); //String
                Type type = new TypeToken<List<Category>>(){}.getType();
                Gson gson = new Gson();
                List<Category> dataObj = gson.fromJson(data, type);
                // Returns an empty sync id instead of the stored one.
                return new Result<>("", createdMs, dataObj);
            }
        }
        finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    /**
     * Removes one property's rows from the property, buildings, root categories and instructions
     * tables in a single transaction, so either all four deletes apply or none do.
     */
    void deleteData(int propertyId){
        final SQLiteDatabase db =this.getWritableDatabase();
        db.beginTransaction();
        try{
            String[] args = {String.valueOf(propertyId)};
            db.delete(PROPERTY_TABLE, " "+KEY_PROPERTY_ID+"= ? ", args);
            db.delete(BUILDINGS_TABLE, " "+KEY_PROPERTY_ID +"= ? ", args);
            db.delete(ROOT_CATEGORIES_TABLE, " "+KEY_PROPERTY_ID +"= ? ", args);
            db.delete(PROPERTY_INSTRUCTIONS_TABLE, " "+KEY_PROPERTY_ID +"= ? ", args);
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
    }
}
