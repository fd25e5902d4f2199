package com.calvitia.map.views;

import android.graphics.drawable.Drawable;

/**
 * This class holds the style parameters for a
 * marker that is plotted inside a map
 */

public class MarkerStyle {
    /**
     * Icon size defaults to 30 unless the builder sets it.
     */
    public float iconSize = 30;
    public Drawable markerDrawable = null;

    public static class Builder {
        private final MarkerStyle style;
        public Builder() {
            style = new MarkerStyle();
        }
        public Builder setIconSize(float iconSize) {
            style.iconSize = iconSize;
            return this;
        }
        public Builder setMarkerDrawable(Drawable markerDrawable) {
            style.markerDrawable = markerDrawable;
            return this;
        }
        /**
         * This returns the builder's own instance, so later setter calls change a style already
         * built.
         */
        public MarkerStyle build() {
            return style;
        }
    }
}
