/*
 * Gives typed access to the six views of the alerts_item layout, including its root container, and
 * offers factories that inflate the layout or bind a root that already exists. Every factory
 * resolves to ViewDataBinding with R.layout.alerts_item, which creates the concrete subclass; that
 * subclass finds the views and hands them to the protected constructor. Fields are final and
 * assigned once per instance.
 */
package com.calvitia.alerts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.calvitia.alerts.R;

/**
 * Data binding for the alerts_item layout, with a field for each view
 * in it that has an ID.
 */
public abstract class AlertsItemBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnViewOnMap;

  @NonNull
  public final ConstraintLayout clExploreItemContainer;

  @NonNull
  public final ImageView ivAlertIcon;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns the views found by a subclass; the root container arrives here as
   * clExploreItemContainer rather than through a separate field.
   */
  protected AlertsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnViewOnMap, ConstraintLayout clExploreItemContainer, ImageView ivAlertIcon,
      TextView tvStartTime, TextView tvSubtitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnViewOnMap = btnViewOnMap;
    this.clExploreItemContainer = clExploreItemContainer;
    this.ivAlertIcon = ivAlertIcon;
    this.tvStartTime = tvStartTime;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Uses DataBindingUtil's default component; with attachToRoot false the parent only supplies
   * layout params for the inflated root.
   */
  @NonNull
  public static AlertsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent and does not attach, so layout params on the root of alerts_item are
   * not applied yet.
   */
  @NonNull
  public static AlertsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads differ only in taking the component explicitly; both pin the layout
   * to alerts_item.
   */
  @NonNull
  @Deprecated
  public static AlertsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AlertsItemBinding>inflateInternal(inflater, R.layout.alerts_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AlertsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AlertsItemBinding>inflateInternal(inflater, R.layout.alerts_item, null, false, component);
  }

  /**
   * Expects the root view of an inflated alerts_item and binds it with the default component.
   */
  public static AlertsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the base result of bind to this type for the alerts_item layout ID.
   */
  @Deprecated
  public static AlertsItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (AlertsItemBinding)bind(component, view, R.layout.alerts_item);
  }
}
