/*
 * Immutable value for one top-bar notification: a type code, the message text, and flags for
 * whether more info is offered and whether it can be dismissed.
 */
package com.calvitia.map.views;

/**
 * One message of the map's top notification bar.
 */
public class MapTopNotification {
    public final int notificationType;
    public final String notificationMessage;
    public final boolean isInfoAvailable;
    public final boolean isDismissible;

    public MapTopNotification(int notificationType, String notificationMessage, boolean isInfoAvailable, boolean isDismissible) {
        this.notificationType = notificationType;
        this.notificationMessage = notificationMessage;
        this.isInfoAvailable = isInfoAvailable;
        this.isDismissible = isDismissible;
    }

    /**
     * Builds a one-line text of all four fields for logs, such as MapTopNotification{type=2,
     * message=Hi, info=true, dismissible=false}.
     */
    public String getDebugMessage() {
        return "MapTopNotification{type=" + notificationType + ", message=" + notificationMessage
                + ", info=" + isInfoAvailable + ", dismissible=" + isDismissible + "}";
    }
}
