/*
 * Holds typed references to the splash screen's views, plus static helpers that inflate or bind
 * the splash_screen_fragment layout. The overloads that take no component use DataBindingUtil's
 * default component and forward to the deprecated overloads. Those call ViewDataBinding's bind or
 * inflateInternal with R.layout.splash_screen_fragment and cast the result. The protected
 * constructor only stores the views a subclass passes in.
 */
package com.calvitia.template_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvitia.template_core.R;

public abstract class SplashScreenFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnExit;

  @NonNull
  public final ConstraintLayout errorContainer;

  @NonNull
  public final TextView calvitiaCopyrightMessage;

  @NonNull
  public final ImageView splashIcon;

  @NonNull
  public final ProgressBar splashLoading;

  @NonNull
  public final TextView splashProgressMessage;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvVersion;

  /**
   * Callers must pass the views in exactly this order. Five parameters are TextView, so swapping
   * two of them would compile but store the wrong view.
   */
  protected SplashScreenFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnExit, ConstraintLayout errorContainer, TextView calvitiaCopyrightMessage,
      ImageView splashIcon, ProgressBar splashLoading, TextView splashProgressMessage,
      TextView tvErrorMessage, TextView tvMessage, TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExit = btnExit;
    this.errorContainer = errorContainer;
    this.calvitiaCopyrightMessage = calvitiaCopyrightMessage;
    this.splashIcon = splashIcon;
    this.splashLoading = splashLoading;
    this.splashProgressMessage = splashProgressMessage;
    this.tvErrorMessage = tvErrorMessage;
    this.tvMessage = tvMessage;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public static SplashScreenFragmentBinding bind(@NonNull View view) {
    // Falls back to DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SplashScreenFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SplashScreenFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build, and the cast assumes the view
    // came from splash_screen_fragment.
    return (SplashScreenFragmentBinding)bind(component, view, R.layout.splash_screen_fragment);
  }

  @Deprecated
  public static SplashScreenFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the inflated layout takes root's layout params but is not added
    // to root.
    return (SplashScreenFragmentBinding)inflateInternal(inflater, R.layout.splash_screen_fragment, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the inflated root is not attached and gets no parent layout params.
   */
  public static SplashScreenFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SplashScreenFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (SplashScreenFragmentBinding)inflateInternal(inflater, R.layout.splash_screen_fragment, null, false, component);
  }
}
