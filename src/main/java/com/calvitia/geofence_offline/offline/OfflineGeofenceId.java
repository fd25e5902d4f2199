package com.calvitia.geofence_offline.offline;

import com.calvitia.positioning.core.utils.Logger;

public class OfflineGeofenceId {
    private final int propertyId;

    public OfflineGeofenceId(int propertyId) {
        this.propertyId = propertyId;
    }

    public static OfflineGeofenceId createFrom(String geofenceId) {
        int parsePropertyId = parsePropertyId(geofenceId);
        return new OfflineGeofenceId(parsePropertyId);
    }

    /**
     * Takes the token after the first colon: "calvitia_geofence:42" gives 42, and "a:5:x" gives 5.
     * A null, colon-free or non-numeric id is logged and gives -1.
     */
    public static int parsePropertyId(String geofenceId) {
        try {
            return Integer.parseInt(geofenceId.split(":")[1]);
        } catch (Exception ex) {
            Logger.wtf(ex, "getPropertyId: ");
            return -1;
        }
    }

    /**
     * Inverse of createFrom for ids in this format.
     */
    public String getGeofenceId() {
        return "calvitia_geofence:" + propertyId;
    }

    public int getPropertyId() {
        return propertyId;
    }

    @Override
    public String toString() {
        return getGeofenceId();
    }
}
