/*
 * Exposes the dismiss button, five RelativeLayout sections and two text views of
 * map_top_notification_explanation_dialog as final fields, with static inflate and bind helpers.
 * Overloads without a component use DataBindingUtil.getDefaultComponent and reach inflateInternal
 * with this layout's resource ID. bind resolves through the binding mapper, which accepts the root
 * only when its tag matches this layout. The fields are set once in the constructor and cannot be
 * reassigned.
 */
package com.calvitia.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvitia.map.R;

/**
 * Data binding for the map_top_notification_explanation_dialog layout, with a field for each view
 * in it that has an ID.
 */
public abstract class MapTopNotificationExplanationDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDismiss;

  @NonNull
  public final RelativeLayout rlMissingSensorError;

  @NonNull
  public final RelativeLayout rlMissingSensorWarning;

  @NonNull
  public final RelativeLayout rlMissingSensorWarningChangingFloorDelay;

  @NonNull
  public final RelativeLayout rlMissingSensorWarningPositioningDelay;

  @NonNull
  public final RelativeLayout rlUnreliableDataError;

  @NonNull
  public final TextView tvErrorMissingSensorList;

  @NonNull
  public final TextView tvPositioningDelaySensorLists;

  /**
   * Parameters are in field-name order, not layout order. btnDismiss comes first here although
   * btn_dismiss is the last view with an ID in the layout, so a subclass must map its views to
   * this order.
   */
  protected MapTopNotificationExplanationDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDismiss, RelativeLayout rlMissingSensorError, RelativeLayout rlMissingSensorWarning, RelativeLayout rlMissingSensorWarningChangingFloorDelay, RelativeLayout rlMissingSensorWarningPositioningDelay, RelativeLayout rlUnreliableDataError, TextView tvErrorMissingSensorList, TextView tvPositioningDelaySensorLists) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDismiss = btnDismiss;
    this.rlMissingSensorError = rlMissingSensorError;
    this.rlMissingSensorWarning = rlMissingSensorWarning;
    this.rlMissingSensorWarningChangingFloorDelay = rlMissingSensorWarningChangingFloorDelay;
    this.rlMissingSensorWarningPositioningDelay = rlMissingSensorWarningPositioningDelay;
    this.rlUnreliableDataError = rlUnreliableDataError;
    this.tvErrorMissingSensorList = tvErrorMissingSensorList;
    this.tvPositioningDelaySensorLists = tvPositioningDelaySensorLists;
  }

  @NonNull
  public static MapTopNotificationExplanationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MapTopNotificationExplanationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapTopNotificationExplanationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null root is allowed, and attachToRoot decides whether the inflated view is added to it.
    return ViewDataBinding.<MapTopNotificationExplanationDialogBinding>inflateInternal(inflater, R.layout.map_top_notification_explanation_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MapTopNotificationExplanationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, the same as passing null and false to the overload above.
    return ViewDataBinding.<MapTopNotificationExplanationDialogBinding>inflateInternal(inflater, R.layout.map_top_notification_explanation_dialog, null, false, component);
  }

  public static MapTopNotificationExplanationDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapTopNotificationExplanationDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper building MapTopNotificationExplanationDialogBindingImpl for
    // this layout ID. A mismatched tag makes DataBinderMapperImpl throw before any cast happens.
    return (MapTopNotificationExplanationDialogBinding)bind(component, view, R.layout.map_top_notification_explanation_dialog);
  }
}
