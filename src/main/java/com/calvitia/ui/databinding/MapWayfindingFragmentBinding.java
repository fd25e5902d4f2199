/*
 * Gives typed access to three views of the map_wayfinding_fragment layout, two buttons and a
 * message text view. They are created through the inflate factories or attached to an existing
 * tree through bind. ViewDataBinding creates the concrete subclass for that layout id and fills
 * the fields through the protected constructor.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvitia.ui.R;

public abstract class MapWayfindingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnSetLocation;

  @NonNull
  public final TextView tvMessage;

  /**
   * Stores the views unchanged and passes _localFieldCount to the base class.
   */
  protected MapWayfindingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnCancel, AppCompatButton btnSetLocation, TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnSetLocation = btnSetLocation;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public static MapWayfindingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapWayfindingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the inflated tree to root only when attachToRoot is true.
    return ViewDataBinding.<MapWayfindingFragmentBinding>inflateInternal(inflater, R.layout.map_wayfinding_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MapWayfindingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapWayfindingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller adds the returned root view.
    return ViewDataBinding.<MapWayfindingFragmentBinding>inflateInternal(inflater, R.layout.map_wayfinding_fragment, null, false, component);
  }

  public static MapWayfindingFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapWayfindingFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view built from map_wayfinding_fragment.
    return (MapWayfindingFragmentBinding)bind(component, view, R.layout.map_wayfinding_fragment);
  }
}
