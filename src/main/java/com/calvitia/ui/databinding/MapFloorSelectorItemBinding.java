/*
 * Gives typed access to one item of the map's floor selector, a single TextView for the item's
 * title. The inflate overloads build R.layout.map_floor_selector_item, and bind wraps an item
 * already inflated from that layout. The short overloads add the default binding component and
 * forward to the longer forms, which call into ViewDataBinding. The title reference is final and
 * set only in the constructor.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.ui.R;

public abstract class MapFloorSelectorItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView selectorItemTitle;

  /**
   * The subclass passes the title view it found in the layout.
   */
  protected MapFloorSelectorItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView selectorItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectorItemTitle = selectorItemTitle;
  }

  /**
   * A list adapter would normally pass the parent with attachToRoot false, so the item gets the
   * parent's layout params without being added.
   */
  @NonNull
  public static MapFloorSelectorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapFloorSelectorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MapFloorSelectorItemBinding>inflateInternal(inflater, R.layout.map_floor_selector_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, the same as the four-argument form with null and
   * false.
   */
  @NonNull
  public static MapFloorSelectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapFloorSelectorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MapFloorSelectorItemBinding>inflateInternal(inflater, R.layout.map_floor_selector_item, null, false, component);
  }

  /**
   * The view must come from map_floor_selector_item, because the lookup is keyed by that layout
   * id.
   */
  public static MapFloorSelectorItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapFloorSelectorItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (MapFloorSelectorItemBinding)bind(component, view, R.layout.map_floor_selector_item);
  }
}
