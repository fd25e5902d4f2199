/*
 * Abstract data binding for the disclaimer dialog layout, exposing its accept button, its
 * disclaimer text and four Guideline margins. Factories without a component argument pass
 * DataBindingUtil's default component to the deprecated overloads. Those overloads inflate through
 * inflateInternal or bind an existing view using the dialog layout id, and a subclass fills the
 * fields through the constructor.
 */
package com.calvitia.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvitia.ui_components.R;

/**
 * A data binding class for the ui_disclaimer_dialog_fragment.xml layout file.
 */
public abstract class UiDisclaimerDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnAccept;

  /**
   * These four guidelines mark the margins. The constructor takes them in the order bottom, end,
   * start, top, so a subclass must pass them in that order.
   */
  @NonNull
  public final Guideline marginBottom;

  @NonNull
  public final Guideline marginEnd;

  @NonNull
  public final Guideline marginStart;

  @NonNull
  public final Guideline marginTop;

  @NonNull
  public final TextView tvDisclaimerText;

  /**
   * All arguments are stored as given, and _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected UiDisclaimerDialogFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnAccept, Guideline marginBottom, Guideline marginEnd,
      Guideline marginStart, Guideline marginTop, TextView tvDisclaimerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccept = btnAccept;
    this.marginBottom = marginBottom;
    this.marginEnd = marginEnd;
    this.marginStart = marginStart;
    this.marginTop = marginTop;
    this.tvDisclaimerText = tvDisclaimerText;
  }

  @NonNull
  public static UiDisclaimerDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // root is declared non-null here. The single-argument overload inflates with no root at all.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiDisclaimerDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiDisclaimerDialogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UiDisclaimerDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UiDisclaimerDialogFragmentBinding>inflateInternal(inflater, R.layout.ui_disclaimer_dialog_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static UiDisclaimerDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, leaving the caller to place the root view.
    return ViewDataBinding.<UiDisclaimerDialogFragmentBinding>inflateInternal(inflater, R.layout.ui_disclaimer_dialog_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static UiDisclaimerDialogFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from ui_disclaimer_dialog_fragment.
    return (UiDisclaimerDialogFragmentBinding)bind(component, view, R.layout.ui_disclaimer_dialog_fragment);
  }
}
