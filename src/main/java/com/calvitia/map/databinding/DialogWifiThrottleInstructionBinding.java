/*
 * Exposes the button, progress bar and web view of the dialog_wifi_throttle_instruction layout as
 * final fields, and offers static ways to inflate that layout or bind an already inflated view.
 * The inflate overloads without a component pass DataBindingUtil.getDefaultComponent to the
 * deprecated overloads, which call inflateInternal with this layout's resource ID. bind goes
 * through the binding mapper by the same layout ID, so the view's tag must match.
 */
package com.calvitia.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvitia.map.R;

/**
 * Data binding for the dialog_wifi_throttle_instruction layout, with a field for each view
 * in it that has an ID.
 */
public abstract class DialogWifiThrottleInstructionBinding extends ViewDataBinding {
  @NonNull
  public final Button btnClose;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  /**
   * The subclass passes the views it found in the inflated tree. These fields are set once here
   * and never change afterwards.
   */
  protected DialogWifiThrottleInstructionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnClose, ProgressBar progressBar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @NonNull
  public static DialogWifiThrottleInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogWifiThrottleInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogWifiThrottleInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogWifiThrottleInstructionBinding>inflateInternal(inflater, R.layout.dialog_wifi_throttle_instruction, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogWifiThrottleInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The same as the root-taking overload called with a null parent and attachToRoot false.
    return ViewDataBinding.<DialogWifiThrottleInstructionBinding>inflateInternal(inflater, R.layout.dialog_wifi_throttle_instruction, null, false, component);
  }

  public static DialogWifiThrottleInstructionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogWifiThrottleInstructionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper only builds DialogWifiThrottleInstructionBindingImpl for
    // this layout ID. DataBinderMapperImpl throws instead when the view's tag does not match.
    return (DialogWifiThrottleInstructionBinding)bind(component, view, R.layout.dialog_wifi_throttle_instruction);
  }
}
