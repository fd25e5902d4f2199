/*
 * Fills SearchablesItemGroupWithoutChildrenBinding. mapBindings walks the root into a six-slot
 * array keyed by the static id table, and the constructor casts the slots into the superclass's
 * fields. A single dirty flag tracks whether a rebind is pending: invalidateAll sets it,
 * executeBindings clears it, and no view values change.
 */
package com.calvitia.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvitia.ui.R;

public class SearchablesItemGroupWithoutChildrenBindingImpl extends SearchablesItemGroupWithoutChildrenBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  static {
    includes = null;
    // Five ids map to slots 1 to 5 and slot 0 holds the root, which gives the count of 6 used
    // below.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.explore_item_logo, 1);
    viewsWithIds.put(R.id.explore_item_title, 2);
    viewsWithIds.put(R.id.explore_item_building, 3);
    viewsWithIds.put(R.id.explore_item_floor, 4);
    viewsWithIds.put(R.id.btnView, 5);
  }

  /**
   * Starts with all bits set, so the binding counts as dirty until the constructor's invalidateAll
   * narrows the flag to 0x1.
   */
  private long dirtyFlags = -1L;

  public SearchablesItemGroupWithoutChildrenBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
  }

  private SearchablesItemGroupWithoutChildrenBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatButton) bindings[5]
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
    );
    // Clears the container's mapping tag. setRootTag then attaches this binding to the root so
    // later lookups can find it.
    this.clExploreItemContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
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
    // Runs under the same lock as invalidateAll and hasPendingBindings, so each of them sees the
    // flag's writes in order.
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }

}
