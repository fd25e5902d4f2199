/*
 * Gives typed access to the forgot_password_fragment layout: an email EditText, two
 * AppCompatButtons, an ImageView and two TextViews. These are held as public final fields that the
 * protected constructor assigns once. The static inflate and bind methods pass
 * R.layout.forgot_password_fragment to the ViewDataBinding helpers. They use DataBindingUtil's
 * default component unless a deprecated overload receives one. No bindable variables are declared,
 * so reading the email or handling button presses is done on the view fields themselves.
 */
package com.calvitia.template_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvitia.template_core.R;

public abstract class ForgotPasswordFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton bGoBack;

  @NonNull
  public final AppCompatButton bResetPassword;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final ImageView ivMallMapp;

  @NonNull
  public final TextView tvForgotPwd;

  @NonNull
  public final TextView tvForgotPwdDesc;

  protected ForgotPasswordFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton bGoBack, AppCompatButton bResetPassword, EditText etEmail,
      ImageView ivMallMapp, TextView tvForgotPwd, TextView tvForgotPwdDesc) {
    // The superclass keeps the binding component, the root and the observed field count before the
    // six views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.bGoBack = bGoBack;
    this.bResetPassword = bResetPassword;
    this.etEmail = etEmail;
    this.ivMallMapp = ivMallMapp;
    this.tvForgotPwd = tvForgotPwd;
    this.tvForgotPwdDesc = tvForgotPwdDesc;
  }

  @NonNull
  public static ForgotPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. attachToRoot true adds the inflated view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ForgotPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout params are not resolved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ForgotPasswordFragmentBinding bind(@NonNull View view) {
    // For a view that was already inflated from forgot_password_fragment.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ForgotPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Each inflate overload ends here with the fixed layout id, so the result always describes
    // forgot_password_fragment.
    return ViewDataBinding.<ForgotPasswordFragmentBinding>inflateInternal(inflater, R.layout.forgot_password_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ForgotPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ForgotPasswordFragmentBinding>inflateInternal(inflater, R.layout.forgot_password_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ForgotPasswordFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns ViewDataBinding, so the result is cast to this type.
    return (ForgotPasswordFragmentBinding)bind(component, view, R.layout.forgot_password_fragment);
  }
}
