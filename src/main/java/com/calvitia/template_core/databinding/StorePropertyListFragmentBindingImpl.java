/*
 * Concrete binding for store_property_list_fragment that maps five slots and pushes the adapter
 * variable into the RecyclerView. mapBindings fills the slots as follows: 0 with the root, 1 and 2
 * with tagged views, 3 with the binding of the radius filter layout included inside slot 2, and 4
 * with tvStore found by id. Two dirty bits drive rebinding: 0x1 marks a new adapter, and 0x2 marks
 * a full invalidation. executeBindings applies the adapter when either bit is set, then runs the
 * included binding. Lifecycle owner, invalidation and pending checks are all forwarded to the
 * included binding, so both rebind together.
 */
package com.calvitia.template_core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvitia.template_core.BR;
import com.calvitia.template_core.R;

public class StorePropertyListFragmentBindingImpl extends StorePropertyListFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five matches the size of the bindings array passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The view in slot 2 includes radius_filter_layout, and that layout's binding is stored in
        // slot 3.
        sIncludes.setIncludes(2, new String[] {"radius_filter_layout"}, new int[] {3}, new int[] {R.layout.radius_filter_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // tvStore is located by its id and placed in slot 4.
        sViewsWithIds.put(R.id.tvStore, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StorePropertyListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private StorePropertyListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (RadiusFilterLayoutBinding) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Registers the included binding as a child of this one, so requests to rebind it are
        // routed through this binding.
        setContainedBinding(this.radiusFilterLayout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The tags used for mapping are cleared on the two tagged child views as well as on the
        // root.
        this.propertyListRecycler.setTag(null);
        this.radiusFilterContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit. Under the 0x3 mask in executeBindings, it
                // forces the adapter to be applied again.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so a full refresh also reaches its views.
        radiusFilterLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, even when this binding's
        // own flags are zero.
        if (radiusFilterLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.adapter is recognized; any other id returns false and changes nothing. A value
        // of another type passed under this id fails the cast.
        if (BR.adapter == variableId) {
            setAdapter((com.calvitia.template_core.ui.properties.adapters.PropertyListAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(@Nullable com.calvitia.template_core.ui.properties.adapters.PropertyListAdapter Adapter) {
        // The field is written first, so executeBindings reads the new value when it runs after
        // the rebind request.
        this.mAdapter = Adapter;
        synchronized(this) {
            // ORs in the adapter bit, so a pending full invalidation in 0x2 is kept.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the adapter property are notified before the rebind is scheduled.
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner as this one.
        radiusFilterLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvitia.template_core.ui.properties.adapters.PropertyListAdapter adapter = mAdapter;
        // Worked example: after setAdapter the flags are 0x1, and 0x1 & 0x3 is 1, so the adapter
        // is applied; with flags 0, nothing is set. After construction the flags are 0x2, which
        // also applies mAdapter, still null then unless setAdapter was called first (giving 0x3).
        if ((dirtyFlags & 0x3L) != 0) {
            this.propertyListRecycler.setAdapter(adapter);
        }
        // The included binding runs after this binding's own work, on every pass.
        executeBindingsOn(radiusFilterLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): null
    flag mapping end*/
}
