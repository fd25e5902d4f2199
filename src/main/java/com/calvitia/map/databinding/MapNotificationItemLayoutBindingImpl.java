/*
 * Finds the views of map_notification_item_layout by ID and passes them to the parent's fields.
 * mapBindings walks the root into four slots: slot 0 is the root RelativeLayout, and slots 1 to 3
 * follow sViewsWithIds. The private constructor casts each slot to its field's type. The layout
 * has no bound values, so executeBindings just clears the dirty flag set by invalidateAll.
 */
package com.calvitia.map.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvitia.map.R;

public class MapNotificationItemLayoutBindingImpl extends MapNotificationItemLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final RelativeLayout mboundView0;

  /**
   * -1 marks the binding pending from creation. invalidateAll narrows it to 1 and executeBindings
   * resets it to 0.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These slot numbers must agree with the constructor's casts: slot 1 becomes
    // tvNotificationMessage, slot 2 btLearnMore and slot 3 ivDismiss.
    sViewsWithIds.put(R.id.tv_notification_message, 1);
    sViewsWithIds.put(R.id.bt_learn_more, 2);
    sViewsWithIds.put(R.id.iv_dismiss, 3);
  }

  public MapNotificationItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 slots: the root and the three views with IDs.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private MapNotificationItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The parent's field order is btLearnMore, ivDismiss, tvNotificationMessage, hence slots 2, 3,
    // 1.
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (ImageView) bindings[3]
        , (TextView) bindings[1]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    // The root's layout tag is no longer needed once the views are mapped, and setRootTag then
    // links the root to this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Starts with a rebind pending, so hasPendingBindings reports true until it has run.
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
