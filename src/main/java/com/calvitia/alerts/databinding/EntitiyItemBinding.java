/*
 * Binding base for entitiy_item, a layout with no id-tagged views and no variables, so it exposes
 * no fields. Its static inflate overloads create the layout via ViewDataBinding.inflateInternal,
 * with or without a parent, and bind wraps an already inflated view. Overloads without a component
 * pass DataBindingUtil's default component.
 */
package com.calvitia.alerts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvitia.alerts.R;

public abstract class EntitiyItemBinding extends ViewDataBinding {
  /**
   * Only the root and the observed-field count pass through; the subclass sends 0.
   */
  protected EntitiyItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static EntitiyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EntitiyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the returned binding's root is already a child of root.
    return ViewDataBinding.<EntitiyItemBinding>inflateInternal(inflater, R.layout.entitiy_item, root, attachToRoot, component);
  }

  @NonNull
  public static EntitiyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EntitiyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<EntitiyItemBinding>inflateInternal(inflater, R.layout.entitiy_item, null, false, component);
  }

  public static EntitiyItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EntitiyItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for the root of an entitiy_item layout.
    return (EntitiyItemBinding)bind(component, view, R.layout.entitiy_item);
  }
}
