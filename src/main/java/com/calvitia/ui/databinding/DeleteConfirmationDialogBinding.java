/*
 * Declares the data-binding type for delete_confirmation_dialog, exposing its close button, delete
 * button, icon, title and description as final fields. The inflate and bind overloads without a
 * component argument pass DataBindingUtil's default component to their deprecated counterparts.
 * Those counterparts call into ViewDataBinding to build the concrete subclass for this layout.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.calvitia.ui.R;

public abstract class DeleteConfirmationDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Views arrive in the order closeButton, deleteButton, deleteIcon, descriptionTextView,
   * titleTextView. Two pairs share a type, so a swapped argument still compiles and binds the
   * wrong view.
   */
  protected DeleteConfirmationDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView closeButton, MaterialButton deleteButton,
      ImageView deleteIcon, TextView descriptionTextView, TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.deleteButton = deleteButton;
    this.deleteIcon = deleteIcon;
    this.descriptionTextView = descriptionTextView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static DeleteConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeleteConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot reach the layout inflater unchanged. With attachToRoot false the
    // dialog view takes the parent's layout params without being added.
    return ViewDataBinding.<DeleteConfirmationDialogBinding>inflateInternal(inflater, R.layout.delete_confirmation_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static DeleteConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeleteConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller adds or shows the returned root itself.
    return ViewDataBinding.<DeleteConfirmationDialogBinding>inflateInternal(inflater, R.layout.delete_confirmation_dialog, null, false, component);
  }

  public static DeleteConfirmationDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeleteConfirmationDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from delete_confirmation_dialog.
    return (DeleteConfirmationDialogBinding)bind(component, view, R.layout.delete_confirmation_dialog);
  }
}
