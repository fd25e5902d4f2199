package com.calvitia.cowboy_museum;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The hand-written R's fixed ids reach the resources that aapt packed (MainActivity's toast text). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // TemplateApplication is not compiled yet
public class ResourcesTest {
    @Test
    public void fixedIdsResolve() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Cowboy Museum", context.getString(R.string.app_name));
        assertEquals(com.calvitia.ui.R.string.optimizing_the_app_for_the_new_configurations,
                R.string.optimizing_the_app_for_the_new_configurations);
        assertEquals("Optimizing the app for the new configuration…",
                context.getString(R.string.optimizing_the_app_for_the_new_configurations));
    }
}
