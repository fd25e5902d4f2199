/*
 * Declares the steps header layout's four text views and its two bindable variables, a selected
 * Route and a DistanceTime. Callers supply values through the abstract setters, which the subclass
 * implements, and read them back through getters that return the stored field directly. Static
 * inflate and bind methods create a view tree from steps_header_element or wrap an existing one.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.positioning.coreObjects.DistanceTime;
import com.calvitia.positioning.coreObjects.Route;
import com.calvitia.ui.R;

public abstract class StepsHeaderElementBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvFromDestination;

  @NonNull
  public final TextView tvSegmentFloor;

  @NonNull
  public final TextView tvTime;

  @Bindable
  protected Route mSelectedRoute;

  @Bindable
  protected DistanceTime mDistanceTime;

  protected StepsHeaderElementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDistance,
      TextView tvFromDestination,
      TextView tvSegmentFloor,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDistance = tvDistance;
    this.tvFromDestination = tvFromDestination;
    this.tvSegmentFloor = tvSegmentFloor;
    this.tvTime = tvTime;
  }

  /**
   * Abstract so that the subclass decides whether setting a route also marks views dirty.
   */
  public abstract void setSelectedRoute(@Nullable Route selectedRoute);

  @Nullable
  public Route getSelectedRoute() {
    // Returns null until a route has been set.
    return mSelectedRoute;
  }

  /**
   * In the subclass, setting this value marks flag 0x2 and schedules a pass that rewrites the
   * distance and time texts.
   */
  public abstract void setDistanceTime(@Nullable DistanceTime distanceTime);

  @Nullable
  public DistanceTime getDistanceTime() {
    return mDistanceTime;
  }

  @NonNull
  public static StepsHeaderElementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which stays null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StepsHeaderElementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StepsHeaderElementBinding>inflateInternal(inflater, R.layout.steps_header_element, root, attachToRoot, component);
  }

  @NonNull
  public static StepsHeaderElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StepsHeaderElementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StepsHeaderElementBinding>inflateInternal(inflater, R.layout.steps_header_element, null, false, component);
  }

  public static StepsHeaderElementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StepsHeaderElementBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from steps_header_element, whose id selects the
    // binding class.
    return (StepsHeaderElementBinding)bind(component, view, R.layout.steps_header_element);
  }
}
