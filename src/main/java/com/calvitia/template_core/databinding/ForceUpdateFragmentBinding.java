/*
 * Gives typed access to the force_update_fragment layout: a ConstraintLayout container, an
 * ImageView, a TextView message and an AppCompatButton. Each is held as a public final field that
 * the protected constructor sets once. The static inflate and bind methods hand
 * R.layout.force_update_fragment to the ViewDataBinding helpers, which return the concrete binding
 * that supplies those views. No bindable variables are declared, so callers work on the view
 * fields directly.
 */
package com.calvitia.template_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvitia.template_core.R;

public abstract class ForceUpdateFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton forceUpdateButton;

  @NonNull
  public final ConstraintLayout forceUpdateContainer;

  @NonNull
  public final ImageView forceUpdateLogo;

  @NonNull
  public final TextView message;

  protected ForceUpdateFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton forceUpdateButton, ConstraintLayout forceUpdateContainer,
      ImageView forceUpdateLogo, TextView message) {
    // The superclass keeps the binding component, the root and the observed field count before the
    // four views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.forceUpdateButton = forceUpdateButton;
    this.forceUpdateContainer = forceUpdateContainer;
    this.forceUpdateLogo = forceUpdateLogo;
    this.message = message;
  }

  @NonNull
  public static ForceUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was set. attachToRoot
    // decides whether the view joins root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ForceUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ForceUpdateFragmentBinding bind(@NonNull View view) {
    // For a view that was already inflated from force_update_fragment.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ForceUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Each inflate overload ends here with the fixed layout id, so the result always describes
    // force_update_fragment.
    return ViewDataBinding.<ForceUpdateFragmentBinding>inflateInternal(inflater, R.layout.force_update_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ForceUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ForceUpdateFragmentBinding>inflateInternal(inflater, R.layout.force_update_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ForceUpdateFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns ViewDataBinding, hence the cast.
    return (ForceUpdateFragmentBinding)bind(component, view, R.layout.force_update_fragment);
  }
}
