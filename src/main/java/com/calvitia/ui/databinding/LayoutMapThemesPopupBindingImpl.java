/*
 * Connects the themes popup layout's eleven id-bearing views and its ConstraintLayout root to the
 * fields declared by LayoutMapThemesPopupBinding. The public constructor lets mapBindings fill a
 * twelve-slot array using sViewsWithIds; the private one casts each slot to its view type, and
 * invalidateAll then marks the binding dirty and requests a rebind. executeBindings only clears
 * mDirtyFlags, because no variables or expressions are bound here.
 */
package com.calvitia.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvitia.ui.R;

public class LayoutMapThemesPopupBindingImpl extends LayoutMapThemesPopupBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots run from 1 to 11; the 12 passed to mapBindings must stay one larger than the
        // highest slot, leaving index 0 for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.map_type_title, 1);
        sViewsWithIds.put(R.id.map_type_radio_group, 2);
        sViewsWithIds.put(R.id.radio_map_type_device_default, 3);
        sViewsWithIds.put(R.id.radio_map_type_default, 4);
        sViewsWithIds.put(R.id.radio_map_type_dark, 5);
        sViewsWithIds.put(R.id.view_option_details, 6);
        sViewsWithIds.put(R.id.tv_map_type_device_default, 7);
        sViewsWithIds.put(R.id.tv_map_type_default, 8);
        sViewsWithIds.put(R.id.tv_map_type_dark, 9);
        sViewsWithIds.put(R.id.map_3d_title, 10);
        sViewsWithIds.put(R.id.toggle3d, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutMapThemesPopupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LayoutMapThemesPopupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass field order, so slots are read out of sequence:
        // map3dTitle, the first argument, takes bindings[10], and toggle3d takes bindings[11].
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.RadioGroup) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.ToggleButton) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            );
        // The root has no entry in sViewsWithIds, so it is reachable only through slot 0; its tag
        // is cleared once mapping is done.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field initializer sets every bit, and the constructor's call here narrows
                // the value to 0x1; any non-zero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock as the writers, so the 64-bit value is never seen
            // half-written.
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
