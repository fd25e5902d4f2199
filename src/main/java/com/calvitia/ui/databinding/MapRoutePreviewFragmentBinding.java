/*
 * Gives typed access to the top and bottom FrameLayout containers of the
 * map_route_preview_fragment layout. The binding is created by inflating that layout or by
 * attaching to a view inflated from it. Overloads without a component use DataBindingUtil's
 * default component and forward to the deprecated overloads, which pass the layout id to
 * ViewDataBinding.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.ui.R;

public abstract class MapRoutePreviewFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout routePreviewBottomFragmentContainer;

  @NonNull
  public final FrameLayout routePreviewTopFragmentContainer;

  /**
   * The bottom container comes first, ahead of the top one; both are FrameLayout, so passing them
   * swapped would compile but fill the wrong fields.
   */
  protected MapRoutePreviewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout routePreviewBottomFragmentContainer,
      FrameLayout routePreviewTopFragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.routePreviewBottomFragmentContainer = routePreviewBottomFragmentContainer;
    this.routePreviewTopFragmentContainer = routePreviewTopFragmentContainer;
  }

  @NonNull
  public static MapRoutePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapRoutePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MapRoutePreviewFragmentBinding>inflateInternal(inflater, R.layout.map_route_preview_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MapRoutePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapRoutePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MapRoutePreviewFragmentBinding>inflateInternal(inflater, R.layout.map_route_preview_fragment, null, false, component);
  }

  public static MapRoutePreviewFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapRoutePreviewFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the view's root was inflated from map_route_preview_fragment,
    // since the layout id selects which binding class is built.
    return (MapRoutePreviewFragmentBinding)bind(component, view, R.layout.map_route_preview_fragment);
  }
}
