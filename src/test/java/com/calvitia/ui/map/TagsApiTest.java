package com.calvitia.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvitia.CalvitiaBaseApplication;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.map.MapGate;
import com.calvitia.ui.data.local.db.repositories.tags.Tag;
import com.calvitia.ui.data.local.db.repositories.tags.TagInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * J17 through the map UI's Tags API behind the licence gate: a custom tag created on the map is
 * stored under the map's selected property, listed, and deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CalvitiaBaseApplication.class)
public class TagsApiTest {
    @Test
    public void customTagCreatedListedDeleted() throws Exception {
        CalvitiaMapActivity activity = MapUiGate.open();
        MapUiGate.sampleProperty(activity);
        AtomicReference<Tag> created = new AtomicReference<>();
        activity.mapUiApi.tags().createCustomTag(new TagInfo.Builder().tagName("Saddle meet").build(),
                new MercatorZone(0, 11, 1, -11668569.44, 5033028.22, 0), created::set);
        MapGate.waitFor(() -> created.get() != null);
        assertEquals(1, created.get().getPropertyId());

        AtomicReference<List<Tag>> tags = new AtomicReference<>();
        activity.mapUiApi.tags().requestAllCustomsTags(tags::set);
        MapGate.waitFor(() -> tags.get() != null);
        assertTrue(tags.get().stream().anyMatch(t -> "Saddle meet".equals(t.getTitle()) && t.getBuildingId() == 11));

        AtomicReference<Tag> deleted = new AtomicReference<>();
        activity.mapUiApi.tags().deleteCustomTag(created.get().getId(), deleted::set);
        MapGate.waitFor(() -> deleted.get() != null);
        tags.set(null);
        activity.mapUiApi.tags().requestAllCustomsTags(tags::set);
        MapGate.waitFor(() -> tags.get() != null);
        assertTrue(tags.get().stream().noneMatch(t -> t.getId() == created.get().getId()));
    }
}
