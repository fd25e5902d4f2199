/*
 * Holds typed references to the six views of the explore_item_group_without_children layout, and
 * offers static factories that either inflate that layout or wrap a view that is already inflated.
 * The class is abstract, so instances come through ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind and are never constructed here. Each non-deprecated inflate or bind
 * overload delegates to a deprecated overload and passes DataBindingUtil.getDefaultComponent() as
 * the binding component.
 */
package com.calvitia.ui_components.databinding;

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

import com.calvitia.ui_components.R;

public abstract class ExploreItemGroupWithoutChildrenBinding extends ViewDataBinding {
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
   * Receives views that a subclass has already located and stores them. _localFieldCount is
   * forwarded to ViewDataBinding as the number of observable-field slots the binding keeps.
   */
  protected ExploreItemGroupWithoutChildrenBinding(Object _bindingComponent, View _root,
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
  public static ExploreItemGroupWithoutChildrenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Inflates with the default binding component; root is required here, unlike in the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExploreItemGroupWithoutChildrenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreItemGroupWithoutChildrenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ExploreItemGroupWithoutChildrenBinding>inflateInternal(inflater, R.layout.explore_item_group_without_children, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ExploreItemGroupWithoutChildrenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root view is not attached and gets no layout parameters
    // from a parent.
    return ViewDataBinding.<ExploreItemGroupWithoutChildrenBinding>inflateInternal(inflater, R.layout.explore_item_group_without_children, null, false, component);
  }

  public static ExploreItemGroupWithoutChildrenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExploreItemGroupWithoutChildrenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that was already inflated from this layout; the cast assumes
    // ViewDataBinding.bind returns a binding made for the same layout id.
    return (ExploreItemGroupWithoutChildrenBinding)bind(component, view, R.layout.explore_item_group_without_children);
  }
}
