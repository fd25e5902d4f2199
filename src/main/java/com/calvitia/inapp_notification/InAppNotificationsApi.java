/*
 * Contract for the bar that shows entries over the app's screens. Listeners hear of every showing
 * and click, and removal goes by the id an entry returns from getId.
 */
package com.calvitia.inapp_notification;

import androidx.fragment.app.FragmentManager;

/** The in-app notification bar: entries shown over the app's screens, and who hears about them. */
public interface InAppNotificationsApi {

    interface Listener {
        void onInAppNotificationClick(InAppNotification inAppNotification);

        void onViewed(InAppNotification inAppNotification);
    }

    /** Shows the entry (replacing one with the same id); a sticky entry stays until removed. */
    void showInInAppNotificationBar(InAppNotification inAppNotification, boolean sticky);

    /**
     * Takes the value returned by InAppNotification.getId.
     */
    void removeFromInAppNotificationBar(String notificationId);

    FragmentManager getFragmentManager();

    /**
     * A registered listener receives both onViewed and onInAppNotificationClick.
     */
    void addViewAndClickListener(Listener listener);

    void removeViewAndClickListener(Listener listener);
}
