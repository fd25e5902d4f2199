/*
 * Gives the app one shared, asynchronous entry point to the tag table in TagsDbHelper. Operations
 * queue their database work on a single background thread, so that work runs one task at a time in
 * the order it was submitted. Results reach the optional Consumer on that background thread, and
 * remove operations judge their outcome by reading the table again. onDestroy stops the worker and
 * drops the shared instance, so the next getInstance builds a new repository and a new helper.
 */
package com.calvitia.ui.data.local.db.repositories.tags;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public class TagsRepository {
    /**
     * Created by getInstance and cleared by onDestroy.
     */
    private static TagsRepository instance;
    /**
     * Created lazily by getExecutorService and replaced after a shutdown.
     */
    private ExecutorService mExecutorService;
    private final TagsDbHelper tagsDbHelper;

    /**
     * The method is synchronized, so concurrent first calls build only one repository. Any context
     * passed on later calls is ignored.
     */
    public static synchronized TagsRepository getInstance(Context context) {
        if (instance == null) {
            instance = new TagsRepository(context);
        }
        return instance;
    }

    private TagsRepository(@NonNull Context context) {
        this.tagsDbHelper = new TagsDbHelper(context);
    }

    /**
     * shutdownNow interrupts the running task and discards queued ones. The consumers of discarded
     * tasks are never called.
     */
    public static void onDestroy() {
        if (instance != null) {
            if (instance.mExecutorService != null && !instance.mExecutorService.isShutdown()) {
                instance.mExecutorService.shutdownNow();
            }
            instance.mExecutorService = null;
        }
        instance = null;
    }

    public void createTag(@NonNull Tag tag, @Nullable Consumer<Boolean> consumer) {
        getExecutorService().execute(() -> {
            // insertTag returns -1 when the insert fails, so any other value counts as success.
            boolean success = tagsDbHelper.insertTag(tag) != -1;
            if (consumer != null) consumer.accept(success);
        });
    }

    public void createCustomTag(@Nullable Tag tag, @Nullable Consumer<Integer> consumer) {
        // A null tag is reported as -1 at once on the caller's thread, which matches the failure
        // value of insertTag.
        if (tag == null) {
            if (consumer != null)
                consumer.accept(-1);
            return;
        }
        getExecutorService().execute(() -> {
            final int tagId = tagsDbHelper.insertTag(tag);
            if (consumer != null) consumer.accept(tagId);
        });
    }

    /**
     * Unlike insertTag, the values include the tag's own ID. With CONFLICT_REPLACE, an existing
     * row with that ID is deleted and rewritten; otherwise a new row is added with that ID. Either
     * way, CREATION_TIMESTAMP is reset to now.
     */
    public void upsert(Tag tag, @Nullable Consumer<Tag> consumer) {
        getExecutorService().execute(() -> {
            int id = tag.getId();
            final SQLiteDatabase db = tagsDbHelper.getWritableDatabase();
            final ContentValues values = new ContentValues();
            values.put("ID", id);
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
            final long rowId = db.insertWithOnConflict(
                    "tags",
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_REPLACE);

            if (rowId != -1) {
                // For this table the row ID equals ID, so reading it back returns the row just
                // written. The result can still be null if that row fails to parse.
                Tag upsertedTag = tagsDbHelper.getTagById((int) rowId);
                if (consumer != null)
                    consumer.accept(upsertedTag);
            } else {
                if (consumer != null)
                    consumer.accept(null);
            }
        });
    }

    public void fetchTagById(int tagId, @NonNull Consumer<Tag> consumer) {
        getExecutorService().execute(() -> {
            // The consumer receives null when no tag has that ID.
            final Tag tag = tagsDbHelper.getTagById(tagId);
            if (consumer != null) consumer.accept(tag);
        });
    }

    public void fetchTags(@NonNull Consumer<List<Tag>> consumer) {
        getExecutorService().execute(() -> {
            final List<Tag> tags = tagsDbHelper.getAllTags();
            if (consumer != null) consumer.accept(tags);
        });
    }

    public void fetchTagsByProperty(int propertyId, @Nullable Consumer<List<Tag>> consumer) {
        getExecutorService().execute(() -> {
            final List<Tag> tags = tagsDbHelper.getTagsByProperty(propertyId);
            if (consumer != null) consumer.accept(tags);
        });
    }

    public void removeTag(@Nullable Tag tag, @Nullable Consumer<Boolean> consumer) {
        // A null tag reports false at once on the caller's thread, and no work is queued.
        if (tag == null) {
            if (consumer != null) consumer.accept(false);
            return;
        }
        getExecutorService().execute(() -> {
            tagsDbHelper.delete(tag);
            // Success is judged by re-reading: the result is true when no row with that ID
            // remains, so deleting an ID that never existed also reports true.
            final boolean removed = tagsDbHelper.getTagById(tag.getId()) == null;
            if (consumer != null) consumer.accept(removed);
        });
    }

    public void removeTags(@Nullable ArrayList<Integer> tagIds, @Nullable Consumer<Boolean> consumer) {
        if (tagIds == null || tagIds.isEmpty()) {
            if (consumer != null) consumer.accept(false);
            return;
        }
        getExecutorService().execute(() -> {
            tagsDbHelper.delete(tagIds);
            // The result is true only when none of the given IDs still has a row.
            final boolean removed = tagsDbHelper.getTagsByIds(tagIds).isEmpty();
            if (consumer != null) consumer.accept(removed);
        });
    }

    public void removeAllTags(@Nullable Consumer<Boolean> consumer) {
        getExecutorService().execute(() -> {
            tagsDbHelper.deleteAll();
            // The result is true when the table reads back empty after the delete.
            final boolean removed = tagsDbHelper.getAllTags().isEmpty();
            if (consumer != null) consumer.accept(removed);
        });
    }

    public void searchTags(int propertyId, String query, @Nullable Consumer<List<Tag>> consumer) {
        getExecutorService().execute(() -> {
            // A null or empty query yields an empty list, because searchTagsByQuery returns before
            // it queries.
            final List<Tag> tags = tagsDbHelper.searchTagsByQuery(propertyId, query);
            if (consumer != null) consumer.accept(tags);
        });
    }

    /**
     * Recreates the executor after onDestroy or any other shutdown, so calls made later still run.
     */
    private ExecutorService getExecutorService() {
        if (mExecutorService == null || mExecutorService.isShutdown()) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        return mExecutorService;
    }
}
