/*
 * Fills SearchablesItemBinding's fields for the searchables_item layout. mapBindings walks the
 * root view into a seven-slot array using the static id table, and the constructor casts each slot
 * into place. With no variables or observed fields, the dirty flag only records whether a rebind
 * is pending: invalidateAll sets it and executeBindings clears it.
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

public class SearchablesItemBindingImpl extends SearchablesItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  static {
    includes = null;
    // Slot 0 is not listed because mapBindings stores the root view there, and that root becomes
    // clExploreItemContainer.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.explore_item_logo, 1);
    viewsWithIds.put(R.id.explore_item_title, 2);
    viewsWithIds.put(R.id.explore_item_building, 3);
    viewsWithIds.put(R.id.explore_item_floor, 4);
    viewsWithIds.put(R.id.btnView, 5);
    viewsWithIds.put(R.id.btnChoose, 6);
  }

  private long dirtyFlags = -1L;

  public SearchablesItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
  }

  private SearchablesItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Argument order follows the superclass constructor, not slot order. For example, btnChoose
    // comes from slot 6 and btnView from slot 5.
    super(bindingComponent, root, 0
        , (AppCompatButton) bindings[6]
        , (AppCompatButton) bindings[5]
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
    );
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
      // Stays true from invalidateAll until the next executeBindings, since nothing else changes
      // the flag.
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
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }

}
