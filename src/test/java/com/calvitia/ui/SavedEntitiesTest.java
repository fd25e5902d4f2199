/*
 * Uses SavedEntitiesRepository over the SavedEntitiesDbHelper singleton to mark entries as
 * favourite or just viewed under property 7. With the last two ids -1 an entry is read back as a
 * building; with them set it is read back as a POI. The asserts show that the favourite and
 * recently-viewed lists are separate queries over the same entries, and that viewing an entry
 * keeps its favourite flag.
 */
package com.calvitia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calvitia.ui.data.local.db.SavedEntitiesDbHelper;
import com.calvitia.ui.data.local.db.SavedEntitiesRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Favourites and recently viewed places, per property, in the saved-entities store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SavedEntitiesTest {
    @Test
    public void favouritesAndRecentlyViewed() {
        SavedEntitiesRepository repository = new SavedEntitiesRepository(null,
                SavedEntitiesDbHelper.getInstance(RuntimeEnvironment.getApplication()));

        // a building made a favourite before it was ever viewed is not among the recently viewed
        repository.updateFavorite(7, 2, -1, -1, "Main Hall", true);
        // The favourite list's first entry carries the name passed in as entityNameKey.
        assertEquals("Main Hall", repository.getFavoriteBuildings(7, 10).get(0).entityNameKey);
        assertTrue(repository.getRecentlyViewedBuildings(7, 10).isEmpty());

        // viewing it keeps the favourite flag
        repository.updateAsJustViewed(7, 2, -1, -1, "Main Hall");
        // After one view the building shows in the recently viewed list, still flagged favourite.
        assertEquals(1, repository.getRecentlyViewedBuildings(7, 10).size());
        assertTrue(repository.getRecentlyViewedBuildings(7, 10).get(0).isFavorite);

        // Same building 2 but with the two further ids 15 and 1, so it counts as a POI and not as
        // the Main Hall building.
        repository.updateFavorite(7, 2, 15, 1, "Saddle shop", true);
        assertEquals("Saddle shop", repository.getFavoritePois(7, 10).get(0).entityNameKey);
        // The POI was saved under property 7, so property 8 has no favourite POIs.
        assertTrue(repository.getFavoritePois(8, 10).isEmpty());

        repository.updateFavorite(7, 2, -1, -1, "Main Hall", false);
        // Clearing the flag drops the building from favourites while the POI set above is left
        // alone.
        assertTrue(repository.getFavoriteBuildings(7, 10).isEmpty());
    }
}
