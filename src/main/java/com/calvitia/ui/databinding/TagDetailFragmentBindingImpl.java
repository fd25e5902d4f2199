/*
 * Concrete binding for tag_detail_fragment. A static table gives each view id a slot in the array
 * that mapBindings fills from the root. The private constructor casts those slots into the
 * parent's view fields. No variables are bound and nothing is observed, so the dirty flag only
 * records whether the first rebind has run.
 */
package com.calvitia.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvitia.ui.R;

public class TagDetailFragmentBindingImpl extends TagDetailFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each id maps to a slot; for example, the view with R.id.tvTitle lands at index 4, and the
    // constructor casts bindings[4] to TextView and passes it as tvTitle. Index 0 is the
    // FrameLayout root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.clTagDetail, 1);
    sViewsWithIds.put(R.id.ivSingleCover, 2);
    sViewsWithIds.put(R.id.ivLogo, 3);
    sViewsWithIds.put(R.id.tvTitle, 4);
    sViewsWithIds.put(R.id.cbFavorite, 5);
    sViewsWithIds.put(R.id.btnEdit, 6);
    sViewsWithIds.put(R.id.btnDelete, 7);
    sViewsWithIds.put(R.id.tvSubtitle1, 8);
    sViewsWithIds.put(R.id.tvSubTitle2a, 9);
    sViewsWithIds.put(R.id.tvSubTitle2b, 10);
    sViewsWithIds.put(R.id.btnNavigate, 11);
    sViewsWithIds.put(R.id.btnAddToItinerary, 12);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/

  public TagDetailFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has 13 slots: the root at 0 plus the twelve ids numbered 1 to 12. There are no
    // included layouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private TagDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (androidx.appcompat.widget.AppCompatButton) bindings[12]
      , (android.widget.ImageButton) bindings[7]
      , (android.widget.ImageButton) bindings[6]
      , (androidx.appcompat.widget.AppCompatButton) bindings[11]
      , (android.widget.CheckBox) bindings[5]
      , (android.widget.LinearLayout) bindings[1]
      , (android.widget.ImageView) bindings[3]
      , (android.widget.ImageView) bindings[2]
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[4]
      );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Tags the root with this binding, so a later bind or lookup on the same view finds it instead
    // of mapping the views again.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Flag 0 is the only flag. Setting it and requesting a rebind makes hasPendingBindings
      // return true until executeBindings clears the flags to 0.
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
      // Reading and clearing the flags under the lock means that an invalidateAll running at the
      // same time sets them again for the next pass rather than being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
