/*
 * Fills SearchablesItemChildBinding from the searchables_item_child layout. mapBindings collects
 * the root and three id-mapped views into a four-slot array, and the constructor hands them to the
 * superclass in its parameter order. invalidateAll, hasPendingBindings and executeBindings share
 * one dirty flag that only marks a pending rebind.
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

public class SearchablesItemChildBindingImpl extends SearchablesItemChildBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  static {
    includes = null;
    // The three ids fill slots 1 to 3 and slot 0 is the root, so 4 slots are requested below.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.explore_item_logo, 1);
    viewsWithIds.put(R.id.explore_item_title, 2);
    viewsWithIds.put(R.id.btnAction, 3);
  }

  private long dirtyFlags = -1L;

  public SearchablesItemChildBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
  }

  private SearchablesItemChildBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // btnAction comes from slot 3 yet is the first view argument, because the order follows the
    // superclass constructor.
    super(bindingComponent, root, 0
        , (AppCompatButton) bindings[3]
        , (ConstraintLayout) bindings[0]
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
    );
    // Clears the tag the root carried for mapping, before setRootTag stores this binding on the
    // root.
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
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }

}
