/*
 * Abstract binding for the category list layout, exposing an empty-state text view, a RecyclerView
 * and a bindable ExpandableCategoryAdapter. The subclass implements setAdapter to store the
 * adapter in mAdapter and request a rebind, while getAdapter reads it back. The static inflate and
 * bind methods resolve to layout_category_list, with the default component when none is given.
 */
package com.calvitia.template_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.calvitia.template_core.R;
import com.calvitia.template_core.ui.category.adapter.ExpandableCategoryAdapter;

public abstract class LayoutCategoryListBinding extends ViewDataBinding {
  @NonNull
  public final TextView categoryListNoItems;

  @NonNull
  public final RecyclerView categoryListRecycler;

  @Bindable
  protected ExpandableCategoryAdapter mAdapter;

  protected LayoutCategoryListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView categoryListNoItems,
      RecyclerView categoryListRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryListNoItems = categoryListNoItems;
    this.categoryListRecycler = categoryListRecycler;
  }

  /**
   * Implementations must do more than assign: the field alone does not reach the RecyclerView
   * until a binding pass runs.
   */
  public abstract void setAdapter(@Nullable ExpandableCategoryAdapter adapter);

  @Nullable
  public ExpandableCategoryAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static LayoutCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutCategoryListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates to inflateInternal, which inflates layout_category_list and returns its binding
    // cast to this type.
    return ViewDataBinding.<LayoutCategoryListBinding>inflateInternal(inflater, R.layout.layout_category_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutCategoryListBinding>inflateInternal(inflater, R.layout.layout_category_list, null, false, component);
  }

  @Deprecated
  @NonNull
  public static LayoutCategoryListBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding bind finds for the view under layout_category_list.
    return (LayoutCategoryListBinding)bind(component, view, R.layout.layout_category_list);
  }
}
