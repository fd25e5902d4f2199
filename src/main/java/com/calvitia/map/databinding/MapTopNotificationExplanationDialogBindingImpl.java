/*
 * Finds the views of map_top_notification_explanation_dialog by ID and passes them to the parent's
 * fields. mapBindings fills nine slots: slot 0 is the root LinearLayout and slots 1 to 8 follow
 * sViewsWithIds. The private constructor casts the slots into the parent's parameter order. No
 * values are bound, so executeBindings only clears the dirty flag that invalidateAll set and the
 * constructor triggered.
 */
package com.calvitia.map.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvitia.map.R;

public class MapTopNotificationExplanationDialogBindingImpl extends MapTopNotificationExplanationDialogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * -1 keeps the binding pending from creation. invalidateAll sets it to 1 and executeBindings
   * clears it to 0.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers follow the layout's order and must match the casts below; for example,
    // rl_missing_sensor_warning in slot 4 is the third argument, rlMissingSensorWarning.
    sViewsWithIds.put(R.id.rl_missing_sensor_error, 1);
    sViewsWithIds.put(R.id.tv_error_missing_sensor_list, 2);
    sViewsWithIds.put(R.id.rl_unreliable_data_error, 3);
    sViewsWithIds.put(R.id.rl_missing_sensor_warning, 4);
    sViewsWithIds.put(R.id.rl_missing_sensor_warning_changing_floor_delay, 5);
    sViewsWithIds.put(R.id.rl_missing_sensor_warning_positioning_delay, 6);
    sViewsWithIds.put(R.id.tv_positioning_delay_sensor_lists, 7);
    sViewsWithIds.put(R.id.btn_dismiss, 8);
  }

  public MapTopNotificationExplanationDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 9 slots: the root plus eight views with IDs.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private MapTopNotificationExplanationDialogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments are reordered from layout slots to field-name order: 8, 1, 4, 5, 6, 3, 2, 7.
    super(bindingComponent, root, 0
        , (Button) bindings[8]
        , (RelativeLayout) bindings[1]
        , (RelativeLayout) bindings[4]
        , (RelativeLayout) bindings[5]
        , (RelativeLayout) bindings[6]
        , (RelativeLayout) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[7]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // The layout tag is dropped after mapping, and setRootTag then ties the root to this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Leaves a rebind pending, so hasPendingBindings is true until executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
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
