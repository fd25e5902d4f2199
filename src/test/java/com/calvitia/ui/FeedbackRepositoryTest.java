/*
 * Checks FeedbackRepository through DiskUtils over one real SharedPreferences file. A rate set
 * through one instance is read back by a fresh instance built with the same rate-id array. Unset
 * rates read 0, and an instance built with a shorter array reads 0 again.
 */
package com.calvitia.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.calvitia.ui.utils.repositories.FeedbackRepository;
import com.calvitia.ui.utils.ui.DiskUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Feedback ratings are kept on disk per rate id; a different set of rate ids starts afresh. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackRepositoryTest {
    @Test
    public void ratesPersistAndResetOnOtherRateCount() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("feedback", Context.MODE_PRIVATE);
        FeedbackRepository repository = new FeedbackRepository(new DiskUtils(prefs, new Gson()), new int[]{1, 2, 3, 4});
        repository.changeRate(2, 4f);

        // A new DiskUtils over the same prefs, so the only state shared with the first repository
        // is what was written to disk.
        FeedbackRepository reloaded = new FeedbackRepository(new DiskUtils(prefs, new Gson()), new int[]{1, 2, 3, 4});
        assertEquals(4f, reloaded.getRate(2), 0f);
        assertEquals(0f, reloaded.getRate(0), 0f);

        // Three rate ids instead of four: the stored rates are not reused, so the 4 written for 2
        // now reads as 0.
        FeedbackRepository fewer = new FeedbackRepository(new DiskUtils(prefs, new Gson()), new int[]{1, 2, 3});
        assertEquals(0f, fewer.getRate(2), 0f);
    }
}
