/*
 * Fetches overlay lists over HTTP with OkHttp and streams the JSON array response into
 * MapOverlayResponseItem objects. getMapOverlays builds the query URL from the ids and a staging
 * flag and enqueues the call. It reports through the callback on OkHttp's worker thread. Network
 * failures and parse failures both end in the callback receiving a list rather than an exception,
 * which may be empty or partial.
 */
package com.calvitia.map.map_overlay.datasource;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.calvitia.positioning.core.utils.common.Params;
import com.calvitia.positioning.core.utils.helpers.ErrorHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MapOverlayRemoteApi {

    private static final String BASE_URL = "https://public.example/api/v2";
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    MapOverlayRemoteApi() {
    }

    /**
     * Returns the first label of the base URL's host. For example, the host public.example gives
     * public.
     */
    public static String getServerName() {
        return Uri.parse(BASE_URL).getHost().split("\\.")[0];
    }

    void getMapOverlays(int propertyId, int buildingId, int floorId, Consumer<List<MapOverlayResponseItem>> onCompleted) {
        // Building and floor are added only when positive, so the -1 used for property-wide
        // requests leaves them out. For example, property 5, building 3 and floor -1 ends with
        // ?property=5&building=3.
        String url = Params.serverUrl(BASE_URL) + "/mapOverlays?property=" + propertyId;

        if (Params.useStagingData()) {
            url += "&data=uat";
        }

        if (buildingId > 0) {
            url += "&building=" + buildingId;
        }

        if (floorId > 0) {
            url += "&floor=" + floorId;
        }

        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure delivers an empty list, so callers always get a callback.
                onCompleted.accept(new ArrayList<>());
            }

            @Override
            public void onResponse(Call call, Response response) {
                List<MapOverlayResponseItem> mapOverlays;
                try {
                    mapOverlays = parseOverlays(response.body().byteStream());
                } catch (Exception ex) {
                    mapOverlays = new ArrayList<>();
                } finally {
                    // Closing in finally releases the connection whether parsing succeeded or not.
                    response.close();
                }
                onCompleted.accept(mapOverlays);
            }
        });
    }

    /**
     * Reads the array one element at a time instead of loading the whole body into memory. On any
     * error, the items parsed so far are returned, so a truncated body yields a partial list.
     */
    static List<MapOverlayResponseItem> parseOverlays(InputStream inputStream) {
        List<MapOverlayResponseItem> mapOverlayResponseItems = new ArrayList<>();
        try {
            JsonReader reader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
            reader.beginArray();
            while (reader.hasNext()) {
                MapOverlayResponseItem item = new Gson().fromJson(reader, MapOverlayResponseItem.class);
                mapOverlayResponseItems.add(item);
            }
            reader.endArray();
        } catch (Exception ex) {
            ErrorHelper.getError(ex);
        }
        return mapOverlayResponseItems;
    }
}
