/*
 * Gives typed access to the views of the route_preview_top_fragment_item_view layout: the two
 * image dots, the info text and the parent LinearLayout. The static inflate and bind methods pass
 * the fixed layout resource to ViewDataBinding, which builds the matching concrete binding. The
 * four public fields then point into that view tree. Every overload without a component ends in
 * one that takes one, with DataBindingUtil's default component filled in.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.ui.R;

public abstract class RoutePreviewTopFragmentItemViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView segmentDot;

  @NonNull
  public final TextView segmentInfo;

  @NonNull
  public final ImageView segmentLeftDot;

  @NonNull
  public final LinearLayout segmentParent;

  /**
   * Only a subclass calls this, after it has found the four views. The third argument is the
   * number of observed local fields, and the Impl passes 0.
   */
  protected RoutePreviewTopFragmentItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView segmentDot,
      TextView segmentInfo,
      ImageView segmentLeftDot,
      LinearLayout segmentParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.segmentDot = segmentDot;
    this.segmentInfo = segmentInfo;
    this.segmentLeftDot = segmentLeftDot;
    this.segmentParent = segmentParent;
  }

  /**
   * Inflates under root. When attachToRoot is false, root only supplies layout parameters, and the
   * caller must add the returned root view itself.
   */
  @NonNull
  public static RoutePreviewTopFragmentItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoutePreviewTopFragmentItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed resource and returns the binding registered for it, so
    // the resource decides the cast, not the caller.
    return ViewDataBinding.<RoutePreviewTopFragmentItemViewBinding>inflateInternal(inflater, R.layout.route_preview_top_fragment_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static RoutePreviewTopFragmentItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoutePreviewTopFragmentItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and false, the inflated root stays detached and takes no layout
    // parameters from a container.
    return ViewDataBinding.<RoutePreviewTopFragmentItemViewBinding>inflateInternal(inflater, R.layout.route_preview_top_fragment_item_view, null, false, component);
  }

  /**
   * The view must be the root of a route_preview_top_fragment_item_view layout for the cast below
   * to hold.
   */
  public static RoutePreviewTopFragmentItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RoutePreviewTopFragmentItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (RoutePreviewTopFragmentItemViewBinding)bind(component, view, R.layout.route_preview_top_fragment_item_view);
  }
}
