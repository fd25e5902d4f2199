/*
 * Concrete binding for the route options layout. It finds every needed view in one walk of the
 * tree, stores them through the parent constructor, and then keeps only the bookkeeping
 * ViewDataBinding requires, since no expression is ever evaluated. mDirtyFlags is guarded by
 * synchronizing on this object. invalidateAll sets it and requests a rebind, and executeBindings
 * clears it, which turns hasPendingBindings false again.
 */
package com.calvitia.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvitia.ui.R;

public class MapRouteOptionsFragmentBindingImpl extends MapRouteOptionsFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.slide_indicator, 1);
        sViewsWithIds.put(R.id.route_options_title, 2);
        sViewsWithIds.put(R.id.iv_close_route, 3);
        sViewsWithIds.put(R.id.view_title_divider, 4);
        sViewsWithIds.put(R.id.route_options_set_route, 5);
        sViewsWithIds.put(R.id.route_options_set_route_order, 6);
        sViewsWithIds.put(R.id.route_options_set_route_shortest, 7);
        sViewsWithIds.put(R.id.view_middle_divider, 8);
        sViewsWithIds.put(R.id.route_options_accessibility, 9);
        sViewsWithIds.put(R.id.route_options_stairs, 10);
        sViewsWithIds.put(R.id.route_options_elevators, 11);
        sViewsWithIds.put(R.id.route_options_escalators, 12);
        sViewsWithIds.put(R.id.view_action_divider, 13);
        sViewsWithIds.put(R.id.route_options_apply, 14);
        sViewsWithIds.put(R.id.margin_bottom, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MapRouteOptionsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns an Object[16] filled slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private MapRouteOptionsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed. The casts follow the parent's
        // parameter order, so slot 3 becomes ivCloseRoute and slot 15 becomes marginBottom.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (android.widget.CheckBox) bindings[9]
            , (androidx.appcompat.widget.AppCompatButton) bindings[14]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.RadioGroup) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag only served to find it during mapping, so it is cleared.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so that DataBindingUtil.getBinding(root) can find it.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, and it stands for a full invalidate.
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
        // No observable fields are registered, so no change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flags are reset, because there are no view properties to write.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
