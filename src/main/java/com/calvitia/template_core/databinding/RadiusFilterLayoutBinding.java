/*
 * Holds typed, final references to the views of the radius_filter_layout resource, plus static
 * factories to get them. The inflate overloads build a new view tree from the layout, while bind
 * attaches to a tree already inflated from it. Overloads without a component argument pass
 * DataBindingUtil's default component to the deprecated overloads, which give the layout id to
 * ViewDataBinding to create the concrete binding. The constructor assigns every view field once.
 */
package com.calvitia.template_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvitia.template_core.R;

public abstract class RadiusFilterLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView propertyListRadiusBtn;

  @NonNull
  public final ConstraintLayout propertyListRadiusGroup;

  @NonNull
  public final View propertyListSeparator;

  @NonNull
  public final SeekBar seekbarRadius;

  @NonNull
  public final TextView tvMyLocation;

  @NonNull
  public final TextView tvRadiusValue;

  @NonNull
  public final TextView tvTitleMyLocation;

  /**
   * _localFieldCount is the number of observable fields the concrete subclass tracks; each view
   * argument is stored in the field of the same name.
   */
  protected RadiusFilterLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView propertyListRadiusBtn, ConstraintLayout propertyListRadiusGroup,
      View propertyListSeparator, SeekBar seekbarRadius, TextView tvMyLocation,
      TextView tvRadiusValue, TextView tvTitleMyLocation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.propertyListRadiusBtn = propertyListRadiusBtn;
    this.propertyListRadiusGroup = propertyListRadiusGroup;
    this.propertyListSeparator = propertyListSeparator;
    this.seekbarRadius = seekbarRadius;
    this.tvMyLocation = tvMyLocation;
    this.tvRadiusValue = tvRadiusValue;
    this.tvTitleMyLocation = tvTitleMyLocation;
  }

  @NonNull
  public static RadiusFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; it is passed through unchanged along with attachToRoot, which decides
    // whether the new tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RadiusFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RadiusFilterLayoutBinding>inflateInternal(inflater, R.layout.radius_filter_layout, root, attachToRoot, component);
  }

  @NonNull
  public static RadiusFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RadiusFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<RadiusFilterLayoutBinding>inflateInternal(inflater, R.layout.radius_filter_layout, null, false, component);
  }

  public static RadiusFilterLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RadiusFilterLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by the radius_filter_layout id, so the view passed in is expected to be
    // the root of a tree inflated from that layout.
    return (RadiusFilterLayoutBinding)bind(component, view, R.layout.radius_filter_layout);
  }
}
