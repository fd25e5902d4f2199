/*
 * Concrete binding for tags_list_fragment that also drives the binding of the included empty-view
 * layout. mapBindings fills six slots, with the included binding at index 2 inside the errorView
 * container at index 1. Invalidation, the pending check, the lifecycle owner and rebinding are all
 * forwarded to that child, so the two bindings update together.
 */
package com.calvitia.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvitia.ui.BR;
import com.calvitia.ui.R;

public class TagsListFragmentBindingImpl extends TagsListFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The include entry says the view at index 1 contains one empty_view_sdk_ui_layout, whose
    // binding goes to index 2. The ids that follow take slots 3 to 5.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(1, 
        new String[] {"empty_view_sdk_ui_layout"},
        new int[] {2},
        new int[] {R.layout.empty_view_sdk_ui_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.switchShowTags, 3);
    sViewsWithIds.put(R.id.tagsCreate, 4);
    sViewsWithIds.put(R.id.rvTags, 5);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): emptyViewIncludeLayout
      flag 1 (0x2L): null
  flag mapping end*/

  public TagsListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private TagsListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
      , (com.calvitia.ui.databinding.EmptyViewSdkUiLayoutBinding) bindings[2]
      , (android.widget.LinearLayout) bindings[1]
      , (androidx.recyclerview.widget.RecyclerView) bindings[5]
      , (androidx.appcompat.widget.SwitchCompat) bindings[3]
      , (android.widget.Button) bindings[4]
      );
    // The included binding is local field 0, the one observed field declared by the count 1 above.
    // Registering it makes its changes come back through onFieldChange.
    setContainedBinding(this.emptyViewIncludeLayout);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.errorView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Flag 1 (0x2) marks the initial rebind, and flag 0 is left for changes of the child. The
      // child is invalidated as well, so both rebind.
      mDirtyFlags = 0x2L;
    }
    emptyViewIncludeLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the child also counts as pending for this binding.
    if (emptyViewIncludeLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    emptyViewIncludeLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeEmptyViewIncludeLayout((com.calvitia.ui.databinding.EmptyViewSdkUiLayoutBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeEmptyViewIncludeLayout(com.calvitia.ui.databinding.EmptyViewSdkUiLayoutBinding EmptyViewIncludeLayout, int fieldId) {
    // Only a change of all fields of the child sets flag 0 and reports a change. Any other field
    // id returns false.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Runs the pending bindings of the included layout as part of this pass.
    executeBindingsOn(emptyViewIncludeLayout);
  }
}
