/*
 * Typed holder for an alerts layout with a LinearLayout container, a title, a subtitle and a
 * view-alerts button. A subclass fills the fields once, from views it has located, and passes them
 * to the constructor. Every inflate and bind overload goes through the data binding library using
 * R.layout.layout_view_alerts. The library returns that subclass as this type, and
 * DataBindingUtil's default component is used when the caller gives none.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.ui.R;

public abstract class LayoutViewAlertsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout alertsContainer;

  @NonNull
  public final Button btnViewAlerts;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameter order decides field assignment. The implementation passes slots 1, 4, 3 and 2 for
   * alertsContainer, btnViewAlerts, tvSubtitle and tvTitle, so reordering here requires changing
   * that call too.
   */
  protected LayoutViewAlertsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout alertsContainer,
      Button btnViewAlerts,
      TextView tvSubtitle,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertsContainer = alertsContainer;
    this.btnViewAlerts = btnViewAlerts;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LayoutViewAlertsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutViewAlertsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates and binds in one call, attaching to root only when attachToRoot is true.
    return ViewDataBinding.<LayoutViewAlertsBinding>inflateInternal(inflater, R.layout.layout_view_alerts, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutViewAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutViewAlertsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the returned root is detached.
    return ViewDataBinding.<LayoutViewAlertsBinding>inflateInternal(inflater, R.layout.layout_view_alerts, null, false, component);
  }

  public static LayoutViewAlertsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutViewAlertsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the implementation, so the cast holds only for views inflated from
    // layout_view_alerts.
    return (LayoutViewAlertsBinding)bind(component, view, R.layout.layout_view_alerts);
  }
}
