/*
 * Concrete binding for the steps header. It stores the selected route and a DistanceTime and, on
 * each pass, writes the distance and the time into two text views through
 * CustomDistanceAndTimeBinder. A route is only stored, while setting the DistanceTime sets flag
 * 0x2, notifies observers and requests a rebind. executeBindings then reads and clears the flags
 * and updates the texts whenever 0x2 or the full-refresh flag 0x4 is set.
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

public class StepsHeaderElementBindingImpl extends StepsHeaderElementBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the two texts that carry no expression are looked up by id; tvDistance and tvTime reach
    // slots 1 and 2 through their layout tags, which the constructor later clears.
    sViewsWithIds.put(R.id.tvFromDestination, 3);
    sViewsWithIds.put(R.id.tvSegmentFloor, 4);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): selectedRoute
      flag 1 (0x2L): distanceTime
      flag 2 (0x4L): null
  flag mapping end*/

  public StepsHeaderElementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private StepsHeaderElementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[2]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.tvDistance.setTag(null);
    this.tvTime.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is the full-refresh flag, and because the constructor calls this method, the first
      // pass always writes both texts.
      mDirtyFlags = 0x4L;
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
    // An unknown variable id falls through to false, so the caller can tell the variable does not
    // belong to this layout.
    if (BR.selectedRoute == variableId) {
      setSelectedRoute((com.calvitia.positioning.coreObjects.Route) variable);
    }
    else if (BR.distanceTime == variableId) {
      setDistanceTime((com.calvitia.positioning.coreObjects.DistanceTime) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSelectedRoute(@Nullable com.calvitia.positioning.coreObjects.Route SelectedRoute) {
    // The route is only stored: no flag is set and no rebind is requested, so setting it alone
    // changes no view.
    this.mSelectedRoute = SelectedRoute;
  }

  @Override
  public void setDistanceTime(@Nullable com.calvitia.positioning.coreObjects.DistanceTime DistanceTime) {
    this.mDistanceTime = DistanceTime;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Observers of the distanceTime property are told of the change before the scheduled pass
    // runs.
    notifyPropertyChanged(BR.distanceTime);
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
    // The field is read after the flags are cleared, and a later setter call sets 0x2 again and
    // schedules another pass.
    com.calvitia.positioning.coreObjects.DistanceTime distanceTime = mDistanceTime;

    // Mask 0x6 covers distanceTime (0x2) and full refresh (0x4): flags 0x4 give 0x4 & 0x6 = 4, so
    // the texts update, while flags 0x1 alone give 0, so nothing is written.
    if ((dirtyFlags & 0x6L) != 0) {
      float distanceTimeDistanceMeters = 0f;
      double distanceTimeTimeMinutes = 0;
      // With a null DistanceTime the binders still run and receive 0 meters and 0 minutes.
      if (distanceTime != null) {
        // read distanceTime.distanceMeters
        distanceTimeDistanceMeters = distanceTime.getDistanceMeters();
        // read distanceTime.timeMinutes
        distanceTimeTimeMinutes = distanceTime.getTimeMinutes();
      }
      com.calvitia.ui.base.CustomDistanceAndTimeBinder.loadDistance(this.tvDistance, distanceTimeDistanceMeters);
      com.calvitia.ui.base.CustomDistanceAndTimeBinder.loadTime(this.tvTime, distanceTimeTimeMinutes);
    }
  }
}
