/*
 * Gives typed access to the views of layout_category_container: a RecyclerView of categories and a
 * history ImageView. Callers build it with an inflate overload or attach it to an existing root
 * with bind. Overloads without a component argument add DataBindingUtil.getDefaultComponent() and
 * defer to the deprecated overload doing the work.
 */
package com.calvitia.app_template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import java.lang.Deprecated;
import java.lang.Object;

/**
 * LayoutCategoryContainerBindingImpl locates the views and passes them into the protected
 * constructor.
 */
public abstract class LayoutCategoryContainerBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView categoriesRv;

  @NonNull
  public final android.widget.ImageView historyIcon;

  /**
   * Stores the views as passed; _localFieldCount reaches ViewDataBinding as the count of watched
   * observable fields.
   */
  protected LayoutCategoryContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView categoriesRv, android.widget.ImageView historyIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoriesRv = categoriesRv;
    this.historyIcon = historyIcon;
  }

  @NonNull
  public static LayoutCategoryContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true inserts the tree into root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCategoryContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCategoryContainerBinding>inflateInternal(inflater, com.calvitia.app_template.R.layout.layout_category_container, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCategoryContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCategoryContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the result is unattached and carries no parent layout
    // parameters.
    return ViewDataBinding.<LayoutCategoryContainerBinding>inflateInternal(inflater, com.calvitia.app_template.R.layout.layout_category_container, null, false, component);
  }

  public static LayoutCategoryContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCategoryContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // Retrieves the binding for view under layout_category_container's layout id and casts it to
    // this type.
    return (LayoutCategoryContainerBinding)bind(component, view, com.calvitia.app_template.R.layout.layout_category_container);
  }
}
