/*
 * Data holder with public fields and no logic, filled by direct assignment or by a reflective JSON
 * reader; Location is nested as the trigger's location field.
 */
package com.calvitia.geofence.triggers;

/**
 * A geofence trigger as the CMS sends it with an alert: where it fires (an entity's zone, a
 * distance and a direction) and whether its popup dismisses itself.
 */
public class CmsTrigger {
    public String _id;
    public Location location;

    public static class Location {
        /** The entity id of the zone. */
        public String activationZone;
        /** ENTER or EXIT. */
        public String direction;
        /** Metres from the zone. */
        public float activationDistance;
        public boolean autoDismissedPopup;
    }
}
