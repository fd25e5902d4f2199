/*
 * Drives RecentSearchResultsRepository on the Robolectric application and reads back the recents
 * of property 504. Short sleeps keep the puts apart in time, so the newest-first order is fixed. A
 * repeated pick replaces its older entry, an item of type 41 is not kept, and the property the
 * pick is put under decides where it is listed.
 */
package com.calvitia.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.calvitia.ui.search.RecentSearchResultsRepository;
import com.calvitia.ui.search.SearchResultItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Recent search picks: kept per property, newest first, one per text and type, types 50/55 only. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecentSearchResultsTest {
    @Test
    public void recentsPerProperty() throws Exception {
        RecentSearchResultsRepository recents = new RecentSearchResultsRepository(RuntimeEnvironment.getApplication());
        recents.putRecentSearchItem(504, new SearchResultItem(50, "Saddles", 504));
        // Five ms between puts keeps the entries from sharing a time, so the newest-first order
        // has no tie.
        Thread.sleep(5);
        recents.putRecentSearchItem(504, new SearchResultItem(55, "Hats", 504));
        // Type 41 is outside the kept types, so this put leaves the list unchanged and needs no
        // sleep.
        recents.putRecentSearchItem(504, new SearchResultItem(41, "Section", 504));
        Thread.sleep(5);
        // Saddles again: the older Saddles entry is replaced, not added, and moves to the front,
        // so the list is Saddles then Hats, 2 items.
        recents.putRecentSearchItem(504, new SearchResultItem(50, "Saddles", 504));

        List<SearchResultItem> items = recents.getRecentSearchItems(504);
        assertEquals(2, items.size());
        assertEquals("Saddles", items.get(0).text);
        assertEquals("Hats", items.get(1).text);

        // a pick whose item names another property joins the recents of the property it is put under
        recents.putRecentSearchItem(504, new SearchResultItem(50, "Spurs", 505));
        // 3 items are Saddles, Hats and Spurs; property 505 gains nothing from the item's own id.
        assertEquals(3, recents.getRecentSearchItems(504).size());
        assertEquals(0, recents.getRecentSearchItems(505).size());
    }
}
