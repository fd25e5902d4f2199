/*
 * Two eagerly created singletons, one per event kind. Producers call post on the instance from
 * getInstance, and observers subscribe to that same instance, so both sides share one stream per
 * kind.
 */
package com.calvitia.alerts.services;

import androidx.lifecycle.LiveData;

import com.calvitia.inapp_notification.InAppNotification;
import com.calvitia.positioning.ConsumableEvents;

/**
 * Process-wide LiveData through which the emergency push service hands alerts to the running app:
 * an activated alert's notification, or the id of a deactivated one. Each value is a consumable
 * event, so an observer re-attached later does not show it again.
 */
public class InAppNotificationLiveDatas {
    /**
     * Not instantiable; the outer class only groups the two nested holders.
     */
    private InAppNotificationLiveDatas() {
    }

    public static class ActivatedLiveData extends LiveData<ConsumableEvents.Event<InAppNotification>> {
        private static final ActivatedLiveData INSTANCE = new ActivatedLiveData();

        public static ActivatedLiveData getInstance() {
            return INSTANCE;
        }

        /** Callable from any thread (the messaging service runs off the main thread). */
        public void post(InAppNotification inAppNotification) {
            // postValue hands the value to the main thread. If several posts land before it runs,
            // observers see only the last one.
            postValue(new ConsumableEvents.Event<>(inAppNotification));
        }
    }

    public static class DeactivatedLiveData extends LiveData<ConsumableEvents.Event<String>> {
        private static final DeactivatedLiveData INSTANCE = new DeactivatedLiveData();

        public static DeactivatedLiveData getInstance() {
            return INSTANCE;
        }

        public void post(String alertId) {
            // Same path as the activated case, carrying just the alert id.
            postValue(new ConsumableEvents.Event<>(alertId));
        }
    }
}
