/*
 * Gives a list entry an id and a name, taken either from a wrapped Category or from its own
 * fields, so synthetic entries keyed by ALL_UID or FAVORITE_UID can sit beside real categories.
 */
package com.calvitia.template_core.data.models.feed;

import com.calvitia.positioning.core.network.property_metadata.model.Category;

public class ExtendedCategory {
    public static final String ALL_UID = "all";
    public static final String FAVORITE_UID = "favorite";

    private String categoryUid = "";
    private String name = "";
    private Category category = null;

    public ExtendedCategory(Category category) {
        this.category = category;
    }

    public Category getCategory() {
        return category;
    }

    /**
     * A wrapped Category takes priority. For example, an entry built from (ALL_UID, name) has no
     * category and returns "all", while a null category passed to the other constructor gives the
     * empty default.
     */
    public String getCategoryId() {
        if (category != null) {
            return category.getCategoryId();
        } else {
            return categoryUid;
        }
    }

    public String getName() {
        if (category != null) {
            return category.getName();
        } else {
            return name;
        }
    }

    public ExtendedCategory(String categoryUid, String name) {
        this.categoryUid = categoryUid;
        this.name = name;
    }
}
