/*
 * Gives typed access to the saved_routes_fragment layout: a progress bar, the routes RecyclerView,
 * an empty-state text and a nested toolbar binding. The toolbar is exposed as a
 * SavedRouteToolbarBinding rather than a raw view. The static inflate and bind methods resolve the
 * fixed resource through ViewDataBinding, and overloads without a component delegate with
 * DataBindingUtil's default one.
 */
package com.calvitia.ui.databinding;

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
import com.calvitia.ui.R;

public abstract class SavedRoutesFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressRv;

  @NonNull
  public final RecyclerView routeRecyclerView;

  @NonNull
  public final TextView savedRouteEmptyPlaceHolder;

  /**
   * This holds a view binding for the toolbar include, so callers reach ivBack, savedRouteTitle
   * and searchView through it.
   */
  @NonNull
  public final SavedRouteToolbarBinding savedRouteToolbar;

  /**
   * Unlike the data-binding child in the search dialog, this toolbar is not registered as a
   * contained binding, so it takes part in no rebind or invalidation.
   */
  protected SavedRoutesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressRv, RecyclerView routeRecyclerView, TextView savedRouteEmptyPlaceHolder, SavedRouteToolbarBinding savedRouteToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressRv = progressRv;
    this.routeRecyclerView = routeRecyclerView;
    this.savedRouteEmptyPlaceHolder = savedRouteEmptyPlaceHolder;
    this.savedRouteToolbar = savedRouteToolbar;
  }

  /**
   * Inflates under root. When attachToRoot is false, root only supplies layout parameters.
   */
  @NonNull
  public static SavedRoutesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavedRoutesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The fixed resource id makes every overload produce a saved_routes_fragment binding.
    return ViewDataBinding.<SavedRoutesFragmentBinding>inflateInternal(inflater, R.layout.saved_routes_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SavedRoutesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavedRoutesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and false, the root is returned detached.
    return ViewDataBinding.<SavedRoutesFragmentBinding>inflateInternal(inflater, R.layout.saved_routes_fragment, null, false, component);
  }

  /**
   * The view must be the root of a saved_routes_fragment layout for the cast to hold.
   */
  public static SavedRoutesFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SavedRoutesFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (SavedRoutesFragmentBinding)bind(component, view, R.layout.saved_routes_fragment);
  }
}
