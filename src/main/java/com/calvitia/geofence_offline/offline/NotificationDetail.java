/*
 * Value holder whose public fields the constructor sets; smallIcon is an int because Android
 * identifies drawables by resource id.
 */
package com.calvitia.geofence_offline.offline;

/** What the notification of an offline geofence says; stored as JSON per geofence. */
public class NotificationDetail {
    public String contentTitle;
    public String contentText;
    public int smallIcon;

    public NotificationDetail(String contentTitle, String contentText, int smallIcon) {
        this.contentTitle = contentTitle;
        this.contentText = contentText;
        this.smallIcon = smallIcon;
    }
}
