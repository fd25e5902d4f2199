/*
 * Creates the binding for the map_top_notification_fragment layout, either by inflating it or by
 * attaching to a view inflated from it. The layout exposes no id'd views, so the class holds no
 * view fields and the protected constructor only forwards to ViewDataBinding. Overloads without a
 * component use DataBindingUtil's default component and forward to the deprecated overloads, which
 * pass the layout id to ViewDataBinding.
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

public abstract class MapTopNotificationFragmentBinding extends ViewDataBinding {
  protected MapTopNotificationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static MapTopNotificationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapTopNotificationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MapTopNotificationFragmentBinding>inflateInternal(inflater, R.layout.map_top_notification_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MapTopNotificationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapTopNotificationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent or attachment, so the caller must add the returned binding's root
    // to a hierarchy.
    return ViewDataBinding.<MapTopNotificationFragmentBinding>inflateInternal(inflater, R.layout.map_top_notification_fragment, null, false, component);
  }

  public static MapTopNotificationFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapTopNotificationFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only if the view's root came from map_top_notification_fragment.
    return (MapTopNotificationFragmentBinding)bind(component, view, R.layout.map_top_notification_fragment);
  }
}
