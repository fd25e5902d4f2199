/*
 * Gives typed access to the tag_container layout, which exposes no child views, only its root
 * through the inherited getRoot. The inflate overloads create a new tree from the layout resource,
 * and bind wraps an existing one. Each overload without a component argument forwards to its
 * deprecated variant with DataBindingUtil's default component.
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

public abstract class TagContainerBinding extends ViewDataBinding {
  /**
   * There are no view fields, so the constructor only passes the root and the field count to the
   * base class.
   */
  protected TagContainerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static TagContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TagContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TagContainerBinding>inflateInternal(inflater, R.layout.tag_container, root, attachToRoot, component);
  }

  @NonNull
  public static TagContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TagContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with false leaves the new root detached and without parent layout parameters.
    return ViewDataBinding.<TagContainerBinding>inflateInternal(inflater, R.layout.tag_container, null, false, component);
  }

  public static TagContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TagContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to create for the view.
    return (TagContainerBinding)bind(component, view, R.layout.tag_container);
  }
}
