/*
 * Room data access for the local favorite tables. Reads return only ids whose is_favorite flag is
 * 1, each clear empties a whole table, and each insert writes a whole set of rows.
 */
package com.calvitia.template_core.data.local.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.calvitia.template_core.data.local.db.entities.FavoriteMall;
import com.calvitia.template_core.data.local.db.entities.FavoriteStore;

import java.util.List;
import java.util.Set;

@Dao
public interface FavoritesDao {
    /**
     * Rows stored with is_favorite false stay in the table but are left out here.
     */
    @Query("SELECT id FROM favorite_store WHERE is_favorite = 1")
    List<String> getFavoriteStoreList();

    @Query("SELECT id FROM favorite_mall WHERE is_favorite = 1")
    List<Integer> getFavoriteMallList();

    @Query("DELETE FROM favorite_mall")
    void clearFavoriteMalls();

    @Query("DELETE FROM favorite_store")
    void clearFavoriteStores();

    /**
     * REPLACE overwrites any row with the same id. Inserting an id that already exists therefore
     * replaces its row, including its is_favorite flag, instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFavoriteMalls(Set<FavoriteMall> favoriteMalls);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFavoriteStores(Set<FavoriteStore> favoriteStores);
}
