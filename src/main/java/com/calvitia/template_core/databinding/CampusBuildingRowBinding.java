/*
 * Typed holder for the campus_building_row layout: a favorite checkbox, a container, an icon and a
 * name text, tied to one nullable Building. The abstract setData is implemented by the concrete
 * binding, which stores the model and schedules a rebind. getData returns the stored model. Static
 * inflate and bind methods resolve through ViewDataBinding with this layout id and cast to this
 * type.
 */
package com.calvitia.template_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvitia.template_core.R;
import com.calvitia.template_core.ui.insidehome.buildingList.Building;

public abstract class CampusBuildingRowBinding extends ViewDataBinding {
  /**
   * The model read on each binding pass. When it is null, the checkbox is unchecked and the name
   * is null.
   */
  @Bindable
  protected Building mData;

  /**
   * The checked state comes from the model's favorite flag, so a later binding pass overwrites any
   * state set directly on the view.
   */
  @NonNull
  public final AppCompatCheckBox cbFavorite;

  @NonNull
  public final ConstraintLayout clBuildingItem;

  @NonNull
  public final ImageView ivCampusBuildingIcon;

  @NonNull
  public final TextView tvCampusBuildingName;

  /**
   * Stores views found by the concrete binding. Every field is final and set only here.
   */
  protected CampusBuildingRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox cbFavorite, ConstraintLayout clBuildingItem, ImageView ivCampusBuildingIcon,
      TextView tvCampusBuildingName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbFavorite = cbFavorite;
    this.clBuildingItem = clBuildingItem;
    this.ivCampusBuildingIcon = ivCampusBuildingIcon;
    this.tvCampusBuildingName = tvCampusBuildingName;
  }

  public abstract void setData(@Nullable Building data);

  @Nullable
  public Building getData() {
    return mData;
  }

  @NonNull
  public static CampusBuildingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, then defers to the four-argument variant.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CampusBuildingRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CampusBuildingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CampusBuildingRowBinding>inflateInternal(inflater, R.layout.campus_building_row, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CampusBuildingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CampusBuildingRowBinding>inflateInternal(inflater, R.layout.campus_building_row, null, false, component);
  }

  /**
   * Binds a view that is already inflated, using the default component.
   */
  public static CampusBuildingRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CampusBuildingRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from campus_building_row.
    return (CampusBuildingRowBinding)bind(component, view, R.layout.campus_building_row);
  }
}
