/*
 * Declares the data-binding type for the arbitrary_location_fragment layout. Its public final
 * fields expose the title, subtitle, logo, button strip and navigate button. Each inflate or bind
 * overload without a component argument forwards to its deprecated twin with DataBindingUtil's
 * default component. Those twins call into ViewDataBinding, which builds the concrete subclass for
 * this layout.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvitia.ui.R;

public abstract class ArbitraryLocationFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnNavigate;

  @NonNull
  public final HorizontalScrollView buttonsContainer;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * tvSubtitle and tvTitle share a type, so swapping them in a subclass call still compiles but
   * binds the wrong views. _localFieldCount is the number of observable fields the subclass
   * tracks.
   */
  protected ArbitraryLocationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnNavigate, HorizontalScrollView buttonsContainer, ImageView ivLogo,
      TextView tvSubtitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNavigate = btnNavigate;
    this.buttonsContainer = buttonsContainer;
    this.ivLogo = ivLogo;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ArbitraryLocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ArbitraryLocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot reach the layout inflater unchanged. With attachToRoot false the view
    // takes the parent's layout params but is not added to it.
    return ViewDataBinding.<ArbitraryLocationFragmentBinding>inflateInternal(inflater, R.layout.arbitrary_location_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ArbitraryLocationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ArbitraryLocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add the returned root view itself.
    return ViewDataBinding.<ArbitraryLocationFragmentBinding>inflateInternal(inflater, R.layout.arbitrary_location_fragment, null, false, component);
  }

  public static ArbitraryLocationFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ArbitraryLocationFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated, and the cast relies on that view having come from
    // arbitrary_location_fragment.
    return (ArbitraryLocationFragmentBinding)bind(component, view, R.layout.arbitrary_location_fragment);
  }
}
