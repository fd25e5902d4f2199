/*
 * Declares a data-binding holder for layout_map_container, exposing its two FrameLayouts and its
 * RelativeLayout. It extends ViewDataBinding and is abstract, so objects come from the static
 * inflate and bind methods, which hand the layout ID to ViewDataBinding. Every overload ends in
 * one of two ViewDataBinding calls: inflateInternal creates a new hierarchy, and bind wraps one
 * that already exists. The non-deprecated overloads differ from the deprecated ones only in using
 * DataBindingUtil's default component instead of a component the caller passes in.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvitia.ui.R;

public abstract class LayoutMapContainerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flBaseMap;

  @NonNull
  public final FrameLayout flMapUi;

  @NonNull
  public final RelativeLayout rlMapContainer;

  /**
   * The leading-underscore parameters go straight to ViewDataBinding's constructor; the three
   * views are stored as-is, without lookups.
   */
  protected LayoutMapContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flBaseMap, FrameLayout flMapUi, RelativeLayout rlMapContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flBaseMap = flBaseMap;
    this.flMapUi = flMapUi;
    this.rlMapContainer = rlMapContainer;
  }

  @NonNull
  public static LayoutMapContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and forwards to the deprecated overload below, which
    // carries out the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMapContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.layout_map_container into root, attaching only when
    // attachToRoot is true, and returns the binding it creates for that layout.
    return ViewDataBinding.<LayoutMapContainerBinding>inflateInternal(inflater, R.layout.layout_map_container, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMapContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the deprecated overload inflates with a null root and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMapContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach leave the new hierarchy detached; the caller must add
    // binding.getRoot() to a container itself.
    return ViewDataBinding.<LayoutMapContainerBinding>inflateInternal(inflater, R.layout.layout_map_container, null, false, component);
  }

  public static LayoutMapContainerBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated, using the default component in the same way as the
    // inflate shortcuts.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMapContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's static bind with the component, the view and this layout's ID. The
    // result is cast to this type, so the view must belong to layout_map_container.
    return (LayoutMapContainerBinding)bind(component, view, R.layout.layout_map_container);
  }
}
