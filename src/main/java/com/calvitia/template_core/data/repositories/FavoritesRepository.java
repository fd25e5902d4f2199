/*
 * Stores favorite mall ids and store ids in a Room database through one DAO taken from
 * FavoritesRoomDatabase at construction. Each insert method replaces the stored favorites: it
 * wraps every id in an entity marked true, clears the table, then inserts the new set. The read
 * methods copy the DAO results into sets.
 */
package com.calvitia.template_core.data.repositories;

import android.content.Context;

import com.calvitia.template_core.data.local.db.FavoritesRoomDatabase;
import com.calvitia.template_core.data.local.db.dao.FavoritesDao;
import com.calvitia.template_core.data.local.db.entities.FavoriteMall;
import com.calvitia.template_core.data.local.db.entities.FavoriteStore;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class FavoritesRepository implements IFavoritesRepository {
    private FavoritesDao mFavoritesDao;

    public FavoritesRepository(Context context) {
        FavoritesRoomDatabase db = FavoritesRoomDatabase.getDatabase(context);
        mFavoritesDao = db.getFavoritesDao();
    }

    @Override
    public Set<String> getFavoriteStoreList() {
        // HashSet drops the order the DAO returned, and duplicates collapse into one entry.
        return new HashSet<>(mFavoritesDao.getFavoriteStoreList());
    }

    @Override
    public void insertFavoriteMalls(Set<Integer> favoriteMallList) {
        HashSet<FavoriteMall> favoriteMalls = new HashSet<>();
        for (Integer mallId : favoriteMallList) {
            // intValue unboxes, so a null element in the set throws NullPointerException before
            // anything is cleared.
            favoriteMalls.add(new FavoriteMall(mallId.intValue(), true));
        }
        mFavoritesDao.clearFavoriteMalls();
        mFavoritesDao.insertFavoriteMalls(favoriteMalls);
    }

    @Override
    public void insertFavoriteStores(Set<String> favoriteStoreList) {
        HashSet<FavoriteStore> favoriteStores = new HashSet<>();
        for (String storeId : favoriteStoreList) {
            favoriteStores.add(new FavoriteStore(storeId, true));
        }
        mFavoritesDao.clearFavoriteStores();
        mFavoritesDao.insertFavoriteStores(favoriteStores);
    }

    @Override
    public LinkedHashSet<Integer> getFavoriteMallList() {
        // LinkedHashSet keeps the DAO's order, unlike the store list.
        return new LinkedHashSet<>(mFavoritesDao.getFavoriteMallList());
    }
}
