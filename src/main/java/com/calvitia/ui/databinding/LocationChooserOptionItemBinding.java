/*
 * Gives typed access to the views of one row in the location chooser list: a LinearLayout
 * container and three TextViews for an entity's name, its category and its floor. The inflate
 * overloads build the row from R.layout.location_chooser_option_item, and bind wraps a row view
 * already inflated from it. Each short overload adds the default binding component and forwards to
 * its longer form, which calls into ViewDataBinding. The view references are final and set only in
 * the constructor.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.ui.R;

public abstract class LocationChooserOptionItemBinding extends ViewDataBinding {
  /**
   * Container of the row's text views, exposed so a caller can reach the whole row at once.
   */
  @NonNull
  public final LinearLayout clItemContainer;

  @NonNull
  public final TextView tvEntityCategory;

  @NonNull
  public final TextView tvEntityName;

  @NonNull
  public final TextView tvFloor;

  /**
   * A subclass supplies the views in this parameter order; they are assigned by position, not by
   * type.
   */
  protected LocationChooserOptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout clItemContainer,
      TextView tvEntityCategory,
      TextView tvEntityName,
      TextView tvFloor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clItemContainer = clItemContainer;
    this.tvEntityCategory = tvEntityCategory;
    this.tvEntityName = tvEntityName;
    this.tvFloor = tvFloor;
  }

  /**
   * When a list adapter inflates a row, root is usually its parent with attachToRoot false, so the
   * row gets the parent's layout params without being added yet.
   */
  @NonNull
  public static LocationChooserOptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationChooserOptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LocationChooserOptionItemBinding>inflateInternal(inflater, R.layout.location_chooser_option_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, the same as the four-argument form with null and
   * false.
   */
  @NonNull
  public static LocationChooserOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationChooserOptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LocationChooserOptionItemBinding>inflateInternal(inflater, R.layout.location_chooser_option_item, null, false, component);
  }

  /**
   * The view must have been inflated from location_chooser_option_item, since the lookup is keyed
   * by that layout id.
   */
  public static LocationChooserOptionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocationChooserOptionItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (LocationChooserOptionItemBinding)bind(component, view, R.layout.location_chooser_option_item);
  }
}
