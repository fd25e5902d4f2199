/*
 * Declares the typed view fields for the edit_saved_route_name_bottom_sheet data-binding layout
 * and the static factories that create it. Every inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or bind, which hand the layout id to the data-binding mapper.
 * The mapper builds the concrete implementation subclass, whose constructor fills these fields
 * through the protected constructor here.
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

public abstract class EditSavedRouteNameBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final MaterialButton btnSaveRoute;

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
   * _localFieldCount is the number of observed-field slots the base class allocates. The
   * implementation subclass passes zero because this layout observes nothing.
   */
  protected EditSavedRouteNameBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton btnClose, MaterialButton btnSaveRoute,
      ConstraintLayout clSaveRouteParent, View divider, View divider2, EditText etRouteName,
      TextView subTitleSaveRoute, TextView tvSaveRouteNameTxtCount) {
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
  public static EditSavedRouteNameBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil, which is null unless one has
    // been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditSavedRouteNameBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and binds the result in one step, so the
    // returned object is the subclass instance created for this layout.
    return ViewDataBinding.<EditSavedRouteNameBottomSheetBinding>inflateInternal(inflater, R.layout.edit_saved_route_name_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static EditSavedRouteNameBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the parentless variant: the deprecated overload below inflates with a null root and
    // attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditSavedRouteNameBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditSavedRouteNameBottomSheetBinding>inflateInternal(inflater, R.layout.edit_saved_route_name_bottom_sheet, null, false, component);
  }

  @NonNull
  public static EditSavedRouteNameBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditSavedRouteNameBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which generated binding the mapper builds for this view. The cast
    // relies on that mapping returning this layout's implementation.
    return (EditSavedRouteNameBottomSheetBinding)bind(component, view, R.layout.edit_saved_route_name_bottom_sheet);
  }
}
