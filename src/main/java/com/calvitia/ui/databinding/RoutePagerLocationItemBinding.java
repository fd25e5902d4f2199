/*
 * Exposes the two text views of the route_pager_location_item layout, top and bottom, as public
 * final fields. Each inflate and bind overload hands this layout's id to a ViewDataBinding helper.
 * That helper builds the concrete subclass, which finds both views and passes them to the
 * protected constructor. Overloads without a component argument use DataBindingUtil's default
 * component.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.ui.R;

public abstract class RoutePagerLocationItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView bottomTextView;

  @NonNull
  public final TextView topTextView;

  /**
   * The bottom view is taken before the top one, and the subclass must pass them in that order.
   */
  protected RoutePagerLocationItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView bottomTextView, TextView topTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomTextView = bottomTextView;
    this.topTextView = topTextView;
  }

  @NonNull
  public static RoutePagerLocationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoutePagerLocationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root; otherwise root only supplies layout params.
    return ViewDataBinding.<RoutePagerLocationItemBinding>inflateInternal(inflater, R.layout.route_pager_location_item, root, attachToRoot, component);
  }

  @NonNull
  public static RoutePagerLocationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless variant with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoutePagerLocationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so no container layout params are applied.
    return ViewDataBinding.<RoutePagerLocationItemBinding>inflateInternal(inflater, R.layout.route_pager_location_item, null, false, component);
  }

  public static RoutePagerLocationItemBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RoutePagerLocationItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast because the helper returns a general binding type.
    return (RoutePagerLocationItemBinding)bind(component, view, R.layout.route_pager_location_item);
  }
}
