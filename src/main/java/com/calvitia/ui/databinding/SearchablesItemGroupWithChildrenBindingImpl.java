/*
 * Fills SearchablesItemGroupWithChildrenBinding from its layout. mapBindings walks the root into a
 * seven-slot array keyed by the static id table, and the constructor casts each slot to the
 * superclass's view types. The only state is a dirty flag: invalidateAll sets it and schedules a
 * rebind, executeBindings clears it, and hasPendingBindings reads it, without writing any view
 * values.
 */
package com.calvitia.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvitia.ui.R;

public class SearchablesItemGroupWithChildrenBindingImpl extends SearchablesItemGroupWithChildrenBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  static {
    includes = null;
    // Slot 0 is reserved for the root, so the six ids occupy slots 1 to 6 and the array needs 7
    // slots.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.explore_item_logo, 1);
    viewsWithIds.put(R.id.explore_item_title, 2);
    viewsWithIds.put(R.id.explore_item_building, 3);
    viewsWithIds.put(R.id.explore_item_floor, 4);
    viewsWithIds.put(R.id.btnNearest, 5);
    viewsWithIds.put(R.id.cbChoose, 6);
  }

  private long dirtyFlags = -1L;

  public SearchablesItemGroupWithChildrenBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
  }

  private SearchablesItemGroupWithChildrenBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The CheckBox cast applies to slot 6, the cbChoose view. A view of another type there would
    // throw ClassCastException.
    super(bindingComponent, root, 0
        , (AppCompatButton) bindings[5]
        , (CheckBox) bindings[6]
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
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Reports success while storing nothing, since this class keeps no variable fields.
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
