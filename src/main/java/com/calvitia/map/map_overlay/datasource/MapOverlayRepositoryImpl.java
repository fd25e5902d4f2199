/*
 * Serves overlay lists from the SQLite cache when they are present and not expired, and otherwise
 * from the remote API, storing the result before handing it over. Work runs on a lazily created
 * thread pool that onDestroy shuts down. The next fetch creates a new pool. Each fetch, when the
 * feature is enabled, calls back with either the cached list or the refreshed list, not both.
 * Items are mapped to MapOverlayItem and sorted by descending priority.
 */
package com.calvitia.map.map_overlay.datasource;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvitia.map.MapApi;
import com.calvitia.map.map_overlay.MapOverlayItem;
import com.calvitia.map.map_overlay.MapOverlayItems;
import com.calvitia.map.views.MapParams;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.network.property_metadata.datasource.MetadataRepository;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class MapOverlayRepositoryImpl implements MapOverlayRepository {
    private final boolean cacheEnabled = true;
    private final MapOverlayRemoteApi remoteApi = new MapOverlayRemoteApi();
    private final MapOverlayDbHelper dbHelper;
    private final CoreApi coreApi;
    /**
     * Created on first fetch and recreated after onDestroy, so the repository can be reused after
     * being destroyed.
     */
    private ExecutorService executor;

    public MapOverlayRepositoryImpl(CoreApi coreApi, Context context) {
        dbHelper = new MapOverlayDbHelper(context.getApplicationContext());
        this.coreApi = coreApi;
    }

    @Override
    public void onDestroy() {
        if (executor != null && !executor.isShutdown()) {
            // shutdownNow interrupts running work. A remote callback already enqueued with OkHttp
            // can still write to the cache and deliver afterwards.
            executor.shutdownNow();
        }
        executor = null;
    }

    @Override
    public void getFloorMapOverlays(int propertyId, int buildingId, int floorId, MapApi.MapOverlayRepositoryCallback onCompleted) {
        fetchOverlays(propertyId, buildingId, floorId, onCompleted);
    }

    @Override
    public void getPropertyMapOverlays(int propertyId, MapApi.MapOverlayRepositoryCallback onCompleted) {
        // Property-wide requests use -1 for building and floor, which both the cache key and the
        // URL builder treat as not set.
        fetchOverlays(propertyId, -1, -1, onCompleted);
    }

    @Override
    public void getPropertyMapOverlays(String tappedOnText, int propertyId, MapApi.MapOverlayRepositoryCallback onCompleted) {
        // Matches tooltips case-insensitively in either direction. For example, the tooltip Cafe
        // matches the tap text Main Cafe, and the tooltip Main Cafe matches the tap text Cafe.
        // Items without a tooltip are dropped.
        fetchOverlays(propertyId, -1, -1, (response) -> {
            List<MapOverlayItem> filteredResult = response.stream()
                    .filter(Objects::nonNull)
                    .filter(mapOverlayItem -> !TextUtils.isEmpty(mapOverlayItem.getTooltip()))
                    .filter(mapOverlayItem -> {
                        String tooltip = mapOverlayItem.getTooltip();
                        return tooltip.toLowerCase().contains(tappedOnText.toLowerCase())
                                || tappedOnText.toLowerCase().contains(tooltip.toLowerCase());
                    })
                    .collect(Collectors.toList());
            onCompleted.accept(filteredResult);
        });
    }

    private void fetchOverlays(int propertyId, int buildingId, int floorId, MapApi.MapOverlayRepositoryCallback onCompleted) {
        // With the feature off, the callback runs at once on the caller's thread with an empty
        // list.
        if (!MapParams.enableMapOverlayFeature.get()) {
            onCompleted.accept(new ArrayList<>());
            return;
        }
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(() -> {
            List<MapOverlayResponseItem> providersJson = dbHelper.queryMapOverlays(propertyId, buildingId, floorId);
            // An empty cached list is treated as a cache miss. An empty remote result stored
            // earlier therefore triggers a new remote request every time.
            boolean fetchFromRemote = providersJson.isEmpty();
            if (!providersJson.isEmpty()) {
                // check if this response is old
                String syncId = providersJson.get(0).syncId;
                MetadataRepository metaDataRepository = coreApi != null ? coreApi.utilities().getMetaDataRepository() : null;
                if (metaDataRepository != null && metaDataRepository.isSyncExpired(syncId, propertyId)) {
                    fetchFromRemote = true;
                    // Clearing the list skips the cached delivery below, so stale data is not
                    // shown before the refreshed list arrives.
                    providersJson = new ArrayList<>();
                }
            }

            if (!providersJson.isEmpty()) {
                deliverOverlays(providersJson, onCompleted);
            }

            if (fetchFromRemote) {
                // This callback runs on OkHttp's worker thread, not on the executor. The write and
                // re-read below happen there.
                remoteApi.getMapOverlays(propertyId, buildingId, floorId, (response) -> {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("PROPERTY_ID", propertyId);
                    values.put("BUILDING_ID", buildingId);
                    values.put("FLOOR_ID", floorId);
                    // The remote list is stored even when empty after a failure, and replace
                    // overwrites the row with the same property, building and floor.
                    values.put("MAP_OVERLAY_ITEMS_JSON", new Gson().toJson(response));
                    values.put("LAST_UPDATED_SEC", System.currentTimeMillis() / 1000);
                    db.replace("MapOverlays", null, values);
                    // The list is read back from the database so that cached and fresh deliveries
                    // go through the same Gson round trip.
                    List<MapOverlayResponseItem> overlays = dbHelper.queryMapOverlays(propertyId, buildingId, floorId);
                    deliverOverlays(overlays, onCompleted);
                });
            }
        });
    }

    @Override
    public MapOverlayItem getCachedOverlay(int propertyId, int buildingId, int floorId, String mapOverlayId) {
        return dbHelper.queryMapOverlays(propertyId, buildingId, floorId)
                .stream()
                .filter(i -> i._id.equals(mapOverlayId))
                .findFirst()
                .map(MapOverlayItem::new)
                .orElse(null);
    }

    /**
     * Sorting is descending, so the item with the highest priority comes first.
     */
    private static void deliverOverlays(List<MapOverlayResponseItem> mapOverlays, MapApi.MapOverlayRepositoryCallback onCompleted) {
        List<MapOverlayItem> mapOverlayItems = mapOverlays.stream()
                .map(MapOverlayItems::from)
                .sorted(Comparator.comparingInt(MapOverlayItem::getPriority).reversed())
                .collect(Collectors.toList());
        onCompleted.accept(mapOverlayItems);
    }
}
