/*
 * Describes a small icon tied to an entity: an image URL, a fallback drawable resource, and a
 * placement and preferred size set after creation. The private constructor means instances come
 * only from the from factory. getId builds a string key from the entity's property, building,
 * floor and entity ids.
 */
package com.calvitia.map.models.plotting;

import com.calvitia.positioning.coreObjects.Entity;

import java.util.Objects;

public class SmallIcon {

    public static String KEY_ID = "smallIconId";
    private String smallIconUrl;
    private Entity entity;
    /**
     * Null until setRelativeLocation is called, and preferredSize is 0 until setPreferredSize is
     * called.
     */
    private RelativeLocation relativeLocation;
    private int fallbackDrawableRes;
    private int preferredSize;

    private SmallIcon() {    }

    public static SmallIcon from(String smallIconUrl, int fallbackDrawableRes, Entity entity) {
        SmallIcon smallIcon = new SmallIcon();
        smallIcon.entity = entity;
        smallIcon.smallIconUrl = smallIconUrl;
        smallIcon.fallbackDrawableRes = fallbackDrawableRes;
        return smallIcon;
    }

    public void setPreferredSize(int size) {
        this.preferredSize = size;
    }

    public void setRelativeLocation(RelativeLocation relativeLocation) {
        this.relativeLocation = relativeLocation;
    }

    public Entity getEntity() {
        return entity;
    }

    public String getSmallIconUrl() {
        return smallIconUrl;
    }

    public int getFallbackDrawableRes() {
        return fallbackDrawableRes;
    }

    public RelativeLocation getRelativeLocation() {
        return relativeLocation;
    }

    public int getPreferredSize() {
        return preferredSize;
    }

    /**
     * Only the URL, fallback resource and entity are compared, so two icons that differ only in
     * relative location or preferred size are equal and share a hash code.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SmallIcon smallIcon = (SmallIcon) o;
        return fallbackDrawableRes == smallIcon.fallbackDrawableRes && Objects.equals(smallIconUrl, smallIcon.smallIconUrl) && Objects.equals(entity, smallIcon.entity);
    }

    @Override
    public int hashCode() {
        return Objects.hash(smallIconUrl, fallbackDrawableRes, entity);
    }

    /**
     * For property 1, building 2, floor 3 and entity 4 this returns "1_2_3_4"; it reads entity
     * directly, so a null entity given to from throws NullPointerException here.
     */
    public String getId() {
        return String.format("%s_%s_%s_%s",
                entity.getPropertyId(),
                entity.getBuildingId(),
                entity.getFloorId(),
                entity.getEntityId()
        );
    }

    public enum RelativeLocation {
        TOP, RIGHT, BOTTOM, LEFT
    }
}
