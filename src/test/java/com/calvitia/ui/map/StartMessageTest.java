/*
 * Starts the stub server, runs the SDK initialisation with a callback that records only the
 * failure, pumps the main looper until that failure arrives, then passes its code to
 * PropertyListInitResult.createMessage and checks the result's type and text.
 */
package com.calvitia.ui.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calvitia.positioning.CalvitiaCoreApi;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.SdkError;
import com.calvitia.stubs.server.StubServer;
import com.calvitia.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The map screen's start: the SDK's initialisation ends on the licence refusal, and the
 * screen turns that error code into the licence message, not a generic failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartMessageTest {
    @Test
    public void refusedLicenceShowsTheLicenceMessage() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<SdkError> error = new AtomicReference<>();
        CalvitiaCoreApi.newInstance(app).setup().initialize(null, new CoreApi.CoreInitCallback() {
            // onSuccess records nothing, so a start that succeeds leaves error null and the loop
            // below runs its full count.
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(SdkError sdkError) {
                error.set(sdkError);
            }
        });
        // Polls at most 6000 times with a 10 ms sleep each, about a minute, and idles the
        // Robolectric main looper every time so that callbacks posted to it run; the loop stops
        // early once onFailure has set the error.
        for (int i = 0; i < 6000 && error.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        PropertyListInitResult result = PropertyListInitResult.createMessage(app, error.get().code);
        assertEquals(PropertyListInitResult.ResultType.MESSAGE, result.getResultType());
        assertEquals(app.getString(R.string.err_licence), result.getMessage());
    }
}
