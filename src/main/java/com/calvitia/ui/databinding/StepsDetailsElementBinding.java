/*
 * Declares typed handles to the views of the steps_details_element layout and the static entry
 * points that produce them. The inflate overloads build a view tree from the layout resource,
 * while bind wraps a view that is already inflated. Each overload without a component argument
 * delegates to its deprecated twin with DataBindingUtil's default component. A concrete subclass
 * supplies the constructor arguments from the views it maps, so every field is set once and then
 * stays fixed.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.ui.R;

public abstract class StepsDetailsElementBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivActive;

  @NonNull
  public final ImageView ivInstructionDirection;

  @NonNull
  public final View stepsBottomDividerView;

  @NonNull
  public final View stepsDividerView;

  @NonNull
  public final View stepsTopDividerView;

  @NonNull
  public final TextView tvDistanceTime;

  @NonNull
  public final TextView tvInstructionText;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and each view
   * argument is stored unchanged in the matching final field.
   */
  protected StepsDetailsElementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivActive,
      ImageView ivInstructionDirection,
      View stepsBottomDividerView,
      View stepsDividerView,
      View stepsTopDividerView,
      TextView tvDistanceTime,
      TextView tvInstructionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivActive = ivActive;
    this.ivInstructionDirection = ivInstructionDirection;
    this.stepsBottomDividerView = stepsBottomDividerView;
    this.stepsDividerView = stepsDividerView;
    this.stepsTopDividerView = stepsTopDividerView;
    this.tvDistanceTime = tvDistanceTime;
    this.tvInstructionText = tvInstructionText;
  }

  @NonNull
  public static StepsDetailsElementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true the inflated tree is added to root; when it is false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StepsDetailsElementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StepsDetailsElementBinding>inflateInternal(inflater, R.layout.steps_details_element, root, attachToRoot, component);
  }

  @NonNull
  public static StepsDetailsElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StepsDetailsElementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with false yields a detached tree that has no layout parameters from any
    // parent.
    return ViewDataBinding.<StepsDetailsElementBinding>inflateInternal(inflater, R.layout.steps_details_element, null, false, component);
  }

  public static StepsDetailsElementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StepsDetailsElementBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from steps_details_element, because the
    // layout id tells the library which binding to build.
    return (StepsDetailsElementBinding)bind(component, view, R.layout.steps_details_element);
  }
}
