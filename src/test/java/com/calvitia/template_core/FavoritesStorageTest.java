/*
 * Exercises FavoritesRepository directly against Room, with every save and read run on a worker
 * thread. It saves two malls and two stores and reads both back, then saves a single mall and an
 * empty store set. Each later read must return only the latest set, so a save replaces the earlier
 * choice instead of merging with it, and an empty save clears the list.
 */
package com.calvitia.template_core;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.calvitia.template_core.data.repositories.FavoritesRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** Favourite properties and stores kept in the Room store; each save replaces the previous choice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavoritesStorageTest {

    /** Room refuses the main thread, as the app's callers run it on workers. */
    private static <T> T off(Callable<T> c) throws Exception {
        // get() blocks until the task ends and rethrows any failure wrapped in ExecutionException,
        // so each step finishes before the next starts.
        return Executors.newSingleThreadExecutor().submit(c).get();
    }

    @Test
    public void saveReadReplace() throws Exception {
        FavoritesRepository repo = new FavoritesRepository(RuntimeEnvironment.getApplication());
        off(() -> { repo.insertFavoriteMalls(new HashSet<>(Arrays.asList(504, 7))); return null; });
        off(() -> { repo.insertFavoriteStores(new HashSet<>(Arrays.asList("saddlery", "saloon"))); return null; });
        // The comparison is by set equality, so the order in which the store returns the ids does
        // not matter.
        assertEquals(new HashSet<>(Arrays.asList(504, 7)), off(repo::getFavoriteMallList));
        assertEquals(new HashSet<>(Arrays.asList("saddlery", "saloon")), off(repo::getFavoriteStoreList));

        // Saving only 9 after 504 and 7 checks replacement: a merge would leave three ids.
        off(() -> { repo.insertFavoriteMalls(new HashSet<>(Arrays.asList(9))); return null; });
        LinkedHashSet<Integer> malls = off(repo::getFavoriteMallList);
        assertEquals(new HashSet<>(Arrays.asList(9)), malls);
        off(() -> { repo.insertFavoriteStores(new HashSet<>()); return null; });
        Set<String> stores = off(repo::getFavoriteStoreList);
        // An empty save leaves zero stores, not the two saved before.
        assertEquals(0, stores.size());
    }
}
