/*
 * Gives typed access to the views of layout_categories_list, whose root is the categoryContainer
 * LinearLayout with an icon and a name beside it. Instances come either from an inflate overload
 * or from bind on an existing root. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overload that inflates or
 * binds.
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
 * LayoutCategoriesListBindingImpl finds the three views and hands them to the protected
 * constructor.
 */
public abstract class LayoutCategoriesListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout categoryContainer;

  @NonNull
  public final android.widget.ImageView categoryIcon;

  @NonNull
  public final android.widget.TextView categoryName;

  /**
   * The views are stored as given; _localFieldCount passes to ViewDataBinding as the number of
   * watched observable fields.
   */
  protected LayoutCategoriesListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout categoryContainer, android.widget.ImageView categoryIcon, android.widget.TextView categoryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryContainer = categoryContainer;
    this.categoryIcon = categoryIcon;
    this.categoryName = categoryName;
  }

  @NonNull
  public static LayoutCategoriesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true the inflated tree joins root; otherwise root only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCategoriesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCategoriesListBinding>inflateInternal(inflater, com.calvitia.app_template.R.layout.layout_categories_list, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCategoriesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCategoriesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and no attaching, the caller must place the returned root in a view group
    // itself.
    return ViewDataBinding.<LayoutCategoriesListBinding>inflateInternal(inflater, com.calvitia.app_template.R.layout.layout_categories_list, null, false, component);
  }

  public static LayoutCategoriesListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCategoriesListBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for view under layout_categories_list's layout id and casts it to this
    // type.
    return (LayoutCategoriesListBinding)bind(component, view, com.calvitia.app_template.R.layout.layout_categories_list);
  }
}
