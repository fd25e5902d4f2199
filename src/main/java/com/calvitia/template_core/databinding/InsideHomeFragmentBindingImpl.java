/*
 * Concrete binding for the inside-home screen that wires one included help layout into its own
 * life cycle. The constructor maps 16 slots, hands them to the parent, registers the included
 * binding as a child and requests a first pass. After that, invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each pass the call on to the child, so the included layout
 * is always refreshed together with this one. The screen itself declares no variables.
 */
package com.calvitia.template_core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvitia.template_core.R;

public class InsideHomeFragmentBindingImpl extends InsideHomeFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 16 matches the bindings array; setIncludes says the view in slot 1 contains one
        // include tagged layout_help_me_find, whose binding goes to slot 2 and is built from the
        // layout_help_me_find resource.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1, new String[] {"layout_help_me_find"}, new int[] {2}, new int[] {R.layout.layout_help_me_find});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnViewAllBuildings, 3);
        sViewsWithIds.put(R.id.btnViewAllCategories, 4);
        sViewsWithIds.put(R.id.category_item_recycler_view, 5);
        sViewsWithIds.put(R.id.feedEmptyView, 6);
        sViewsWithIds.put(R.id.groupBuilding, 7);
        sViewsWithIds.put(R.id.home_feed_view_all, 8);
        sViewsWithIds.put(R.id.progressFeeds, 9);
        sViewsWithIds.put(R.id.propertyName, 10);
        sViewsWithIds.put(R.id.rvBuildingsFilters, 11);
        sViewsWithIds.put(R.id.rvGridFeeds, 12);
        sViewsWithIds.put(R.id.tabLayoutCoverImages, 13);
        sViewsWithIds.put(R.id.todaysHour, 14);
        sViewsWithIds.put(R.id.viewPager2CoverImages, 15);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public InsideHomeFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots: 0 is the root, 1 the scroll view holding the include, 2 the included binding, and
        // 3 to 15 the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private InsideHomeFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (LayoutHelpMeFindBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.google.android.material.tabs.TabLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (androidx.viewpager2.widget.ViewPager2) bindings[15]
            );
        // Registers the included binding as a child so it is tied to this parent's rebinding.
        setContainedBinding(this.helpMeFindInclude);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.helpMeFind.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Cascades so that a full invalidation also marks every binding in the included layout.
        helpMeFindInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child's own pending work counts too, so this returns true even when this binding's
        // flags are clear.
        if (helpMeFindInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout follows the same lifecycle owner as this one.
        helpMeFindInclude.setLifecycleOwner(lifecycleOwner);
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
        // Runs the child's pending bindings within this pass, after this binding's own flags are
        // cleared.
        executeBindingsOn(helpMeFindInclude);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
