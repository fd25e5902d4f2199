/*
 * Binding type for the force_update_activity layout; it declares no view fields and no variables.
 * The static inflate and bind methods pass that layout id to the ViewDataBinding helpers. They use
 * DataBindingUtil's default component unless one of the deprecated overloads is given a component.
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

public abstract class ForceUpdateActivityBinding extends ViewDataBinding {
  protected ForceUpdateActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // Only the binding component, the root and the count of observed fields are kept, all by the
    // superclass.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ForceUpdateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root, and false only uses root, if present, for
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ForceUpdateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ForceUpdateActivityBinding bind(@NonNull View view) {
    // For a view that was already inflated from force_update_activity.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ForceUpdateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Each inflate overload ends here, which fixes the layout to force_update_activity.
    return ViewDataBinding.<ForceUpdateActivityBinding>inflateInternal(inflater, R.layout.force_update_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ForceUpdateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ForceUpdateActivityBinding>inflateInternal(inflater, R.layout.force_update_activity, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ForceUpdateActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns ViewDataBinding, hence the cast.
    return (ForceUpdateActivityBinding)bind(component, view, R.layout.force_update_activity);
  }
}
