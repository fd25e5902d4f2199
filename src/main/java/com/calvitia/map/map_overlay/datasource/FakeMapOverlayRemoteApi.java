/*
 * Answers overlay requests from a raw JSON resource bundled with the app, with no network request.
 * getMapOverlays ignores the property, building and floor ids. It reads the whole resource into a
 * string, parses it with Gson into a list of MapOverlayResponseItem, and hands that list to the
 * callback synchronously on the calling thread.
 */
package com.calvitia.map.map_overlay.datasource;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvitia.map.R;
import com.calvitia.positioning.core.network.property_metadata.StringsHelper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;
import java.util.function.Consumer;

public class FakeMapOverlayRemoteApi extends MapOverlayRemoteApi {

    private final Context context;

    public FakeMapOverlayRemoteApi(Context context) {
        this.context = context;
    }

    @Override
    public void getMapOverlays(int propertyId, int buildingId, int floorId, Consumer<List<MapOverlayResponseItem>> onCompleted) {
        InputStream inputStream = context.getResources().openRawResource(R.raw.map_overlay_response_207);
        String mapOverlaysJson = "";
        try {
            mapOverlaysJson = StringsHelper.streamToString(inputStream);
        } catch (IOException e) {
            // A read failure is rethrown unchecked, so the callback is not called in that case.
            throw new RuntimeException(e);
        }
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // MapOverlayResponseItem objects rather than untyped maps.
        Type mapOverlayResponseItemListType = new TypeToken<List<MapOverlayResponseItem>>() {
        }.getType();
        List<MapOverlayResponseItem> mapOverlayResponseItems = new Gson().fromJson(mapOverlaysJson, mapOverlayResponseItemListType);
        onCompleted.accept(mapOverlayResponseItems);
    }
}
