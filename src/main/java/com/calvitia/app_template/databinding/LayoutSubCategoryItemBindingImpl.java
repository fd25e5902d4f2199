/*
 * Writes a Category's name and image URL into the sub-category item's views. setItem and
 * invalidateAll set dirty bits under the instance lock and request a rebind. executeBindings then
 * takes and clears the bits and, if either bit 0x1 (item) or bit 0x2 (refresh) is set, reads the
 * item and updates the text and the image.
 */
package com.calvitia.app_template.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvitia.app_template.BR;
import com.calvitia.app_template.R;

public class LayoutSubCategoryItemBindingImpl extends LayoutSubCategoryItemBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps views that have no expression to their slot in the bindings array: ivExpand to 3 and
    // rv_subcategory to 4. Slots 0 to 2 hold the root, ivCategory and categoryName.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.ivExpand, 3);
    sViewsWithIds.put(R.id.rv_subcategory, 4);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public LayoutSubCategoryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The bindings array needs 5 slots, covering indices 0 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private LayoutSubCategoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
    // Schedules the first pass, so the views are set even if no item is ever supplied. A null item
    // clears the text and passes null to the image loader.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces all pending bits with 0x2. No update is lost, because executeBindings handles 0x1
      // and 0x2 the same way.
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
    // Accepts only BR.item and returns false for any other id. A value that is not a Category
    // fails the cast.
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
    // The item is stored before the flag is raised, so the scheduled pass sees it.
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies property observers of item before the rebind is requested.
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are watched, so this never asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are snapshotted and cleared together under the lock. An item set while views are
    // being written raises a new bit and gets its own pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String itemName = null;
    java.lang.String itemImageUrl = null;
    com.calvitia.positioning.core.network.property_metadata.model.Category item = mItem;

    // 0x3 is 0x1 or 0x2, meaning a new item or a full refresh.
    if ((dirtyFlags & 0x3L) != 0) {



        // When the item is null, both values stay null and the views are blanked.
        if (item != null) {
          // read item.imageUrl
          itemImageUrl = item.getImageUrl();
          // read item.name
          itemName = item.getName();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

      // For example, a Category named "Labs" shows that name, and its image URL is loaded into
      // ivCategory by CustomBindingAdapters.loadImageUrl.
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
