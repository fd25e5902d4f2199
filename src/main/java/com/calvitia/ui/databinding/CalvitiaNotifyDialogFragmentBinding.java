/*
 * Abstract binding for calvitia_notify_dialog_fragment with no view fields, so only the root is
 * exposed. The plain factories pass DataBindingUtil.getDefaultComponent() to deprecated overloads,
 * which give the layout id to ViewDataBinding.inflateInternal or to bind.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.ui.R;

public abstract class CalvitiaNotifyDialogFragmentBinding extends ViewDataBinding {
  /**
   * Passes the local field count through unchanged; the subclass uses 0.
   */
  protected CalvitiaNotifyDialogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CalvitiaNotifyDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot false leaves adding the view to the caller, and root then only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CalvitiaNotifyDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CalvitiaNotifyDialogFragmentBinding>inflateInternal(inflater, R.layout.calvitia_notify_dialog_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CalvitiaNotifyDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout parameters on the XML root are ignored.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CalvitiaNotifyDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CalvitiaNotifyDialogFragmentBinding>inflateInternal(inflater, R.layout.calvitia_notify_dialog_fragment, null, false, component);
  }

  public static CalvitiaNotifyDialogFragmentBinding bind(@NonNull View view) {
    // The view must come from calvitia_notify_dialog_fragment.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CalvitiaNotifyDialogFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id selecting this binding type.
    return (CalvitiaNotifyDialogFragmentBinding)bind(component, view, R.layout.calvitia_notify_dialog_fragment);
  }
}
