/*
 * Gives typed access to the single RecyclerView of layout_category_search_container. Instances
 * come from an inflate overload or from bind on an existing root. Overloads without a component
 * argument supply DataBindingUtil.getDefaultComponent() and forward to the deprecated overload
 * that does the work.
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
 * LayoutCategorySearchContainerBindingImpl finds categoriesRv and hands it to the protected
 * constructor.
 */
public abstract class LayoutCategorySearchContainerBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView categoriesRv;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields the subclass
   * watches.
   */
  protected LayoutCategorySearchContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView categoriesRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoriesRv = categoriesRv;
  }

  @NonNull
  public static LayoutCategorySearchContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // If attachToRoot is true the tree is added to root; if false, root only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCategorySearchContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCategorySearchContainerBinding>inflateInternal(inflater, com.calvitia.app_template.R.layout.layout_category_search_container, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCategorySearchContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCategorySearchContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the returned root is unattached and lacks parent layout parameters.
    return ViewDataBinding.<LayoutCategorySearchContainerBinding>inflateInternal(inflater, com.calvitia.app_template.R.layout.layout_category_search_container, null, false, component);
  }

  public static LayoutCategorySearchContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCategorySearchContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view under layout_category_search_container's layout id and casts
    // it to this type.
    return (LayoutCategorySearchContainerBinding)bind(component, view, com.calvitia.app_template.R.layout.layout_category_search_container);
  }
}
