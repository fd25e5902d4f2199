/*
 * Immutable search request built through Builder. The text and property ids are required up front.
 * Categories, position and radius are optional setters, and build copies them into the final
 * fields.
 */
package com.calvitia.positioning.core.network.property_metadata.datasource;

import java.util.ArrayList;
import java.util.List;

/** What a CMS search asks for: text, properties, categories and an optional circle. */
public class SearchParams {
    public final String lookup;
    public final List<Integer> propertyIds;
    public final List<String> categoryNames;
    public final double lat;
    public final double lon;
    public final int radius;

    private SearchParams(Builder builder) {
        this.lookup = builder.lookup;
        // The lists are shared with the caller, not copied, so later changes to them show here.
        this.propertyIds = builder.propertyIds;
        this.categoryNames = builder.categoryNames;
        this.lat = builder.lat;
        this.lon = builder.lon;
        this.radius = builder.radius;
    }

    public static class Builder {
        private final String lookup;
        private final List<Integer> propertyIds;
        /**
         * Defaults are no categories, and a lat, lon and radius of 0 when their setters are not
         * called.
         */
        private List<String> categoryNames = new ArrayList<>();
        private double lat;
        private double lon;
        private int radius;

        public Builder(String lookup, List<Integer> propertyIds) {
            this.lookup = lookup;
            this.propertyIds = propertyIds;
        }

        public Builder setCategories(List<String> categoryNames) {
            // Accepts null, which replaces the empty default list.
            this.categoryNames = categoryNames;
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setPosition(double lat, double lon) {
            this.lat = lat;
            this.lon = lon;
            return this;
        }

        public SearchParams build() {
            return new SearchParams(this);
        }
    }
}
