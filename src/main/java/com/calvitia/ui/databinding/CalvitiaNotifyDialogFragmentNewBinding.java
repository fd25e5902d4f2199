/*
 * Gives typed handles to four views of the calvitia_notify_dialog_fragment_new layout: two
 * Buttons, an ImageButton and a TextView. It also offers static factories that return a binding
 * for that layout. Every inflate overload ends in ViewDataBinding.inflateInternal with this
 * layout's id, and every bind overload ends in ViewDataBinding.bind. The object returned is
 * therefore the concrete subclass that the data binding library maps to the layout. That
 * subclass's constructor fills the four final fields once, and they keep those views for the
 * binding's lifetime.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.ui.R;

public abstract class CalvitiaNotifyDialogFragmentNewBinding extends ViewDataBinding {
  @NonNull
  public final Button btnExitNavigation;

  @NonNull
  public final Button btnNavigate;

  @NonNull
  public final ImageButton cancelButton;

  @NonNull
  public final TextView endMsg;

  /**
   * The views arrive already found by the subclass. _localFieldCount tells the base class how many
   * observable fields it must track.
   */
  protected CalvitiaNotifyDialogFragmentNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnExitNavigation,
      Button btnNavigate,
      ImageButton cancelButton,
      TextView endMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExitNavigation = btnExitNavigation;
    this.btnNavigate = btnNavigate;
    this.cancelButton = cancelButton;
    this.endMsg = endMsg;
  }

  @NonNull
  public static CalvitiaNotifyDialogFragmentNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component registered with DataBindingUtil, so callers need not pass
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CalvitiaNotifyDialogFragmentNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The caller's root and attachToRoot reach the inflater unchanged, so attaching is decided
    // here and not afterwards.
    return ViewDataBinding.<CalvitiaNotifyDialogFragmentNewBinding>inflateInternal(inflater, R.layout.calvitia_notify_dialog_fragment_new, root, attachToRoot, component);
  }

  @NonNull
  public static CalvitiaNotifyDialogFragmentNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CalvitiaNotifyDialogFragmentNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and false. LayoutInflater then ignores the root's layout
    // parameters, and the view comes back detached.
    return ViewDataBinding.<CalvitiaNotifyDialogFragmentNewBinding>inflateInternal(inflater, R.layout.calvitia_notify_dialog_fragment_new, null, false, component);
  }

  public static CalvitiaNotifyDialogFragmentNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CalvitiaNotifyDialogFragmentNewBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout instead of inflating a new one.
    return (CalvitiaNotifyDialogFragmentNewBinding)bind(component, view, R.layout.calvitia_notify_dialog_fragment_new);
  }
}
