/*
 * Holds a fixed set of values describing one icon to plot: its map data type, entity id, location,
 * size, optional rotation and optional map style. Outside code gets instances through the nested
 * Builder, because the constructor is package-private; the builder takes the data type and
 * location up front and the rest through chained setters. getNumPixelsWidth turns the stored size
 * into a pixel width for drawing.
 */
package com.calvitia.map.models.plotting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvitia.corepositioning.cppObjects.swig.Common;
import com.calvitia.corepositioning.cppObjects.swig.IMercatorZone;

/**
 * Represents details for defining an icon
 */
public class IconDetails {
    private final Common.MapDataType mapDataType;
    private final int entityId;
    private final IMercatorZone location;
    private final float size;
    private final Float rotation;
    private final Integer mapStyle;

    IconDetails(Common.MapDataType mapDataType, int entityId, IMercatorZone location, float size,
                @Nullable Float rotation, @Nullable Integer mapStyle) {
        this.mapDataType = mapDataType;
        this.entityId = entityId;
        this.location = location;
        this.size = size;
        this.rotation = rotation;
        this.mapStyle = mapStyle;
    }

    @NonNull
    public Common.MapDataType getMapDataType() {
        return mapDataType;
    }

    public int getEntityId() {
        return entityId;
    }

    @NonNull
    public IMercatorZone getLocation() {
        return location;
    }

    public float getSize() {
        return size;
    }

    @Nullable
    public Float getRotation() {
        return rotation;
    }

    @Nullable
    public Integer getMapStyle() {
        return mapStyle;
    }

    /**
     * Returns a width in pixels scaled from the icon size, between 70 and 300
     * @return num px value
     */
    public int getNumPixelsWidth() {
        // Sizes of 5 or less, including the builder's default of 0, give the minimum width of 70.
        if (size <= 5) {
            return 70;
        }

        if (size >= 50) {
            return 300;
        }

        // Between the clamps the width blends 70 and 300, weighted by size / 50; for example, size
        // 25 gives a weight of 0.5 and 300 * 0.5 + 0.5 * 70 = 185, while size 10 gives 60 + 56 =
        // 116.
        float percentageIncrease = size / 50f;
        return Math.round((300f * percentageIncrease) + ((1 - percentageIncrease) * 70f));
    }

    public static class Builder {
        private final Common.MapDataType mapDataType;
        private final IMercatorZone location;
        /**
         * Stays -1 when setEntityId is never called.
         */
        private int entityId = -1;
        private float size = 0.f;
        private Float rotation = null;
        /**
         * Stays null unless setBaseMapStyle is called; that setter takes a primitive int, so it
         * cannot put null back, unlike setRotation.
         */
        private Integer baseMapStyle = null;

        private Builder(@NonNull Common.MapDataType mapDataType, @NonNull IMercatorZone location) {
            this.mapDataType = mapDataType;
            this.location = location;
        }

        public static Builder newInstance(@NonNull Common.MapDataType mapDataType, @NonNull IMercatorZone location) {
            return new Builder(mapDataType, location);
        }

        public Builder setEntityId(int entityId) {
            this.entityId = entityId;
            return this;
        }

        public Builder setSize(float size) {
            this.size = size;
            return this;
        }

        public Builder setRotation(@Nullable Float rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder setBaseMapStyle(int baseMapStyle) {
            this.baseMapStyle = baseMapStyle;
            return this;
        }

        @NonNull
        public IconDetails build() {
            // The builder's baseMapStyle becomes the icon's mapStyle.
            return new IconDetails(mapDataType, entityId, location, size, rotation, baseMapStyle);
        }
    }
}
