/*
 * Typed access to the views of alerts_item_view: an icon and two text views, filled by a subclass
 * constructor that looks them up by id. The static inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, and bind wraps a view already inflated from it. The overloads
 * without a component pass DataBindingUtil's default component.
 */
package com.calvitia.alerts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvitia.alerts.R;

public abstract class AlertsItemViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAlertIcon;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Views arrive in the order the subclass reads them from its bindings array; _localFieldCount is
   * the number of observed fields.
   */
  protected AlertsItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAlertIcon,
      TextView tvSubtitle,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAlertIcon = ivAlertIcon;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  /**
   * With attachToRoot true the inflated view is added to root; a non-null root supplies its layout
   * parameters even when it is not attached.
   */
  @NonNull
  public static AlertsItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlertsItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AlertsItemViewBinding>inflateInternal(inflater, R.layout.alerts_item_view, root, attachToRoot, component);
  }

  /**
   * There is no parent, so the layout parameters of the XML root are not applied until the view is
   * added somewhere.
   */
  @NonNull
  public static AlertsItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlertsItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AlertsItemViewBinding>inflateInternal(inflater, R.layout.alerts_item_view, null, false, component);
  }

  public static AlertsItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlertsItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an alerts_item_view layout.
    return (AlertsItemViewBinding)bind(component, view, R.layout.alerts_item_view);
  }
}
