/*
 * Abstract binding for the create account screen, giving typed, final access to its four buttons,
 * three text inputs, the updates switch and the skip text. The subclass constructor receives these
 * views in a fixed order and stores each once; this class binds nothing to them. The inflate and
 * bind entry points fall back to DataBindingUtil's default component and reach inflateInternal or
 * the parent's bind with R.layout.create_account_fragment, so all creation runs through one layout
 * id.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.template_core.R;

public abstract class CreateAccountFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton bLogin;

  @NonNull
  public final AppCompatButton btnCreateAccount;

  @NonNull
  public final AppCompatButton btnFacebook;

  @NonNull
  public final AppCompatButton btnGoogle;

  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final SwitchCompat switchUpdates;

  @NonNull
  public final TextView tvSkip;

  /**
   * Parameter order must line up with the casts in the Impl constructor: four buttons, then the
   * confirm password, email and password inputs, the switch and the skip text. The types alone
   * cannot catch two swapped EditTexts.
   */
  protected CreateAccountFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton bLogin,
      AppCompatButton btnCreateAccount,
      AppCompatButton btnFacebook,
      AppCompatButton btnGoogle,
      EditText etConfirmPassword,
      EditText etEmail,
      EditText etPassword,
      SwitchCompat switchUpdates,
      TextView tvSkip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bLogin = bLogin;
    this.btnCreateAccount = btnCreateAccount;
    this.btnFacebook = btnFacebook;
    this.btnGoogle = btnGoogle;
    this.etConfirmPassword = etConfirmPassword;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.switchUpdates = switchUpdates;
    this.tvSkip = tvSkip;
  }

  @NonNull
  public static CreateAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot false with a non-null root lets the view take layout parameters from
    // that parent while leaving the adding to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CreateAccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CreateAccountFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreateAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CreateAccountFragmentBinding>inflateInternal(inflater, R.layout.create_account_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CreateAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CreateAccountFragmentBinding>inflateInternal(inflater, R.layout.create_account_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static CreateAccountFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (CreateAccountFragmentBinding)bind(component, view, R.layout.create_account_fragment);
  }
}
