/*
 * Concrete binding for buildings_item that turns a Building into the row title, the image and an
 * overlay's visibility. setData and invalidateAll each raise a dirty bit and request a rebind.
 * executeBindings later consumes those bits and pushes values to the views. The bits are read and
 * cleared under the instance lock, so a change that arrives during a pass leaves a fresh bit for
 * the next one.
 */
package com.calvitia.template_core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvitia.template_core.BR;
import com.calvitia.template_core.R;

public class BuildingsItemBindingImpl extends BuildingsItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the action image is located by id, into slot 4. The other slots come from layout
        // tags, which is why the constructor clears their tags but not this view's.
        sViewsWithIds.put(R.id.building_item_action, 4);
    }

    /**
     * Bit 0x1 marks a data change and 0x2 a full invalidation. The initial -1 sets every bit until
     * the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public BuildingsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five view slots: container 0, image 1, title 2, overlay 3, action 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private BuildingsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[4], (android.widget.TextView) bindings[2], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.view.View) bindings[3], (android.widget.ImageView) bindings[1]);
        this.buildingsItemTitle.setTag(null);
        this.clExploreItemContainer.setTag(null);
        this.exploreItemTitleNoInternetView.setTag(null);
        this.ivBuildingImage.setTag(null);
        setRootTag(root);
        // Forces a first pass so the views reflect the initial null data.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment drops any pending bits, but 0x2 still falls inside the 0x3 mask that
            // executeBindings checks.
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
        // Only the data variable is handled. Any other id returns false so the caller knows it was
        // ignored.
        if (BR.data == variableId) {
            setData((com.calvitia.template_core.ui.insidehome.buildingList.Building) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable com.calvitia.template_core.ui.insidehome.buildingList.Building Data) {
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the data property before scheduling the view update.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits in one locked step keeps bits set during this pass for
            // the next one.
            mDirtyFlags = 0;
        }
        java.lang.String dataBuildingName = null;
        com.calvitia.template_core.ui.insidehome.buildingList.Building data = mData;
        java.lang.String dataBuildingImageUrl = null;
        int dataBuildingNameEqualsViewColorExploreTitleNoInternetMaskAndroidViewVISIBLEViewGONE = 0;
        boolean dataBuildingNameEqualsObject = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // read data != null
                dataBuildingNameEqualsObject = (data) != (null);
            if ((dirtyFlags & 0x3L) != 0) {
                if (dataBuildingNameEqualsObject) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


                // read data.buildingImageUrl
                dataBuildingImageUrl = (data != null) ? data.getBuildingImageUrl() : null;
                // read data.buildingName
                dataBuildingName = (data != null) ? data.getBuildingName() : null;

            // The overlay shows only when data and its name are non-null and the name is empty.
            // For example, a name of "" gives VISIBLE, while "Hall A" or null data gives GONE.
            dataBuildingNameEqualsViewColorExploreTitleNoInternetMaskAndroidViewVISIBLEViewGONE = ((dataBuildingNameEqualsObject) ? (((dataBuildingName) != null) ? (dataBuildingName.equals("")) : false) : false) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buildingsItemTitle, dataBuildingName);
            this.exploreItemTitleNoInternetView.setVisibility(dataBuildingNameEqualsViewColorExploreTitleNoInternetMaskAndroidViewVISIBLEViewGONE);
            // The image goes through the project's custom adapter, which receives a null URL when
            // data is null.
            com.calvitia.ui.base.CustomBindingAdapters.loadExploreLogoImage(this.ivBuildingImage, dataBuildingImageUrl);
        }
    }
}
