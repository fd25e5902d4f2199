/*
 * Exposes the learn-more image, the dismiss image and the message text of
 * map_notification_item_layout as final fields, with static helpers to inflate the layout or bind
 * an existing view. Overloads without a component fill in DataBindingUtil.getDefaultComponent and
 * end in inflateInternal with this layout's resource ID. bind resolves through the binding mapper,
 * which checks the root view's tag before building the concrete binding.
 */
package com.calvitia.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvitia.map.R;

/**
 * Data binding for the map_notification_item_layout layout, with a field for each view
 * in it that has an ID.
 */
public abstract class MapNotificationItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btLearnMore;

  @NonNull
  public final ImageView ivDismiss;

  @NonNull
  public final TextView tvNotificationMessage;

  /**
   * Parameters follow field-name order, not layout order. The subclass must pass the views in this
   * order even though tv_notification_message comes first in the layout.
   */
  protected MapNotificationItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btLearnMore, ImageView ivDismiss, TextView tvNotificationMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btLearnMore = btLearnMore;
    this.ivDismiss = ivDismiss;
    this.tvNotificationMessage = tvNotificationMessage;
  }

  @NonNull
  public static MapNotificationItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MapNotificationItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapNotificationItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MapNotificationItemLayoutBinding>inflateInternal(inflater, R.layout.map_notification_item_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MapNotificationItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, like the root-taking overload given null and
    // false.
    return ViewDataBinding.<MapNotificationItemLayoutBinding>inflateInternal(inflater, R.layout.map_notification_item_layout, null, false, component);
  }

  public static MapNotificationItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapNotificationItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper returns MapNotificationItemLayoutBindingImpl for this layout ID, so the cast
    // holds. A view with a mismatched tag throws in DataBinderMapperImpl instead.
    return (MapNotificationItemLayoutBinding)bind(component, view, R.layout.map_notification_item_layout);
  }
}
