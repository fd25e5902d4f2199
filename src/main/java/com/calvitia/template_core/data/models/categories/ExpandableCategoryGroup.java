/*
 * Wraps a parent Category and its child entries as one group for an expandable list, passing the
 * parent's name and the children to ExpandableGroup as its title and items.
 */
package com.calvitia.template_core.data.models.categories;

import com.calvitia.positioning.core.network.property_metadata.model.Category;
import com.calvitia.ui.views.widgets.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class ExpandableCategoryGroup extends ExpandableGroup<ExpandableCategory> {

    private Category parentCategory;
    private List<ExpandableCategory> expandableChildCategories;

    /**
     * Model for expandable category.
     */
    public ExpandableCategoryGroup(Category parentCategory, List<ExpandableCategory> childCategories) {
        // The parent must be non-null, because its name is read here before any field is set. The
        // setters below replace only this class's own fields, not the values passed to
        // ExpandableGroup.
        super(parentCategory.getName(), childCategories);
        this.parentCategory = parentCategory;
        this.expandableChildCategories = childCategories;
    }

    public List<ExpandableCategory> getExpandableChildCategories() {
        return expandableChildCategories;
    }

    public Category getParentCategory() {
        return parentCategory;
    }

    public void setExpandableChildCategories(List<ExpandableCategory> expandableChildCategories) {
        this.expandableChildCategories = expandableChildCategories;
    }

    public void setParentCategory(Category parentCategory) {
        this.parentCategory = parentCategory;
    }
}
