/*
 * Abstract data binding for the splash screen layout, holding typed references to its icon,
 * progress bar, message and version texts, error area and exit button. Each static factory either
 * inflates the layout or binds an existing view. Factories without a component argument pass
 * DataBindingUtil's default component to the deprecated overloads. Those overloads call
 * ViewDataBinding's inflateInternal or bind with the splash layout id, and a subclass supplies the
 * views and the binding logic.
 */
package com.calvitia.ui_components.databinding;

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

import com.calvitia.ui_components.R;

/**
 * A data binding class for the splash_fragment.xml layout file.
 */
public abstract class SplashFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnExit;

  @NonNull
  public final ConstraintLayout errorContainer;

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
   * _localFieldCount is the number of observable fields the subclass tracks and goes to
   * ViewDataBinding unchanged. The views are stored exactly as given.
   */
  protected SplashFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnExit, ConstraintLayout errorContainer, ImageView splashIcon,
      ProgressBar splashLoading, TextView splashProgressMessage, TextView tvErrorMessage,
      TextView tvMessage, TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExit = btnExit;
    this.errorContainer = errorContainer;
    this.splashIcon = splashIcon;
    this.splashLoading = splashLoading;
    this.splashProgressMessage = splashProgressMessage;
    this.tvErrorMessage = tvErrorMessage;
    this.tvMessage = tvMessage;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public static SplashFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // This default-component overload declares root non-null, unlike the single-argument form,
    // which inflates with no root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SplashFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SplashFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SplashFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SplashFragmentBinding>inflateInternal(inflater, R.layout.splash_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SplashFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view itself.
    return ViewDataBinding.<SplashFragmentBinding>inflateInternal(inflater, R.layout.splash_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static SplashFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view. The cast assumes that view was inflated from
    // splash_fragment.
    return (SplashFragmentBinding)bind(component, view, R.layout.splash_fragment);
  }
}
