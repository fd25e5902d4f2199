package com.calvitia.map.models.events;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Describes an update of the map view perspective such as rotate, tilt, zoom or recenter
 */
public class UpdateMapViewEvent {

    /**
     * The camera will be rotated to an angle in degrees
     */
    public static final short ROTATE = 0;
    /**
     * The camera will be zoomed to the value
     */
    public static final short ZOOM = 1;
    /**
     * The camera will be tilted to an angle in degrees
     */
    public static final short TILT = 2;
    /**
     * The camera will be recentered
     */
    public static final short RECENTER = 3;

    /**
     * This is only a source-level marker. Any short value is accepted at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeDef {
    }

    /**
     * The meaning depends on type: degrees for ROTATE and TILT, and the zoom value for ZOOM.
     */
    private final float value;
    private final short type;
    /**
     * This is in seconds as a float, so 0.5f is half a second.
     */
    private final float durationSeconds;

    /**
     * Default CTOR, uses a duration of 0.25 seconds
     *
     * @param type  The Update Camera Type
     * @param value The value to perform the specified command / action
     */
    public UpdateMapViewEvent(@UpdateMapViewEvent.TypeDef short type, float value) {
        this.type = type;
        this.value = value;
        // If no duration is given, the change plays over a quarter of a second.
        this.durationSeconds = 0.25f;
    }

    /**
     * CTOR with a duration in seconds
     *
     * @param type            The Update Camera Type
     * @param value           The value to perform the specified command / action
     * @param durationSeconds The number of seconds to perform the specified action over
     */
    public UpdateMapViewEvent(@UpdateMapViewEvent.TypeDef short type, float value, float durationSeconds) {
        this.type = type;
        this.value = value;
        this.durationSeconds = durationSeconds;
    }

    public short getType() {
        return type;
    }

    public float getValue() {
        return value;
    }

    public float getDurationSeconds() {
        return durationSeconds;
    }
}
