/*
 * Holds typed, final references to the views of the recent_fragment layout, which include two
 * RecyclerViews with an empty-state container for each, plus static factories to get them. The
 * inflate overloads create a new view tree, while bind attaches to a tree already inflated from
 * that layout. Overloads without a component use DataBindingUtil's default component and delegate
 * to deprecated overloads, which pass the layout id to ViewDataBinding to build the concrete
 * binding. The constructor sets every field once, from arguments the subclass supplies in its
 * declared parameter order.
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

public abstract class RecentFragmentBinding extends ViewDataBinding {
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

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the ten views arrive
   * in the order of the parameters and are stored in the fields of the same names.
   */
  protected RecentFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnAllBuildings, AppCompatButton btnAllPOI,
      ConstraintLayout emptyBuildingsView, ConstraintLayout emptyPoisView,
      RecyclerView recyclerViewBuildings, RecyclerView recylerViewPoi, View spacer1,
      TextView tvBuildingsTitle, TextView tvPointsOfInterestTitle, TextView tvPropertyName) {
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
  public static RecentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; attachToRoot decides whether the inflated tree is added to root, and both
    // are passed through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecentFragmentBinding>inflateInternal(inflater, R.layout.recent_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static RecentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller is responsible for placing the
    // returned root view.
    return ViewDataBinding.<RecentFragmentBinding>inflateInternal(inflater, R.layout.recent_fragment, null, false, component);
  }

  public static RecentFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecentFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by the recent_fragment layout id, so the view is expected to be the
    // root of a tree inflated from that layout.
    return (RecentFragmentBinding)bind(component, view, R.layout.recent_fragment);
  }
}
