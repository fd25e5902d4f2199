/*
 * Binds the search screen layout to typed view references and holds no variables. A static table
 * maps eight view ids to slots, mapBindings fills an 11-slot array from the inflated tree, and the
 * private constructor casts those slots into the superclass's view fields. The included
 * empty-recents layout gets its own nested binding. One dirty flag drives the rebind cycle:
 * invalidateAll sets it and schedules a rebind, executeBindings clears it, and hasPendingBindings
 * reads it, with no view values written in between.
 */
package com.calvitia.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.ui.R;

public class SearchFragmentUiBindingImpl extends SearchFragmentUiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        // Each entry maps a view id to its slot in the bindings array. Slots 0, 1 and 2 are not
        // listed, so mapBindings fills them from the root and from tagged views instead.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.pre_search_container, 3);
        viewsWithIds.put(R.id.myLocation, 4);
        viewsWithIds.put(R.id.rvRecentSearches, 5);
        viewsWithIds.put(R.id.tvTitleTags, 6);
        viewsWithIds.put(R.id.tagsContainer, 7);
        viewsWithIds.put(R.id.filteredCategoriesFlow, 8);
        viewsWithIds.put(R.id.rvSearchResults, 9);
        viewsWithIds.put(R.id.emptySearchResultsError, 10);
    }
    @NonNull
    private final ConstraintLayout boundRootLayout;
    @Nullable
    private final EmptyViewForRecentsLayoutBinding emptyRecentsLayout;

    /**
     * Starts with every bit set, so the binding counts as dirty until invalidateAll in the
     * constructor narrows the flag to 0x1.
     */
    private long dirtyFlags = -1L;

    public SearchFragmentUiBindingImpl(@Nullable DataBindingComponent ownerComponent, @NonNull View root) {
        // 11 is the slot count: indices 0 to 10, the highest being emptySearchResultsError at slot
        // 10.
        this(ownerComponent, root, mapBindings(ownerComponent, root, 11, includes, viewsWithIds));
    }
    private SearchFragmentUiBindingImpl(DataBindingComponent ownerComponent, View root, Object[] bindings) {
        super(ownerComponent, root, 0
            , (ConstraintLayout) bindings[1]
            , (ConstraintLayout) bindings[10]
            , (Flow) bindings[8]
            , (TextView) bindings[4]
            , (ConstraintLayout) bindings[3]
            , (RecyclerView) bindings[5]
            , (RecyclerView) bindings[9]
            , (Flow) bindings[7]
            , (TextView) bindings[6]
            );
        // Clears the tag that let mapBindings find this view, so the tag is free once mapping is
        // done.
        this.emptyRecentSearchesError.setTag(null);
        this.boundRootLayout = (ConstraintLayout) bindings[0];
        this.boundRootLayout.setTag(null);
        // Slot 2 holds the root of the included layout. When mapBindings found no view there, the
        // field stays null instead of binding a missing view.
        this.emptyRecentsLayout = (bindings[2] != null) ? EmptyViewForRecentsLayoutBinding.bind((View) bindings[2]) : null;
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

}
