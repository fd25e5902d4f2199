/*
 * Searches the StubServer's CMS data through the MetadataRepository taken from a fresh core's
 * utilities, without initializing that core. A search for a term limited to property 1 must report
 * exactly that property and include a category named Galleries. An inside-property search for a
 * term in property 2 must come back null.
 */
package com.calvitia.positioning.core.network.property_metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calvitia.positioning.CalvitiaCoreApi;
import com.calvitia.positioning.core.network.property_metadata.datasource.MetadataRepository;
import com.calvitia.stubs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/**
 * CMS search through the core's MetadataRepository: a search gathers its entities' properties and
 * categories; a search inside a property that the server answers with nothing gives null.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CmsSearchTest {
    @Test
    public void searchGathersPropertiesAndCategories() throws Exception {
        StubServer.start();
        MetadataRepository repo = CalvitiaCoreApi.newInstance(RuntimeEnvironment.getApplication())
                .utilities().getMetaDataRepository();
        List<Integer> museum = Collections.singletonList(1);

        // search returns its result directly, so the call blocks the test thread until the answer
        // is in; no looper pumping is needed.
        MetadataRepository.SearchResult saddle = repo.search("saddle", museum);
        // Comparing with a one-element set means every matched entity must belong to property 1,
        // however many matched.
        assertEquals(Collections.singleton(1), saddle.properties);
        // Only one category needs to match by name; any others in the result are allowed.
        assertTrue(saddle.categories.stream().anyMatch(c -> "Galleries".equals(c.name)));

        assertNull(repo.searchInsidePropertyApi("stagecoach", Collections.singletonList(2)));
    }
}
