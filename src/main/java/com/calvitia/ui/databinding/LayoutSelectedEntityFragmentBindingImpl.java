/*
 * Finds the selected-entity layout's views and passes them to LayoutSelectedEntityFragmentBinding.
 * mapBindings scans the inflated tree once, putting the root in slot 0 and every view listed in
 * sViewsWithIds at its slot, 21 slots in all. The private constructor casts each slot to its
 * declared type, clears the root's tag, registers this binding on the root with setRootTag and
 * marks it dirty. No variables or expressions are bound, so executeBindings only resets
 * mDirtyFlags.
 */
package com.calvitia.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvitia.ui.R;

public class LayoutSelectedEntityFragmentBindingImpl extends LayoutSelectedEntityFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 through 20. Adding a view means adding an entry here, raising the 21
        // passed to mapBindings and inserting its cast at the matching argument position below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.expandControlsGroup, 1);
        sViewsWithIds.put(R.id.coverImagesContainer, 2);
        sViewsWithIds.put(R.id.ivSingleCover, 3);
        sViewsWithIds.put(R.id.rv_entity_background, 4);
        sViewsWithIds.put(R.id.dragControl, 5);
        sViewsWithIds.put(R.id.btnAlerts, 6);
        sViewsWithIds.put(R.id.iv_entity_logo, 7);
        sViewsWithIds.put(R.id.selected_entity_name, 8);
        sViewsWithIds.put(R.id.tvBuildingName, 9);
        sViewsWithIds.put(R.id.selected_entity_category, 10);
        sViewsWithIds.put(R.id.openCloseContainer, 11);
        sViewsWithIds.put(R.id.openCloseStatus, 12);
        sViewsWithIds.put(R.id.tvDistance, 13);
        sViewsWithIds.put(R.id.cb_favorite, 14);
        sViewsWithIds.put(R.id.btnCall, 15);
        sViewsWithIds.put(R.id.buttonsContainer, 16);
        sViewsWithIds.put(R.id.btnNavigate, 17);
        sViewsWithIds.put(R.id.btnAddToItinerary, 18);
        sViewsWithIds.put(R.id.btnDetails, 19);
        sViewsWithIds.put(R.id.btnPromotion, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutSelectedEntityFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private LayoutSelectedEntityFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, which is alphabetical by field, so slot
        // numbers jump around: btnAddToItinerary comes from bindings[18], btnAlerts from
        // bindings[6] and btnCall from bindings[15]. A cast that does not match the view's class
        // throws ClassCastException here.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[18]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (android.widget.ImageButton) bindings[15]
            , (androidx.appcompat.widget.AppCompatButton) bindings[19]
            , (androidx.appcompat.widget.AppCompatButton) bindings[17]
            , (androidx.appcompat.widget.AppCompatButton) bindings[20]
            , (android.widget.HorizontalScrollView) bindings[16]
            , (android.widget.CheckBox) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            );
        // Slot 0 is the ConstraintLayout root, which has no id entry and no superclass field, so
        // this class keeps it itself.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value counts as pending. The field starts with every bit set, and
                // the constructor's call here narrows it to 0x1 before the rebind is scheduled.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings use, so the 64-bit
            // value is never seen half-written.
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
