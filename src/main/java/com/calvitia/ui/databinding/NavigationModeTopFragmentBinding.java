/*
 * Exposes six views of the navigation_mode_top_fragment layout as public final fields: two image
 * views, two text views, a ProgressBar and a LinearLayout container. All inflate and bind
 * overloads pass this layout's id to a ViewDataBinding helper. That helper creates the concrete
 * subclass, which locates each view by id and passes it to the protected constructor. The
 * overloads without a component argument use DataBindingUtil's default component, so callers need
 * only an inflater, a parent and an attach flag, or an already inflated view.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.ui.R;

public abstract class NavigationModeTopFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ProgressBar pbRecalculating;

  @NonNull
  public final LinearLayout supplementaryInstructionContainer;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView1;

  /**
   * Parameter order is fixed: the subclass must pass the views as imageView, imageView1, progress
   * bar, container, textView, textView1, whatever slots it found them in.
   */
  protected NavigationModeTopFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView,
      ImageView imageView1,
      ProgressBar pbRecalculating,
      LinearLayout supplementaryInstructionContainer,
      TextView textView,
      TextView textView1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.imageView1 = imageView1;
    this.pbRecalculating = pbRecalculating;
    this.supplementaryInstructionContainer = supplementaryInstructionContainer;
    this.textView = textView;
    this.textView1 = textView1;
  }

  @NonNull
  public static NavigationModeTopFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavigationModeTopFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the tree is added to root; when false, root only supplies layout
    // params.
    return ViewDataBinding.<NavigationModeTopFragmentBinding>inflateInternal(inflater, R.layout.navigation_mode_top_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static NavigationModeTopFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless variant with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavigationModeTopFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root gets no container layout params.
    return ViewDataBinding.<NavigationModeTopFragmentBinding>inflateInternal(inflater, R.layout.navigation_mode_top_fragment, null, false, component);
  }

  public static NavigationModeTopFragmentBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NavigationModeTopFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast because the helper returns a general binding type.
    return (NavigationModeTopFragmentBinding)bind(component, view, R.layout.navigation_mode_top_fragment);
  }
}
