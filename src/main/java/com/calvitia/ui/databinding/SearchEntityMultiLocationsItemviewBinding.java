/*
 * Gives typed access to the views of the search_entity_multi_locations_itemview layout: a
 * LinearLayout container, text views for building, floor, distance and nearby landmarks, and a
 * progress bar. Callers get an instance in one of two ways: one of the static inflate overloads
 * inflates the layout, or bind wraps a view already inflated from it. Every path ends in
 * ViewDataBinding with R.layout.search_entity_multi_locations_itemview and the chosen binding
 * component. The concrete subclass passes the six views to the protected constructor, which stores
 * them in final public fields that never change afterwards.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.ui.R;

public abstract class SearchEntityMultiLocationsItemviewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout clExploreNavigationOptionItem;

  @NonNull
  public final ProgressBar pbNearbyLandmarks;

  @NonNull
  public final TextView tvBuildingName;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvFloorName;

  @NonNull
  public final TextView tvNearbyLandmarks;

  /**
   * The parameter order is fixed. If a subclass passed the views in another order, a TextView
   * meant for distance could land in tvFloorName with no type error, because four of the
   * parameters share the TextView type.
   */
  protected SearchEntityMultiLocationsItemviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout clExploreNavigationOptionItem,
      ProgressBar pbNearbyLandmarks,
      TextView tvBuildingName,
      TextView tvDistance,
      TextView tvFloorName,
      TextView tvNearbyLandmarks) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clExploreNavigationOptionItem = clExploreNavigationOptionItem;
    this.pbNearbyLandmarks = pbNearbyLandmarks;
    this.tvBuildingName = tvBuildingName;
    this.tvDistance = tvDistance;
    this.tvFloorName = tvFloorName;
    this.tvNearbyLandmarks = tvNearbyLandmarks;
  }

  @NonNull
  public static SearchEntityMultiLocationsItemviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Calls the four-argument overload with DataBindingUtil.getDefaultComponent(), so this
    // shortcut and the deprecated overload build the same binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchEntityMultiLocationsItemviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchEntityMultiLocationsItemviewBinding>inflateInternal(inflater, R.layout.search_entity_multi_locations_itemview, root, attachToRoot, component);
  }

  @NonNull
  public static SearchEntityMultiLocationsItemviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchEntityMultiLocationsItemviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SearchEntityMultiLocationsItemviewBinding>inflateInternal(inflater, R.layout.search_entity_multi_locations_itemview, null, false, component);
  }

  /**
   * Uses the default component. The view must come from search_entity_multi_locations_itemview,
   * because the four-argument overload casts the result to this binding type.
   */
  public static SearchEntityMultiLocationsItemviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchEntityMultiLocationsItemviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (SearchEntityMultiLocationsItemviewBinding)bind(component, view, R.layout.search_entity_multi_locations_itemview);
  }
}
