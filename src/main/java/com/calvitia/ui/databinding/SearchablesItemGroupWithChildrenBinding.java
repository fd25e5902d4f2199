/*
 * Holds typed references to the seven views of the searchables_item_group_with_children layout:
 * btnNearest, the cbChoose checkbox, the container, and the logo, title, building and floor views.
 * Static inflate and bind factories create instances. Each short form adds
 * DataBindingUtil.getDefaultComponent() and delegates to the component-taking form, which passes
 * R.layout.searchables_item_group_with_children to the ViewDataBinding helpers. The class is
 * abstract and its constructor protected, so instances only come from a subclass.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvitia.ui.R;

public abstract class SearchablesItemGroupWithChildrenBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnNearest;

  @NonNull
  public final CheckBox cbChoose;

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
   * Stores the views the subclass located. Each field is marked non-null, so the subclass is
   * expected to pass a view for every parameter.
   */
  protected SearchablesItemGroupWithChildrenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnNearest, CheckBox cbChoose,
      ConstraintLayout clExploreItemContainer, TextView exploreItemBuilding,
      TextView exploreItemFloor, ImageView exploreItemLogo, TextView exploreItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNearest = btnNearest;
    this.cbChoose = cbChoose;
    this.clExploreItemContainer = clExploreItemContainer;
    this.exploreItemBuilding = exploreItemBuilding;
    this.exploreItemFloor = exploreItemFloor;
    this.exploreItemLogo = exploreItemLogo;
    this.exploreItemTitle = exploreItemTitle;
  }

  @NonNull
  public static SearchablesItemGroupWithChildrenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchablesItemGroupWithChildrenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding for the inflated root. The root view is added to root only when
    // attachToRoot is true.
    return ViewDataBinding.<SearchablesItemGroupWithChildrenBinding>inflateInternal(inflater, R.layout.searchables_item_group_with_children, root, attachToRoot, component);
  }

  @NonNull
  public static SearchablesItemGroupWithChildrenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchablesItemGroupWithChildrenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SearchablesItemGroupWithChildrenBinding>inflateInternal(inflater, R.layout.searchables_item_group_with_children, null, false, component);
  }

  public static SearchablesItemGroupWithChildrenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchablesItemGroupWithChildrenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks the binding up by this layout id. The cast assumes view is the root of this layout.
    return (SearchablesItemGroupWithChildrenBinding)bind(component, view, R.layout.searchables_item_group_with_children);
  }
}
