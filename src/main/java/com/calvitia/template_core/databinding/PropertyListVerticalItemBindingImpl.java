/*
 * Binds a property list item and an image URL string onto a vertical list row: the name text, the
 * info view's visibility, the logo image and the progress bar's visibility. Setters and change
 * callbacks from the observed item only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and updates just the views whose inputs
 * changed. After construction, each read or write of mDirtyFlags happens inside
 * synchronized(this), because setters and the binding pass both touch it.
 */
package com.calvitia.template_core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvitia.template_core.BR;
import com.calvitia.template_core.R;

public class PropertyListVerticalItemBindingImpl extends PropertyListVerticalItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views listed here have ids but no binding expressions; the number is their slot in the
        // bindings array, after slots 0 to 4, which hold the views with bindings whose tags the
        // constructor clears.
        sViewsWithIds.put(R.id.margin_top, 5);
        sViewsWithIds.put(R.id.margin_bottom, 6);
        sViewsWithIds.put(R.id.property_list_item_status, 7);
        sViewsWithIds.put(R.id.property_list_item_action, 8);
        sViewsWithIds.put(R.id.property_list_item_arrow, 9);
    }

    public PropertyListVerticalItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the total slot count: five bound views plus the five id-only views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PropertyListVerticalItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only field 0, the data item, is ever
        // registered.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags that identified these views while mapBindings built the array.
        this.propertyListItemInfo.setTag(null);
        this.propertyListItemLogo.setTag(null);
        this.propertyListItemName.setTag(null);
        this.propertyListItemParent.setTag(null);
        this.propertyListItemProgressBar.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first binding pass fills every view, even before any
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the catch-all bit and overlaps every mask tested in executeBindings (0x9,
                // 0xa and 0xd), so all three view groups refresh; this assignment replaces any
                // earlier bits rather than adding to them.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a value by its BR id to the typed setter; an unknown id stores nothing and
        // returns false, and a value of the wrong type makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (BR.propertyImageUrl == variableId) {
            setPropertyImageUrl((java.lang.String) variable);
        }
        else if (BR.data == variableId) {
            setData((com.calvitia.template_core.data.models.property.PropertyListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPropertyImageUrl(@Nullable java.lang.String PropertyImageUrl) {
        // Only bit 0x2 is set, so the next pass reloads just the logo (mask 0xa) and leaves the
        // text and visibilities untouched.
        this.mPropertyImageUrl = PropertyImageUrl;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.propertyImageUrl);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable com.calvitia.template_core.data.models.property.PropertyListItem Data) {
        // Registers the new item as observed field 0, replacing any previous one, so its property
        // changes reach onFieldChange.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            // Bit 0x1 falls inside masks 0x9 and 0xd, so the name, the info visibility and the
            // progress bar are recomputed, but not the logo.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the data item, is observed; any other id returns false, which
        // requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeData((com.calvitia.template_core.data.models.property.PropertyListItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(com.calvitia.template_core.data.models.property.PropertyListItem Data, int fieldId) {
        // A whole-object change marks the full item dirty (0x1); a downloadStatus change sets only
        // 0x4, which matches mask 0xd alone, so only the progress bar updates; other field ids
        // return false.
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
            // Taking a snapshot and clearing it under the lock means a change made during this
            // pass sets fresh bits and requests another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String propertyImageUrl = mPropertyImageUrl;
        int dataDistanceKMViewGONEViewVISIBLE = 0;
        int dataGetDownloadStatusGetStatus = 0;
        com.calvitia.positioning.core.models.internal.DownloadStatus dataGetDownloadStatus = null;
        int dataGetDownloadStatusGetStatusViewVISIBLEViewGONE = 0;
        java.lang.String dataPropertyInfoGetLongName = null;
        int dataDistanceKM = 0;
        com.calvitia.template_core.data.models.property.PropertyListItem data = mData;
        com.calvitia.positioning.coreObjects.PropertyInfo dataPropertyInfo = null;

        // 0xd covers data (0x1), downloadStatus (0x4) and the catch-all (0x8), so a change to the
        // image URL alone (0x2) skips every data read.
        if ((dirtyFlags & 0xdL) != 0) {

            // Distance and name are read only for a whole-item change; a pure downloadStatus
            // change keeps the defaults here, and the 0x9 block that uses them does not run
            // either.
            if ((dirtyFlags & 0x9L) != 0) {

                // A null item leaves distance 0 and propertyInfo null, which hides the info view
                // and sets the name to null.
                if (data != null) {
                    // read data.distanceKM
                    dataDistanceKM = data.getDistanceKM();
                    // read data.propertyInfo
                    dataPropertyInfo = data.getPropertyInfo();
                }
                // Records which branch of the distance choice applies, in the local copy of the
                // flags only.
                if(dataDistanceKM == 0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }

                // read data.propertyInfo.longName
                dataPropertyInfoGetLongName = (dataPropertyInfo != null) ? dataPropertyInfo.getLongName() : null;
                // read (data.distanceKM == 0) ? View.GONE : View.VISIBLE
                dataDistanceKMViewGONEViewVISIBLE = ((dataDistanceKM == 0) ? android.view.View.GONE : android.view.View.VISIBLE);
            }

                // The status is read on both 0x1 and 0x4 changes, so an in-place status update on
                // the same item still refreshes the bar; a null item or null status leaves the
                // value 0, which gives GONE.
                if (data != null) {
                    // read data.downloadStatus
                    dataGetDownloadStatus = data.getDownloadStatus();
                }


                if (dataGetDownloadStatus != null) {
                    // read data.downloadStatus.status
                    dataGetDownloadStatusGetStatus = dataGetDownloadStatus.getStatus();
                }

                // the progress bar is shown only while the download status is 2
                boolean dataGetDownloadStatusGetStatusInt2 = dataGetDownloadStatusGetStatus == 2;

            if((dirtyFlags & 0xdL) != 0) {
                if(dataGetDownloadStatusGetStatusInt2) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                dataGetDownloadStatusGetStatusViewVISIBLEViewGONE = (dataGetDownloadStatusGetStatusInt2 ? android.view.View.VISIBLE : android.view.View.GONE);
        }

        // For example, distanceKM 3 gives VISIBLE for the info view and distanceKM 0 gives GONE;
        // the name comes from the property info's long name.
        if ((dirtyFlags & 0x9L) != 0) {

            this.propertyListItemInfo.setVisibility(dataDistanceKMViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.propertyListItemName, dataPropertyInfoGetLongName);
        }
        // 0xa is the image URL (0x2) or the catch-all (0x8); the URL goes to the adapter even when
        // it is null.
        if ((dirtyFlags & 0xaL) != 0) {

            com.calvitia.template_core.ui.base.CustomBindingAdapters.loadImageUrl(this.propertyListItemLogo, propertyImageUrl);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.propertyListItemProgressBar.setVisibility(dataGetDownloadStatusGetStatusViewVISIBLEViewGONE);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x8 before the
     * first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): propertyImageUrl
        flag 2 (0x4L): data.downloadStatus
        flag 3 (0x8L): null
        flag 4 (0x10L): (data.distanceKM == 0) ? View.GONE : View.VISIBLE
        flag 5 (0x20L): (data.distanceKM == 0) ? View.GONE : View.VISIBLE
        flag 6 (0x40L): (data.downloadStatus.status == 2) ? View.VISIBLE : View.GONE
        flag 7 (0x80L): (data.downloadStatus.status == 2) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
