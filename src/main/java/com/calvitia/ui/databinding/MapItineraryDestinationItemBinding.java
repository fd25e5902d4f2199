/*
 * Gives typed access to the views of map_itinerary_destination_item: an inner ConstraintLayout, an
 * ImageView, a TextView and an ImageButton. The inflate overloads build the tree from
 * R.layout.map_itinerary_destination_item, and the bind overloads wrap a tree that already exists;
 * overloads without a component use DataBindingUtil.getDefaultComponent(). A subclass fills the
 * final fields once through the protected constructor, and the class has no variable or listener.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvitia.ui.R;

public abstract class MapItineraryDestinationItemBinding extends ViewDataBinding {
  /**
   * A container inside the layout, separate from the binding's root view.
   */
  @NonNull
  public final ConstraintLayout mainItineraryContainer;

  @NonNull
  public final ImageView mbsItineraryIcon;

  @NonNull
  public final TextView mbsItineraryStop;

  @NonNull
  public final ImageButton mbsItineraryStopRemove;

  /**
   * Parameters follow the field order; the subclass passes 0 for _localFieldCount, because nothing
   * is observed.
   */
  protected MapItineraryDestinationItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout mainItineraryContainer, ImageView mbsItineraryIcon,
      TextView mbsItineraryStop, ImageButton mbsItineraryStopRemove) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainItineraryContainer = mainItineraryContainer;
    this.mbsItineraryIcon = mbsItineraryIcon;
    this.mbsItineraryStop = mbsItineraryStop;
    this.mbsItineraryStopRemove = mbsItineraryStopRemove;
  }

  /**
   * With attachToRoot false, root only lends layout parameters and the caller adds the view later.
   */
  @NonNull
  public static MapItineraryDestinationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapItineraryDestinationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MapItineraryDestinationItemBinding>inflateInternal(inflater, R.layout.map_itinerary_destination_item, root, attachToRoot, component);
  }

  /**
   * No parent is used, so the returned view is detached.
   */
  @NonNull
  public static MapItineraryDestinationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapItineraryDestinationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MapItineraryDestinationItemBinding>inflateInternal(inflater, R.layout.map_itinerary_destination_item, null, false, component);
  }

  /**
   * view must be the top view of an inflated map_itinerary_destination_item tree.
   */
  public static MapItineraryDestinationItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapItineraryDestinationItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the base-class result to this type.
    return (MapItineraryDestinationItemBinding)bind(component, view, R.layout.map_itinerary_destination_item);
  }
}
