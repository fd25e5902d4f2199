/*
 * Calls the licence server over OkHttp, sending Gson-encoded JSON bodies to URLs built from
 * Params.posDataUrl. Api holds the blocking calls and turns every failure into null. AsyncApi runs
 * a login on a new single-thread executor and posts the result to the main looper through a
 * Handler, so the callback runs on the main thread.
 */
package com.calvitia.positioning.cppObjects.modules.network.Login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calvitia.positioning.core.network.WebApiClient;
import com.calvitia.positioning.core.utils.common.Params;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.Executors;

import okhttp3.RequestBody;

/**
 * The licence server's login and licence endpoints: Auth/Login/ (which properties a login may see)
 * and Licence/ValidateAndUpdate/ (a fresh licence for the installed key).
 */
public class AuthLogin {

    public static class Request {
        public String email;
        public String password;
        public String deviceId;
    }

    public static class Response {
        /**
         * Stays -1 unless the server's JSON sets it, so a body without a result field reads as not
         * accepted.
         */
        public int result = -1;
        public String licenceId;
        public List<Integer> properties;
        public String error;

        /** 0 or 1 when the login was accepted. */
        public int getResult() {
            return result;
        }
    }

    public interface Callback {
        void onAuthLoginResponse(Response response);
    }

    /** Body and answer of Licence/ValidateAndUpdate/. */
    static class LicenceRequest {
        String deviceId;
        String key;
    }

    static class LicenceResponse {
        /**
         * Same -1 default; only a result of 0 yields a licence.
         */
        int result = -1;
        String licence;
    }

    /** Blocking calls; run them off the main thread. */
    public static class Api {
        /** The renewed licence JSON, or null when the server refuses or cannot be reached. */
        public String validateAndUpdateLicence(WebApiClient client, String deviceId, String key) {
            LicenceRequest body = new LicenceRequest();
            body.deviceId = deviceId;
            body.key = key;
            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(Params.posDataUrl + "Licence/ValidateAndUpdate/")
                    .post(RequestBody.create(new Gson().toJson(body), WebApiClient.MediaTypes.JSON))
                    .build();
            // try-with-resources closes the response on every path, including the early returns.
            try (okhttp3.Response response = client.getOkHttpClient().newCall(request).execute()) {
                // A non-2xx status or a missing body gives null, the same as a refusal.
                if (!response.isSuccessful() || response.body() == null) return null;
                LicenceResponse answer = new Gson().fromJson(response.body().string(), LicenceResponse.class);
                // For example, result 0 with a licence returns that string, while result 1 or an
                // empty body returns null.
                return answer != null && answer.result == 0 ? answer.licence : null;
            } catch (Exception e) {
                // Network, IO and JSON errors all collapse to null.
                return null;
            }
        }

        public AuthLogin.Response login(WebApiClient client, AuthLogin.Request loginRequest) {
            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(Params.posDataUrl + "Auth/Login/")
                    .post(RequestBody.create(new Gson().toJson(loginRequest), WebApiClient.MediaTypes.JSON))
                    .build();
            try (okhttp3.Response response = client.getOkHttpClient().newCall(request).execute()) {
                // The body is read whatever the HTTP status, so an error status with a JSON body
                // still parses.
                String json = response.body() != null ? response.body().string() : null;
                AuthLogin.Response answer = json != null ? new Gson().fromJson(json, AuthLogin.Response.class) : null;
                // An empty body or JSON null gives a fresh Response with result -1 rather than
                // null.
                return answer != null ? answer : new AuthLogin.Response();
            } catch (Exception e) {
                // Only an exception yields null, so callbacks can receive a null response.
                return null;
            }
        }
    }

    /** Logs in on a background thread and answers on the main thread. */
    public static class AsyncApi {
        private final WebApiClient client;
        private final AuthLogin.Request request;
        private final Callback callback;

        public AsyncApi(Context context, WebApiClient client, AuthLogin.Request request, Callback callback) {
            this.client = client;
            this.request = request;
            this.callback = callback;
        }

        public void execute() {
            // Created on the calling thread but bound to the main looper, so the posted callback
            // runs on the main thread.
            Handler main = new Handler(Looper.getMainLooper());
            // The blocking login runs on a new single-thread executor, and its response, possibly
            // null, is posted back.
            Executors.newSingleThreadExecutor().execute(() -> {
                AuthLogin.Response response = new Api().login(client, request);
                main.post(() -> callback.onAuthLoginResponse(response));
            });
        }
    }
}
