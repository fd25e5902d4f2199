/*
 * Concrete binding for the steps fragment, which also owns the binding of an included alerts
 * layout. The nine-slot array from mapBindings holds the root at 0, the included binding at 1 and
 * seven id'd views at 2 to 8. A BR._all change reported for local field 0 sets flag 0x1.
 * Invalidation, pending checks, the lifecycle owner and each binding pass are forwarded to the
 * included binding, so parent and child refresh together.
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

public class StepsFragmentBindingImpl extends StepsFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The size 9 matches the slot count given to mapBindings. setIncludes with index 0 places the
    // include directly under the root and fills slot 1 with a binding for layout_view_alerts.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(0, 
        new String[] {"layout_view_alerts"},
        new int[] {1},
        new int[] {R.layout.layout_view_alerts});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnMinimize, 2);
    sViewsWithIds.put(R.id.tabLayout, 3);
    sViewsWithIds.put(R.id.viewPager2, 4);
    sViewsWithIds.put(R.id.tvStepsPrev, 5);
    sViewsWithIds.put(R.id.tvStepsNext, 6);
    sViewsWithIds.put(R.id.alertsFragmentContainer, 7);
    sViewsWithIds.put(R.id.rvSteps, 8);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): layoutViewAlerts
      flag 1 (0x2L): null
  flag mapping end*/

  public StepsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private StepsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves one local field, numbered 0, for the included binding.
    super(bindingComponent, root, 1
      , (androidx.fragment.app.FragmentContainerView) bindings[7]
      , (android.widget.ImageButton) bindings[2]
      , (com.calvitia.ui.databinding.LayoutViewAlertsBinding) bindings[1]
      , (androidx.recyclerview.widget.RecyclerView) bindings[8]
      , (com.google.android.material.tabs.TabLayout) bindings[3]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[5]
      , (androidx.viewpager2.widget.ViewPager2) bindings[4]
      );
    // Makes this binding the child's container, so a rebind the child requests is routed through
    // this one.
    setContainedBinding(this.layoutViewAlerts);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the full-refresh flag here, because 0x1 is reserved for changes coming from the
      // included binding.
      mDirtyFlags = 0x2L;
    }
    // The child is invalidated as well, so a full refresh also reaches its views.
    layoutViewAlerts.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // A pass still pending in the included layout counts as pending for this binding too.
    if (layoutViewAlerts.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so that the included binding follows the same lifecycle owner as this one.
    layoutViewAlerts.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeLayoutViewAlerts((com.calvitia.ui.databinding.LayoutViewAlertsBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeLayoutViewAlerts(com.calvitia.ui.databinding.LayoutViewAlertsBinding LayoutViewAlerts, int fieldId) {
    // Only a BR._all change marks the included binding dirty; a change to any specific property
    // returns false and sets nothing.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Runs the included binding's pending pass as part of this one, after this binding's flags are
    // cleared.
    executeBindingsOn(layoutViewAlerts);
  }
}
