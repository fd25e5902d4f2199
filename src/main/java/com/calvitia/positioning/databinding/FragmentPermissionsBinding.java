/*
 * A data-binding class for the permissions fragment layout, holding typed references to its action
 * button, permission-type image, title, description and skip text. Every inflate and bind factory
 * ends in ViewDataBinding's inflateInternal or bind with R.layout.fragment_permissions. The
 * overloads without a component pass DataBindingUtil's default component.
 */
package com.calvitia.positioning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentPermissionsBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.button.MaterialButton btnAction;

  @NonNull
  public final android.widget.ImageView ivPermissionType;

  @NonNull
  public final android.widget.TextView tvPermissionDesc;

  @NonNull
  public final android.widget.TextView tvPermissionTitle;

  @NonNull
  public final android.widget.TextView tvSkip;

  /**
   * Each view reference is assigned once here and stays fixed for the binding's life.
   */
  protected FragmentPermissionsBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.button.MaterialButton btnAction, android.widget.ImageView ivPermissionType, android.widget.TextView tvPermissionDesc, android.widget.TextView tvPermissionTitle, android.widget.TextView tvSkip) {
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
    // Inflates against the given parent; attachToRoot decides whether the new view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPermissionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPermissionsBinding>inflateInternal(inflater, com.calvitia.positioning.R.layout.fragment_permissions, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPermissionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPermissionsBinding>inflateInternal(inflater, com.calvitia.positioning.R.layout.fragment_permissions, null, false, component);
  }

  /**
   * Binds a view of this layout that has already been inflated, instead of inflating a new one.
   */
  public static FragmentPermissionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPermissionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_permissions.
    return (FragmentPermissionsBinding)bind(component, view, com.calvitia.positioning.R.layout.fragment_permissions);
  }
}
