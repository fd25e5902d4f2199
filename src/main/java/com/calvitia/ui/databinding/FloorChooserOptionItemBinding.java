/*
 * Provides typed fields for the item container and two TextViews of the floor_chooser_option_item
 * layout, plus static factories to inflate or bind it. Component-free overloads add
 * DataBindingUtil's default component and call the @Deprecated overloads. Those overloads pass the
 * layout id to ViewDataBinding.inflateInternal or ViewDataBinding.bind. The concrete subclass
 * supplies the three views to the protected constructor, which assigns each field once.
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

public abstract class FloorChooserOptionItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout clItemContainer;

  @NonNull
  public final TextView tvFloorLongName;

  @NonNull
  public final TextView tvFloorShortName;

  /**
   * The order is container, long name, short name. The subclass must pass its found views in that
   * order, whatever their order in the layout.
   */
  protected FloorChooserOptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout clItemContainer,
      TextView tvFloorLongName,
      TextView tvFloorShortName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clItemContainer = clItemContainer;
    this.tvFloorLongName = tvFloorLongName;
    this.tvFloorShortName = tvFloorShortName;
  }

  @NonNull
  public static FloorChooserOptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds the default component, then delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FloorChooserOptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The caller's parent and attach flag go straight to the inflater. When a parent is given and
    // attaching is off, the parent's layout parameters still apply to the returned root.
    return ViewDataBinding.<FloorChooserOptionItemBinding>inflateInternal(inflater, R.layout.floor_chooser_option_item, root, attachToRoot, component);
  }

  @NonNull
  public static FloorChooserOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the null-parent, unattached inflate with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FloorChooserOptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent, the root's layout parameters are ignored and the view is returned alone.
    return ViewDataBinding.<FloorChooserOptionItemBinding>inflateInternal(inflater, R.layout.floor_chooser_option_item, null, false, component);
  }

  public static FloorChooserOptionItemBinding bind(@NonNull View view) {
    // Binds an existing view of this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FloorChooserOptionItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup uses this layout's id; the result is cast to this abstract type.
    return (FloorChooserOptionItemBinding)bind(component, view, R.layout.floor_chooser_option_item);
  }
}
