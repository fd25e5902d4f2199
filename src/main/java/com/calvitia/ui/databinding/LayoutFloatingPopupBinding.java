/*
 * Abstract holder for the floating popup layout, exposing only its root through the base class.
 * Every inflate overload calls inflateInternal with R.layout.layout_floating_popup, and every bind
 * overload calls the library's bind with that id. The library returns the implementation it maps
 * to the layout, and DataBindingUtil's default component stands in when none is given.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.ui.R;

public abstract class LayoutFloatingPopupBinding extends ViewDataBinding {
  /**
   * No child views are passed up, only the root and the observed-field count.
   */
  protected LayoutFloatingPopupBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutFloatingPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFloatingPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates and binds in one step, attaching to root only when attachToRoot is true.
    return ViewDataBinding.<LayoutFloatingPopupBinding>inflateInternal(inflater, R.layout.layout_floating_popup, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFloatingPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFloatingPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the popup's root comes back detached and without container layout
    // params.
    return ViewDataBinding.<LayoutFloatingPopupBinding>inflateInternal(inflater, R.layout.layout_floating_popup, null, false, component);
  }

  public static LayoutFloatingPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFloatingPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from layout_floating_popup, since that id selects the
    // implementation.
    return (LayoutFloatingPopupBinding)bind(component, view, R.layout.layout_floating_popup);
  }
}
