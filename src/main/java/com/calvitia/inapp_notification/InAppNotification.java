/*
 * Contract each bar entry implements. getId is the key the bar uses to replace or remove an entry,
 * and autoDismiss matters only for non-sticky entries.
 */
package com.calvitia.inapp_notification;

import android.text.Spanned;

/** One entry of the in-app notification bar. */
public interface InAppNotification {
    String getId();

    String getTitle();

    Spanned getSubtitle();

    String getLogoUrl();

    int getFallbackLogoDrawableResource();

    String getItemType();

    /** Whether a non-sticky entry leaves the bar by itself after a while. */
    boolean autoDismiss();
}
