/*
 * Gives typed access to the close ImageButton and the RecyclerView of the floor_chooser_dialog
 * layout. It also supplies static factories that inflate or bind that layout. The overloads
 * without a component fill in DataBindingUtil's default and defer to the @Deprecated ones. Those
 * pass this layout's id to ViewDataBinding.inflateInternal or ViewDataBinding.bind. The concrete
 * subclass then fills both final fields through the protected constructor.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.calvitia.ui.R;

public abstract class FloorChooserDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final RecyclerView rvFloorList;

  /**
   * Both views are found by the subclass before this runs; the fields keep them for the binding's
   * life.
   */
  protected FloorChooserDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnClose,
      RecyclerView rvFloorList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.rvFloorList = rvFloorList;
  }

  @NonNull
  public static FloorChooserDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds the default component from DataBindingUtil, then forwards.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FloorChooserDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The inflater receives the caller's parent and attach choice unchanged.
    return ViewDataBinding.<FloorChooserDialogBinding>inflateInternal(inflater, R.layout.floor_chooser_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FloorChooserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FloorChooserDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means LayoutInflater ignores the root's layout parameters and returns the view
    // unattached.
    return ViewDataBinding.<FloorChooserDialogBinding>inflateInternal(inflater, R.layout.floor_chooser_dialog, null, false, component);
  }

  public static FloorChooserDialogBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FloorChooserDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolution is keyed by this layout's id, and the result is cast to this type.
    return (FloorChooserDialogBinding)bind(component, view, R.layout.floor_chooser_dialog);
  }
}
