/*
 * Binds nothing into the outside-home layout: it only locates the layout's views and exposes them
 * through the superclass fields. The constructor has mapBindings walk the inflated tree into a
 * 20-slot array, using the static id-to-slot table, and passes typed slots to the superclass.
 * Setting the viewmodel stores the reference and nothing else, onFieldChange ignores every event,
 * and executeBindings only clears the dirty mask. The dirty-flag cycle still runs: invalidateAll
 * marks work as pending and requests a rebind, and executeBindings then sets the mask back to
 * zero.
 */
package com.calvitia.template_core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvitia.template_core.BR;
import com.calvitia.template_core.R;

public class OutsideHomeFragmentBindingImpl extends OutsideHomeFragmentBinding {

    /**
     * Null because the layout has no included layouts for mapBindings to expand.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, from 2 up to 19. Slots 0 and 1 have
        // no entry here; the constructor reads them directly and clears their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.margin_left, 2);
        sViewsWithIds.put(R.id.margin_right, 3);
        sViewsWithIds.put(R.id.margin_bottom, 4);
        sViewsWithIds.put(R.id.center, 5);
        sViewsWithIds.put(R.id.outside_home_malls_title, 6);
        sViewsWithIds.put(R.id.outside_home_malls_view_all, 7);
        sViewsWithIds.put(R.id.outside_home_malls_list, 8);
        sViewsWithIds.put(R.id.home_malls_separator, 9);
        sViewsWithIds.put(R.id.home_categories_title, 10);
        sViewsWithIds.put(R.id.home_categories_view_all, 11);
        sViewsWithIds.put(R.id.category_item_recycler_view, 12);
        sViewsWithIds.put(R.id.emptyCategories, 13);
        sViewsWithIds.put(R.id.home_categories_separator, 14);
        sViewsWithIds.put(R.id.home_feed_title, 15);
        sViewsWithIds.put(R.id.home_feed_view_all, 16);
        sViewsWithIds.put(R.id.progressFeeds, 17);
        sViewsWithIds.put(R.id.rvGridFeeds, 18);
        sViewsWithIds.put(R.id.home_bottom_sheet_container, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public OutsideHomeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the array length, which covers slots 0 through 19. It must be at least one more
        // than the highest slot in sViewsWithIds, or mapBindings has no room for that view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private OutsideHomeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed here means no observable fields are tracked, which is why onFieldChange has
        // nothing to dispatch. The casts must follow the superclass parameter order; slot 1
        // becomes feedEmptyView, as the next line shows.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[19]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatButton) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatButton) bindings[16]
            , (android.view.View) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (android.widget.ProgressBar) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            );
        // Clears the tags that mapBindings read on this view and on the root, so that later code
        // can use them as ordinary view tags.
        this.feedEmptyView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Puts the binding in the pending state straight away, so the first frame gets a binding
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this class uses; any nonzero value counts as pending in
                // hasPendingBindings.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings, which is where the flag is cleared again.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewmodel id is accepted. Any other id leaves variableSet false, which tells
        // the caller that this binding has no such variable.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.calvitia.template_core.ui.outsidehome.OutsideHomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.calvitia.template_core.ui.outsidehome.OutsideHomeViewModel Viewmodel) {
        // Stores the reference without dirtying any flag or requesting a rebind, so a new
        // viewmodel by itself changes no view.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields no observable is registered, so no change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the mask under the same lock that hasPendingBindings reads, so that once this
            // returns nothing is reported as pending.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
