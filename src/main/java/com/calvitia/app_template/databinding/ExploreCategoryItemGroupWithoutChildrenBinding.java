/*
 * Typed access to the logo, title, building text and view button of the
 * explore_category_item_group_without_children layout. It has no checkbox, and btnView stands
 * where the with-children row has its nearest button. The inflate and bind overloads resolve to
 * ViewDataBinding with this layout id, and the undeprecated ones supply DataBindingUtil's default
 * component first.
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

public abstract class ExploreCategoryItemGroupWithoutChildrenBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnView;

  @NonNull
  public final android.widget.TextView exploreItemBuilding;

  @NonNull
  public final android.widget.ImageView exploreItemLogo;

  @NonNull
  public final android.widget.TextView exploreItemTitle;

  /**
   * Parameter order is alphabetical by field name, and the subclass's slot casts must follow it.
   */
  protected ExploreCategoryItemGroupWithoutChildrenBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnView, android.widget.TextView exploreItemBuilding, android.widget.ImageView exploreItemLogo, android.widget.TextView exploreItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnView = btnView;
    this.exploreItemBuilding = exploreItemBuilding;
    this.exploreItemLogo = exploreItemLogo;
    this.exploreItemTitle = exploreItemTitle;
  }

  @NonNull
  public static ExploreCategoryItemGroupWithoutChildrenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Keeps LayoutInflater semantics: root gives layout params, and attachToRoot decides whether
    // the view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreCategoryItemGroupWithoutChildrenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ExploreCategoryItemGroupWithoutChildrenBinding>inflateInternal(inflater, com.calvitia.app_template.R.layout.explore_category_item_group_without_children, root, attachToRoot, component);
  }

  @NonNull
  public static ExploreCategoryItemGroupWithoutChildrenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreCategoryItemGroupWithoutChildrenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null root and no attachment: the view comes back detached and without container layout
    // params.
    return ViewDataBinding.<ExploreCategoryItemGroupWithoutChildrenBinding>inflateInternal(inflater, com.calvitia.app_template.R.layout.explore_category_item_group_without_children, null, false, component);
  }

  public static ExploreCategoryItemGroupWithoutChildrenBinding bind(@NonNull View view) {
    // Passes DataBindingUtil's default component, which is null unless the app set one there.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExploreCategoryItemGroupWithoutChildrenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails if the view came from a different layout.
    return (ExploreCategoryItemGroupWithoutChildrenBinding)bind(component, view, com.calvitia.app_template.R.layout.explore_category_item_group_without_children);
  }
}
