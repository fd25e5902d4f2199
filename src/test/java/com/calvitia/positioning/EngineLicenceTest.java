/*
 * Starts the StubServer, builds a core API over the Robolectric application and runs its
 * initialization, expecting the failure callback rather than success. Both callbacks feed one
 * CompletableFuture: onSuccess completes it exceptionally so the later get rethrows, and onFailure
 * completes it with the error. The main looper is pumped while waiting because the callbacks
 * arrive through it. The returned error code, the licence status the core records and the
 * initialized flag are then checked together.
 */
package com.calvitia.positioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calvitia.corepositioning.cppObjects.swig.LicenceStatus;
import com.calvitia.corepositioning.cppObjects.swig.SdkErrorType;
import com.calvitia.stubs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** The start: the core's initialization runs the engine's licence check, which refuses, so it ends on the licence error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EngineLicenceTest {
    @Test
    public void initializeFailsWithTheLicenceError() throws Exception {
        StubServer.start();
        CoreApi api = CalvitiaCoreApi.newInstance(RuntimeEnvironment.getApplication());
        CompletableFuture<SdkError> failure = new CompletableFuture<>();
        api.setup().initialize(null, new CoreApi.CoreInitCallback() {
            @Override
            public void onSuccess() {
                failure.completeExceptionally(new AssertionError("initialized without a licence"));
            }

            @Override
            public void onFailure(SdkError error) {
                failure.complete(error);
            }
        });
        // Each round idles the main looper and sleeps 100 ms, so 600 rounds allow about a minute;
        // the loop stops as soon as either callback has completed the future.
        for (int i = 0; i < 600 && !failure.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // The one-second get throws TimeoutException if no callback came during the loop, and
        // ExecutionException wrapping the AssertionError if onSuccess ran.
        SdkError error = failure.get(1, TimeUnit.SECONDS);

        // error.code holds the numeric swig value, so it is compared with swigValue() and not with
        // the enum constant.
        assertEquals(SdkErrorType.kLicenceError.swigValue(), error.code);
        assertEquals(LicenceStatus.ERR_INCORRECT_LICENCE_FILE, api.licence().getLicenceStatus());
        assertFalse(api.setup().isInitialized());
    }
}
