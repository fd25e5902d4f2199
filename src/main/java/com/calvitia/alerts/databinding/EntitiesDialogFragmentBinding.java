/*
 * Typed access to the views of entities_dialog_fragment: a close button, an empty-list message, a
 * progress bar, a RecyclerView and a heading. A subclass constructor fills the five final fields.
 * The static inflate overloads create the layout through ViewDataBinding.inflateInternal, and bind
 * wraps an existing view of it. Overloads without a component forward DataBindingUtil's default
 * component.
 */
package com.calvitia.alerts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.alerts.R;

public abstract class EntitiesDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final TextView noItemsMessage;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvHeading;

  /**
   * Parameters follow the subclass's index order 1 to 5; the views are stored as given, with no
   * null check.
   */
  protected EntitiesDialogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnClose,
      TextView noItemsMessage,
      ProgressBar progress,
      RecyclerView recyclerview,
      TextView tvHeading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.noItemsMessage = noItemsMessage;
    this.progress = progress;
    this.recyclerview = recyclerview;
    this.tvHeading = tvHeading;
  }

  /**
   * root may be null; with attachToRoot true the new view is added to it, and a non-null root's
   * layout parameters are applied.
   */
  @NonNull
  public static EntitiesDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EntitiesDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EntitiesDialogFragmentBinding>inflateInternal(inflater, R.layout.entities_dialog_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static EntitiesDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the view is not attached anywhere.
   */
  @NonNull
  @Deprecated
  public static EntitiesDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<EntitiesDialogFragmentBinding>inflateInternal(inflater, R.layout.entities_dialog_fragment, null, false, component);
  }

  public static EntitiesDialogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EntitiesDialogFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for the root of an entities_dialog_fragment layout.
    return (EntitiesDialogFragmentBinding)bind(component, view, R.layout.entities_dialog_fragment);
  }
}
