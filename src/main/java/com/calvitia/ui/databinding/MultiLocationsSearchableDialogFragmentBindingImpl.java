/*
 * Builds the multi-location dialog binding from an inflated view. mapBindings fills a six-slot
 * array using the static id table, the root LinearLayout takes slot 0, and the private constructor
 * casts slots 1 to 5 to their view types for the parent. No variables are bound, so the dirty flag
 * only records whether invalidateAll has run since the last executeBindings.
 */
package com.calvitia.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvitia.ui.R;

public class MultiLocationsSearchableDialogFragmentBindingImpl extends MultiLocationsSearchableDialogFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 5 go to the ids in the order listed here; slot 0 stays for the root.
    sViewsWithIds.put(R.id.ivExploreLocationOptionLogo, 1);
    sViewsWithIds.put(R.id.tvExploreLocationPropertyName, 2);
    sViewsWithIds.put(R.id.tvExploreLocationOptionNumLocations, 3);
    sViewsWithIds.put(R.id.btnNavigateClosestLocation, 4);
    sViewsWithIds.put(R.id.rvExploreLocationOptionList, 5);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/

  public MultiLocationsSearchableDialogFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private MultiLocationsSearchableDialogFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's name order: slot 4 is btnNavigateClosestLocation, slot 1
    // ivExploreLocationOptionLogo, slot 5 rvExploreLocationOptionList, slot 3
    // tvExploreLocationOptionNumLocations and slot 2 tvExploreLocationPropertyName.
    super(bindingComponent, root, 0
      , (android.widget.Button) bindings[4]
      , (android.widget.ImageView) bindings[1]
      , (androidx.recyclerview.widget.RecyclerView) bindings[5]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[2]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    setRootTag(root);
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
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Copying and clearing under the same lock invalidateAll uses means a concurrent invalidate
      // is either cleared here or left pending for the next pass.
      mDirtyFlags = 0;
    }
  }
}
