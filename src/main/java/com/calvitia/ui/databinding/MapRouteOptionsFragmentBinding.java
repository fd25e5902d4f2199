/*
 * Gives typed access to the views of the map_route_options_fragment layout. These are a close
 * icon, four check boxes, a radio group, two radio buttons, an apply button, a title, a guideline
 * and four plain views, each held as a public final field. The static inflate methods build the
 * view tree from that layout, and the bind methods attach to a tree already built from it. Both
 * hand over to ViewDataBinding, which creates the concrete binding for the layout id and fills
 * these fields through the protected constructor. Callers read the fields only after one of these
 * factories has returned.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvitia.ui.R;

public abstract class MapRouteOptionsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCloseRoute;

  @NonNull
  public final Guideline marginBottom;

  @NonNull
  public final CheckBox routeOptionsAccessibility;

  @NonNull
  public final AppCompatButton routeOptionsApply;

  @NonNull
  public final CheckBox routeOptionsElevators;

  @NonNull
  public final CheckBox routeOptionsEscalators;

  @NonNull
  public final RadioGroup routeOptionsSetRoute;

  @NonNull
  public final RadioButton routeOptionsSetRouteOrder;

  @NonNull
  public final RadioButton routeOptionsSetRouteShortest;

  @NonNull
  public final CheckBox routeOptionsStairs;

  @NonNull
  public final TextView routeOptionsTitle;

  @NonNull
  public final View slideIndicator;

  @NonNull
  public final View viewActionDivider;

  @NonNull
  public final View viewMiddleDivider;

  @NonNull
  public final View viewTitleDivider;

  /**
   * Subclasses pass the views they found in the tree, and each one is stored unchanged in the
   * field of the same name. _localFieldCount tells the base class how many observed slots to
   * reserve.
   */
  protected MapRouteOptionsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCloseRoute, Guideline marginBottom, CheckBox routeOptionsAccessibility,
      AppCompatButton routeOptionsApply, CheckBox routeOptionsElevators,
      CheckBox routeOptionsEscalators, RadioGroup routeOptionsSetRoute,
      RadioButton routeOptionsSetRouteOrder, RadioButton routeOptionsSetRouteShortest,
      CheckBox routeOptionsStairs, TextView routeOptionsTitle, View slideIndicator,
      View viewActionDivider, View viewMiddleDivider, View viewTitleDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCloseRoute = ivCloseRoute;
    this.marginBottom = marginBottom;
    this.routeOptionsAccessibility = routeOptionsAccessibility;
    this.routeOptionsApply = routeOptionsApply;
    this.routeOptionsElevators = routeOptionsElevators;
    this.routeOptionsEscalators = routeOptionsEscalators;
    this.routeOptionsSetRoute = routeOptionsSetRoute;
    this.routeOptionsSetRouteOrder = routeOptionsSetRouteOrder;
    this.routeOptionsSetRouteShortest = routeOptionsSetRouteShortest;
    this.routeOptionsStairs = routeOptionsStairs;
    this.routeOptionsTitle = routeOptionsTitle;
    this.slideIndicator = slideIndicator;
    this.viewActionDivider = viewActionDivider;
    this.viewMiddleDivider = viewMiddleDivider;
    this.viewTitleDivider = viewTitleDivider;
  }

  /**
   * Inflates the layout and adds it to root only when attachToRoot is true. It uses the default
   * binding component, which may be null if none was ever set.
   */
  @NonNull
  public static MapRouteOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Works like the three-argument form but takes an explicit component. The type argument only
   * fixes the return type of inflateInternal.
   */
  @NonNull
  @Deprecated
  public static MapRouteOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MapRouteOptionsFragmentBinding>inflateInternal(inflater, R.layout.map_route_options_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the result is not attached anywhere and no parent layout
   * parameters are applied.
   */
  @NonNull
  public static MapRouteOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapRouteOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Because root is null and attachToRoot is false, the caller must add the returned root view
    // to a parent itself.
    return ViewDataBinding.<MapRouteOptionsFragmentBinding>inflateInternal(inflater, R.layout.map_route_options_fragment, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout. Unlike inflate, its result carries no
   * NonNull annotation.
   */
  public static MapRouteOptionsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapRouteOptionsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind call is keyed on the layout id, so this cast holds only when view really came
    // from map_route_options_fragment.
    return (MapRouteOptionsFragmentBinding)bind(component, view, R.layout.map_route_options_fragment);
  }
}
