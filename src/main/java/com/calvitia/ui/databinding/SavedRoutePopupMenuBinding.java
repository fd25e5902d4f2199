/*
 * Gives typed access to the saved_route_popup_menu layout, whose four LinearLayouts are the view,
 * edit, share and delete rows. The static inflate and bind methods resolve the fixed resource
 * through ViewDataBinding and return the concrete binding for it. Overloads without a component
 * fill in DataBindingUtil's default one before delegating.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.ui.R;

public abstract class SavedRoutePopupMenuBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout deleteRouteLayout;

  @NonNull
  public final LinearLayout editRouteLayout;

  @NonNull
  public final LinearLayout shareRouteLayout;

  @NonNull
  public final LinearLayout viewRouteLayout;

  /**
   * All four fields share the type LinearLayout, so the caller's argument order alone decides
   * which row each field names.
   */
  protected SavedRoutePopupMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout deleteRouteLayout, LinearLayout editRouteLayout, LinearLayout shareRouteLayout, LinearLayout viewRouteLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteRouteLayout = deleteRouteLayout;
    this.editRouteLayout = editRouteLayout;
    this.shareRouteLayout = shareRouteLayout;
    this.viewRouteLayout = viewRouteLayout;
  }

  /**
   * Inflates under root. With attachToRoot false, root only supplies layout parameters.
   */
  @NonNull
  public static SavedRoutePopupMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavedRoutePopupMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The fixed resource id ties every overload to saved_route_popup_menu.
    return ViewDataBinding.<SavedRoutePopupMenuBinding>inflateInternal(inflater, R.layout.saved_route_popup_menu, root, attachToRoot, component);
  }

  @NonNull
  public static SavedRoutePopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SavedRoutePopupMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attach false returns a detached root, which suits content that is shown
    // in a popup rather than in a container.
    return ViewDataBinding.<SavedRoutePopupMenuBinding>inflateInternal(inflater, R.layout.saved_route_popup_menu, null, false, component);
  }

  /**
   * The view must be the root of a saved_route_popup_menu layout for the cast to succeed.
   */
  public static SavedRoutePopupMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SavedRoutePopupMenuBinding bind(@NonNull View view, @Nullable Object component) {
    return (SavedRoutePopupMenuBinding)bind(component, view, R.layout.saved_route_popup_menu);
  }
}
