package com.calvitia.map.models.events;

import com.calvitia.corepositioning.cppObjects.swig.IMercatorZone;
import com.calvitia.map.map_overlay.MapOverlayItem;
import com.calvitia.positioning.coreObjects.Entity;

import java.util.HashMap;

/**
 * Describes a click on the map
 */
public class MapClickEvent {
    private Entity clickEntity = null;  //the entity if clicked on a map entity
    private MapOverlayItem clickOverlay = null; //the overlay if clicked on a map overlay
    private ClickType clickType;    //enum type of click
    /**
     * This starts as an empty map. setCustomMetaData replaces it with the caller's map instead of
     * copying the entries into it.
     */
    private HashMap<String, String> customMetaData = new HashMap<>(); //optional custom data
    private final IMercatorZone clickLocation;

    /**
     * CTOR
     * @param clickType the type of click
     * @param clickLocation the location of the click
     */
    MapClickEvent(ClickType clickType, IMercatorZone clickLocation) {
        this.clickType = clickType;
        this.clickLocation = clickLocation;
    }

    public ClickType getClickType() {
        return clickType;
    }

    public IMercatorZone getClickLocation() {
        return clickLocation;
    }

    public Entity getClickEntity() {
        return clickEntity;
    }

    public MapOverlayItem getClickOverlay() {
        return clickOverlay;
    }

    /**
     * This returns the stored map itself, so a caller's changes show up in this event.
     */
    public HashMap<String, String> getCustomMetaData() {
        return customMetaData;
    }

    /**
     * This overwrites whatever type was passed to the constructor, and can be called after any
     * setter.
     */
    final void setClickTypeDeselect() {
        this.clickType = ClickType.CLICK_TYPE_DESELECT;
    }

    /**
     * Sets the click Entity
     * @param eData the clicked entity
     */
    final void setClickEntity(Entity eData) {
        this.clickEntity = eData;
    }

    final void setClickOverlay(MapOverlayItem oData) {
        this.clickOverlay = oData;
    }

    final void setCustomMetaData(HashMap<String, String> metaData) {
        this.customMetaData = metaData;
    }

    /**
     * A map click is identified by its click type, its IMercatorZone, its Entity and its overlay
     * @param obj The object must be an instance of a MapClickEvent
     * @return Returns a true if the parameter obj matches this click on all of these
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof MapClickEvent)) return false;
        MapClickEvent mtObj = (MapClickEvent) obj;

        // ClickType is compared by reference, which is enough because its values are enum
        // constants such as CLICK_TYPE_DESELECT.
        if (this.clickType != mtObj.clickType) return false;

        // Entities match by their property, building, floor and entity ids, not by reference. Two
        // null entities count as equal; if only one side is null, the events differ.
        if (this.clickEntity == null && mtObj.clickEntity != null) return false;
        if (this.clickEntity != null && mtObj.clickEntity == null) return false;
        if (this.clickEntity != null) {
            if ((this.clickEntity.getPropertyId() != mtObj.clickEntity.getPropertyId()) ||
                (this.clickEntity.getBuildingId() != mtObj.clickEntity.getBuildingId()) ||
                (this.clickEntity.getFloorId() != mtObj.clickEntity.getFloorId()) ||
                (this.clickEntity.getEntityId() != mtObj.clickEntity.getEntityId())) return false;
        }

        // Overlays follow the same null rule as entities. Their id is an object compared with
        // equals, while the other three ids are compared with !=.
        if (this.clickOverlay == null && mtObj.clickOverlay != null) return false;
        if (this.clickOverlay != null && mtObj.clickOverlay == null) return false;
        if (this.clickOverlay != null) {
            if ((this.clickOverlay.getPropertyId() != mtObj.clickOverlay.getPropertyId()) ||
                (this.clickOverlay.getBuildingId() != mtObj.clickOverlay.getBuildingId()) ||
                (this.clickOverlay.getFloorId() != mtObj.clickOverlay.getFloorId()) ||
                (!this.clickOverlay.getId().equals(mtObj.clickOverlay.getId()))) return false;
        }

        // The location must match exactly, with no tolerance on x and y. customMetaData is never
        // compared, so events that differ only in metadata are equal.
        if (this.clickLocation.getPropertyId() != mtObj.clickLocation.getPropertyId() ||
            this.clickLocation.getBuildingId() != mtObj.clickLocation.getBuildingId() ||
            this.clickLocation.getFloorId() != mtObj.clickLocation.getFloorId() ||
            this.clickLocation.getX() != mtObj.clickLocation.getX() ||
            this.clickLocation.getY() != mtObj.clickLocation.getY()) return false;

        return true;
    }

    /**
     * Mainly for debugging
     * @return the name of the click type
     */
    @Override
    public String toString() {
        String s = "MapClickEvent{" +
                "clickType=" + clickType +
                '}';
        if (s != null) {
            return clickType.name();
        }
        return s;
    }

    /**
     * Each builder wraps a single event created at construction, and every setter writes straight
     * into that event.
     */
    public static class Builder {
        private final MapClickEvent mapClickEvent;

        public Builder(ClickType clickType, IMercatorZone clickLocation) {
            mapClickEvent = new MapClickEvent(clickType, clickLocation);
        }

        public Builder setClickEntity(Entity clickEntity) {
            mapClickEvent.setClickEntity(clickEntity);
            return this;
        }

        public Builder setClickOverlay(MapOverlayItem clickOverlay) {
            mapClickEvent.setClickOverlay(clickOverlay);
            return this;
        }

        public Builder setCustomMetaData(HashMap<String, String> customMetaData) {
            mapClickEvent.setCustomMetaData(customMetaData);
            return this;
        }

        public Builder setClickTypeAsDeselection() {
            mapClickEvent.setClickTypeDeselect();
            return this;
        }

        /**
         * Every call returns the same instance, so a setter used after build also changes the
         * event already handed out.
         */
        public MapClickEvent build() {
            return mapClickEvent;
        }
    }
}
