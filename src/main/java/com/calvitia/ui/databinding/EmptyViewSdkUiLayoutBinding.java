/*
 * Exposes the single TextView tvMessage2 of the empty_view_sdk_ui_layout layout and offers static
 * inflate and bind factories for it. The component-free overloads add DataBindingUtil's default
 * component, then delegate to the @Deprecated overloads. Those overloads reach
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id. The concrete
 * subclass finds the TextView and sets the field through the protected constructor.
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

public abstract class EmptyViewSdkUiLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvMessage2;

  /**
   * _root is whatever view the subclass passes up as the binding's root. The TextView is supplied
   * separately.
   */
  protected EmptyViewSdkUiLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvMessage2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMessage2 = tvMessage2;
  }

  @NonNull
  public static EmptyViewSdkUiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component so callers need not handle one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EmptyViewSdkUiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // All inflation for this layout goes through inflateInternal with this id, so every binding
    // for it comes from here or from bind.
    return ViewDataBinding.<EmptyViewSdkUiLayoutBinding>inflateInternal(inflater, R.layout.empty_view_sdk_ui_layout, root, attachToRoot, component);
  }

  @NonNull
  public static EmptyViewSdkUiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EmptyViewSdkUiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and no attachment. The caller receives a detached view whose layout
    // parameters were not applied by a parent.
    return ViewDataBinding.<EmptyViewSdkUiLayoutBinding>inflateInternal(inflater, R.layout.empty_view_sdk_ui_layout, null, false, component);
  }

  public static EmptyViewSdkUiLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EmptyViewSdkUiLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view hierarchy of this layout instead of inflating a new one.
    return (EmptyViewSdkUiLayoutBinding)bind(component, view, R.layout.empty_view_sdk_ui_layout);
  }
}
