/*
 * Room row of the favorite_store table, keyed by a string store id and holding its favorite flag.
 */
package com.calvitia.template_core.data.local.db.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "favorite_store")
public class FavoriteStore {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    private String id;

    @ColumnInfo(name = "is_favorite")
    private boolean isFavorite;

    public FavoriteStore(@NonNull String id, boolean isFavorite) {
        this.id = id;
        this.isFavorite = isFavorite;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public boolean isFavorite() {
        return isFavorite;
    }
}
