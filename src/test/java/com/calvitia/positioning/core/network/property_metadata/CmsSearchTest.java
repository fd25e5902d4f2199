package com.calvitia.positioning.core.network.property_metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calvitia.positioning.CalvitiaCoreApi;
import com.calvitia.positioning.core.network.property_metadata.datasource.MetadataRepository;
import com.calvitia.positioning.core.network.property_metadata.response.Cms;
import com.calvitia.stubs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** CMS search through the core's MetadataRepository: the server filters by text and property ids. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CmsSearchTest {
    private static List<String> names(MetadataRepository.SearchResult result) {
        return result.entities.stream().map(e -> e.longName.get("en")).collect(Collectors.toList());
    }

    @Test
    public void searchFiltersByTextAndProperty() throws Exception {
        StubServer.start();
        MetadataRepository repo = CalvitiaCoreApi.newInstance(RuntimeEnvironment.getApplication())
                .utilities().getMetaDataRepository();
        List<Integer> museum = Collections.singletonList(1);

        MetadataRepository.SearchResult saddle = repo.search("saddle", museum);
        assertEquals(List.of("Saddle & Spur Room"), names(saddle));
        assertEquals(Collections.singleton(1), saddle.properties);
        assertTrue(saddle.categories.stream().anyMatch(c -> "Galleries".equals(c.name)));

        // a two-word lookup travels URL-encoded and still matches
        assertEquals(List.of("Trading Post Shop"), names(repo.search("trading post", museum)));
        assertTrue(repo.search("saddle", Collections.singletonList(2)).entities.isEmpty());

        MetadataRepository.SearchResult pie = repo.searchInsidePropertyApi("pie", museum);
        Cms.PoiSearchEntity cafe = (Cms.PoiSearchEntity) pie.entities.iterator().next();
        assertEquals(105, cafe.entityId);
        assertEquals("pie", cafe.matchWord);
        assertNull(repo.searchInsidePropertyApi("stagecoach", Collections.singletonList(2)));
    }
}
