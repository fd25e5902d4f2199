/*
 * Gives typed access to the views of the map_route_preview_bottom_fragment layout, plus one
 * bindable variable: the selected Route. Four buttons, a close icon, four text views, a horizontal
 * scroll container and the binding of an included layout are exposed as final fields. The inflate
 * and bind factories hand over to ViewDataBinding, which creates the concrete subclass for that
 * layout id. That subclass implements setSelectedRoute and decides when the views are refreshed
 * from the route.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.calvitia.positioning.coreObjects.Route;
import com.calvitia.ui.R;

public abstract class MapRoutePreviewBottomFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnGo;

  @NonNull
  public final MaterialButton btnSaveRoutes;

  @NonNull
  public final MaterialButton btnShareRoute;

  @NonNull
  public final MaterialButton btnViewSteps;

  @NonNull
  public final ImageView icCloseBottomPreview;

  /**
   * The included layout appears as its own binding object rather than a single view, so its views
   * are reached through this field.
   */
  @NonNull
  public final LayoutViewAlertsBinding layoutViewAlerts;

  @NonNull
  public final HorizontalScrollView llActionBtns;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvFromTo;

  @NonNull
  public final TextView tvNavigateError;

  @NonNull
  public final TextView tvTime;

  /**
   * Written by the subclass's setter and read back by getSelectedRoute. Bindable lets observers be
   * notified under BR.selectedRoute.
   */
  @Bindable
  protected Route mSelectedRoute;

  /**
   * Each view argument is stored unchanged. The subclass supplies them from its walk of the tree.
   */
  protected MapRoutePreviewBottomFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnGo, MaterialButton btnSaveRoutes,
      MaterialButton btnShareRoute, MaterialButton btnViewSteps, ImageView icCloseBottomPreview,
      LayoutViewAlertsBinding layoutViewAlerts, HorizontalScrollView llActionBtns,
      TextView tvDistance, TextView tvFromTo, TextView tvNavigateError, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGo = btnGo;
    this.btnSaveRoutes = btnSaveRoutes;
    this.btnShareRoute = btnShareRoute;
    this.btnViewSteps = btnViewSteps;
    this.icCloseBottomPreview = icCloseBottomPreview;
    this.layoutViewAlerts = layoutViewAlerts;
    this.llActionBtns = llActionBtns;
    this.tvDistance = tvDistance;
    this.tvFromTo = tvFromTo;
    this.tvNavigateError = tvNavigateError;
    this.tvTime = tvTime;
  }

  /**
   * Implementations store the route and schedule a rebind, and null is accepted.
   */
  public abstract void setSelectedRoute(@Nullable Route selectedRoute);

  @Nullable
  public Route getSelectedRoute() {
    return mSelectedRoute;
  }

  @NonNull
  public static MapRoutePreviewBottomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapRoutePreviewBottomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the inflated tree to root only when attachToRoot is true.
    return ViewDataBinding.<MapRoutePreviewBottomFragmentBinding>inflateInternal(inflater, R.layout.map_route_preview_bottom_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MapRoutePreviewBottomFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapRoutePreviewBottomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller must add the returned root view itself.
    return ViewDataBinding.<MapRoutePreviewBottomFragmentBinding>inflateInternal(inflater, R.layout.map_route_preview_bottom_fragment, null, false, component);
  }

  public static MapRoutePreviewBottomFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapRoutePreviewBottomFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only for a view built from map_route_preview_bottom_fragment.
    return (MapRoutePreviewBottomFragmentBinding)bind(component, view, R.layout.map_route_preview_bottom_fragment);
  }
}
