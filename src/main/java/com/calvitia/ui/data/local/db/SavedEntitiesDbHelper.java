/*
 * Stores one SQLite row per saved or viewed place, keyed by property id, building id and entity
 * name key, and serves the favourites and recently-viewed lists from it. Callers get the single
 * instance through getInstance. Write methods either update an existing row's timestamps and flags
 * or replace the whole row. Read methods turn matching rows into SavedEntityRow objects through
 * fromCursor. Timestamps are seconds since the epoch, from System.currentTimeMillis() / 1000, and
 * any change of schema version drops the table and recreates it.
 */
package com.calvitia.ui.data.local.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.calvitia.positioning.core.network.property_metadata.StringsHelper;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.ui.LibraryInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Handles operation on the sqlite database table used for keeping saved and recently viewed entities
 */
@SuppressWarnings({"WeakerAccess"})
public class SavedEntitiesDbHelper extends SQLiteOpenHelper {

    // One table holds both favourites and recently viewed rows; the IS_FAVORITE and
    // LAST_VIEWED_IN_S columns tell them apart.
    private static final String MY_TABLE = "saved_entities_table";

    // Column names used by onCreate, every query and fromCursor alike; the stored column name is
    // the string value, so KEY_BUILDING_ID is stored literally as KEY_BUILDING_ID.
    private static final String KEY_PROPERTY_ID = "PROPERTY_ID",
            KEY_BUILDING_ID = "KEY_BUILDING_ID",
            KEY_ENTITY_NAME = "ENTITY_NAME",
            KEY_RECORD_TYPE = "RECORD_TYPE",
            KEY_IS_FAVORITE = "IS_FAVORITE",
            KEY_LAST_VIEWED_IN_S = "LAST_VIEWED_IN_S",
            KEY_LAST_CHANGED_IN_S = "LAST_CHANGED_IN_S",
            KEY_JSON = "JSON";

    // The schema version follows the library version code, so each release with a different code
    // goes through onUpgrade or onDowngrade and starts with an empty table.
    private static final int DB_VERSION = (int) LibraryInfo.VERSION_CODE;

    // Created lazily by getInstance and kept in this static field afterwards.
    private static SavedEntitiesDbHelper instance;

    // Private, so getInstance is the only way to obtain a helper; the database file name is fixed.
    private SavedEntitiesDbHelper(Context context) {
        super(context, "CALVITIA_SAVED_ENTITIES", null, DB_VERSION);
    }

