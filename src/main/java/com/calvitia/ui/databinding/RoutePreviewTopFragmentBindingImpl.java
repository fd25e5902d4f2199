/*
 * Builds the route preview binding by having mapBindings gather the root LinearLayout and eleven
 * id'd views into one array. The constructor redistributes them into the parent's parameter order
 * and tags the root. The layout declares no variables, so the only state is dirty bit 0x1.
 * invalidateAll sets it and requests a rebind, hasPendingBindings reports it, and executeBindings
 * clears it without changing any view.
 */
package com.calvitia.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvitia.ui.R;

public class RoutePreviewTopFragmentBindingImpl extends RoutePreviewTopFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots follow this list from tabLayout at 1 to ibNext at 11; with the root in slot 0 the
    // array has 12 entries.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tabLayout, 1);
    sViewsWithIds.put(R.id.tvFromLabel, 2);
    sViewsWithIds.put(R.id.tvFrom, 3);
    sViewsWithIds.put(R.id.tvFromStartMsg, 4);
    sViewsWithIds.put(R.id.tvToLabel, 5);
    sViewsWithIds.put(R.id.tvTo, 6);
    sViewsWithIds.put(R.id.tvInfo, 7);
    sViewsWithIds.put(R.id.clSegmentsContainer, 8);
    sViewsWithIds.put(R.id.ibPrev, 9);
    sViewsWithIds.put(R.id.rvSegments, 10);
    sViewsWithIds.put(R.id.ibNext, 11);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/

  public RoutePreviewTopFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // A single walk over the tree fills all 12 slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private RoutePreviewTopFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Reordered to match the parent: for example, the LinearLayout comes from slot 8 and goes
    // first, ibNext comes from slot 11 and goes second, and ibPrev comes from slot 9 and goes
    // third.
    super(bindingComponent, root, 0
      , (android.widget.LinearLayout) bindings[8]
      , (android.widget.ImageButton) bindings[11]
      , (android.widget.ImageButton) bindings[9]
      , (androidx.recyclerview.widget.RecyclerView) bindings[10]
      , (com.google.android.material.tabs.TabLayout) bindings[1]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[5]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Stores the binding on the root view so it can be looked up later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Direct assignment, since 0x1 is the only flag.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero value counts as pending, including the all-ones start value.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variable is kept for any id, yet the result is true.
    boolean variableSet = true;
    return variableSet;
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
      // Reset inside the lock so reading and clearing the flags cannot interleave with
      // invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
