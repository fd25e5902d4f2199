/*
 * Binds one horizontal property list item: the item's long name goes into a text view, an image
 * URL is loaded into the logo, and a progress bar is shown or hidden from the item's download
 * status. Setters and change callbacks only set bits in a dirty mask and request a rebind;
 * executeBindings later copies the mask and updates just the views whose bits are set. The item is
 * observed as local field 0, so whole-item and download status changes arrive through
 * onFieldChange. The mask is read and written under the instance lock, while the view updates run
 * outside it.
 */
package com.calvitia.template_core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.calvitia.template_core.BR;
import com.calvitia.template_core.R;
import com.calvitia.template_core.data.models.property.PropertyListItem;

public class PropertyListHorizontalItemBindingImpl extends PropertyListHorizontalItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts; slots 1 to 3 are bound views found through their tags, and slots 4
        // to 6 are found by ID.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.property_list_item_status, 4);
        sViewsWithIds.put(R.id.property_list_item_progress_bar, 5);
        sViewsWithIds.put(R.id.property_list_item_action, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PropertyListHorizontalItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root layout and 1 to 6 are the child views cast in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PropertyListHorizontalItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers do not follow parameter order: the action image is slot 6 and the logo is
        // slot 1.
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Tags on the bound views are cleared after mapping.
        this.itemHorizontalProgressbar.setTag(null);
        this.itemHorizontalText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.propertyListItemLogo.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial mask with the invalidate-all bit alone, which still
        // reaches every block in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside 0xd, 0xa and 0x9, so the next pass updates the progress bar, the
                // logo and the text.
                mDirtyFlags = 0x8L;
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
        // Any other variable id leaves the binding unchanged and makes the method return false.
        if (BR.propertyImageUrl == variableId) {
            setPropertyImageUrl((String) variable);
        }
        else if (BR.data == variableId) {
            setData((PropertyListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets 0x2, so only the logo block (mask 0xa) runs on the next pass; text and progress bar
     * stay as they are.
     */
    public void setPropertyImageUrl(@Nullable String PropertyImageUrl) {
        this.mPropertyImageUrl = PropertyImageUrl;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.propertyImageUrl);
        super.requestRebind();
    }
    public void setData(@Nullable PropertyListItem Data) {
        // Moves the change listener from the previous item to the new one before the field is
        // replaced, so later updates from the new item reach onChangeData.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            // 0x1 is in both 0xd and 0x9 but not in 0xa: the next pass recomputes the text and the
            // bar's visibility and skips the image.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((com.calvitia.template_core.data.models.property.PropertyListItem) object, fieldId);
        }
        return false;
    }
    /**
     * A whole-item change reuses the setData bit; a downloadStatus change sets only 0x4, which is
     * in 0xd but not 0x9, so it refreshes the bar without reading the name again. Any other field
     * id is ignored.
     */
    private boolean onChangeData(PropertyListItem Data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.downloadStatus) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means changes during the view updates below set
            // new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String propertyImageUrl = mPropertyImageUrl;
        com.calvitia.template_core.data.models.property.PropertyListItem data = mData;
        java.lang.String dataPropertyInfoLongName = null;
        int dataDownloadStatusStatusSTATUSDOWNLOADINGStatusDataDataDownloadStatusGetStatusDataDownloadStatusStatus2StatusDataDataDownloadStatusGetStatus0 = 0;
        int dataDownloadStatusStatus = 0;
        com.calvitia.positioning.core.models.internal.DownloadStatus dataDownloadStatus = null;
        com.calvitia.positioning.coreObjects.PropertyInfo dataPropertyInfo = null;

        // 0xd covers the item, its download status and invalidate-all, which are the inputs of the
        // bar's visibility.
        if ((dirtyFlags & 0xdL) != 0) {

            // The name depends only on the item itself or invalidate-all (0x9), so a status-only
            // change skips these reads.
            if ((dirtyFlags & 0x9L) != 0) {

                // A null item or a null propertyInfo leaves the name null, which clears the text
                // below.
                if (data != null) {
                    // read data.propertyInfo
                    dataPropertyInfo = data.getPropertyInfo();
                }


                if (dataPropertyInfo != null) {
                    // read data.propertyInfo.longName
                    dataPropertyInfoLongName = dataPropertyInfo.getLongName();
                }
            }
                if (data != null) {
                    // read data.downloadStatus
                    dataDownloadStatus = data.getDownloadStatus();
                }


                // With no item or no download status, the status stays 0 and the bar is hidden.
                if (dataDownloadStatus != null) {
                    // read data.downloadStatus.status
                    dataDownloadStatusStatus = dataDownloadStatus.getStatus();
                }
            // the progress bar is shown only while the status is 2
            if((dataDownloadStatusStatus) == (2)) {
                    // Example: status 2 gives 1 here and VISIBLE below; status 0 or any other
                    // value gives 0 and GONE.
                    dataDownloadStatusStatusSTATUSDOWNLOADINGStatusDataDataDownloadStatusGetStatusDataDownloadStatusStatus2StatusDataDataDownloadStatusGetStatus0 = 1;
            }
            else {
                    dataDownloadStatusStatusSTATUSDOWNLOADINGStatusDataDataDownloadStatusGetStatusDataDownloadStatusStatus2StatusDataDataDownloadStatusGetStatus0 = 0;
            }
            if((dirtyFlags & 0xdL) != 0) {
                if(dataDownloadStatusStatusSTATUSDOWNLOADINGStatusDataDataDownloadStatusGetStatusDataDownloadStatusStatus2StatusDataDataDownloadStatusGetStatus0 != 0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Runs for a URL change or invalidate-all; a null URL is passed to the adapter as it
            // is.
            com.calvitia.template_core.ui.base.CustomBindingAdapters.loadImageUrl(this.propertyListItemLogo, propertyImageUrl);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Only VISIBLE or GONE are used, so a hidden bar takes no space in the layout.
            this.itemHorizontalProgressbar.setVisibility(dataDownloadStatusStatusSTATUSDOWNLOADINGStatusDataDataDownloadStatusGetStatusDataDownloadStatusStatus2StatusDataDataDownloadStatusGetStatus0 != 0 ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The adapter receives the name, or null when the item or its propertyInfo is missing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemHorizontalText, dataPropertyInfoLongName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): propertyImageUrl
        flag 2 (0x4L): data.downloadStatus
        flag 3 (0x8L): null
        flag 4 (0x10L): data.downloadStatus.status != 2, progress bar GONE
        flag 5 (0x20L): data.downloadStatus.status == 2, progress bar VISIBLE
        flag mapping end*/
}
