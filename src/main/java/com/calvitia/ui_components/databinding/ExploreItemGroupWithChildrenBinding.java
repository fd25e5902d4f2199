/*
 * Gives typed access to the explore_item_group_with_children layout, exposing a logo ImageView,
 * title and building TextViews, a cbChoose checkbox and a btnNearest button. All of these are set
 * once in the constructor. Every static inflate and bind overload leads to ViewDataBinding with
 * that layout's id, using DataBindingUtil's default component unless one is passed. The overloads
 * that take a component are deprecated and pass it straight through.
 */
package com.calvitia.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class ExploreItemGroupWithChildrenBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnNearest;

  @NonNull
  public final android.widget.CheckBox cbChoose;

  @NonNull
  public final android.widget.TextView exploreItemBuilding;

  @NonNull
  public final android.widget.ImageView exploreItemLogo;

  @NonNull
  public final android.widget.TextView exploreItemTitle;

  /**
   * Views arrive in alphabetical field order: button, checkbox, building text, logo, title. A
   * subclass must pass the views it looks up in exactly this order, or the fields receive the
   * wrong views.
   */
  protected ExploreItemGroupWithChildrenBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnNearest, android.widget.CheckBox cbChoose, android.widget.TextView exploreItemBuilding, android.widget.ImageView exploreItemLogo, android.widget.TextView exploreItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNearest = btnNearest;
    this.cbChoose = cbChoose;
    this.exploreItemBuilding = exploreItemBuilding;
    this.exploreItemLogo = exploreItemLogo;
    this.exploreItemTitle = exploreItemTitle;
  }

  @NonNull
  public static ExploreItemGroupWithChildrenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreItemGroupWithChildrenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ExploreItemGroupWithChildrenBinding>inflateInternal(inflater, com.calvitia.ui_components.R.layout.explore_item_group_with_children, root, attachToRoot, component);
  }

  @NonNull
  public static ExploreItemGroupWithChildrenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreItemGroupWithChildrenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the XML root's layout_ attributes are not applied until the
    // view is added to a parent.
    return ViewDataBinding.<ExploreItemGroupWithChildrenBinding>inflateInternal(inflater, com.calvitia.ui_components.R.layout.explore_item_group_with_children, null, false, component);
  }

  public static ExploreItemGroupWithChildrenBinding bind(@NonNull View view) {
    // Binds an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExploreItemGroupWithChildrenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view is the root of an explore_item_group_with_children layout.
    return (ExploreItemGroupWithChildrenBinding)bind(component, view, com.calvitia.ui_components.R.layout.explore_item_group_with_children);
  }
}
