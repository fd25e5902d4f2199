/*
 * Keeps the row's text view and checkbox in step with mMall through two dirty bits: setMall sets
 * 0x1 and invalidateAll sets 0x2. Either path schedules a rebind, and executeBindings later takes
 * and clears the bits under the lock, reads mMall once and writes both views when either bit was
 * set. The text view and checkbox have no ids, so they are reachable only through mapBindings
 * slots and are held in private fields.
 */
package com.calvitia.template_core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvitia.template_core.BR;
import com.calvitia.template_core.R;

/** Concrete binding with one variable, mall: the row shows its property's name and whether it is chosen. */
public class ChooseMallItemBindingImpl extends ChooseMallItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the container has an id. mapBindings still places the text view and checkbox in
        // slots 2 and 3, and with the root in slot 0 the array needs 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.favorite_item_container, 1);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.CheckBox mboundView3;

    public ChooseMallItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ChooseMallItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        // Each private view's tag is cleared once captured; setRootTag then attaches this binding
        // to the root.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.CheckBox) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 can drop a pending 0x1 from setMall. executeBindings tests the
                // mask 0x3 and rereads mMall, so a pending mall is still shown.
                mDirtyFlags = 0x2L;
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
        // Only BR.mall is recognised; any other id returns false to tell the caller the variable
        // does not belong to this layout.
        if (BR.mall == variableId) {
            // The cast throws ClassCastException if another type is passed under BR.mall.
            setMall((com.calvitia.template_core.ui.favorites_old.adapter.FavoriteMallsAdapter.FavoriteMallItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMall(@Nullable com.calvitia.template_core.ui.favorites_old.adapter.FavoriteMallsAdapter.FavoriteMallItem Mall) {
        this.mMall = Mall;
        synchronized(this) {
            // The bit is set before requestRebind, so the scheduled pass is guaranteed to see the
            // change.
            mDirtyFlags |= 0x1L;
        }
        // Informs property-change listeners on this binding, which is separate from redrawing the
        // views.
        notifyPropertyChanged(BR.mall);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the flags out under the lock means a setMall that races this pass sets a
            // fresh bit and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mMall is read once, so both views come from the same item even if setMall runs
        // meanwhile.
        com.calvitia.template_core.ui.favorites_old.adapter.FavoriteMallsAdapter.FavoriteMallItem mall = mMall;
        boolean mallSelected = false;
        com.calvitia.template_core.data.models.property.PropertyListItem mallPropertyListItem = null;
        java.lang.String mallPropertyListItemPropertyInfoLongName = null;

        // Example: after setMall(item) the flags are 0x1, and 0x1 & 0x3 is 1, so the item is read;
        // after invalidateAll they are 0x2, which is also nonzero. A later pass with nothing new
        // sees 0 and leaves the views alone.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null mall keeps the defaults: not selected and no name.
            if (mall != null) {
                mallSelected = mall.selected;
                mallPropertyListItem = mall.propertyListItem;
            }
            // A null property item or null property info both leave the name null instead of
            // throwing.
            if (mallPropertyListItem != null && mallPropertyListItem.getPropertyInfo() != null) {
                mallPropertyListItemPropertyInfoLongName = mallPropertyListItem.getPropertyInfo().getLongName();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Both views are written under one mask test, so the name and the checked state always
            // come from the same item.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mallPropertyListItemPropertyInfoLongName);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, mallSelected);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mall
        flag 1 (0x2L): null
    flag mapping end*/
}
