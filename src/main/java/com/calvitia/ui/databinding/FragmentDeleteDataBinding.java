/*
 * Wraps the fragment_delete_data layout and offers static factories that inflate or bind it. The
 * binding exposes no views of its own, only what ViewDataBinding gives for the root. The
 * component-free overloads fetch DataBindingUtil's default component and forward to the
 * @Deprecated overloads. Those call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * this layout's id, and the concrete subclass is built from there.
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

public abstract class FragmentDeleteDataBinding extends ViewDataBinding {
  /**
   * No view fields exist, so only the component, the root and the observable-field count are
   * passed up.
   */
  protected FragmentDeleteDataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentDeleteDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component, then delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeleteDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Parent and attach flag go directly to the inflater.
    return ViewDataBinding.<FragmentDeleteDataBinding>inflateInternal(inflater, R.layout.fragment_delete_data, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeleteDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeleteDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means the root's layout parameters are ignored.
    return ViewDataBinding.<FragmentDeleteDataBinding>inflateInternal(inflater, R.layout.fragment_delete_data, null, false, component);
  }

  public static FragmentDeleteDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeleteDataBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout.
    return (FragmentDeleteDataBinding)bind(component, view, R.layout.fragment_delete_data);
  }
}
