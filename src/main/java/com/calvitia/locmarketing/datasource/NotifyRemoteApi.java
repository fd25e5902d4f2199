/*
 * Builds a campaigns GET request for a list of property ids and runs it on the calling thread
 * through one OkHttp client with 30-second timeouts. The JSON body is then parsed with Gson.
 * NotifyRepository calls getCampaigns from its worker thread, since execute blocks until the
 * response arrives.
 */
package com.calvitia.locmarketing.datasource;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.calvitia.locmarketing.datasource.remote.response.Campaign;
import com.calvitia.positioning.core.utils.common.Params;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads the campaigns of properties from the notify server, synchronously.
 */
public class NotifyRemoteApi {
    private static final String BASE_URL = "https://notify.calvitia.com/api/v1/";
    private final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public static String getServerName() {
        // Takes the first dot-separated label of the host; a host "a.b.c" gives "a".
        return Uri.parse(BASE_URL).getHost().split("\\.")[0];
    }

    /**
     * GET {base}campaigns?properties=1,2 answers a JSON array of campaigns. A status other than
     * 2xx throws.
     */
    List<Campaign> getCampaigns(List<Integer> propertyIds) throws IOException {
        // Ids are joined with commas, so [1, 2] gives the value "1,2", and an empty list sends an
        // empty value.
        HttpUrl.Builder builder = HttpUrl.parse(Params.serverUrl(BASE_URL) + "campaigns").newBuilder()
                .addQueryParameter("properties", TextUtils.join(",", propertyIds));
        if (Params.useStagingData()) {
            builder.addQueryParameter("data", "uat");
        }
        Request request = new Request.Builder().url(builder.build()).build();
        // try-with-resources closes the response and its body on both the success path and the
        // throwing path.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("campaigns: HTTP " + response.code());
            }
            return gson.fromJson(response.body().charStream(), new TypeToken<List<Campaign>>() {}.getType());
        }
    }
}
