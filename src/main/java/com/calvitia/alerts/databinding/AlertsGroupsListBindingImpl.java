/*
 * Builds the alerts_groups_list binding from an inflated tree. The public constructor finds the
 * root and seven views in one pass and places them in an array by the slots in sViewsWithIds, and
 * the private constructor casts them into the superclass fields. No variables or observable fields
 * are wired, so the rebind cycle only tracks mDirtyFlags: invalidateAll sets it and asks for a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether it is still nonzero.
 */
package com.calvitia.alerts.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.alerts.R;

public class AlertsGroupsListBindingImpl extends AlertsGroupsListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final NestedScrollView mboundView0;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Slot 0 is kept for the root, so IDs take slots 1 to 7; R.id.alerts_recycler in slot 7
    // becomes bindings[7] and then alertsRecycler.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvPropertyName, 1);
    sViewsWithIds.put(R.id.progress_bar, 2);
    sViewsWithIds.put(R.id.alerts_no_items, 3);
    sViewsWithIds.put(R.id.tvEmergencyAlerts, 4);
    sViewsWithIds.put(R.id.emergency_alerts_recycler, 5);
    sViewsWithIds.put(R.id.tvScheduledAlerts, 6);
    sViewsWithIds.put(R.id.alerts_recycler, 7);
  }

  public AlertsGroupsListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 8 is the root plus the seven mapped views, so the array reaches index 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private AlertsGroupsListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields means no observable object is watched, which is why onFieldChange reports
    // no change.
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (RecyclerView) bindings[7]
        , (RecyclerView) bindings[5]
        , (ProgressBar) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[1]
        , (TextView) bindings[6]
        );
    this.mboundView0 = (NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view after its tag was cleared, so the binding can be looked
    // up from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The flag is read and written only under this lock, so a rebind on another thread sees the
    // update.
    synchronized(this) {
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
