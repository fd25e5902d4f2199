/*
 * Writes a Category's name and image URL into the child item's text and image views. setItem and
 * invalidateAll raise bits in mDirtyFlags under the instance lock and request a rebind.
 * executeBindings later takes and clears those bits, reads the item once, and updates both views.
 * Bit 0x1 marks a new item and bit 0x2 marks a full refresh, and either bit leads to the same two
 * view writes.
 */
package com.calvitia.app_template.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvitia.app_template.BR;
import com.calvitia.app_template.R;

public class LayoutSubCategoryChildItemBindingImpl extends LayoutSubCategoryChildItemBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps views that carry no binding expression to their slot in the bindings array: ivExpand to
    // 3 and rv_subcategory to 4. The constructor reads slots 0 to 2 as the root, ivCategory and
    // categoryName.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.ivExpand, 3);
    sViewsWithIds.put(R.id.rv_subcategory, 4);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public LayoutSubCategoryChildItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 5 covers slots 0 to 4 of the bindings array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private LayoutSubCategoryChildItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        );
    // Only the views that receive values have their tags cleared after mapping, together with the
    // root container.
    this.categoryName.setTag(null);
    this.ivCategory.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Forces a first pass, so the views are written even if setItem is never called. With mItem
    // null, the text and image both receive null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns instead of OR-ing. Any pending 0x1 bit is lost, but this does not matter, because
      // executeBindings handles 0x1 and 0x2 alike.
      mDirtyFlags = 0x2L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // BR.item is the only variable this binding accepts. For any other id it returns false and
    // leaves state untouched. A non-Category value for BR.item fails the cast.
    if (BR.item == variableId) {
      setItem((com.calvitia.positioning.core.network.property_metadata.model.Category) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable com.calvitia.positioning.core.network.property_metadata.model.Category Item) {
    // The field is set before the flag is raised, so the pass that the flag triggers reads the new
    // item.
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells registered property observers that item changed, then schedules the rebind.
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the flags under the lock. A setItem that runs during this pass raises a
    // fresh bit and schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String itemName = null;
    java.lang.String itemImageUrl = null;
    com.calvitia.positioning.core.network.property_metadata.model.Category item = mItem;

    // 0x3 tests both bits at once: a new item (0x1) or a full refresh (0x2).
    if ((dirtyFlags & 0x3L) != 0) {



        // With a null item, name and URL stay null, so the text is cleared and the image loader is
        // given null.
        if (item != null) {
          // read item.imageUrl
          itemImageUrl = item.getImageUrl();
          // read item.name
          itemName = item.getName();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

      // For example, a Category named "Cafes" sets that text, and its image URL goes to
      // CustomBindingAdapters.loadImageUrl for ivCategory.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categoryName, itemName);
      com.calvitia.template_core.ui.base.CustomBindingAdapters.loadImageUrl(this.ivCategory, itemImageUrl);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
    flag mapping end*/
}
