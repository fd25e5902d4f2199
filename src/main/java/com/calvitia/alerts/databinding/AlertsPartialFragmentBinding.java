/*
 * Typed access to the views of alerts_partial_fragment: a RecyclerView and a title TextView, set
 * once by the subclass constructor. inflate builds the layout via ViewDataBinding.inflateInternal,
 * optionally under a parent, and bind wraps a view that was already inflated from it. The
 * overloads without a component argument forward DataBindingUtil's default component to the
 * deprecated ones.
 */
package com.calvitia.alerts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.alerts.R;

public abstract class AlertsPartialFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView alertsRecycler;

  @NonNull
  public final TextView tvTitle;

  /**
   * The subclass passes 0 for _localFieldCount, since nothing here is observed, and passes the two
   * views in its index order.
   */
  protected AlertsPartialFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView alertsRecycler,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertsRecycler = alertsRecycler;
    this.tvTitle = tvTitle;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller must add the
   * returned root view itself.
   */
  @NonNull
  public static AlertsPartialFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlertsPartialFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AlertsPartialFragmentBinding>inflateInternal(inflater, R.layout.alerts_partial_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AlertsPartialFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlertsPartialFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AlertsPartialFragmentBinding>inflateInternal(inflater, R.layout.alerts_partial_fragment, null, false, component);
  }

  public static AlertsPartialFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlertsPartialFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of this layout.
    return (AlertsPartialFragmentBinding)bind(component, view, R.layout.alerts_partial_fragment);
  }
}
