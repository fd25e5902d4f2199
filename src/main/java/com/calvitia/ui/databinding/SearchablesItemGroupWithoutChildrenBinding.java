/*
 * Holds typed references to the six views of searchables_item_group_without_children: btnView, the
 * container, and the logo, title, building and floor views. Static factories either inflate the
 * layout or bind to a view that is already inflated. The short forms add
 * DataBindingUtil.getDefaultComponent() and delegate to the component-taking forms, which pass
 * R.layout.searchables_item_group_without_children to the ViewDataBinding helpers. The fields are
 * set once by the protected constructor, so a subclass must locate every view before calling it.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvitia.ui.R;

public abstract class SearchablesItemGroupWithoutChildrenBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnView;

  @NonNull
  public final ConstraintLayout clExploreItemContainer;

  @NonNull
  public final TextView exploreItemBuilding;

  @NonNull
  public final TextView exploreItemFloor;

  @NonNull
  public final ImageView exploreItemLogo;

  @NonNull
  public final TextView exploreItemTitle;

  /**
   * _localFieldCount goes to the base class, which uses it to track observable fields. The
   * subclass in this package passes 0.
   */
  protected SearchablesItemGroupWithoutChildrenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnView, ConstraintLayout clExploreItemContainer,
      TextView exploreItemBuilding, TextView exploreItemFloor, ImageView exploreItemLogo,
      TextView exploreItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnView = btnView;
    this.clExploreItemContainer = clExploreItemContainer;
    this.exploreItemBuilding = exploreItemBuilding;
    this.exploreItemFloor = exploreItemFloor;
    this.exploreItemLogo = exploreItemLogo;
    this.exploreItemTitle = exploreItemTitle;
  }

  @NonNull
  public static SearchablesItemGroupWithoutChildrenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchablesItemGroupWithoutChildrenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root. Either way, the returned
    // binding wraps the layout's root view.
    return ViewDataBinding.<SearchablesItemGroupWithoutChildrenBinding>inflateInternal(inflater, R.layout.searchables_item_group_without_children, root, attachToRoot, component);
  }

  @NonNull
  public static SearchablesItemGroupWithoutChildrenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchablesItemGroupWithoutChildrenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the view is left detached for the caller to add.
    return ViewDataBinding.<SearchablesItemGroupWithoutChildrenBinding>inflateInternal(inflater, R.layout.searchables_item_group_without_children, null, false, component);
  }

  public static SearchablesItemGroupWithoutChildrenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchablesItemGroupWithoutChildrenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding by this layout id. The cast assumes view is that layout's root.
    return (SearchablesItemGroupWithoutChildrenBinding)bind(component, view, R.layout.searchables_item_group_without_children);
  }
}
