/*
 * Gives typed access to the close button, header and message views of the
 * map_positioning_unavailable_dialog layout. The binding is created either by inflating that
 * layout or by attaching to a view already inflated from it. The overloads without a component
 * fill in DataBindingUtil's default component and pass through to the deprecated overloads, which
 * hand the layout id to ViewDataBinding. A subclass supplies the three views through the protected
 * constructor, so each field is set once and stays fixed for the binding's life.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.ui.R;

public abstract class MapPositioningUnavailableDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button btnClose;

  @NonNull
  public final TextView tvNotifyingHeader;

  @NonNull
  public final TextView tvNotifyingMessage;

  /**
   * The local field count goes to ViewDataBinding unchanged and sizes its table of observed
   * fields; the subclass passes 0.
   */
  protected MapPositioningUnavailableDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnClose,
      TextView tvNotifyingHeader,
      TextView tvNotifyingMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.tvNotifyingHeader = tvNotifyingHeader;
    this.tvNotifyingMessage = tvNotifyingMessage;
  }

  @NonNull
  public static MapPositioningUnavailableDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapPositioningUnavailableDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MapPositioningUnavailableDialogBinding>inflateInternal(inflater, R.layout.map_positioning_unavailable_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static MapPositioningUnavailableDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapPositioningUnavailableDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MapPositioningUnavailableDialogBinding>inflateInternal(inflater, R.layout.map_positioning_unavailable_dialog, null, false, component);
  }

  public static MapPositioningUnavailableDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapPositioningUnavailableDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (MapPositioningUnavailableDialogBinding)bind(component, view, R.layout.map_positioning_unavailable_dialog);
  }
}
