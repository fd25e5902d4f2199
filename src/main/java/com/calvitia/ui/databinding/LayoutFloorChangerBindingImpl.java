/*
 * Concrete binding for the floor-changer layout. Its top level holds sibling views, so both
 * constructors take an array of roots. mapBindings scans every root into eight slots. Slots 4 to 7
 * come from the id table below, and slots 0 to 3 are left to views marked in the layout itself.
 * The private constructor casts each slot into the superclass fields and resets the dirty word
 * that the invalidate, pending and execute methods share under the object's lock.
 */
package com.calvitia.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvitia.ui.R;

public class LayoutFloorChangerBindingImpl extends LayoutFloorChangerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each id maps to a fixed slot: button_up to 4, selected to 5, recycler to 6 and button_down
    // to 7. Every slot must stay below the size of 8 given to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.floor_selector_button_up, 4);
    sViewsWithIds.put(R.id.floor_selector_selected, 5);
    sViewsWithIds.put(R.id.floor_selector_recycler, 6);
    sViewsWithIds.put(R.id.floor_selector_button_down, 7);
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/

  public LayoutFloorChangerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
    // The size of 8 covers slots 0 to 7. A table entry of 8 or more would fall outside the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private LayoutFloorChangerBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
    // Only root[0] becomes the base class's root view, so getRoot returns the first of the roots.
    super(bindingComponent, root[0], 0
      , (android.widget.ImageButton) bindings[2]
      , (android.widget.ImageButton) bindings[1]
      , (android.widget.ImageButton) bindings[7]
      , (android.widget.ImageButton) bindings[4]
      , (android.widget.LinearLayout) bindings[3]
      , (androidx.recyclerview.widget.RecyclerView) bindings[6]
      , (android.widget.TextView) bindings[5]
      , (androidx.constraintlayout.widget.Group) bindings[0]
      );
    // Tags every root in the array with this binding, not just the first.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only flag, so this marks the binding fully invalid before a rebind is
      // requested.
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
    // No observed fields are registered, so every change is reported as unhandled.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Zeroing the flags under the lock keeps an invalidate that arrives during this pass for the
    // next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
