/*
 * Stores tags in one SQLite table and converts rows to Tag objects and back. Every read method
 * passes each row through cursorToTag, which returns null for a row it cannot parse. insertTag
 * builds its column values in _prepareTagValues, which stamps the current time. The schema version
 * follows the library version code, so any change of that code drops and recreates the table, and
 * stored tags are lost. All methods run synchronously on the calling thread, and TagsRepository
 * calls them from its worker thread.
 */
package com.calvitia.ui.data.local.db.repositories.tags;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvitia.positioning.LibraryInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TagsDbHelper extends SQLiteOpenHelper {
    public static final String TAG_TYPE_1 = "type1";
    public static final String TAG_TYPE_2 = "type2";
    public static final String TAG_TYPE_3 = "type3";
    public static final String TAG_TYPE_4 = "type4";
    public static final String TAG_TYPE_DEFAULT = "default";
    /**
     * SQLiteOpenHelper compares this with the version stored in the database and calls onUpgrade
     * or onDowngrade when they differ. The cast is needed because the constructor takes an int
     * version.
     */
    private static final int DATABASE_VERSION = (int) LibraryInfo.VERSION_CODE;

    TagsDbHelper(Context context) {
        super(context, "tagsDb", null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // X, Y and Z are TEXT columns, so coordinates are kept as strings and parsed back in
        // cursorToTag. CREATION_TIMESTAMP is the only column that may be null.
        final String tagsTableSql = "CREATE TABLE IF NOT EXISTS tags(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "TITLE TEXT NOT NULL," +
                "ICON INTEGER NOT NULL," +
                "ICON_SIZE REAL NOT NULL," +
                "PROPERTY_ID INTEGER NOT NULL," +
                "BUILDING_ID INTEGER NOT NULL," +
                "FLOOR_ID INTEGER NOT NULL," +
                "X TEXT NOT NULL," +
                "Y TEXT NOT NULL," +
                "Z TEXT NOT NULL," +
                "TAG_TYPE TEXT NOT NULL," +
                "CREATION_TIMESTAMP INTEGER" +
                ");";
        db.execSQL(tagsTableSql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades keep no data: the table is dropped and rebuilt empty, so every version change
        // clears all tags.
        db.execSQL("DROP TABLE IF EXISTS " + "tags");
        onCreate(db);

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrades are handled the same way as upgrades. Without this override, SQLiteOpenHelper
        // throws when the stored version is higher than DATABASE_VERSION.
        db.execSQL("DROP TABLE IF EXISTS " + "tags");
        onCreate(db);
    }

    /**
     * Returns the tags whose PROPERTY_ID equals propertyId, in whatever order SQLite yields them,
     * since no ordering is given. Rows that fail to parse are skipped, and an empty list comes
     * back when nothing matches.
     */
    final List<Tag> getTagsByProperty(int propertyId) {
        final List<Tag> tags = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(
                "tags",
                null,
                "PROPERTY_ID=?",
                new String[]{String.valueOf(propertyId)},
                null,
                null,
                null)) {
            if (cursor != null && !cursor.isClosed()) {
                while (cursor.moveToNext()) {
                    final Tag tag = cursorToTag(cursor);
                    if (tag != null) tags.add(tag);
                }
            }
        }
        return tags;
    }

    final int insertTag(final Tag tag) {
        // No ID is put in the values, so AUTOINCREMENT assigns a fresh ID and each successful call
        // adds a new row. Because ID is INTEGER PRIMARY KEY, the row ID returned is the tag's ID.
        // insertWithOnConflict gives -1 on failure.
        final long rowId = getWritableDatabase().insertWithOnConflict(
                "tags",
                null,
                _prepareTagValues(tag),
                SQLiteDatabase.CONFLICT_REPLACE);
        // The narrowing to int is exact while IDs stay within int range.
        return (int) rowId;
    }

    /**
     * Uses the same row mapping as getTagsByProperty but with no filter, so it loads the whole
     * table into memory.
     */
    final List<Tag> getAllTags() {
        final List<Tag> tags = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(
                "tags",
                null,
                null,
                null,
                null,
                null,
                null)) {
            if (cursor != null && !cursor.isClosed()) {
                while (cursor.moveToNext()) {
                    final Tag tag = cursorToTag(cursor);
                    if (tag != null) tags.add(tag);
                }
            }
        }
        return tags;
    }

    public List<Tag> searchTagsByQuery(int propertyId, String query) {
        final List<Tag> tags = new ArrayList<>();
        // A null or empty query returns an empty list without touching the database, instead of
        // matching every title.
        if (TextUtils.isEmpty(query)) return tags;
        // Wrapping the query in % lets it match anywhere in TITLE. For example, "lab" matches
        // "Main Lab", because SQLite's LIKE ignores case for ASCII letters by default.
        try (Cursor cursor = getReadableDatabase().query(
                "tags",
                null,
                "PROPERTY_ID=? AND TITLE LIKE ?",
                new String[]{String.valueOf(propertyId), "%" + query + "%"},
                null,
                null,
                null)) {
            if (cursor != null && !cursor.isClosed()) {
                while (cursor.moveToNext()) {
                    final Tag tag = cursorToTag(cursor);
                    if (tag != null) tags.add(tag);
                }
            }
        }
        return tags;
    }

    /**
     * Returns null when no row has that ID or when the row cannot be parsed. The quoted ID is
     * compared against an INTEGER column, so SQLite converts it and '5' finds ID 5.
     */
    final Tag getTagById(int tagId) {
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "select * from tags" +
                        " where ID='" + tagId + "'",
                null)) {
            if (cursor != null && !cursor.isClosed()
                    && cursor.moveToFirst()) return cursorToTag(cursor);
        }
        return null;
    }

    final ArrayList<Tag> getTagsByIds(@NonNull ArrayList<Integer> tagIds) {
        final ArrayList<Tag> tags = new ArrayList<>();
        // Builds one placeholder per ID. For example, IDs [3, 7, 9] give "ID in (?,?,?)" with
        // arguments {"3", "7", "9"}. IDs that have no row are simply absent from the result.
        try (Cursor cursor = getReadableDatabase().query(
                "tags",
                null,
                String.format("ID in (%s)", TextUtils.join(",",
                        Collections.nCopies(toIdStrings(tagIds).length, "?"))),
                toIdStrings(tagIds),
                null,
                null,
                null)) {
            if (cursor != null && !cursor.isClosed()) {
                while (cursor.moveToNext()) {
                    tags.add(cursorToTag(cursor));
                }
            }
        }
        return tags;
    }

    /**
     * Reads columns by name, so the column order of the table does not matter. Any exception, such
     * as a missing column or a coordinate string that Double.parseDouble rejects, makes it return
     * null. The stored creation time becomes the tag's last-updated time.
     */
    @Nullable
    private static Tag cursorToTag(@NonNull Cursor cursor) {
        try {
            final int tagId = cursor.getInt(cursor.getColumnIndexOrThrow("ID"));
            final String title = cursor.getString(cursor.getColumnIndexOrThrow("TITLE"));
            final int icon = cursor.getInt(cursor.getColumnIndexOrThrow("ICON"));
            final float iconSize = cursor.getFloat(cursor.getColumnIndexOrThrow("ICON_SIZE"));
            final int propertyId = cursor.getInt(cursor.getColumnIndexOrThrow("PROPERTY_ID"));
            final int buildingId = cursor.getInt(cursor.getColumnIndexOrThrow("BUILDING_ID"));
            final int floorId = cursor.getInt(cursor.getColumnIndexOrThrow("FLOOR_ID"));
            final double X = Double.parseDouble(cursor.getString(cursor.getColumnIndexOrThrow("X")));
            final double Y = Double.parseDouble(cursor.getString(cursor.getColumnIndexOrThrow("Y")));
            final double Z = Double.parseDouble(cursor.getString(cursor.getColumnIndexOrThrow("Z")));
            final String tagType = cursor.getString(cursor.getColumnIndexOrThrow("TAG_TYPE"));
            final long creationTimestamp = cursor.getLong(cursor.getColumnIndexOrThrow("CREATION_TIMESTAMP"));
            final Tag tag = new Tag(tagType, title, propertyId, buildingId, floorId, X, Y, Z);
            tag.setId(tagId);
            tag.setTagIconId(icon);
            tag.setTagIconSize(iconSize);
            tag.setLastUpdatedTimeStamp(creationTimestamp);
            return tag;
        } catch (Exception e) {
            return null;
        }
    }

    public int deleteAll() {
        // A null where clause removes every row. The return value is the number of rows deleted.
        return getWritableDatabase().delete("tags", null, null);
    }

    /**
     * Matches only on the tag's ID; its other fields play no part in the delete.
     */
    public int delete(@NonNull Tag tag) {
        return getWritableDatabase().delete("tags",
                "ID=?",
                new String[]{String.valueOf(tag.getId())});
    }

    /**
     * Uses the same placeholder list as getTagsByIds and returns the count of rows deleted.
     */
    public int delete(@NonNull ArrayList<Integer> tagIds) {
        return getWritableDatabase().delete("tags",
                String.format("ID in (%s)", TextUtils.join(",",
                        Collections.nCopies(toIdStrings(tagIds).length, "?"))),
                toIdStrings(tagIds));
    }

    public int deleteTagsForProperty(int propertyID) {
        return getWritableDatabase().delete("tags",
                "PROPERTY_ID=?",
                new String[]{String.valueOf(propertyID)});
    }

    // Returns null for a null or empty list.
    @Nullable
    private static String[] toIdStrings(@Nullable final List<Integer> ids) {
        if (ids == null || ids.isEmpty()) return null;
        final String[] arr = new String[ids.size()];
        if (ids.size() > 0) {
            for (int i = 0; i < ids.size(); i++) {
                // Each Integer becomes its decimal string so it can be bound as a selection
                // argument.
                arr[i] = ids.get(i).toString();
            }
        }
        return arr;
    }

    /**
     * Leaves ID out so that inserts get a new ID. CREATION_TIMESTAMP is set to the current time in
     * milliseconds on every call instead of being copied from the tag.
     */
    @NonNull
    private static ContentValues _prepareTagValues(@NonNull Tag tag) {
        final ContentValues values = new ContentValues();
        values.put("TITLE", tag.getTitle());
        values.put("ICON", tag.getTagIcon());
        values.put("ICON_SIZE", tag.getTagIconSize());
        values.put("PROPERTY_ID", tag.getPropertyId());
        values.put("BUILDING_ID", tag.getBuildingId());
        values.put("FLOOR_ID", tag.getFloorId());
        values.put("X", tag.getX());
        values.put("Y", tag.getY());
        values.put("Z", tag.getZ());
        values.put("TAG_TYPE", tag.getTagType());
        values.put("CREATION_TIMESTAMP", System.currentTimeMillis());
        return values;
    }

}
