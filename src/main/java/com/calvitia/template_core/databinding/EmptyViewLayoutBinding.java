/*
 * Abstract binding for the empty view layout with no view fields or variables, so it adds nothing
 * to the parent beyond typed inflate and bind entry points. Plain overloads add DataBindingUtil's
 * default component. The deprecated ones call inflateInternal or the parent's bind with
 * R.layout.empty_view_layout.
 */
package com.calvitia.template_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.template_core.R;

public abstract class EmptyViewLayoutBinding extends ViewDataBinding {
  /**
   * The local field count goes straight to the parent; the Impl sets it to 0 because nothing is
   * observed.
   */
  protected EmptyViewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static EmptyViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EmptyViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EmptyViewLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EmptyViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding created for this layout, so the type argument only fixes
    // the static return type.
    return ViewDataBinding.<EmptyViewLayoutBinding>inflateInternal(inflater, R.layout.empty_view_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static EmptyViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EmptyViewLayoutBinding>inflateInternal(inflater, R.layout.empty_view_layout, null, false, component);
  }

  @Deprecated
  @NonNull
  public static EmptyViewLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (EmptyViewLayoutBinding)bind(component, view, R.layout.empty_view_layout);
  }
}
