/*
 * Exposes eleven views of the route_preview_top_fragment layout as public final fields. They are a
 * TabLayout, five text views for the from and to values, labels and start message, an info text
 * view, and a LinearLayout holding two ImageButtons and a RecyclerView. All inflate and bind
 * overloads pass this layout's id to a ViewDataBinding helper. That helper builds the concrete
 * subclass, which finds every view by id and calls the protected constructor. The overloads
 * without a component argument fall back to DataBindingUtil's default component. Callers therefore
 * usually need only an inflater with a parent and attach flag, or an already inflated view.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.calvitia.ui.R;
import com.google.android.material.tabs.TabLayout;

public abstract class RoutePreviewTopFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout clSegmentsContainer;

  @NonNull
  public final ImageButton ibNext;

  @NonNull
  public final ImageButton ibPrev;

  @NonNull
  public final RecyclerView rvSegments;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvFromLabel;

  @NonNull
  public final TextView tvFromStartMsg;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTo;

  @NonNull
  public final TextView tvToLabel;

  /**
   * Parameters run in name order, from clSegmentsContainer to tvToLabel, and the subclass must
   * pass its views in exactly this sequence.
   */
  protected RoutePreviewTopFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout clSegmentsContainer,
      ImageButton ibNext,
      ImageButton ibPrev,
      RecyclerView rvSegments,
      TabLayout tabLayout,
      TextView tvFrom,
      TextView tvFromLabel,
      TextView tvFromStartMsg,
      TextView tvInfo,
      TextView tvTo,
      TextView tvToLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSegmentsContainer = clSegmentsContainer;
    this.ibNext = ibNext;
    this.ibPrev = ibPrev;
    this.rvSegments = rvSegments;
    this.tabLayout = tabLayout;
    this.tvFrom = tvFrom;
    this.tvFromLabel = tvFromLabel;
    this.tvFromStartMsg = tvFromStartMsg;
    this.tvInfo = tvInfo;
    this.tvTo = tvTo;
    this.tvToLabel = tvToLabel;
  }

  @NonNull
  public static RoutePreviewTopFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoutePreviewTopFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // params.
    return ViewDataBinding.<RoutePreviewTopFragmentBinding>inflateInternal(inflater, R.layout.route_preview_top_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static RoutePreviewTopFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless variant using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoutePreviewTopFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so no container layout params reach the root.
    return ViewDataBinding.<RoutePreviewTopFragmentBinding>inflateInternal(inflater, R.layout.route_preview_top_fragment, null, false, component);
  }

  public static RoutePreviewTopFragmentBinding bind(@NonNull View view) {
    // Wraps a view already inflated from route_preview_top_fragment.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RoutePreviewTopFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast because the helper returns a general binding type.
    return (RoutePreviewTopFragmentBinding)bind(component, view, R.layout.route_preview_top_fragment);
  }
}
