/*
 * Binds the category list screen. It connects the root ConstraintLayout to an included
 * layout_category_list binding and to a separator, a filter row, guidelines, a MotionLayout search
 * container, a SearchView and a category title. Two variables, an ExpandableCategoryAdapter and
 * the selected category name, each set their own dirty bit and request a rebind. executeBindings
 * then pushes only the changed values: the adapter into the included binding and the name into
 * tvCategory. The included binding is invalidated, checked and executed together with this one.
 */
package com.calvitia.template_core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvitia.template_core.BR;
import com.calvitia.template_core.R;

public class CategoryListFragmentBindingImpl extends CategoryListFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots in all. The included layout takes slot 2 inside the root at slot 0, and slot
        // 1 goes to tvCategory, which carries a binding expression instead of an id entry below.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[] {"layout_category_list"}, new int[] {2}, new int[] {R.layout.layout_category_list});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.categoryListSeparator, 3);
        sViewsWithIds.put(R.id.llCategoryFilters, 4);
        sViewsWithIds.put(R.id.margin_left, 5);
        sViewsWithIds.put(R.id.margin_right, 6);
        sViewsWithIds.put(R.id.mlSearchContainer, 7);
        sViewsWithIds.put(R.id.svCategories, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CategoryListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CategoryListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LayoutCategoryListBinding) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[7]
            , (androidx.appcompat.widget.SearchView) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        // Registering the included binding as contained ties it to this binding's rebind handling.
        setContainedBinding(this.categoryList);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCategory.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 stands for all variables at once, and both masks in executeBindings test it.
                mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated too, so a full refresh also reaches the category
        // list.
        categoryList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending work for this one.
        if (categoryList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown variable id returns false, so callers can tell the id does not belong to this
        // layout.
        if (BR.adapter == variableId) {
            setAdapter((com.calvitia.template_core.ui.category.adapter.ExpandableCategoryAdapter) variable);
        }
        else if (BR.selectedCategory == variableId) {
            setSelectedCategory((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(@Nullable com.calvitia.template_core.ui.category.adapter.ExpandableCategoryAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // The OR keeps other pending bits. For example, setting the name (0x2) and then the
            // adapter leaves 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    public void setSelectedCategory(@Nullable java.lang.String SelectedCategory) {
        this.mSelectedCategory = SelectedCategory;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.selectedCategory);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner, so any LiveData it observes follows
        // this screen's lifecycle.
        categoryList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvitia.template_core.ui.category.adapter.ExpandableCategoryAdapter adapter = mAdapter;
        java.lang.String selectedCategory = mSelectedCategory;
        // 0x5 covers an adapter change or a full invalidation. With only the name changed (0x2),
        // 0x2 & 0x5 is 0, and the adapter is not set again.
        if ((dirtyFlags & 0x5L) != 0) {
            this.categoryList.setAdapter(adapter);
        }
        // 0x6 covers a name change or a full invalidation; a new adapter alone (0x1) leaves the
        // title untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            this.tvCategory.setText(selectedCategory);
        }
        // The included binding runs after this binding's values are pushed, so it sees the adapter
        // just set.
        executeBindingsOn(categoryList);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): selectedCategory
        flag 2 (0x4L): null
    flag mapping end*/
}
