package com.calvitia.map.position;

import com.calvitia.corepositioning.cppObjects.swig.IMercator;
import com.calvitia.corepositioning.cppObjects.swig.IZone;
import com.calvitia.map.models.events.UpdateMapViewEvent;
import com.calvitia.map.views.CalvitiaMapBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Update map event.
 */
public class UpdateMapEvent {

    /**
     * The M new zone.
     */
    IZone mZone;
    /**
     * The M update map view events.
     */
    List<UpdateMapViewEvent> mUpdateMapViewEvents = new ArrayList<>();

    /**
     * The M map bounds.
     */
    CalvitiaMapBounds mMapBounds;
    /**
     * The M new map pos.
     */
    IMercator mNewMapPos;

    /**
     * The M duration.
     */
    Float mDuration;

    /**
     * The M if redraw map.
     */
    boolean mIfRedrawMap;


    /**
     * Gets new zone.
     *
     * @return the new zone
     */
    public IZone getNewZone() {
        return mZone;
    }

    /**
     * Sets new zone.
     *
     * @param zone the zone
     */
    public void setNewZone(IZone zone) {
        this.mZone = zone;
    }

    /**
     * Gets update map view events.
     *
     * @return the update map view events
     */
    public List<UpdateMapViewEvent> getUpdateMapViewEvents() {
        // Returns the stored list itself, so a caller that adds to or clears it changes this
        // event.
        return mUpdateMapViewEvents;
    }

    /**
     * Sets update map view events.
     *
     * @param updateMapViewEvents the update map view events
     */
    public void setUpdateMapViewEvents(List<UpdateMapViewEvent> updateMapViewEvents) {
        // Keeps the reference that is passed in. Passing null makes getUpdateMapViewEvents return
        // null.
        this.mUpdateMapViewEvents = updateMapViewEvents;
    }

    /**
     * Gets map bounds.
     *
     * @return the map bounds
     */
    public CalvitiaMapBounds getMapBounds() {
        return mMapBounds;
    }

    /**
     * Sets map bounds.
     *
     * @param mapBounds the map bounds
     */
    public void setMapBounds(CalvitiaMapBounds mapBounds) {
        this.mMapBounds = mapBounds;
    }

    /**
     * Gets new map pos.
     *
     * @return the new map pos
     */
    public IMercator getNewMapPos() {
        return mNewMapPos;
    }

    /**
     * Sets new map pos.
     *
     * @param newMapPos the new map pos
     */
    public void setNewMapPos(IMercator newMapPos) {
        this.mNewMapPos = newMapPos;
    }

    /**
     * Gets duration.
     *
     * @return the duration
     */
    public Float getDuration() {
        // Boxed Float, so it is null until a duration is set. Unboxing it without a check would
        // throw.
        return mDuration;
    }

    /**
     * Sets duration.
     *
     * @param duration the duration
     */
    public void setDuration(Float duration) {
        this.mDuration = duration;
    }

    /**
     * Gets if redraw map.
     *
     * @return the if redraw map
     */
    public boolean getIfRedrawMap() {
        // False unless it is set, because the field is a primitive boolean.
        return mIfRedrawMap;
    }

    /**
     * Sets if redraw map.
     *
     * @param ifRedrawMap the if redraw map
     */
    public void setIfRedrawMap(boolean ifRedrawMap) {
        this.mIfRedrawMap = ifRedrawMap;
    }

    /**
     * The type Builder.
     */
    public static class Builder {
        /**
         * Every setter writes into this single instance. build() hands back the same object each
         * time, so setter calls made after build also change an event that was already returned.
         */
        private final UpdateMapEvent updateMapEvent = new UpdateMapEvent();

        /**
         * Sets new zone.
         *
         * @param newZone the new zone
         * @return this builder
         */
        public Builder setNewZone(IZone newZone) {
            updateMapEvent.mZone = newZone;
            return this;
        }

        /**
         * Adds a map view event with a default duration.
         *
         * @param eventTypes the event types
         * @param value     the value
         * @return this builder
         */
        public Builder addMapViewEvent(short eventTypes, float value) {
            // The default animation duration is 0.25F.
            return addMapViewEvent(eventTypes, value, 0.25F);
        }

        /**
         * Adds a map view event.
         *
         * @param eventTypes the event types
         * @param value     the value
         * @param duration     the duration
         * @return this builder
         */
        public Builder addMapViewEvent(short eventTypes, float value, float duration) {
            // Events are kept in the order they are added. A repeated event type is stored again,
            // not merged.
            updateMapEvent.mUpdateMapViewEvents.add(new UpdateMapViewEvent(eventTypes, value, duration));
            return this;
        }


        /**
         * Sets map boundaries.
         *
         * @param mapBounds the map bounds
         * @return this builder
         */
        public Builder setMapBounds(CalvitiaMapBounds mapBounds) {
            updateMapEvent.mMapBounds = mapBounds;
            return this;
        }

        /**
         * Sets new map pos.
         *
         * @param newMapPos the new map pos
         * @return this builder
         */
        public Builder setNewMapPos(IMercator newMapPos) {
            updateMapEvent.mNewMapPos = newMapPos;
            return this;
        }

        /**
         * Sets duration.
         *
         * @param duration the duration
         * @return this builder
         */
        public Builder setDuration(Float duration) {
            updateMapEvent.mDuration = duration;
            return this;
        }

        /**
         * Set whether to redraw the map on update
         *
         * @param ifRedrawMap the if redraw map
         * @return this builder
         */
        public Builder shouldRedrawMap(boolean ifRedrawMap) {
            updateMapEvent.mIfRedrawMap = ifRedrawMap;
            return this;
        }

        /**
         * Build update map event.
         *
         * @return the update map event
         */
        public UpdateMapEvent build() {
            return updateMapEvent;
        }
    }
}
