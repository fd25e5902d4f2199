/*
 * Abstract holder for the map alerts item layout. It exposes no child views, so callers reach only
 * the root through the base class. Every inflate overload ends in inflateInternal with
 * R.layout.item_view_alerts_map, and every bind overload ends in the library's bind with the same
 * id. DataBindingUtil's default component is filled in wherever the caller gives none.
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

public abstract class ItemViewAlertsMapBinding extends ViewDataBinding {
  /**
   * No views are passed up. The third argument reaches the base class unchanged as its count of
   * observed fields.
   */
  protected ItemViewAlertsMapBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemViewAlertsMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewAlertsMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Builds the implementation mapped to item_view_alerts_map and attaches it to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemViewAlertsMapBinding>inflateInternal(inflater, R.layout.item_view_alerts_map, root, attachToRoot, component);
  }

  @NonNull
  public static ItemViewAlertsMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewAlertsMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemViewAlertsMapBinding>inflateInternal(inflater, R.layout.item_view_alerts_map, null, false, component);
  }

  public static ItemViewAlertsMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemViewAlertsMapBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the implementation by this layout id, so the cast holds only for views
    // inflated from that layout.
    return (ItemViewAlertsMapBinding)bind(component, view, R.layout.item_view_alerts_map);
  }
}
