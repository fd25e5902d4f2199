/*
 * Typed access to the timer_confirmation_fragment layout: a question text, a plain negative
 * button, and a TimerButton as the positive button. The static factories inflate the layout or
 * bind an existing root through ViewDataBinding.inflateInternal or bind with
 * R.layout.timer_confirmation_fragment. TimerConfirmationFragmentBindingImpl fills the final
 * fields.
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
import com.calvitia.ui.views.widgets.TimerButton;

public abstract class TimerConfirmationFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btNegativeButton;

  /**
   * Typed as the project's TimerButton, so the subclass's cast needs the layout's positive button
   * to be that widget.
   */
  @NonNull
  public final TimerButton btPositiveButton;

  @NonNull
  public final TextView tvChangeFloorQuestion;

  /**
   * Keeps the three views that the subclass resolved. They are never reassigned.
   */
  protected TimerConfirmationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btNegativeButton,
      TimerButton btPositiveButton,
      TextView tvChangeFloorQuestion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btNegativeButton = btNegativeButton;
    this.btPositiveButton = btPositiveButton;
    this.tvChangeFloorQuestion = tvChangeFloorQuestion;
  }

  /**
   * Uses the default component. With attachToRoot false, the parent's layout parameters are
   * applied but the root is not added to the parent.
   */
  @NonNull
  public static TimerConfirmationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimerConfirmationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TimerConfirmationFragmentBinding>inflateInternal(inflater, R.layout.timer_confirmation_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root itself.
   */
  @NonNull
  public static TimerConfirmationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimerConfirmationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<TimerConfirmationFragmentBinding>inflateInternal(inflater, R.layout.timer_confirmation_fragment, null, false, component);
  }

  /**
   * Wraps an already inflated timer_confirmation_fragment root. The cast in the overload expects
   * that layout.
   */
  public static TimerConfirmationFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TimerConfirmationFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (TimerConfirmationFragmentBinding)bind(component, view, R.layout.timer_confirmation_fragment);
  }
}
