/*
 * Checks the force-update decision against StubServer by calling ForceUpdateServiceImpl for the
 * museum package with two version codes. The helper ask turns the service's callback into a
 * blocking result, so the test can assert on the answers in order. StubServer must be started
 * before the first call, which the test does itself.
 */
package com.calvitia.template_core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvitia.stubs.server.StubServer;
import com.calvitia.template_core.data.models.force_update.ForceUpdateResponse;
import com.calvitia.template_core.data.service.force_update.ForceUpdateServiceImpl;

import org.junit.Test;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The force-update check asks the positioning API whether this version must be updated. */
public class ForceUpdateDecisionTest {

    /**
     * Bridges the asynchronous Retrofit callback to a blocking call: either callback settles the
     * future, and the caller waits on it.
     */
    private static Response<ForceUpdateResponse> ask(long versionCode) throws Exception {
        CompletableFuture<Response<ForceUpdateResponse>> answer = new CompletableFuture<>();
        new ForceUpdateServiceImpl().isForceUpdateRequired("com.calvitia.cowboy_museum", versionCode, new Callback<ForceUpdateResponse>() {
            @Override
            public void onResponse(Call<ForceUpdateResponse> call, Response<ForceUpdateResponse> response) {
                // Any HTTP answer, including an error code, arrives here, so the test itself must
                // check the code.
                answer.complete(response);
            }

            @Override
            public void onFailure(Call<ForceUpdateResponse> call, Throwable t) {
                // A transport failure makes get below throw an ExecutionException that wraps this
                // throwable.
                answer.completeExceptionally(t);
            }
        });
        // If neither callback fires within 60 seconds, this throws a TimeoutException and the test
        // fails instead of hanging.
        return answer.get(60, TimeUnit.SECONDS);
    }

    @Test
    public void oldVersionMustUpdateCurrentMayNot() throws Exception {
        // The service's request goes to StubServer, so it has to be running before ask is called.
        StubServer.start();
        Response<ForceUpdateResponse> old = ask(1);
        // Checks the status first, because a non-200 answer could have a null body and the next
        // line would then fail with a NullPointerException instead of a clear assertion.
        assertEquals(200, old.code());
        assertTrue(old.body().isForceUpdate());
        // Version code 3 is the one that TemplateFlowTest's normal first-run flow sets, so this
        // pins the boundary that flow depends on.
        assertFalse(ask(3).body().isForceUpdate());
    }
}
