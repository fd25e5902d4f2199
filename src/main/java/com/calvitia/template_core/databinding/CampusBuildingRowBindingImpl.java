/*
 * Concrete binding for campus_building_row that copies a Building's favorite flag into the
 * checkbox and its name into the text view. setData and invalidateAll raise dirty bits and request
 * a rebind. executeBindings takes and clears the bits under the instance lock and writes both
 * views when 0x1 or 0x2 is set. The icon is held but never bound.
 */
package com.calvitia.template_core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvitia.template_core.BR;
import com.calvitia.template_core.R;

public class CampusBuildingRowBindingImpl extends CampusBuildingRowBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The icon is located by id into slot 3. Slots 0 to 2 come from layout tags, which the
        // constructor then clears.
        sViewsWithIds.put(R.id.iv_campus_building_icon, 3);
    }

    /**
     * Bit 0x1 marks a data change and 0x2 a full invalidation. The initial -1 is replaced by the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public CampusBuildingRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CampusBuildingRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatCheckBox) bindings[1], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.ImageView) bindings[3], (android.widget.TextView) bindings[2]);
        this.cbFavorite.setTag(null);
        this.clBuildingItem.setTag(null);
        this.tvCampusBuildingName.setTag(null);
        setRootTag(root);
        // Schedules the first pass so the checkbox and name reflect the initial null data.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any variable other than data.
        if (BR.data == variableId) {
            setData((com.calvitia.template_core.ui.insidehome.buildingList.Building) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable com.calvitia.template_core.ui.insidehome.buildingList.Building Data) {
        // The model is stored before the dirty bit is set, so the pass this triggers reads the new
        // value.
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // No observed fields exist, so this always returns false.
            case 0:
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits together keeps changes made during this pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataBuildingName = null;
        com.calvitia.template_core.ui.insidehome.buildingList.Building data = mData;
        boolean dataIsFavorite = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With null data both defaults stand: the checkbox is unchecked and the name is
                // null.
                if (data != null) {
                    // read data.isFavorite
                    dataIsFavorite = data.isFavorite();
                    // read data.buildingName
                    dataBuildingName = data.getBuildingName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Written on every dirty pass, so a toggle that never reached the model is reverted by
            // the next rebind.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbFavorite, dataIsFavorite);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCampusBuildingName, dataBuildingName);
        }
    }
}
