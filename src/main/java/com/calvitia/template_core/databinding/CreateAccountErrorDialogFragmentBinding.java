/*
 * Abstract binding for the create account error dialog layout, holding its OK button and error
 * message text as final fields assigned once by the subclass constructor. Callers use inflate or
 * bind. Each plain overload supplies DataBindingUtil's default component and forwards to a
 * deprecated overload, which resolves R.layout.create_account_error_dialog_fragment through
 * inflateInternal or the parent's bind. No bindable variables are declared, so the binding only
 * gives typed access to views.
 */
package com.calvitia.template_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.template_core.R;

public abstract class CreateAccountErrorDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final TextView tvErrorMessage;

  /**
   * The local field count is passed straight to the parent and tells it how many observable fields
   * to track; the Impl passes 0.
   */
  protected CreateAccountErrorDialogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnOk,
      TextView tvErrorMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.tvErrorMessage = tvErrorMessage;
  }

  @NonNull
  public static CreateAccountErrorDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CreateAccountErrorDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CreateAccountErrorDialogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreateAccountErrorDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CreateAccountErrorDialogFragmentBinding>inflateInternal(inflater, R.layout.create_account_error_dialog_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CreateAccountErrorDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view comes back unattached and the caller must add it.
    return ViewDataBinding.<CreateAccountErrorDialogFragmentBinding>inflateInternal(inflater, R.layout.create_account_error_dialog_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static CreateAccountErrorDialogFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (CreateAccountErrorDialogFragmentBinding)bind(component, view, R.layout.create_account_error_dialog_fragment);
  }
}
