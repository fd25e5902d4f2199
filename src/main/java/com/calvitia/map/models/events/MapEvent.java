package com.calvitia.map.models.events;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Used for defining map event types
 */
public class MapEvent {
    
    /**
     * Indicates the map was moved
     */
    public static final int MAP_MOVED = 10;
    /**
     * Indicates the map is idle
     */
    public static final int MAP_IDLE = 20;
    /**
     * Indicates the map is stable
     */
    public static final int MAP_STABLE = 30;

    /**
     * With SOURCE retention the annotation is gone after compiling. At runtime the constructor
     * accepts any int, not only the three constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventTypeDef {
    }

    private final int eventType;
    
    public MapEvent(@EventTypeDef int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
