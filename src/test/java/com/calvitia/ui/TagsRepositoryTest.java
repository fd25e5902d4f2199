/*
 * Creates, searches, lists and removes a tag through the TagsRepository singleton. Each call
 * reports through a callback that completes a CompletableFuture. The test thread blocks on it for
 * up to 60 s, so each step ends before the next begins.
 */
package com.calvitia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calvitia.ui.data.local.db.repositories.tags.Tag;
import com.calvitia.ui.data.local.db.repositories.tags.TagsRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** Custom tags are stored per property, found by their title, and removed again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TagsRepositoryTest {
    @After
    public void tearDown() {
        TagsRepository.onDestroy();
    }

    @Test
    public void createSearchRemove() throws Exception {
        TagsRepository repository = TagsRepository.getInstance(RuntimeEnvironment.getApplication());
        CompletableFuture<Integer> id = new CompletableFuture<>();
        // The callback receives the new tag's id; the tag is stored under property 504.
        repository.createCustomTag(new Tag(Tag.TAG_TYPE_1, "My horse", 504, 1, 2, 10.0, 20.0, 0.0), id::complete);
        // A positive id shows the row was created.
        assertTrue(id.get(60, TimeUnit.SECONDS) > 0);

        CompletableFuture<List<Tag>> found = new CompletableFuture<>();
        // "horse" matches the title "My horse", so the search matches by part of the title within
        // property 504.
        repository.searchTags(504, "horse", found::complete);
        assertEquals("My horse", found.get(60, TimeUnit.SECONDS).get(0).getTitle());

        CompletableFuture<List<Tag>> other = new CompletableFuture<>();
        // Property 505 has no tags, which shows that listing is per property.
        repository.fetchTagsByProperty(505, other::complete);
        assertTrue(other.get(60, TimeUnit.SECONDS).isEmpty());

        CompletableFuture<Boolean> removed = new CompletableFuture<>();
        // found has already completed, so get() here cannot block.
        repository.removeTag(found.get().get(0), removed::complete);
        assertTrue(removed.get(60, TimeUnit.SECONDS));
        CompletableFuture<List<Tag>> left = new CompletableFuture<>();
        repository.fetchTagsByProperty(504, left::complete);
        // The removed tag was the only one under 504, so the list is empty again.
        assertTrue(left.get(60, TimeUnit.SECONDS).isEmpty());
    }
}
