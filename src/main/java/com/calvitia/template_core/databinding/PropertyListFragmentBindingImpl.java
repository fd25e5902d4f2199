/*
 * Maps the views of the property list fragment layout into the binding's fields and keeps the
 * included radius filter binding in step with it. The constructor collects the views into a
 * seven-slot array in one pass, hands the typed views to the parent class, links the included
 * binding as a contained one and marks everything dirty. Invalidation, pending-binding checks, the
 * lifecycle owner and binding execution are each forwarded to the included binding; this layout
 * binds nothing else. The dirty mask is read and written under the instance lock.
 */
package com.calvitia.template_core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.calvitia.template_core.BR;
import com.calvitia.template_core.R;

public class PropertyListFragmentBindingImpl extends PropertyListFragmentBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 is the container that holds the include and slot 2 receives the included radius
        // filter binding; size 7 covers slot 0 (the root) through slot 6.
        sIncludes = new IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"radius_filter_layout"},
            new int[] {2},
            new int[] {com.calvitia.template_core.R.layout.radius_filter_layout});
        // Views found by ID go into slots 3 to 6, which must match the casts in the private
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.margin_left, 3);
        sViewsWithIds.put(R.id.margin_right, 4);
        sViewsWithIds.put(R.id.no_connection_sign, 5);
        sViewsWithIds.put(R.id.property_list_recycler, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PropertyListFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count and both tables must agree with the casts below, or a field would get the
        // wrong view or null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PropertyListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; field 0 is handled in onFieldChange as the
        // included binding.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.calvitia.template_core.databinding.RadiusFilterLayoutBinding) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags on the root and container are cleared once the views have been mapped.
        this.mboundView0.setTag(null);
        this.radiusFilterContainer.setTag(null);
        // Links the include to this binding, so its rebinds run as part of this binding's pass.
        setContainedBinding(this.radiusFilterLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; assigning rather than OR-ing drops earlier bits
                // because everything is rebound anyway.
                mDirtyFlags = 0x2L;
        }
        // Without this the included views would keep stale values after a full rebind.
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
        // Pending work inside the include also counts, so this returns true even when this
        // binding's own mask is 0.
        if (radiusFilterLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes LiveData with the same owner.
        radiusFilterLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRadiusFilterLayout((com.calvitia.template_core.databinding.RadiusFilterLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRadiusFilterLayout(RadiusFilterLayoutBinding RadiusFilterLayout, int fieldId) {
        // Only a whole-object change of the include sets 0x1; any other field id returns false and
        // schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The mask is cleared before the work runs, so a change made during the run sets bits
            // for the next pass instead of being wiped.
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings now, inside this pass.
        executeBindingsOn(radiusFilterLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): radiusFilterLayout
        flag 1 (0x2L): null
        flag mapping end*/
}
