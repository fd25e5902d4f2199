/*
 * Bundles the icon, title and text resource IDs and an activity class name, starting from default
 * resources and an empty class name. The nested Builder changes a single instance in place, and
 * build() returns that same instance.
 */
package com.calvitia.positioning;

import androidx.annotation.NonNull;

public class CalvitiaForegroundServiceDetails {
    int smallIcon = R.drawable.logo_calvitia_m;
    int contentTitle = R.string.foreground_service_notification_title;
    int contentText = R.string.foreground_service_notification_content;
    /**
     * Stays the empty string until a setActivityClass call stores a class's getName().
     */
    String activityClassName = "";

    /**
     * The constructor is package-private, so code outside this package gets instances only through
     * Builder.
     */
    CalvitiaForegroundServiceDetails() {
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public int getContentTitle() {
        return contentTitle;
    }

    public int getContentText() {
        return contentText;
    }

    public String getActivityClassName() {
        return activityClassName;
    }

    /**
     * Only the class name is kept, not the Class object, and a null argument throws
     * NullPointerException from getName().
     */
    public void setActivityClass(Class c) {
        activityClassName = c.getName();
    }

    @NonNull
    @Override
    public String toString() {
        return "CalvitiaForegroundServiceDetails{" +
                "smallIconRes=" + smallIcon +
                ", contentTitleRes=" + contentTitle +
                ", contentTextRes=" + contentText +
                ", activityClassName=" + activityClassName +
                '}';
    }

    public static class Builder {
        /**
         * The builder owns one instance from the start, and setters write to it directly. Setters
         * called after build() therefore change the object already returned, and repeated build()
         * calls return the same object.
         */
        private final CalvitiaForegroundServiceDetails details = new CalvitiaForegroundServiceDetails();

        public Builder setSmallIcon(int smallIcon) {
            details.smallIcon = smallIcon;
            return this;
        }

        public Builder setContentTitle(int contentTitle) {
            details.contentTitle = contentTitle;
            return this;
        }

        public Builder setContentText(int contentText) {
            details.contentText = contentText;
            return this;
        }

        public Builder setActivityClass(Class c) {
            details.activityClassName = c.getName();
            return this;
        }

        public CalvitiaForegroundServiceDetails build() {
            return details;
        }
    }
}
