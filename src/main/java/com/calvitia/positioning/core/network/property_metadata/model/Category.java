/*
 * Converts CMS category records into a tree of localized categories. from resolves child ids
 * through the category map recursively, subCategoryFrom builds one node with its name and icon
 * URL, and isRootCategoryOf searches the tree. Equality uses only the category id.
 */
package com.calvitia.positioning.core.network.property_metadata.model;

import com.calvitia.positioning.core.network.property_metadata.response.Cms;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/** A POI category in the user's language, with its sub-categories. */
public class Category {
    public String categoryId;
    public String name = "";
    public String imageUrl;
    public String imageBaseUrl;
    public String imageId;
    public List<Category> children = new ArrayList<>();

    /** The category with its children resolved through the map; ids in visited are not followed again. */
    public static Category from(Cms.Category cms, Set<Object> visited, Map<String, Cms.Category> categoryMap) {
        Category category = subCategoryFrom(cms);
        // Marked before the children are followed, so a child that points back to an ancestor is
        // skipped.
        visited.add(cms.categoryId);
        if (cms.children != null) {
            for (String childId : cms.children) {
                Cms.Category child = categoryMap.get(childId);
                // visited is shared across the whole walk, so a category under two parents appears
                // only under the first one reached. E.g. A with children B and C, where B also
                // lists C, puts C under B only. Unknown child ids are skipped.
                if (child != null && !visited.contains(childId)) {
                    category.children.add(from(child, visited, categoryMap));
                }
            }
        }
        return category;
    }

    /** The category alone, without children. */
    public static Category subCategoryFrom(Cms.Category cms) {
        Category category = new Category();
        category.categoryId = cms.categoryId;
        category.name = localized(cms.name);
        String icon = localized(cms.iconImage);
        category.imageBaseUrl = cms.imageBaseUrl;
        category.imageId = icon;
        // No icon gives a null URL; an icon starting with "http" is kept, otherwise the base URL
        // is prefixed when present.
        category.imageUrl = icon.isEmpty() ? null : (cms.imageBaseUrl != null && !icon.startsWith("http") ? cms.imageBaseUrl + icon : icon);
        return category;
    }

    private static String localized(Map<String, String> texts) {
        // Returns "" instead of null, so name and icon text are never null here.
        if (texts == null || texts.isEmpty()) return "";
        String text = texts.get(Locale.getDefault().getLanguage());
        if (text == null) text = texts.get("en");
        return text != null ? text : texts.values().iterator().next();
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean hasName() {
        return name != null && !name.isEmpty();
    }

    /** Whether the category with the given id is this one or lies under it. */
    public boolean isRootCategoryOf(String id) {
        // Searches depth-first through the children; also true for this category's own id.
        if (id == null) return false;
        if (id.equals(categoryId)) return true;
        for (Category child : children) {
            if (child.isRootCategoryOf(id)) return true;
        }
        return false;
    }

    public List<Category> getChildCategoriesList() {
        return children;
    }

    @Override
    public boolean equals(Object o) {
        // Two categories with null ids count as equal.
        return o instanceof Category && Objects.equals(categoryId, ((Category) o).categoryId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(categoryId);
    }
}
