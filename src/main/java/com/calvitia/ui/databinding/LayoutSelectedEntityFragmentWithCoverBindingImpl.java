/*
 * Concrete binding for the selected-entity panel with a cover, collecting twenty-one views for a
 * superclass. The root sits at slot 0, and the other twenty are found by id through sViewsWithIds
 * in slots 1 to 20. The private constructor passes the slots to the superclass in that class's
 * parameter order, which differs from slot order. It then clears a tag, tags the root and resets
 * the dirty word. invalidateAll, hasPendingBindings and executeBindings share that word under the
 * object's lock. No variables are declared, so a rebind pass only clears the word.
 */
package com.calvitia.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvitia.ui.R;

public class LayoutSelectedEntityFragmentWithCoverBindingImpl extends LayoutSelectedEntityFragmentWithCoverBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each id maps to a fixed slot, for example btnNavigate to 15 and btnPromotion to 20. Adding a
    // view means adding slot 21 here and raising the size given to mapBindings to 22.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.dragControl, 1);
    sViewsWithIds.put(R.id.coverImagesAndAlertBtnContainer, 2);
    sViewsWithIds.put(R.id.coverImagesSubContainer, 3);
    sViewsWithIds.put(R.id.ivSingleCover, 4);
    sViewsWithIds.put(R.id.rvEntityBackground, 5);
    sViewsWithIds.put(R.id.ivEntityLogo, 6);
    sViewsWithIds.put(R.id.selectedEntityName, 7);
    sViewsWithIds.put(R.id.selectedEntityCategory, 8);
    sViewsWithIds.put(R.id.tvBuildingName, 9);
    sViewsWithIds.put(R.id.tvDistance, 10);
    sViewsWithIds.put(R.id.openCloseContainer, 11);
    sViewsWithIds.put(R.id.openCloseStatus, 12);
    sViewsWithIds.put(R.id.cbFavorite, 13);
    sViewsWithIds.put(R.id.buttonsContainer, 14);
    sViewsWithIds.put(R.id.btnNavigate, 15);
    sViewsWithIds.put(R.id.btnAddToItinerary, 16);
    sViewsWithIds.put(R.id.btnCall, 17);
    sViewsWithIds.put(R.id.btnDetails, 18);
    sViewsWithIds.put(R.id.btnAlerts, 19);
    sViewsWithIds.put(R.id.btnPromotion, 20);
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/

  public LayoutSelectedEntityFragmentWithCoverBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 21 covers the root at slot 0 plus twenty slots found by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }

  private LayoutSelectedEntityFragmentWithCoverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view's type in the layout. Slot 17, btnCall, is an ImageButton
    // while the other buttons are AppCompatButtons. A mismatch fails with ClassCastException
    // during construction.
    super(bindingComponent, root, 0
      , (androidx.appcompat.widget.AppCompatButton) bindings[16]
      , (androidx.appcompat.widget.AppCompatButton) bindings[19]
      , (android.widget.ImageButton) bindings[17]
      , (androidx.appcompat.widget.AppCompatButton) bindings[18]
      , (androidx.appcompat.widget.AppCompatButton) bindings[15]
      , (androidx.appcompat.widget.AppCompatButton) bindings[20]
      , (android.widget.HorizontalScrollView) bindings[14]
      , (android.widget.CheckBox) bindings[13]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
      , (android.widget.ImageView) bindings[1]
      , (android.widget.ImageView) bindings[6]
      , (android.widget.ImageView) bindings[4]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (android.widget.LinearLayout) bindings[11]
      , (android.widget.TextView) bindings[12]
      , (androidx.recyclerview.widget.RecyclerView) bindings[5]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[10]
      );
    // Clears the plain view tag of layoutSelectedEntityFragmentWithCover, a field the superclass
    // constructor has just set, before the binding is tagged on the root.
    this.layoutSelectedEntityFragmentWithCover.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only flag, and requestRebind below then schedules a pass.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Stays true from construction or invalidateAll until executeBindings zeroes the word.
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
    // No observed fields exist, so nothing is ever handled.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and zeroing share the lock with invalidateAll, so no invalidate is lost between
    // passes.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
