/*
 * Builds the favorites screen binding by mapping its eleven views into an array and passing them,
 * cast to their types, to FavoritesFragmentBinding. No variable is bound, so the only dirty bit is
 * the full-invalidate flag 0x1. invalidateAll sets that bit and requests a rebind, and
 * executeBindings just clears the mask. hasPendingBindings is therefore true only between an
 * invalidation and the next executeBindings.
 */
package com.calvitia.template_core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvitia.template_core.R;

public class FavoritesFragmentBindingImpl extends FavoritesFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 10 come from view ids. Slot 0 is the NestedScrollView root, and slots 1 and
        // 2, the two ConstraintLayout containers, have no id entry because they are found by their
        // layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvPropertyName, 3);
        sViewsWithIds.put(R.id.tvBuildingsTitle, 4);
        sViewsWithIds.put(R.id.btnAllBuildings, 5);
        sViewsWithIds.put(R.id.recyclerViewBuildings, 6);
        sViewsWithIds.put(R.id.spacer1, 7);
        sViewsWithIds.put(R.id.tvPointsOfInterestTitle, 8);
        sViewsWithIds.put(R.id.btnAllPOI, 9);
        sViewsWithIds.put(R.id.recylerViewPoi, 10);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FavoritesFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root, the two tagged containers and the eight id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FavoritesFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of the casts must match the superclass constructor parameters. A slot holding
        // a different type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            );
        // Removes the lookup tags from the tagged views now that mapping is done.
        this.emptyBuildingsView.setTag(null);
        this.emptyPoisView.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so that a later bind on the same view can reuse it.
        setRootTag(root);
        // Leaves one pending pass, so hasPendingBindings is true right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to apply, so clearing the mask is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
