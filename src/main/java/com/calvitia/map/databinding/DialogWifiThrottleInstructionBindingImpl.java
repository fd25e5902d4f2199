/*
 * Finds the views of dialog_wifi_throttle_instruction by ID and hands them to the parent's fields.
 * The public constructor lets mapBindings walk the root view into an array of four slots: slot 0
 * holds the root RelativeLayout and slots 1 to 3 hold the views listed in sViewsWithIds. The
 * private constructor then casts those slots into the parent's fields. executeBindings has no
 * values to push and only clears the dirty flag that invalidateAll set.
 */
package com.calvitia.map.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvitia.map.R;

public class DialogWifiThrottleInstructionBindingImpl extends DialogWifiThrottleInstructionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final RelativeLayout mboundView0;

  /**
   * Starts at -1 (all bits set), so the binding counts as pending from creation. invalidateAll
   * sets it to 1 and executeBindings sets it to 0.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These numbers are array slots for mapBindings and must match the indexes read in the private
    // constructor; for example, btn_close in slot 3 becomes btnClose.
    sViewsWithIds.put(R.id.web_view, 1);
    sViewsWithIds.put(R.id.progress_bar, 2);
    sViewsWithIds.put(R.id.btn_close, 3);
  }

  public DialogWifiThrottleInstructionBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 is the slot count: the root plus the three views with IDs.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private DialogWifiThrottleInstructionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[3]
        , (ProgressBar) bindings[2]
        , (WebView) bindings[1]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    // The layout tag has served its lookup, and setRootTag next ties the root view to this
    // binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the dirty flag and requests a rebind, so hasPendingBindings is true until
    // executeBindings runs.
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
