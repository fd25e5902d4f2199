/*
 * Typed access to the views of fragment_alerts_full_list: an empty-state message, a progress bar,
 * the alert RecyclerView and an AndroidX Toolbar. The subclass constructor supplies the four views
 * once. The static inflate overloads build the layout through ViewDataBinding.inflateInternal, and
 * bind wraps an existing root of it. Overloads without a component forward DataBindingUtil's
 * default component to the deprecated ones.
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

import com.calvitia.alerts.R;

public abstract class FragmentAlertsFullListBinding extends ViewDataBinding {
  @NonNull
  public final TextView noAlertMessage;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvAlertsList;

  /**
   * This is the androidx.appcompat Toolbar, not the platform android.widget one.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Views come in the subclass's index order 1 to 4 and are stored unchanged.
   */
  protected FragmentAlertsFullListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView noAlertMessage,
      ProgressBar progress,
      RecyclerView rvAlertsList,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noAlertMessage = noAlertMessage;
    this.progress = progress;
    this.rvAlertsList = rvAlertsList;
    this.toolbar = toolbar;
  }

  /**
   * root may be null; if attachToRoot is true the view is added to root, and either way a non-null
   * root supplies layout parameters.
   */
  @NonNull
  public static FragmentAlertsFullListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAlertsFullListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAlertsFullListBinding>inflateInternal(inflater, R.layout.fragment_alerts_full_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAlertsFullListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAlertsFullListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentAlertsFullListBinding>inflateInternal(inflater, R.layout.fragment_alerts_full_list, null, false, component);
  }

  public static FragmentAlertsFullListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAlertsFullListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of this layout.
    return (FragmentAlertsFullListBinding)bind(component, view, R.layout.fragment_alerts_full_list);
  }
}
