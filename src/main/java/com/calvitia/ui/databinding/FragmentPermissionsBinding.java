/*
 * Declares the typed holder for the permissions layout, with fields for its action button, type
 * icon, title, description and skip text. The class is abstract. Every inflate and bind overload
 * goes through the data binding library, which builds the implementation registered for
 * R.layout.fragment_permissions and returns it as this type. Overloads without a component
 * argument pass on DataBindingUtil's default component, so all paths end in the same two library
 * calls.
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
import com.calvitia.ui.R;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentPermissionsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final ImageView ivPermissionType;

  @NonNull
  public final TextView tvPermissionDesc;

  @NonNull
  public final TextView tvPermissionTitle;

  @NonNull
  public final TextView tvSkip;

  /**
   * Only a subclass calls this, after it has located each view. _localFieldCount tells the base
   * class how many observable fields it will track.
   */
  protected FragmentPermissionsBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton btnAction, ImageView ivPermissionType, TextView tvPermissionDesc, TextView tvPermissionTitle, TextView tvSkip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.ivPermissionType = ivPermissionType;
    this.tvPermissionDesc = tvPermissionDesc;
    this.tvPermissionTitle = tvPermissionTitle;
    this.tvSkip = tvSkip;
  }

  @NonNull
  public static FragmentPermissionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil holds, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPermissionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, honours attachToRoot and returns the binding the
    // library builds for this layout id.
    return ViewDataBinding.<FragmentPermissionsBinding>inflateInternal(inflater, R.layout.fragment_permissions, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPermissionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Works like inflating with no parent and no attach, so the returned root has no container or
    // layout params from one.
    return ViewDataBinding.<FragmentPermissionsBinding>inflateInternal(inflater, R.layout.fragment_permissions, null, false, component);
  }

  public static FragmentPermissionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPermissionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which implementation to build. The cast holds only for views
    // inflated from fragment_permissions.
    return (FragmentPermissionsBinding)bind(component, view, R.layout.fragment_permissions);
  }
}
