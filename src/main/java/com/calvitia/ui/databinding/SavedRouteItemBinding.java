/*
 * Gives typed access to the saved_route_item layout: a route name, an options button, a divider, a
 * ViewPager2 with its TabLayout, and previous and next buttons. Instances come only from the
 * static inflate and bind methods, which look the layout up through ViewDataBinding. The
 * non-deprecated overloads supply DataBindingUtil's default component and delegate to the
 * deprecated ones that take it explicitly.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.calvitia.ui.R;
import com.google.android.material.tabs.TabLayout;

public abstract class SavedRouteItemBinding extends ViewDataBinding {
  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageButton ibNext;

  @NonNull
  public final ImageButton ibPrev;

  @NonNull
  public final ImageButton ibSaveRouteItemOptions;

  @NonNull
  public final TextView routeName;

  @NonNull
  public final ViewPager2 routeViewpager;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * A subclass must pass each view in the matching position. Three parameters are ImageButtons, so
   * a swapped pair would still compile but wire the wrong button.
   */
  protected SavedRouteItemBinding(Object _bindingComponent, View _root, int _localFieldCount, View dividerView, ImageButton ibNext, ImageButton ibPrev, ImageButton ibSaveRouteItemOptions, TextView routeName, ViewPager2 routeViewpager, TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerView = dividerView;
    this.ibNext = ibNext;
    this.ibPrev = ibPrev;
    this.ibSaveRouteItemOptions = ibSaveRouteItemOptions;
    this.routeName = routeName;
    this.routeViewpager = routeViewpager;
    this.tabLayout = tabLayout;
  }

  /**
   * Inflates under root. When attachToRoot is false, root only provides layout parameters.
   */
  @NonNull
  public static SavedRouteItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavedRouteItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The resource id is fixed here, so every overload yields a binding for saved_route_item.
    return ViewDataBinding.<SavedRouteItemBinding>inflateInternal(inflater, R.layout.saved_route_item, root, attachToRoot, component);
  }

  @NonNull
  public static SavedRouteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavedRouteItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflating without a parent leaves the root detached and without parent layout parameters.
    return ViewDataBinding.<SavedRouteItemBinding>inflateInternal(inflater, R.layout.saved_route_item, null, false, component);
  }

  /**
   * The view passed in must be the root of a saved_route_item layout for the cast in the overload
   * below to succeed.
   */
  public static SavedRouteItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SavedRouteItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (SavedRouteItemBinding)bind(component, view, R.layout.saved_route_item);
  }
}
