/*
 * Gives typed access to the four views of sure_to_skip_fragment: a heading TextView, an ImageView
 * and two buttons. The static inflate methods create the views from the layout, and bind wraps a
 * view already inflated from it. Both paths pass the layout id to ViewDataBinding, which returns
 * the concrete subclass. The view fields are final and assigned only in the constructor.
 */
package com.calvitia.template_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.template_core.R;

public abstract class SureToSkipFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView sureSkipH3;

  @NonNull
  public final ImageView sureSkipImage;

  /**
   * The two buttons are separate fields; any click handling is attached by the code that holds
   * this binding.
   */
  @NonNull
  public final AppCompatButton sureSkipLogin;

  @NonNull
  public final AppCompatButton sureSkipSkip;

  protected SureToSkipFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView sureSkipH3,
      ImageView sureSkipImage,
      AppCompatButton sureSkipLogin,
      AppCompatButton sureSkipSkip) {
    // The base class receives the component, the root and the observable count before the four
    // view references are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.sureSkipH3 = sureSkipH3;
    this.sureSkipImage = sureSkipImage;
    this.sureSkipLogin = sureSkipLogin;
    this.sureSkipSkip = sureSkipSkip;
  }

  @NonNull
  public static SureToSkipFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated root is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SureToSkipFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller places getRoot() in the hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SureToSkipFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SureToSkipFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SureToSkipFragmentBinding>inflateInternal(inflater, R.layout.sure_to_skip_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SureToSkipFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the root's layout parameters are not applied against any
    // parent.
    return ViewDataBinding.<SureToSkipFragmentBinding>inflateInternal(inflater, R.layout.sure_to_skip_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static SureToSkipFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Only valid for a view inflated from sure_to_skip_fragment, because the cast depends on that
    // layout id.
    return (SureToSkipFragmentBinding)bind(component, view, R.layout.sure_to_skip_fragment);
  }
}
