/*
 * Wraps the map container layout's three views, a RelativeLayout root and two FrameLayouts,
 * without binding any expressions. mapBindings walks the view tree once and fills a three-slot
 * array, the private constructor passes those views to the superclass, and invalidateAll then
 * requests a rebind. invalidateAll, hasPendingBindings and executeBindings share one mDirtyFlags
 * word, which each of them touches inside a synchronized block, and a rebind counts as pending
 * while that word is non-zero.
 */
package com.calvitia.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvitia.ui.R;

public class LayoutMapContainerBindingImpl extends LayoutMapContainerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 belongs to the root, so the two ids take slots 1 and 2, which is why 3 is passed
        // to mapBindings.
        sViewsWithIds.put(R.id.fl_base_map, 1);
        sViewsWithIds.put(R.id.fl_map_ui, 2);
    }

    public LayoutMapContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutMapContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass, not the slots: bindings[1] and bindings[2] come
        // first, then the root at bindings[0].
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.rlMapContainer.setTag(null);
        setRootTag(root);
        // Replaces the all-bits-set initial value of mDirtyFlags with 0x1 and schedules a rebind.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
