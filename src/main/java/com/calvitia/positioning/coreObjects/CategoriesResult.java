/*
 * Holds a forest of categories and answers lookups by id with a depth-first search, so finding a
 * category and listing its children share one traversal.
 */
package com.calvitia.positioning.coreObjects;

import com.calvitia.positioning.core.network.property_metadata.model.Category;

import java.util.ArrayList;
import java.util.List;

/** The category tree of one or more properties. */
public class CategoriesResult {
    private final List<Category> rootCategories;

    public CategoriesResult(List<Category> rootCategories) {
        // A null list becomes an empty one, so the getter and the searches never see null.
        this.rootCategories = rootCategories != null ? rootCategories : new ArrayList<>();
    }

    public List<Category> getRootCategories() {
        return rootCategories;
    }

    /** The category with the given id anywhere in the tree, or null. */
    public Category findById(String id) {
        return find(rootCategories, id);
    }

    /**
     * Checks each category before its children, so the first match in that order wins. Null
     * entries and null child lists are skipped, and a null id matches nothing.
     */
    private static Category find(List<Category> categories, String id) {
        if (categories == null) return null;
        for (Category category : categories) {
            if (category == null) continue;
            if (id != null && id.equals(category.categoryId)) return category;
            Category found = find(category.children, id);
            if (found != null) return found;
        }
        return null;
    }

    /** The children of the category with the given id; empty when it has none or is unknown. */
    public List<Category> getChildCategories(String id) {
        Category category = findById(id);
        // Returns the tree's own child list, not a copy; only the unknown or childless case gets a
        // fresh empty list.
        return category != null && category.children != null ? category.children : new ArrayList<>();
    }
}
