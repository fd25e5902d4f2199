/*
 * Exposes the views of the favorites_fragment layout as public final fields: two RecyclerViews
 * with their titles and buttons, two ConstraintLayout containers, a spacer and a property name
 * text. The static inflate and bind methods pass the fixed layout id to the ViewDataBinding
 * helpers. Those helpers build FavoritesFragmentBindingImpl, which passes the mapped views to the
 * protected constructor, and each field is assigned once there. No bindable variable or setter is
 * declared, so the class carries only view references. All content handling happens on those
 * views.
 */
package com.calvitia.template_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.template_core.R;

public abstract class FavoritesFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnAllBuildings;

  @NonNull
  public final AppCompatButton btnAllPOI;

  @NonNull
  public final ConstraintLayout emptyBuildingsView;

  @NonNull
  public final ConstraintLayout emptyPoisView;

  @NonNull
  public final RecyclerView recyclerViewBuildings;

  @NonNull
  public final RecyclerView recylerViewPoi;

  @NonNull
  public final View spacer1;

  @NonNull
  public final TextView tvBuildingsTitle;

  @NonNull
  public final TextView tvPointsOfInterestTitle;

  @NonNull
  public final TextView tvPropertyName;

  protected FavoritesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnAllBuildings, AppCompatButton btnAllPOI, ConstraintLayout emptyBuildingsView,
      ConstraintLayout emptyPoisView, RecyclerView recyclerViewBuildings,
      RecyclerView recylerViewPoi, View spacer1, TextView tvBuildingsTitle,
      TextView tvPointsOfInterestTitle, TextView tvPropertyName) {
    // Receives the binding component, the root and 0 observed fields from the subclass before the
    // view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAllBuildings = btnAllBuildings;
    this.btnAllPOI = btnAllPOI;
    this.emptyBuildingsView = emptyBuildingsView;
    this.emptyPoisView = emptyPoisView;
    this.recyclerViewBuildings = recyclerViewBuildings;
    this.recylerViewPoi = recylerViewPoi;
    this.spacer1 = spacer1;
    this.tvBuildingsTitle = tvBuildingsTitle;
    this.tvPointsOfInterestTitle = tvPointsOfInterestTitle;
    this.tvPropertyName = tvPropertyName;
  }

  @NonNull
  public static FavoritesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component. attachToRoot decides whether the new
    // view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FavoritesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's XML layout params are not applied
    // against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FavoritesFragmentBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from favorites_fragment.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FavoritesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Each inflate overload ends here with R.layout.favorites_fragment, so the result always
    // describes this layout.
    return ViewDataBinding.<FavoritesFragmentBinding>inflateInternal(inflater, R.layout.favorites_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FavoritesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FavoritesFragmentBinding>inflateInternal(inflater, R.layout.favorites_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FavoritesFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns ViewDataBinding, hence the cast.
    return (FavoritesFragmentBinding)bind(component, view, R.layout.favorites_fragment);
  }
}
