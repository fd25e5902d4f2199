/*
 * Concrete binding for the layout behind FragmentAlertsFullListBinding, with a CoordinatorLayout
 * root and no variables. mapBindings fills five slots in the order sViewsWithIds gives, and the
 * private constructor casts slots 1 to 4 into the superclass fields. It then tags the root and
 * marks the binding dirty. executeBindings has no expressions, so a pass only clears that mark.
 */
package com.calvitia.alerts.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.alerts.R;

public class FragmentAlertsFullListBindingImpl extends FragmentAlertsFullListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot order is no_alert_message, progress, rv_alerts_list, toolbar; the casts below rely on
    // it.
    sViewsWithIds.put(R.id.no_alert_message, 1);
    sViewsWithIds.put(R.id.progress, 2);
    sViewsWithIds.put(R.id.rv_alerts_list, 3);
    sViewsWithIds.put(R.id.toolbar, 4);
  }

  @NonNull
  private final CoordinatorLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentAlertsFullListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentAlertsFullListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (ProgressBar) bindings[2]
        , (RecyclerView) bindings[3]
        , (Toolbar) bindings[4]
        );
    // Slot 0 is the root and must be a CoordinatorLayout, or this cast fails.
    this.mboundView0 = (CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the single flag; requestRebind below then schedules the pass.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            // Any nonzero flag, including the initial -1, means a pass is still due.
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
