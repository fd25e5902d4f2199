/*
 * Exposes the four views of the navigation_mode_bottom_fragment layout as public final fields on
 * one binding object: an exit button and text views for destination, distance and time. Every
 * inflate and bind overload ends in a ViewDataBinding helper that is given this layout's id. That
 * helper builds the concrete subclass, which looks the views up and passes them to the protected
 * constructor. The overloads without a component argument supply DataBindingUtil's default
 * component, so callers usually pass only an inflater, a parent and an attach flag, or an existing
 * view.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.ui.R;

public abstract class NavigationModeBottomFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button exitButton;

  @NonNull
  public final TextView tvDestination;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvTime;

  /**
   * The subclass passes views it found by id, so it must cast and pass them in this parameter
   * order.
   */
  protected NavigationModeBottomFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button exitButton,
      TextView tvDestination,
      TextView tvDistance,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exitButton = exitButton;
    this.tvDestination = tvDestination;
    this.tvDistance = tvDistance;
    this.tvTime = tvTime;
  }

  @NonNull
  public static NavigationModeBottomFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses whatever default component was registered with DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavigationModeBottomFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with a null root there are no
    // parent layout params to apply.
    return ViewDataBinding.<NavigationModeBottomFragmentBinding>inflateInternal(inflater, R.layout.navigation_mode_bottom_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static NavigationModeBottomFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavigationModeBottomFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attachment, so the root gets no layout params from a container.
    return ViewDataBinding.<NavigationModeBottomFragmentBinding>inflateInternal(inflater, R.layout.navigation_mode_bottom_fragment, null, false, component);
  }

  public static NavigationModeBottomFragmentBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NavigationModeBottomFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The helper returns a general binding type, hence the cast.
    return (NavigationModeBottomFragmentBinding)bind(component, view, R.layout.navigation_mode_bottom_fragment);
  }
}
