/*
 * Room row of the favorite_mall table: an integer mall id as primary key and whether that mall is
 * a favorite.
 */
package com.calvitia.template_core.data.local.db.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "favorite_mall")
public class FavoriteMall {
    /**
     * As the primary key, the id allows one row per mall; the DAO's REPLACE insert overwrites a
     * duplicate.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    private int id;

    @ColumnInfo(name = "is_favorite")
    private boolean isFavorite;

    public FavoriteMall(int id, boolean isFavorite) {
        this.id = id;
        this.isFavorite = isFavorite;
    }

    public int getId() {
        return id;
    }

    public boolean isFavorite() {
        return isFavorite;
    }
}
