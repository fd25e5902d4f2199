/*
 * Gives typed access to the three text views of the choose_designated_safe_area_row_item layout
 * and offers factories that inflate that layout or bind a root that is already inflated. Each
 * factory ends in ViewDataBinding with the layout ID fixed, and the library picks the subclass
 * that finds the views and calls the protected constructor. The fields are final and set once per
 * instance.
 */
package com.calvitia.alerts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvitia.alerts.R;

/**
 * Data binding for the choose_designated_safe_area_row_item layout, with a field
 * for each view in it that has an ID.
 */
public abstract class ChooseDesignatedSafeAreaRowItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvSubtitle1;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns the three text views that a subclass has located; the superclass keeps the component,
   * root and observed-field count.
   */
  protected ChooseDesignatedSafeAreaRowItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvSubtitle, TextView tvSubtitle1, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSubtitle = tvSubtitle;
    this.tvSubtitle1 = tvSubtitle1;
    this.tvTitle = tvTitle;
  }

  /**
   * Uses the default component; with attachToRoot false the parent only provides layout params for
   * the row's root.
   */
  @NonNull
  public static ChooseDesignatedSafeAreaRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the row's root layout params are not applied
   * yet.
   */
  @NonNull
  public static ChooseDesignatedSafeAreaRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both component-taking overloads pin the layout to choose_designated_safe_area_row_item.
   */
  @NonNull
  @Deprecated
  public static ChooseDesignatedSafeAreaRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChooseDesignatedSafeAreaRowItemBinding>inflateInternal(inflater, R.layout.choose_designated_safe_area_row_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ChooseDesignatedSafeAreaRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChooseDesignatedSafeAreaRowItemBinding>inflateInternal(inflater, R.layout.choose_designated_safe_area_row_item, null, false, component);
  }

  /**
   * Expects the root of an inflated row item and binds it with the default component.
   */
  public static ChooseDesignatedSafeAreaRowItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Narrows the base binding for the fixed layout ID to this type.
   */
  @Deprecated
  public static ChooseDesignatedSafeAreaRowItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ChooseDesignatedSafeAreaRowItemBinding)bind(component, view, R.layout.choose_designated_safe_area_row_item);
  }
}
