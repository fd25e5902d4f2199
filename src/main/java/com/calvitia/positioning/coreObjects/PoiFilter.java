/*
 * Builds an OR of AND filters over searchables. includePoi accepts a searchable when any
 * intersection filter matches, and an intersection filter requires every one of its categories to
 * be found. Both builders copy their lists on build, so later additions never change a built
 * filter.
 */
package com.calvitia.positioning.coreObjects;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter for searchPoi: a searchable passes when it matches any of the intersection filters; an
 * intersection filter matches when the searchable has every one of its categories (by uid, tag uid
 * or name).
 */
public class PoiFilter {
    private final List<PoiIntersectionFilter> filters;

    private PoiFilter(List<PoiIntersectionFilter> filters) {
        this.filters = filters;
    }

    public static boolean includePoi(PoiFilter filter, ISearchable searchable) {
        // A null filter, or one with no intersection filters, lets everything through.
        if (filter == null || filter.filters.isEmpty()) return true;
        for (PoiIntersectionFilter f : filter.filters) {
            if (f.matches(searchable)) return true;
        }
        return false;
    }

    public static class Builder {
        private final List<PoiIntersectionFilter> filters = new ArrayList<>();

        public Builder addFilter(PoiIntersectionFilter filter) {
            filters.add(filter);
            return this;
        }

        public PoiFilter build() {
            return new PoiFilter(new ArrayList<>(filters));
        }
    }

    public static class PoiIntersectionFilter {
        private final List<String> categories;

        private PoiIntersectionFilter(List<String> categories) {
            this.categories = categories;
        }

        boolean matches(ISearchable searchable) {
            for (String category : categories) {
                // A category counts as found when it equals the category uid exactly, equals the
                // category name ignoring case, or appears in the tag uid or tag sets; null tag
                // sets are treated as empty.
                boolean has = category.equals(searchable.getCategoryUid())
                        || category.equalsIgnoreCase(String.valueOf(searchable.getCategoryName()))
                        || (searchable.getCategoryTagUIDs() != null && searchable.getCategoryTagUIDs().contains(category))
                        || (searchable.getCategoryTags() != null && searchable.getCategoryTags().contains(category));
                if (!has) return false;
            }
            // An intersection filter with no categories matches every searchable.
            return true;
        }

        public static class Builder {
            private final List<String> categories = new ArrayList<>();

            public Builder addCategory(String category) {
                categories.add(category);
                return this;
            }

            public PoiIntersectionFilter build() {
                return new PoiIntersectionFilter(new ArrayList<>(categories));
            }
        }
    }
}
