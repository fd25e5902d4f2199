/*
 * Builds GET requests from a path and one query parameter, adding a staging flag when Params asks
 * for it. It runs them blocking through one shared OkHttp client and maps the JSON body onto the
 * requested type with the injected Gson. The two typed readers pass IOException up for transport
 * or HTTP errors; the sync-id reader swallows every failure.
 */
package com.calvitia.alerts.datasource.remote;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.calvitia.positioning.core.utils.common.Params;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads scheduled alerts, emergency alerts and the alerts sync id of properties, synchronously,
 * on the caller's thread.
 */
public class AlertsRemoteApi {
    private static final String BASE_URL = "https://public.calvitia.com/api/v1/";
    private final Gson gson;
    /**
     * One client serves all calls so connections are reused; each phase of a call gives up after
     * 30 s.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public AlertsRemoteApi(Gson gson) {
        this.gson = gson;
    }

    /** GET {base}alerts?property={pid}. */
    public AlertsResponse getAlertsResponse(int propertyId) throws IOException {
        return get("alerts", "property", String.valueOf(propertyId), AlertsResponse.class);
    }

    /** GET {base}alerts/emergency?properties={csv}. */
    public EmergencyAlertsResponse getEmergencyAlertsResponse(List<Integer> propertyIds) throws IOException {
        // IDs [3, 7] become properties=3,7; an empty list sends an empty value.
        return get("alerts/emergency", "properties", TextUtils.join(",", propertyIds), EmergencyAlertsResponse.class);
    }

    /**
     * GET {base}alerts/sync?property={pid} answers {"syncId": "..."}. Never null (its caller
     * compares it): "" when the server cannot be read.
     */
    public String getLatestSyncIdFromServer(int propertyId) {
        try {
            JsonObject response = get("alerts/sync", "property", String.valueOf(propertyId), JsonObject.class);
            // A missing key, or an empty body, which Gson reads as null, also gives "".
            return response != null && response.has("syncId") ? response.get("syncId").getAsString() : "";
        } catch (Exception e) {
            return "";
        }
    }

    private <T> T get(String path, String queryName, String queryValue, Class<T> type) throws IOException {
        HttpUrl.Builder builder = HttpUrl.parse(Params.serverUrl(BASE_URL) + path).newBuilder()
                .addQueryParameter(queryName, queryValue);
        // Staging adds data=uat alongside the main query parameter.
        if (Params.useStagingData()) {
            builder.addQueryParameter("data", "uat");
        }
        Request request = new Request.Builder().url(builder.build()).build();
        // try-with-resources closes the response and releases its connection after the body is
        // parsed, so parsing must stay inside the block.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                // Non-2xx answers become an IOException, for example "alerts/emergency: HTTP 503".
                throw new IOException(path + ": HTTP " + response.code());
            }
            return gson.fromJson(response.body().charStream(), type);
        }
    }
}
