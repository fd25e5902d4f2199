/*
 * Holds the one Room database for favorite malls and stores and hands out its DAO. getDatabase
 * builds it lazily on the first call, and every later call in the process returns the same
 * instance.
 */
package com.calvitia.template_core.data.local.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.calvitia.template_core.data.local.db.dao.FavoritesDao;
import com.calvitia.template_core.data.local.db.entities.FavoriteMall;
import com.calvitia.template_core.data.local.db.entities.FavoriteStore;

@Database(entities = {FavoriteMall.class, FavoriteStore.class}, version = 1, exportSchema = false)
public abstract class FavoritesRoomDatabase extends RoomDatabase {
    // volatile makes a fully built instance visible to threads that read it outside the lock.
    private static volatile FavoritesRoomDatabase INSTANCE;

    public abstract FavoritesDao getFavoritesDao();

    public static FavoritesRoomDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (FavoritesRoomDatabase.class) {
                // Checked again under the lock so that two threads which both saw null build only
                // one database.
                if (INSTANCE == null) {
                    // The application context is kept instead of the caller's, so an activity
                    // passed in is not held for the life of the database.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            FavoritesRoomDatabase.class, "favorites_database").build();
                }
            }
        }
        return INSTANCE;
    }
}
