/*
 * Concrete binding for the building information panel. It finds the close button, description,
 * name and root LinearLayout, then keeps the name text in step with the BuildingInfo variable.
 * setBuildingInfo stores the value, raises flag 0x1 and schedules a pass; invalidateAll raises
 * flag 0x2. executeBindings takes and clears both flags under a lock, and if either was set it
 * writes the building's long name into tvBuildingName.
 */
package com.calvitia.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvitia.ui.BR;
import com.calvitia.ui.R;

public class MapBuildingInfoFragmentBindingImpl extends MapBuildingInfoFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Only the two views without bound values are listed by id; tvBuildingName, which shows a
    // value, takes slot 1 through the tag it carries in the layout, and slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnClose, 2);
    sViewsWithIds.put(R.id.tvBuildingDescription, 3);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): buildingInfo
      flag 1 (0x2L): null
  flag mapping end*/

  public MapBuildingInfoFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: root, tvBuildingName, btnClose and tvBuildingDescription.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private MapBuildingInfoFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.ImageButton) bindings[2]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[1]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag mapBindings used to find the name view, so it does not stay on the view after
    // mapping.
    this.tvBuildingName.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Flag 0x2 forces the name to be written on the next pass even when no BuildingInfo has been
      // set.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only the buildingInfo id is accepted; any other id returns false and nothing is stored.
    if (BR.buildingInfo == variableId) {
      setBuildingInfo((com.calvitia.positioning.coreObjects.BuildingInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBuildingInfo(@Nullable com.calvitia.positioning.coreObjects.BuildingInfo BuildingInfo) {
    // The field is written before the flag is raised, so the pass started by requestRebind reads
    // the new value.
    this.mBuildingInfo = BuildingInfo;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells observers of this binding that buildingInfo changed, before the views are refreshed.
    notifyPropertyChanged(BR.buildingInfo);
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Reads the field once, so the whole pass uses one value even if the setter runs on another
    // thread.
    com.calvitia.positioning.coreObjects.BuildingInfo buildingInfo = mBuildingInfo;

    // 0x3 covers both flags: after setBuildingInfo the flags are 0x1 and after invalidateAll they
    // are 0x2, and 0x1 & 0x3 and 0x2 & 0x3 are both non-zero, so either one updates the name.
    if ((dirtyFlags & 0x3L) != 0) {
      java.lang.String buildingInfoLongName = null;
      // With no BuildingInfo the text stays null, and setText(null) leaves the name view empty.
      if (buildingInfo != null) {
        // read buildingInfo.longName
        buildingInfoLongName = buildingInfo.getLongName();
      }
      this.tvBuildingName.setText(buildingInfoLongName);
    }
  }
}
