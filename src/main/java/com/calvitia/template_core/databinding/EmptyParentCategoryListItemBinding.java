/*
 * Abstract binding for the empty parent category list item, exposing its filter icon and category
 * name text as final fields. The Impl constructor supplies both views. This class only stores them
 * and routes inflate and bind calls to inflateInternal or the parent's bind with
 * R.layout.empty_parent_category_list_item, adding DataBindingUtil's default component where the
 * caller gives none.
 */
package com.calvitia.template_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.template_core.R;

public abstract class EmptyParentCategoryListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final TextView tvCategoryName;

  /**
   * Views arrive icon first, then name; the Impl's casts of slots 1 and 2 must keep that order.
   */
  protected EmptyParentCategoryListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView filterIcon,
      TextView tvCategoryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterIcon = filterIcon;
    this.tvCategoryName = tvCategoryName;
  }

  @NonNull
  public static EmptyParentCategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EmptyParentCategoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EmptyParentCategoryListItemBinding bind(@NonNull View view) {
    // Uses the default component, which is null unless one has been set on DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EmptyParentCategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding of a newly inflated view. When attachToRoot is true, that view is
    // already added to root; otherwise the caller adds it.
    return ViewDataBinding.<EmptyParentCategoryListItemBinding>inflateInternal(inflater, R.layout.empty_parent_category_list_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static EmptyParentCategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EmptyParentCategoryListItemBinding>inflateInternal(inflater, R.layout.empty_parent_category_list_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static EmptyParentCategoryListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (EmptyParentCategoryListItemBinding)bind(component, view, R.layout.empty_parent_category_list_item);
  }
}
