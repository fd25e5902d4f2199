/*
 * Contract for reading and writing favorite mall ids and store ids; the mall ids come back as a
 * LinkedHashSet, which keeps iteration order.
 */
package com.calvitia.template_core.data.repositories;

import java.util.LinkedHashSet;
import java.util.Set;

public interface IFavoritesRepository {
    Set<String> getFavoriteStoreList();

    void insertFavoriteMalls(Set<Integer> favoriteMallList);

    void insertFavoriteStores(Set<String> favoriteStoreList);

    LinkedHashSet<Integer> getFavoriteMallList();
}
