/*
 * Binding type for layout_store_list that exposes no child views and no variables, only the root
 * reachable through the base class. The static factory methods either inflate the layout or wrap
 * an existing view. All of them pass the layout id to ViewDataBinding, which picks the concrete
 * subclass.
 */
package com.calvitia.template_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.template_core.R;

public abstract class LayoutStoreListBinding extends ViewDataBinding {
  /**
   * There are no view fields to assign, so the constructor only forwards the component, the root
   * and the observable count.
   */
  protected LayoutStoreListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutStoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. attachToRoot decides whether the new root is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutStoreListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutStoreListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutStoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutStoreListBinding>inflateInternal(inflater, R.layout.layout_store_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutStoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutStoreListBinding>inflateInternal(inflater, R.layout.layout_store_list, null, false, component);
  }

  @Deprecated
  @NonNull
  public static LayoutStoreListBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from layout_store_list, because the cast to this type relies on
    // that.
    return (LayoutStoreListBinding)bind(component, view, R.layout.layout_store_list);
  }
}
