/*
 * Maps the search screen layout's views into typed fields. A static table gives each view id a
 * slot in a 14-slot array, mapBindings fills that array from the root, and the private constructor
 * casts each slot into the matching parent field. No variables or observable fields are bound, so
 * the dirty mask only records whether an execute is pending. One slot holds an included layout's
 * view, which gets its own nested binding when it is present.
 */
package com.calvitia.template_core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvitia.template_core.R;

public class SearchFragmentBindingImpl extends SearchFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each put gives a view id its index in the bindings array. Slots 0, 1 and 2 are not
        // listed here; the constructor reads them as the root ConstraintLayout, another
        // ConstraintLayout and the included layout's view.
        sViewsWithIds.put(R.id.pre_search_container, 3);
        sViewsWithIds.put(R.id.guideline_start, 4);
        sViewsWithIds.put(R.id.guideline_end, 5);
        sViewsWithIds.put(R.id.myLocation, 6);
        sViewsWithIds.put(R.id.rvRecentSearches, 7);
        sViewsWithIds.put(R.id.tvTitleTags, 8);
        sViewsWithIds.put(R.id.tagsContainer, 9);
        sViewsWithIds.put(R.id.rvSearchResults, 10);
        sViewsWithIds.put(R.id.emptySearchResultsError, 11);
        sViewsWithIds.put(R.id.search_no_results, 12);
        sViewsWithIds.put(R.id.progress_bar, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final com.calvitia.ui.databinding.EmptyViewForRecentsLayoutBinding mboundView1;

    /**
     * All 64 bits are set, so hasPendingBindings reports true from construction until
     * executeBindings clears the mask.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SearchFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 covers slot indices 0 through 13; the highest index in the table, progress_bar at
        // 13, must stay below this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is read from variables, so executing only marks the binding as clean.
            mDirtyFlags = 0;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // True is returned for every variable id, and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero bit means a rebind is pending. For example, after invalidateAll sets
            // 0x1, this returns true until executeBindings resets the mask to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. requestRebind then schedules executeBindings, which clears
                // it again.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private SearchFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which matches onFieldChange ignoring every
        // change. The casts must follow the parent constructor's parameter order, each slot
        // agreeing with the id table; for example, slot 13 is progress_bar and is cast to
        // ProgressBar.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        this.emptyRecentSearchesError.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 2 can be null, and in that case no nested binding is created and mboundView1 stays
        // null.
        this.mboundView1 = (bindings[2] != null) ? com.calvitia.ui.databinding.EmptyViewForRecentsLayoutBinding.bind((android.view.View) bindings[2]) : null;
        setRootTag(root);
        // This runs last so that every field is assigned before a rebind is requested.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
