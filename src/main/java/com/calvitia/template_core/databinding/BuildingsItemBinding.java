/*
 * Typed holder for one row of the buildings_item layout, pairing its views with one nullable
 * Building kept in mData. Data is set through the abstract setData, which the concrete binding
 * implements by storing the value and scheduling a rebind. getData only returns the stored value.
 * Static inflate and bind methods resolve through ViewDataBinding with this layout id.
 */
package com.calvitia.template_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvitia.template_core.R;
import com.calvitia.template_core.ui.insidehome.buildingList.Building;

public abstract class BuildingsItemBinding extends ViewDataBinding {
  /**
   * The row model read on each binding pass. When it is null, the title and image receive null
   * values.
   */
  @Bindable
  protected Building mData;

  @NonNull
  public final ImageView buildingItemAction;

  @NonNull
  public final TextView buildingsItemTitle;

  @NonNull
  public final ConstraintLayout clExploreItemContainer;

  /**
   * Overlay whose visibility the binding derives from the building name.
   */
  @NonNull
  public final View exploreItemTitleNoInternetView;

  @NonNull
  public final ImageView ivBuildingImage;

  protected BuildingsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView buildingItemAction, TextView buildingsItemTitle,
      ConstraintLayout clExploreItemContainer, View exploreItemTitleNoInternetView,
      ImageView ivBuildingImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buildingItemAction = buildingItemAction;
    this.buildingsItemTitle = buildingsItemTitle;
    this.clExploreItemContainer = clExploreItemContainer;
    this.exploreItemTitleNoInternetView = exploreItemTitleNoInternetView;
    this.ivBuildingImage = ivBuildingImage;
  }

  /**
   * The concrete binding stores the value, marks it dirty and requests a rebind. The views change
   * on the next binding pass, not during this call.
   */
  public abstract void setData(@Nullable Building data);

  @Nullable
  public Building getData() {
    return mData;
  }

  @NonNull
  public static BuildingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, then defers to the four-argument variant.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BuildingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller places the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BuildingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BuildingsItemBinding>inflateInternal(inflater, R.layout.buildings_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BuildingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BuildingsItemBinding>inflateInternal(inflater, R.layout.buildings_item, null, false, component);
  }

  /**
   * Binds a view that is already inflated, using the default component.
   */
  public static BuildingsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BuildingsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from buildings_item.
    return (BuildingsItemBinding)bind(component, view, R.layout.buildings_item);
  }
}
