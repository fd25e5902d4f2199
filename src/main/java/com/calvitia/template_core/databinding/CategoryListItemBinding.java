/*
 * Base binding type for the category list item layout. It exposes the item's container, filter
 * icon, arrow and name text as final fields, and it offers static inflate and bind entry points.
 * The short overloads pass the default binding component on to the deprecated overloads, which
 * inflate or bind R.layout.category_list_item through ViewDataBinding.
 */
package com.calvitia.template_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.template_core.R;

public abstract class CategoryListItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCategoryListItem;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvCategoryName;

  /**
   * The subclass finds the views and passes them in this order; the fields stay fixed for the
   * binding's life.
   */
  protected CategoryListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCategoryListItem,
      ImageView filterIcon,
      ImageView ivArrow,
      TextView tvCategoryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCategoryListItem = clCategoryListItem;
    this.filterIcon = filterIcon;
    this.ivArrow = ivArrow;
    this.tvCategoryName = tvCategoryName;
  }

  @NonNull
  public static CategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CategoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CategoryListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root as part of inflation.
    return ViewDataBinding.<CategoryListItemBinding>inflateInternal(inflater, R.layout.category_list_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return ViewDataBinding.<CategoryListItemBinding>inflateInternal(inflater, R.layout.category_list_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static CategoryListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this item layout.
    return (CategoryListItemBinding)bind(component, view, R.layout.category_list_item);
  }
}
