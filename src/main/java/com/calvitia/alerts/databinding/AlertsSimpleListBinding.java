/*
 * Gives typed access to the six views of the alerts_simple_list layout and offers factories that
 * inflate it or bind a root that is already inflated. Each factory passes
 * R.layout.alerts_simple_list to ViewDataBinding, which picks the concrete subclass that finds the
 * views and feeds them to the protected constructor. The fields are final, so one instance stays
 * tied to the tree it was created for; the root itself gets no public field.
 */
package com.calvitia.alerts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.divider.MaterialDivider;
import com.calvitia.alerts.R;

/**
 * Data binding for the alerts_simple_list layout, with a field for each view
 * in it that has an ID.
 */
public abstract class AlertsSimpleListBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final TextView noAlertMessage;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvAlertsList;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores views located by a subclass; the superclass keeps the component, root and count of
   * observed local fields.
   */
  protected AlertsSimpleListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, MaterialDivider divider, TextView noAlertMessage, ProgressBar progress,
      RecyclerView rvAlertsList, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.divider = divider;
    this.noAlertMessage = noAlertMessage;
    this.progress = progress;
    this.rvAlertsList = rvAlertsList;
    this.toolbar = toolbar;
  }

  /**
   * Uses the default component; as in LayoutInflater.inflate, attachToRoot false means the parent
   * only provides layout params for the root.
   */
  @NonNull
  public static AlertsSimpleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout params are not resolved
   * yet.
   */
  @NonNull
  public static AlertsSimpleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both component-taking overloads fix the layout ID, so the component does not change which
   * layout is bound.
   */
  @NonNull
  @Deprecated
  public static AlertsSimpleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AlertsSimpleListBinding>inflateInternal(inflater, R.layout.alerts_simple_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AlertsSimpleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AlertsSimpleListBinding>inflateInternal(inflater, R.layout.alerts_simple_list, null, false, component);
  }

  /**
   * Expects the root of an inflated alerts_simple_list and binds it with the default component.
   */
  public static AlertsSimpleListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Narrows the base binding returned for the fixed layout ID to this type.
   */
  @Deprecated
  public static AlertsSimpleListBinding bind(@NonNull View view, @Nullable Object component) {
    return (AlertsSimpleListBinding)bind(component, view, R.layout.alerts_simple_list);
  }
}
