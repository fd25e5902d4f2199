/*
 * Gives typed access to the five views of the choose_designated_safe_area_dialog_fragment layout
 * and offers factories that inflate it or bind a root that is already inflated. Every factory
 * passes that layout ID to ViewDataBinding, which creates the concrete subclass; the subclass
 * finds the views and hands them to the protected constructor. Fields are final, and separator is
 * typed as a plain View, so only View methods are available on it without a cast.
 */
package com.calvitia.alerts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.alerts.R;

/**
 * Data binding for the choose_designated_safe_area_dialog_fragment layout, with a field
 * for each view in it that has an ID.
 */
public abstract class ChooseDesignatedSafeAreaDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnChooseNearest;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView tvAlertsHeading;

  /**
   * Stores views found by a subclass; the superclass keeps the component, root and observed-field
   * count.
   */
  protected ChooseDesignatedSafeAreaDialogFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnChooseNearest, ProgressBar progress,
      RecyclerView rvList, View separator, TextView tvAlertsHeading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChooseNearest = btnChooseNearest;
    this.progress = progress;
    this.rvList = rvList;
    this.separator = separator;
    this.tvAlertsHeading = tvAlertsHeading;
  }

  /**
   * Uses the default component; with attachToRoot false the parent only supplies layout params for
   * the root, as in LayoutInflater.inflate.
   */
  @NonNull
  public static ChooseDesignatedSafeAreaDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout params are left
   * unresolved.
   */
  @NonNull
  public static ChooseDesignatedSafeAreaDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout ID is fixed here, so the component only affects how the binding is created, not
   * which layout is bound.
   */
  @NonNull
  @Deprecated
  public static ChooseDesignatedSafeAreaDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ChooseDesignatedSafeAreaDialogFragmentBinding>inflateInternal(inflater, R.layout.choose_designated_safe_area_dialog_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ChooseDesignatedSafeAreaDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ChooseDesignatedSafeAreaDialogFragmentBinding>inflateInternal(inflater, R.layout.choose_designated_safe_area_dialog_fragment, null, false, component);
  }

  /**
   * Expects the root of an inflated choose_designated_safe_area_dialog_fragment and binds it with
   * the default component.
   */
  public static ChooseDesignatedSafeAreaDialogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the base binding for the fixed layout ID to this type.
   */
  @Deprecated
  public static ChooseDesignatedSafeAreaDialogFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ChooseDesignatedSafeAreaDialogFragmentBinding)bind(component, view, R.layout.choose_designated_safe_area_dialog_fragment);
  }
}
