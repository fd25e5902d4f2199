/*
 * Abstract binding for the time_table_fragment layout, holding sixteen TextViews that are all
 * final and set once in the constructor by the concrete subclass. The non-deprecated factories
 * pass DataBindingUtil.getDefaultComponent() to the deprecated component-taking overloads. Those
 * overloads hand the layout id to ViewDataBinding.inflateInternal or to bind, so every entry point
 * ends in the same two calls.
 */
package com.calvitia.template_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.template_core.R;

public abstract class TimeTableFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView cityCountryName;

  @NonNull
  public final TextView day1;

  @NonNull
  public final TextView day2;

  @NonNull
  public final TextView day3;

  @NonNull
  public final TextView day4;

  @NonNull
  public final TextView day5;

  @NonNull
  public final TextView day6;

  @NonNull
  public final TextView day7;

  @NonNull
  public final TextView time1;

  @NonNull
  public final TextView time2;

  @NonNull
  public final TextView time3;

  @NonNull
  public final TextView time4;

  @NonNull
  public final TextView time5;

  @NonNull
  public final TextView time6;

  @NonNull
  public final TextView time7;

  @NonNull
  public final TextView todayDate;

  /**
   * The argument order must match the subclass's super call, which passes the views in this field
   * order rather than by slot number.
   */
  protected TimeTableFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cityCountryName,
      TextView day1,
      TextView day2,
      TextView day3,
      TextView day4,
      TextView day5,
      TextView day6,
      TextView day7,
      TextView time1,
      TextView time2,
      TextView time3,
      TextView time4,
      TextView time5,
      TextView time6,
      TextView time7,
      TextView todayDate) {
    // _localFieldCount is how many observable fields the base class tracks for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.cityCountryName = cityCountryName;
    this.day1 = day1;
    this.day2 = day2;
    this.day3 = day3;
    this.day4 = day4;
    this.day5 = day5;
    this.day6 = day6;
    this.day7 = day7;
    this.time1 = time1;
    this.time2 = time2;
    this.time3 = time3;
    this.time4 = time4;
    this.time5 = time5;
    this.time6 = time6;
    this.time7 = time7;
    this.todayDate = todayDate;
  }

  @NonNull
  public static TimeTableFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TimeTableFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the overload that passes a null parent and false, so layout parameters on the
    // XML root are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TimeTableFragmentBinding bind(@NonNull View view) {
    // Binds a view that is already inflated; it must come from time_table_fragment.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TimeTableFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TimeTableFragmentBinding>inflateInternal(inflater, R.layout.time_table_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TimeTableFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TimeTableFragmentBinding>inflateInternal(inflater, R.layout.time_table_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static TimeTableFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on bind returning the binding made for this layout id.
    return (TimeTableFragmentBinding)bind(component, view, R.layout.time_table_fragment);
  }
}
