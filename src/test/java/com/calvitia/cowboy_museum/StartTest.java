/*
 * Launches the museum app's MainActivity against the stub server; each test's start ends with the
 * splash showing the licence error, because the licence check refuses. start stores the controller
 * so that close can pause, stop and destroy whatever activity it holds last. It also waits through
 * ProgramGate until the splash's message view shows the licence text. From that common state,
 * tests apply a new intent, a forced-update check, a recreation or a night-mode configuration
 * change. They then read back the fragment in the container, the started intent, the toast and the
 * process state.
 */
package com.calvitia.cowboy_museum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Process;

import androidx.lifecycle.ViewModelProvider;

import com.calvitia.app_template.ProgramGate;
import com.calvitia.app_template.TemplateApplication;
import com.calvitia.app_template.presentation.splash.SplashFragment;
import com.calvitia.app_template.presentation.splash.SplashViewModel;
import com.calvitia.cowboy_museum.activities.MainActivity;
import com.calvitia.positioning.CoreApi;
import com.calvitia.stubs.server.StubServer;
import com.calvitia.template_core.ui.forceupdate.ForceUpdateActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/** The start through the manifest's TemplateApplication, its update check and the configuration change. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Set only by start. Every test calls start, so close always has a controller to tear down.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void close() {
        // Tears down the controller's current activity, which is the recreated one in tests that
        // recreate.
        controller.pause().stop().destroy();
    }

    private MainActivity start(ActivityController<MainActivity> controller) throws Exception {
        this.controller = controller;
        StubServer.start();
        // setup drives the activity through create, start and resume and makes it visible before
        // any waiting.
        MainActivity activity = controller.setup().get();
        String licence = activity.getString(com.calvitia.ui.R.string.err_licence);
        // Polls the splash's tvMessage view until it shows the licence error string, the point
        // where every test begins.
        ProgramGate.waitFor(() -> licence.equals(ProgramGate.text(activity, com.calvitia.ui_components.R.id.tvMessage)));
        return activity;
    }

    @Test
    public void splashEndsOnTheLicenceMessage() throws Exception {
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class));
        assertTrue(activity.getApplication() instanceof TemplateApplication);
        assertTrue(activity.getSupportFragmentManager()
                .findFragmentById(com.calvitia.app_template.R.id.app_template_container) instanceof SplashFragment);
        assertEquals("Cowboy Museum", activity.getSupportActionBar().getTitle().toString());
        assertEquals("1.0", ProgramGate.text(activity, com.calvitia.ui_components.R.id.tvVersion));
        // A finishing activity here would mean the update check had sent this build away.
        assertFalse("the update check lets this version go on", activity.isFinishing());
    }

    @Test
    public void intentWhileTheStartWaitsKeepsTheSplash() throws Exception {
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class));
        controller.newIntent(new Intent(activity, MainActivity.class)); // e.g. a notification tapped before the core's init
        // The container must still hold the splash after the intent; replacing it is what this
        // test guards against.
        assertTrue(activity.getSupportFragmentManager()
                .findFragmentById(com.calvitia.app_template.R.id.app_template_container) instanceof SplashFragment);
    }

    @Test
    public void forcedUpdateReplacesTheApp() throws Exception {
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class));
        // the splash's check for an older build of the app: the server says the update is forced
        new ViewModelProvider(activity).get(SplashViewModel.class)
                .getForceUpdateRequired(activity.getPackageName(), 1L, "checking");
        // After getForceUpdateRequired is called with version code 1, the stub server's answer is
        // a forced update. The activity finishing is the sign that the forced path ran, and the
        // next started activity must be the update screen.
        ProgramGate.waitFor(activity::isFinishing);
        assertEquals(ForceUpdateActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rotationRecreatesTheStart() throws Exception {
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class));
        TemplateApplication app = (TemplateApplication) activity.getApplication();
        // Read before the recreation so that assertSame can compare the very same instance
        // afterwards.
        CoreApi core = app.getCoreApi(activity);
        // The recreated activity must reach the licence message on its own before the core is
        // compared.
        MainActivity recreated = controller.recreate().get();
        String licence = recreated.getString(com.calvitia.ui.R.string.err_licence);
        ProgramGate.waitFor(() -> licence.equals(ProgramGate.text(recreated, com.calvitia.ui_components.R.id.tvMessage)));
        // the application's CoreApi outlives the rotation
        assertSame(core, app.getCoreApi(recreated));
    }

    @Test
    public void rotationKeepsTheProcess() throws Exception {
        start(Robolectric.buildActivity(MainActivity.class));
        controller.recreate();
        // A plain recreation must not kill the process, unlike the night-mode change below, which
        // ends it through an exit.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @SuppressWarnings("removal")
    @Test
    public void configurationChangeRelaunchesTheTask() throws Exception {
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class));
        // A copy of the current configuration, so only the UI mode differs.
        Configuration night = new Configuration(activity.getResources().getConfiguration());
        // Replaces the whole uiMode field: night on, with the normal UI type kept.
        night.uiMode = Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL;
        // Saved so the finally block can restore it; a leftover manager would turn every later
        // exit into an exception.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() { // the activity ends the process: stop it there
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The status goes into the message so the catch can assert that the exit code was
                // 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // If no exit happens, nothing is thrown and the assertions below still check the
            // toast, the relaunch and the finishing.
            controller.configurationChange(night);
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals("Optimizing the app for the new configuration…", ShadowToast.getTextOfLatestToast());
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        // CLEAR_TASK together with NEW_TASK makes the relaunch replace the current task rather
        // than stack on top of it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, relaunch.getFlags());
        // The old activity is finished as well as relaunched.
        assertTrue(activity.isFinishing());
    }
}
