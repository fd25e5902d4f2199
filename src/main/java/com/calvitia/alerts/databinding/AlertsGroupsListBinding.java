/*
 * Gives typed access to the views of the alerts_groups_list layout and offers static factories
 * that either inflate that layout or attach to a root that is already inflated. Each factory ends
 * in ViewDataBinding with the layout ID fixed, and the library picks the concrete subclass that
 * finds the views and passes them to the constructor here. The seven view fields are final and set
 * once, so an instance refers to one inflated tree for its whole life.
 */
package com.calvitia.alerts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.alerts.R;

/**
 * Data binding for the alerts_groups_list layout, with a field for each view
 * in it that has an ID.
 */
public abstract class AlertsGroupsListBinding extends ViewDataBinding {
  @NonNull
  public final TextView alertsNoItems;

  @NonNull
  public final RecyclerView alertsRecycler;

  @NonNull
  public final RecyclerView emergencyAlertsRecycler;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvEmergencyAlerts;

  @NonNull
  public final TextView tvPropertyName;

  @NonNull
  public final TextView tvScheduledAlerts;

  /**
   * Only stores views that a subclass has already located; the superclass keeps the binding
   * component, the root view and the number of observed local fields.
   */
  protected AlertsGroupsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView alertsNoItems, RecyclerView alertsRecycler, RecyclerView emergencyAlertsRecycler,
      ProgressBar progressBar, TextView tvEmergencyAlerts, TextView tvPropertyName,
      TextView tvScheduledAlerts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertsNoItems = alertsNoItems;
    this.alertsRecycler = alertsRecycler;
    this.emergencyAlertsRecycler = emergencyAlertsRecycler;
    this.progressBar = progressBar;
    this.tvEmergencyAlerts = tvEmergencyAlerts;
    this.tvPropertyName = tvPropertyName;
    this.tvScheduledAlerts = tvScheduledAlerts;
  }

  /**
   * Supplies DataBindingUtil's default component. Root and attachToRoot behave as in
   * LayoutInflater.inflate, so with attachToRoot false the parent only gives the inflated root its
   * layout params.
   */
  @NonNull
  public static AlertsGroupsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so layout params declared on the layout's root
   * are not resolved until the view is added to a container.
   */
  @NonNull
  public static AlertsGroupsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout ID is fixed to alerts_groups_list, so whatever component is passed, the result
   * binds that layout.
   */
  @NonNull
  @Deprecated
  public static AlertsGroupsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AlertsGroupsListBinding>inflateInternal(inflater, R.layout.alerts_groups_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AlertsGroupsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AlertsGroupsListBinding>inflateInternal(inflater, R.layout.alerts_groups_list, null, false, component);
  }

  public static AlertsGroupsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The base bind returns a ViewDataBinding, and the cast narrows it to this type for the fixed
   * layout ID.
   */
  @Deprecated
  public static AlertsGroupsListBinding bind(@NonNull View view, @Nullable Object component) {
    return (AlertsGroupsListBinding)bind(component, view, R.layout.alerts_groups_list);
  }
}
