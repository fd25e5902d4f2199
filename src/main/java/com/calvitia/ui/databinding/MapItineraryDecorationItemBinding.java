/*
 * Gives typed access to the four views of the map_itinerary_decoration_item layout: three
 * ImageViews and one TextView. The inflate overloads build the tree from
 * R.layout.map_itinerary_decoration_item, and the bind overloads wrap a tree that already exists;
 * those without a component use DataBindingUtil.getDefaultComponent(). A subclass fills the final
 * fields once through the protected constructor. No variable or listener is exposed.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvitia.ui.R;

public abstract class MapItineraryDecorationItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView mbsItineraryDecoratorBottom;

  @NonNull
  public final ImageView mbsItineraryDecoratorMiddle;

  @NonNull
  public final TextView mbsItineraryDecoratorMiddleText;

  @NonNull
  public final ImageView mbsItineraryDecoratorTop;

  /**
   * Parameters follow the field order; the subclass passes 0 for _localFieldCount, because nothing
   * here is observed.
   */
  protected MapItineraryDecorationItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView mbsItineraryDecoratorBottom,
      ImageView mbsItineraryDecoratorMiddle, TextView mbsItineraryDecoratorMiddleText,
      ImageView mbsItineraryDecoratorTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mbsItineraryDecoratorBottom = mbsItineraryDecoratorBottom;
    this.mbsItineraryDecoratorMiddle = mbsItineraryDecoratorMiddle;
    this.mbsItineraryDecoratorMiddleText = mbsItineraryDecoratorMiddleText;
    this.mbsItineraryDecoratorTop = mbsItineraryDecoratorTop;
  }

  /**
   * With attachToRoot false, root only lends layout parameters and the caller adds the item view
   * itself.
   */
  @NonNull
  public static MapItineraryDecorationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapItineraryDecorationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MapItineraryDecorationItemBinding>inflateInternal(inflater, R.layout.map_itinerary_decoration_item, root, attachToRoot, component);
  }

  /**
   * No parent is used, so the returned view is detached and gets no parent layout parameters.
   */
  @NonNull
  public static MapItineraryDecorationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapItineraryDecorationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MapItineraryDecorationItemBinding>inflateInternal(inflater, R.layout.map_itinerary_decoration_item, null, false, component);
  }

  /**
   * view must be the top view of an inflated map_itinerary_decoration_item tree.
   */
  public static MapItineraryDecorationItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapItineraryDecorationItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the base-class result to this type.
    return (MapItineraryDecorationItemBinding)bind(component, view, R.layout.map_itinerary_decoration_item);
  }
}
