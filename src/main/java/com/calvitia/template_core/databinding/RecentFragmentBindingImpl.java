/*
 * Concrete binding for recent_fragment: it maps the layout's views into a 13-slot array, hands ten
 * of them to the base class and keeps the NestedScrollView root privately. It also wraps the views
 * in slots 3 and 4 in EmptyViewForRecentsLayoutBinding instances. It declares no variables and
 * observes no fields, so the single dirty flag only drives the pending and rebind handshake, and
 * executeBindings just clears it.
 */
package com.calvitia.template_core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvitia.template_core.R;

public class RecentFragmentBindingImpl extends RecentFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-only views fill slots 5 to 12; slots 0 to 4 hold the root, the two empty-state
        // containers and the two views bound as nested bindings, giving 13 slots in all.
        sViewsWithIds.put(R.id.tvPropertyName, 5);
        sViewsWithIds.put(R.id.tvBuildingsTitle, 6);
        sViewsWithIds.put(R.id.btnAllBuildings, 7);
        sViewsWithIds.put(R.id.recyclerViewBuildings, 8);
        sViewsWithIds.put(R.id.spacer1, 9);
        sViewsWithIds.put(R.id.tvPointsOfInterestTitle, 10);
        sViewsWithIds.put(R.id.btnAllPOI, 11);
        sViewsWithIds.put(R.id.recylerViewPoi, 12);
    }
    @Nullable
    private final com.calvitia.ui.databinding.EmptyViewForRecentsLayoutBinding mboundView1;
    @Nullable
    private final com.calvitia.ui.databinding.EmptyViewForRecentsLayoutBinding mboundView2;
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public RecentFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private RecentFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, since this binding has no variables to track.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatButton) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            );
        this.emptyBuildingsView.setTag(null);
        this.emptyPoisView.setTag(null);
        // The root in slot 0 is a NestedScrollView; the base class has no field for it, so it is
        // kept here and its tag cleared.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // A null slot yields a null nested binding instead of binding a view that was not found; a
        // present view is wrapped by EmptyViewForRecentsLayoutBinding.bind.
        this.mboundView1 = (bindings[3] != null) ? com.calvitia.ui.databinding.EmptyViewForRecentsLayoutBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView2 = (bindings[4] != null) ? com.calvitia.ui.databinding.EmptyViewForRecentsLayoutBinding.bind((android.view.View) bindings[4]) : null;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; it keeps hasPendingBindings true until executeBindings
                // clears it.
                mDirtyFlags = 0x1L;
        }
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to apply; clearing the flag is what ends the pending state.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
