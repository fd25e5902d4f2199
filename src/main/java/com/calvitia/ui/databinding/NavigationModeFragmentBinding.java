/*
 * Exposes the two FrameLayouts of the navigation_mode_fragment layout as top and bottom container
 * fields. Each inflate and bind overload hands this layout's id to a ViewDataBinding helper. That
 * helper builds the matching concrete subclass, which finds both frames and passes them to the
 * protected constructor. Overloads without a component use DataBindingUtil's default component, so
 * the component-taking variants are rarely needed.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.ui.R;

public abstract class NavigationModeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout navigationModeBottomFragmentContainer;

  @NonNull
  public final FrameLayout navigationModeTopFragmentContainer;

  /**
   * The bottom container comes before the top one here, and the subclass must pass its views in
   * that order.
   */
  protected NavigationModeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout navigationModeBottomFragmentContainer,
      FrameLayout navigationModeTopFragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigationModeBottomFragmentContainer = navigationModeBottomFragmentContainer;
    this.navigationModeTopFragmentContainer = navigationModeTopFragmentContainer;
  }

  @NonNull
  public static NavigationModeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component, which may be null if none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavigationModeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root; otherwise root only supplies layout
    // params.
    return ViewDataBinding.<NavigationModeFragmentBinding>inflateInternal(inflater, R.layout.navigation_mode_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static NavigationModeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the parentless overload, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavigationModeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so no container layout params are applied.
    return ViewDataBinding.<NavigationModeFragmentBinding>inflateInternal(inflater, R.layout.navigation_mode_fragment, null, false, component);
  }

  public static NavigationModeFragmentBinding bind(@NonNull View view) {
    // Wraps a view already inflated from navigation_mode_fragment.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NavigationModeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast because the shared helper returns a general binding type.
    return (NavigationModeFragmentBinding)bind(component, view, R.layout.navigation_mode_fragment);
  }
}
