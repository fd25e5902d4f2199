/*
 * Gives typed access to the views of login_fragment: four buttons, the email and password EditText
 * fields, and two TextViews. Instances come from the static inflate methods, which inflate the
 * layout, or from bind, which wraps a view already inflated from it. Both routes hand the layout
 * id to ViewDataBinding to build the concrete subclass. The view fields are final, set once in the
 * constructor and never reassigned.
 */
package com.calvitia.template_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.template_core.R;

public abstract class LoginFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton bSignUp;

  @NonNull
  public final AppCompatButton btnFacebook;

  @NonNull
  public final AppCompatButton btnGoogle;

  @NonNull
  public final AppCompatButton btnSignIn;

  /**
   * To read input, call getText on etEmail and etPassword directly; this class declares no
   * variable that carries the text.
   */
  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextView tvForgotPwd;

  @NonNull
  public final TextView tvSkip;

  protected LoginFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton bSignUp,
      AppCompatButton btnFacebook,
      AppCompatButton btnGoogle,
      AppCompatButton btnSignIn,
      EditText etEmail,
      EditText etPassword,
      TextView tvForgotPwd,
      TextView tvSkip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bSignUp = bSignUp;
    this.btnFacebook = btnFacebook;
    this.btnGoogle = btnGoogle;
    this.btnSignIn = btnSignIn;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.tvForgotPwd = tvForgotPwd;
    this.tvSkip = tvSkip;
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated root is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent, so the caller attaches getRoot() where needed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginFragmentBinding>inflateInternal(inflater, R.layout.login_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the root's layout parameters are not resolved against any
    // parent.
    return ViewDataBinding.<LoginFragmentBinding>inflateInternal(inflater, R.layout.login_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static LoginFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Only valid for a view inflated from login_fragment, because the layout id picks the binding
    // class that is cast here.
    return (LoginFragmentBinding)bind(component, view, R.layout.login_fragment);
  }
}
