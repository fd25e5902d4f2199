/*
 * Exposes the five text views of the route_element layout as public final fields: the "from"
 * value, its label and a start message, plus the "to" value and its label. Every inflate and bind
 * overload passes this layout's id to a ViewDataBinding helper. That helper builds the concrete
 * subclass, which finds the views and calls the protected constructor. Overloads without a
 * component argument use DataBindingUtil's default component.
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

public abstract class RouteElementBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvFromLabel;

  @NonNull
  public final TextView tvFromStartMsg;

  @NonNull
  public final TextView tvTo;

  @NonNull
  public final TextView tvToLabel;

  /**
   * The subclass must pass the views in this order: tvFrom, tvFromLabel, tvFromStartMsg, tvTo,
   * tvToLabel.
   */
  protected RouteElementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvFrom,
      TextView tvFromLabel,
      TextView tvFromStartMsg,
      TextView tvTo,
      TextView tvToLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvFrom = tvFrom;
    this.tvFromLabel = tvFromLabel;
    this.tvFromStartMsg = tvFromStartMsg;
    this.tvTo = tvTo;
    this.tvToLabel = tvToLabel;
  }

  @NonNull
  public static RouteElementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RouteElementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // params.
    return ViewDataBinding.<RouteElementBinding>inflateInternal(inflater, R.layout.route_element, root, attachToRoot, component);
  }

  @NonNull
  public static RouteElementBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless variant using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RouteElementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so no container layout params are applied.
    return ViewDataBinding.<RouteElementBinding>inflateInternal(inflater, R.layout.route_element, null, false, component);
  }

  public static RouteElementBinding bind(@NonNull View view) {
    // Wraps a view already inflated from route_element.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RouteElementBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast because the helper returns a general binding type.
    return (RouteElementBinding)bind(component, view, R.layout.route_element);
  }
}