    // Synchronized, so two threads calling it first at the same time still create only one helper;
    // the Context from the first call is the one kept, and later arguments are ignored.
    public static synchronized SavedEntitiesDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SavedEntitiesDbHelper(context);
        }
        return instance;
    }

    // The composite primary key (property, building, name key) is what replace relies on: a second
    // save with the same three values replaces the earlier row instead of adding one.
    // LAST_VIEWED_IN_S defaults to 0, which the recent-buildings query treats as never viewed;
    // IS_FAVORITE has neither a default nor NOT NULL.
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + MY_TABLE +
                "( " +
                KEY_PROPERTY_ID + " INTEGER NOT NULL, " +
                KEY_BUILDING_ID + " INTEGER NOT NULL, " +
                KEY_ENTITY_NAME + " TEXT NOT NULL DEFAULT '', " +
                KEY_RECORD_TYPE + " TEXT NOT NULL, " +
                KEY_IS_FAVORITE + " BOOLEAN, " +
                KEY_LAST_VIEWED_IN_S + " INTEGER NOT NULL DEFAULT 0, " +
                KEY_LAST_CHANGED_IN_S + " INTEGER NOT NULL, " +
                KEY_JSON + " TEXT, " +
                " PRIMARY KEY (" + KEY_PROPERTY_ID + ", " + KEY_BUILDING_ID + ", " + KEY_ENTITY_NAME + "));");
    }

    // Discards all saved rows instead of migrating them; the drop must come first because onCreate
    // uses CREATE TABLE IF NOT EXISTS and would otherwise keep the old table.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropAllTables(db);
        onCreate(db);
    }

    // Same drop-and-recreate as onUpgrade; without this override SQLiteOpenHelper throws when the
    // stored version is higher than DB_VERSION.
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropAllTables(db);
        onCreate(db);
    }

    // Called by both version callbacks, each time just before onCreate.
    void dropAllTables(SQLiteDatabase db) {
        // Drop old table.
        db.execSQL("DROP TABLE IF EXISTS " + MY_TABLE);
    }

    /** Deletes the rows marked favourite (what the favourites screens list); returns how many. */
    public int deleteFavorites() {
        // Only rows whose flag is stored as 1 match, so rows that were only viewed remain; a
        // favourite that was also viewed is removed together with its view time.
        return getWritableDatabase().delete(MY_TABLE, KEY_IS_FAVORITE + " = 1", null);
    }

    // Finds the row by its primary key (property id, building id, name key) and stamps both
    // timestamps with the same second. Returns the number of rows changed, 0 when no such row
    // exists yet, which the repository uses to fall back to save.
    @Deprecated
    public int updateAsJustViewed(int propertyId, int buildingId, int entityId, int floorId, String entityNameKey) {
        final SQLiteDatabase db = this.getWritableDatabase();
        final ContentValues values = new ContentValues();
        values.put(KEY_LAST_VIEWED_IN_S, (System.currentTimeMillis() / 1000L));
        values.put(KEY_LAST_CHANGED_IN_S, (System.currentTimeMillis() / 1000L));
        return db.update(MY_TABLE, values, KEY_PROPERTY_ID + "= ? AND " +
                        KEY_BUILDING_ID + " = ? AND " + KEY_ENTITY_NAME + " = ? ",
                new String[] { String.valueOf(propertyId), String.valueOf(buildingId), entityNameKey });
    }

    // Same update as updateAsJustViewed with the key read from the Entity; IS_FAVORITE and JSON
    // keep their values, and a return of 0 means no row has that key.
    public int updateAsJustViewedByEntity(Entity entity) {
        final SQLiteDatabase db = this.getWritableDatabase();
        final ContentValues values = new ContentValues();
        values.put(KEY_LAST_VIEWED_IN_S, (System.currentTimeMillis() / 1000L));
        values.put(KEY_LAST_CHANGED_IN_S, (System.currentTimeMillis() / 1000L));
        return db.update(MY_TABLE, values, KEY_PROPERTY_ID + "= ? AND " +
                        KEY_BUILDING_ID + " = ? AND " + KEY_ENTITY_NAME + " = ? ",
                new String[] { String.valueOf(entity.getPropertyId()), String.valueOf(entity.getBuildingId()), entity.getEntityNameKey() });
    }

    /**
     * Updates the favorite flag, the record type and the lastChangedInSec of an entity already in the table
     *
     * @param propertyId    the property id
     * @param buildingId    the building id
     * @param entityId      the entity id
     * @param floorId       the floor id
     * @param entityNameKey the name key
     * @param isFavorite    whether the entity is a favorite
     * @return the number of updated rows
     */
    public int updateFavorite(int propertyId, int buildingId, int entityId, int floorId, String entityNameKey, boolean isFavorite) {
        final SQLiteDatabase db = this.getWritableDatabase();
        final ContentValues values = new ContentValues();
        values.put(KEY_LAST_CHANGED_IN_S, (System.currentTimeMillis() / 1000L));
        // LAST_VIEWED_IN_S is not touched, so unfavouriting a viewed row leaves it in the recent
        // lists.
        values.put(KEY_IS_FAVORITE, isFavorite);
        // Add the record type.
        final SavedEntityRow.RecordType recordType =
                entityId > 0 ? SavedEntityRow.RecordType.ENTITY : buildingId > 0 ? SavedEntityRow.RecordType.BUILDING : SavedEntityRow.RecordType.OTHER;
        // The type is recomputed from the ids: entityId 5 gives ENTITY, entityId 0 with buildingId
        // 3 gives BUILDING, and both 0 give OTHER; the list queries return only BUILDING and
        // ENTITY rows.
        values.put(KEY_RECORD_TYPE, recordType.name());
        return db.update(MY_TABLE, values, KEY_PROPERTY_ID + "= ? AND " +
                        KEY_BUILDING_ID + " = ? AND " + KEY_ENTITY_NAME + " = ? ",
                new String[] { String.valueOf(propertyId), String.valueOf(buildingId), entityNameKey });
    }

    // Writes a complete row through replace, so an existing row with the same key is deleted first
    // and columns not set here fall back to their defaults. With isFavorite given,
    // LAST_VIEWED_IN_S becomes 0; with null, IS_FAVORITE is left empty. Returns false only when
    // replace reports -1.
    @Deprecated
    public boolean save(int propertyId, int buildingId, int entityId, int floorId, String entityNameKey, Boolean isFavorite) {
        final SQLiteDatabase db = this.getWritableDatabase();
        final ContentValues values = new ContentValues();
        // Add the entity.
        values.put(KEY_PROPERTY_ID, propertyId);
        values.put(KEY_BUILDING_ID, buildingId);
        values.put(KEY_ENTITY_NAME, entityNameKey);
        // Add the record type.
        final SavedEntityRow.RecordType recordType =
                entityId > 0 ? SavedEntityRow.RecordType.ENTITY : buildingId > 0 ? SavedEntityRow.RecordType.BUILDING : SavedEntityRow.RecordType.OTHER;
        values.put(KEY_RECORD_TYPE, recordType.name());
        // Save the timestamp.
        // If marking it as a favorite, save that,
        // else, save the last viewed on so we know which one was most recently viewed.
        if (isFavorite != null) {
            values.put(KEY_IS_FAVORITE, isFavorite);
        } else {
            values.put(KEY_LAST_VIEWED_IN_S, (System.currentTimeMillis() / 1000L));
        }
        // Add the timestamp of when the record was last changed.
        values.put(KEY_LAST_CHANGED_IN_S, (System.currentTimeMillis() / 1000L));
        // Rows written this way always carry an empty JSON string.
        values.put(KEY_JSON, "");
        // Do the insert on the db. The replace method can add an entry if it wasn't there before.
        return db.replace(MY_TABLE, null, values) != -1;
    }

    // Entity-based twin of save with the same replace behaviour, but the result of replace is not
    // returned.
    public void saveEntity(Entity entity, Boolean isFavorite) {
        final SQLiteDatabase db = this.getWritableDatabase();
        final ContentValues values = new ContentValues();
        // Add the entity.
        values.put(KEY_PROPERTY_ID, entity.getPropertyId());
        values.put(KEY_BUILDING_ID, entity.getBuildingId());
        values.put(KEY_ENTITY_NAME, entity.getEntityNameKey());
        // Add the record type.
        final SavedEntityRow.RecordType recordType = entity.getEntityId() > 0 ? SavedEntityRow.RecordType.ENTITY :
                entity.getBuildingId() > 0 ? SavedEntityRow.RecordType.BUILDING : SavedEntityRow.RecordType.OTHER;
        values.put(KEY_RECORD_TYPE, recordType.name());
        // Save the timestamp.
        // If marking it as a favorite, save that,
        // else, save the last viewed on so we know which one was most recently viewed.
        if (isFavorite != null) {
            values.put(KEY_IS_FAVORITE, isFavorite);
        } else {
            values.put(KEY_LAST_VIEWED_IN_S, (System.currentTimeMillis() / 1000L));
        }
        // Add the timestamp of when the record was last changed.
        values.put(KEY_LAST_CHANGED_IN_S, (System.currentTimeMillis() / 1000L));
        values.put(KEY_JSON, "");
        // Do the insert on the db. The replace method can add an entry if it wasn't there before.
        db.replace(MY_TABLE, null, values);
    }

    // Looks up by primary key, so at most one row matches. Returns null when the cursor is null,
    // closed or empty; try-with-resources closes the cursor after fromCursor has copied the values
    // out.
    public SavedEntityRow getEntity(int propertyId, int buildingId, int entityId, int floorId, String entityNameKey) {
        final SQLiteDatabase db = this.getReadableDatabase();
        try (Cursor cursor = db.query(MY_TABLE, null, " (" + KEY_PROPERTY_ID + " = ?) AND (" + KEY_BUILDING_ID + " = ?) AND (" + KEY_ENTITY_NAME + " = ?)",
                new String[] { String.valueOf(propertyId), String.valueOf(buildingId), entityNameKey },
                null, null, null, "1")) {

            if (cursor == null || cursor.isClosed() || !cursor.moveToFirst()) {
                return null;
            }
            return SavedEntityRow.fromCursor(cursor);
        }
    }

    // Matches on the key only and does not filter on IS_FAVORITE, so the caller reads isFavorite
    // from the returned row; returns null when no row has that key.
    public SavedEntityRow getFavoriteEntity(Entity entity) {
        final SQLiteDatabase db = this.getReadableDatabase();
        try (Cursor cursor = db.query(MY_TABLE, null, " (" + KEY_PROPERTY_ID + " = ?) AND (" + KEY_BUILDING_ID + " = ?) AND (" + KEY_ENTITY_NAME + " = ?)",
                new String[] { String.valueOf(entity.getPropertyId()), String.valueOf(entity.getBuildingId()), entity.getEntityNameKey() },
                null, null, null, "1")) {

            if (cursor == null || cursor.isClosed() || !cursor.moveToFirst()) {
                return null;
            }
            return SavedEntityRow.fromCursor(cursor);
        }
    }

    // Wraps the single id in a list so the shared IN query serves one property or many.
    public List<SavedEntityRow> getFavoriteBuildings(int propertyId, int limit) {
        return getSavedBuildings(new ArrayList<>(Arrays.asList(propertyId)), limit, true);
    }

    public List<SavedEntityRow> getSavedBuildings(int propertyId, int limit) {
        return getSavedBuildings(new ArrayList<>(Arrays.asList(propertyId)), limit);
    }

    // Recently-viewed variant for several properties at once.
    public List<SavedEntityRow> getSavedBuildings(List<Integer> propertyIds, int limit) {
        return getSavedBuildings(propertyIds, limit, false);
    }

    // Both modes select BUILDING rows of the listed properties, newest first and capped by limit.
    // Favourites are ordered by LAST_CHANGED_IN_S and recents by LAST_VIEWED_IN_S.
    private List<SavedEntityRow> getSavedBuildings(List<Integer> propertyIds, int limit, boolean isFavoritesOnly) {
        final SQLiteDatabase db = this.getReadableDatabase();
        List<SavedEntityRow> result = new ArrayList<>();
        // The property ids are joined into the SQL text, so [4, 7] becomes IN (4,7); only the
        // record type is a bound argument.
        String whereClause = KEY_RECORD_TYPE + "=? AND " +
                KEY_PROPERTY_ID + " IN (" + TextUtils.join(",", propertyIds) + ") ";
        String[] whereArgs = new String[] { SavedEntityRow.RecordType.BUILDING.name() };
        String orderBy;
        // A row created by favouriting alone has LAST_VIEWED_IN_S 0, so it appears in the
        // favourites list but is kept out of recents by the > 0 filter.
        if (isFavoritesOnly) {
            whereClause += " AND " + KEY_IS_FAVORITE + "= 1";
            // Most recent first.
            orderBy = KEY_LAST_CHANGED_IN_S + " DESC";
        } else {
            // Only those that have been viewed at least once.
            whereClause += " AND " + KEY_LAST_VIEWED_IN_S + "> 0";
            // Most recent first.
            orderBy = KEY_LAST_VIEWED_IN_S + " DESC";
        }
        // The limit is passed as text and applied after ordering.
        try (Cursor cursor = db.query(MY_TABLE, null, whereClause,
                whereArgs, null, null, orderBy, String.valueOf(limit))) {

            // A null or closed cursor yields an empty list instead of an error.
            if (cursor != null && !cursor.isClosed()) {
                while (cursor.moveToNext()) {
                    result.add(SavedEntityRow.fromCursor(cursor));
                }
            }
        }
        return result;
    }

    // Single-property wrappers for the ENTITY lists; unlike the building lists, favourites and
    // recents are both ordered by LAST_VIEWED_IN_S.
    public List<SavedEntityRow> getFavoritePois(int propertyId, int limit) {
        return getSavedPois(new ArrayList<>(Arrays.asList(propertyId)), limit, true);
    }

    public List<SavedEntityRow> getSavedPois(int propertyId, int limit) {
        return getSavedPois(new ArrayList<>(Arrays.asList(propertyId)), limit, false);
    }

    // Selects ENTITY rows with distinct set to true, newest view first. The recent variant has no
    // LAST_VIEWED_IN_S > 0 filter, so favourites that were never viewed sort last but can still
    // appear.
    private List<SavedEntityRow> getSavedPois(List<Integer> propertyIds, int limit, boolean isFavoritesOnly) {
        final SQLiteDatabase db = this.getReadableDatabase();
        List<SavedEntityRow> result = new ArrayList<>();
        try (Cursor cursor = db.query(true, MY_TABLE, null,
                isFavoritesOnly ?
                        KEY_RECORD_TYPE + " = ? AND " + KEY_PROPERTY_ID + " IN (?) AND " + KEY_IS_FAVORITE + " = 1" :
                        KEY_RECORD_TYPE + " = ? AND " + KEY_PROPERTY_ID + " IN (?)",
                new String[] { SavedEntityRow.RecordType.ENTITY.name(), StringsHelper.createCsvString(propertyIds) },
                null, null, "LAST_VIEWED_IN_S DESC", String.valueOf(limit))) {

            if (cursor != null && !cursor.isClosed()) {
                while (cursor.moveToNext()) {
                    result.add(SavedEntityRow.fromCursor(cursor));
                }
            }
        }
        return result;
    }

    // Holder for one table row with public mutable fields. fromCursor fills the seven stored
    // columns; floorId and isSearched are not stored in the table and keep their defaults unless a
    // caller sets them.
    public static class SavedEntityRow {
        public int propertyId;
        public int buildingId;
        public String entityNameKey;
        public RecordType recordType;
        public boolean isFavorite;
        public long lastViewedInSec;
        public String json;
        public int floorId;
        public boolean isSearched;

        private SavedEntityRow() {
        }

        public SavedEntityRow(int propertyId, int buildingId, String entityNameKey, RecordType recordType,
                              boolean isFavorite, long lastViewedInSec, String json) {
            this.propertyId = propertyId;
            this.buildingId = buildingId;
            this.entityNameKey = entityNameKey;
            this.recordType = recordType;
            this.isFavorite = isFavorite;
            this.lastViewedInSec = lastViewedInSec;
            this.json = json;
        }

        /**
         * Reads the cursor's current row by column name and neither moves nor closes the cursor;
         * callers own both. getColumnIndexOrThrow throws IllegalArgumentException if a column is
         * missing, and RecordType.valueOf throws for a stored name it does not know.
         */
        static SavedEntityRow fromCursor(Cursor cursor) {
            int propertyId =
                    cursor.getInt(cursor.getColumnIndexOrThrow(KEY_PROPERTY_ID));
            int buildingId =
                    cursor.getInt(cursor.getColumnIndexOrThrow(KEY_BUILDING_ID));
            String entityNameKey =
                    cursor.getString(cursor.getColumnIndexOrThrow(KEY_ENTITY_NAME));
            RecordType recordType =
                    RecordType.valueOf(cursor.getString(cursor.getColumnIndexOrThrow(KEY_RECORD_TYPE)));
            long lastViewedInSec =
                    cursor.getInt(cursor.getColumnIndexOrThrow(KEY_LAST_VIEWED_IN_S));
            // Any non-zero stored value counts as a favourite; ContentValues stores true as 1.
            boolean isFavorite =
                    cursor.getInt(cursor.getColumnIndexOrThrow(KEY_IS_FAVORITE)) != 0;
            String json =
                    cursor.getString(cursor.getColumnIndexOrThrow(KEY_JSON));

            return new SavedEntityRow(propertyId, buildingId, entityNameKey, recordType,
                    isFavorite, lastViewedInSec, json);
        }

        @Override
        public String toString() {
            return "SavedEntityRow{" +
                    "propertyId=" + propertyId +
                    ", buildingId=" + buildingId +
                    ", entityNameKey='" + entityNameKey + '\'' +
                    ", recordType=" + recordType +
                    ", isFavorite=" + isFavorite +
                    ", lastViewedInSec=" + lastViewedInSec +
                    ", json='" + json + '\'' +
                    '}';
        }

        /**
         * Stored by name() in RECORD_TYPE and read back with valueOf, so renaming a constant makes
         * existing rows unreadable; the save methods here pick only BUILDING, ENTITY or OTHER.
         */
        public enum RecordType {
            BUILDING, ENTITY, FEED, OTHER
        }
    }
}
