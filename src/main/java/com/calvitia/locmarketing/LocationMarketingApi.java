/*
 * Splits the marketing module's operations into four facets: setup, feed fetching, intent handling
 * and teardown. Each facet is reached through its own accessor, and LocationMarketingCallback
 * carries calls back into the host. Feed results use NotifyRepository.Callback, so callers get a
 * single onResult with the list. FeedFragment posts that result to the main looper before touching
 * views.
 */
package com.calvitia.locmarketing;

import android.content.Intent;

import com.calvitia.inapp_notification.InAppNotification;
import com.calvitia.locmarketing.datasource.NotifyRepository;
import com.calvitia.locmarketing.model.Feed;
import com.calvitia.locmarketing.model.HomeEntity;

import java.util.List;
import java.util.function.Consumer;

/**
 * Location marketing module facade: campaigns of the notify server as feeds, and campaign in-app
 * notifications. Each concern is reached through its own accessor.
 */
public interface LocationMarketingApi {

    interface Setup {
        void initialize();

        void syncMapUiApi();
    }

    interface Repo {
        /** Feeds of the properties, at most maxCount of them (all when maxCount <= 0). */
        void getFeedsAsync(List<Integer> propertyIds, int maxCount, NotifyRepository.Callback<List<Feed>> callback);

        /**
         * Overload for a single property id; it takes no maxCount.
         */
        void getFeedsAsync(int propertyId, NotifyRepository.Callback<List<Feed>> callback);
    }

    interface Events {
        boolean canHandle(Intent intent);

        void onNewIntent(Intent intent);
    }

    interface Lifecycle {
        void onDestroy();
    }

    Setup setup();

    Repo repo();

    Events events();

    Lifecycle lifecycle();

    /** Hands the marketing API to the consumer (null when none is available). */
    void getLocationMarketingSdk(Consumer<LocationMarketingApi> consumer);

    /** Implemented by the host of the marketing API. */
    interface LocationMarketingCallback {
        void inAppNotificationClicked(InAppNotification inAppNotification);

        /**
         * Receives the model HomeEntity list, not the Gson Campaign.HomeEntity type.
         */
        void performEventAction(String campaignId, List<HomeEntity> homeEntities);
    }
}
