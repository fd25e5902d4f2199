/*
 * Gives typed access to the views of the map_save_route layout and binds no variables. The views
 * are a close button, a save button, an edit text, two text views, two plain views and the root
 * ConstraintLayout, all held as final fields. The inflate and bind factories hand over to
 * ViewDataBinding, which creates the concrete subclass for that layout id and fills the fields
 * through the protected constructor.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.calvitia.ui.R;

public abstract class MapSaveRouteBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final MaterialButton btnSaveRoute;

  /**
   * The root of the layout itself, taken from slot 0 of the mapped views.
   */
  @NonNull
  public final ConstraintLayout clSaveRouteParent;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final EditText etRouteName;

  @NonNull
  public final TextView subTitleSaveRoute;

  @NonNull
  public final TextView tvSaveRouteNameTxtCount;

  /**
   * Each view argument is stored unchanged, and _localFieldCount goes to the base class.
   */
  protected MapSaveRouteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnClose, MaterialButton btnSaveRoute, ConstraintLayout clSaveRouteParent,
      View divider, View divider2, EditText etRouteName, TextView subTitleSaveRoute,
      TextView tvSaveRouteNameTxtCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnSaveRoute = btnSaveRoute;
    this.clSaveRouteParent = clSaveRouteParent;
    this.divider = divider;
    this.divider2 = divider2;
    this.etRouteName = etRouteName;
    this.subTitleSaveRoute = subTitleSaveRoute;
    this.tvSaveRouteNameTxtCount = tvSaveRouteNameTxtCount;
  }

  @NonNull
  public static MapSaveRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapSaveRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the inflated tree to root only when attachToRoot is true.
    return ViewDataBinding.<MapSaveRouteBinding>inflateInternal(inflater, R.layout.map_save_route, root, attachToRoot, component);
  }

  @NonNull
  public static MapSaveRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapSaveRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root itself.
    return ViewDataBinding.<MapSaveRouteBinding>inflateInternal(inflater, R.layout.map_save_route, null, false, component);
  }

  public static MapSaveRouteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapSaveRouteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view built from map_save_route.
    return (MapSaveRouteBinding)bind(component, view, R.layout.map_save_route);
  }
}
