/*
 * Runs NotifyRemoteApi.getCampaigns on one worker thread and hands the outcome to a callback.
 */
package com.calvitia.locmarketing.datasource;

import com.calvitia.locmarketing.datasource.remote.response.Campaign;
import com.calvitia.positioning.core.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Campaigns of properties from the notify server. Results arrive on a worker thread; a failed
 * fetch answers an empty list.
 */
public class NotifyRepository {
    public interface Callback<T> {
        void onResult(T result);
    }

    private final NotifyRemoteApi remoteApi = new NotifyRemoteApi();
    /**
     * A single thread, so requests run one at a time in submission order and their callbacks
     * follow that order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void getCampaigns(List<Integer> propertyIds, Callback<List<Campaign>> callback) {
        executor.execute(() -> {
            List<Campaign> campaigns = new ArrayList<>();
            try {
                List<Campaign> result = remoteApi.getCampaigns(propertyIds);
                // A null parse, such as a body that is empty or holds only null, keeps the empty
                // list.
                if (result != null) campaigns = result;
            } catch (Exception e) {
                Logger.e(e, "getCampaigns: ");
            }
            // Runs exactly once per request, whether the fetch succeeded or failed.
            callback.onResult(campaigns);
        });
    }
}
