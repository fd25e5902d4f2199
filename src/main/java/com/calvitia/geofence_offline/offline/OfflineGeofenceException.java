/*
 * Carries an int error code next to the message, so callers can branch on getCode() instead of
 * parsing text.
 */
package com.calvitia.geofence_offline.offline;

public class OfflineGeofenceException extends Exception {

    /**
     * Codes in the 1000s cover availability, limits, permission level and request rate.
     */
    public static final int OFFLINE_GEOFENCE_NOT_AVAILABLE = 1000;
    public static final int OFFLINE_GEOFENCE_TOO_MANY_GEOFENCES = 1001;
    public static final int OFFLINE_GEOFENCE_TOO_MANY_PENDING_INTENTS = 1002;
    public static final int OFFLINE_GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION = 1004;
    public static final int OFFLINE_GEOFENCE_REQUEST_TOO_FREQUENT = 1005;

    /**
     * Codes in the 2000s cover missing permission and invalid property input, including a
     * centroid-specific case.
     */
    public static final int OFFLINE_GEOFENCE_MISSING_LOCATION_PERMISSION = 2001;
    public static final int OFFLINE_GEOFENCE_INVALID_PROPERTY = 2002;
    public static final int OFFLINE_GEOFENCE_INVALID_PROPERTY_CENTROID = 2003;

    /**
     * Used when no specific code applies.
     */
    public static final int OFFLINE_GEOFENCE_UNKNOWN_ERROR = 3000;

    private final int code;

    public OfflineGeofenceException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The output is prefixed CalvitiaGeofenceException, not this class name.
     */
    @Override
    public String toString() {
        return "CalvitiaGeofenceException{" +
                "code=" + code +
                ",message=" + getMessage() +
                '}';
    }
}
