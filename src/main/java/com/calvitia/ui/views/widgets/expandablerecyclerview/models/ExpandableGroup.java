/*
 * Pairs a title with a list of child items. The list reference is stored as passed, so later
 * changes to that list change the child count that adapters see.
 */
package com.calvitia.ui.views.widgets.expandablerecyclerview.models;

import java.util.List;

/**
 * A titled group of child items in an expandable list.
 */
public class ExpandableGroup<T> {
    private final String title;
    private final List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * A null item list counts as zero children, so such a group adds no rows when expanded.
     */
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public String toString() {
        return "ExpandableGroup{title='" + title + "', items=" + items + '}';
    }
}
