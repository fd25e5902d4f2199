/*
 * Gives typed access to the navigate button and the property, building and floor name views of the
 * map_property_info_fragment layout. The binding is created by inflating that layout or by
 * attaching to a view inflated from it. Overloads without a component use DataBindingUtil's
 * default component and forward to the deprecated overloads, which pass the layout id to
 * ViewDataBinding. A subclass hands the four views to the protected constructor, which stores them
 * in final fields.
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

public abstract class MapPropertyInfoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button navigateBtn;

  @NonNull
  public final TextView tvBuildingName;

  @NonNull
  public final TextView tvPropertyName;

  @NonNull
  public final TextView tvfloorName;

  /**
   * Parameters come in name order, not layout order, and a subclass must pass each view in the
   * matching position; all three TextView parameters share a type, so a swap would still compile.
   */
  protected MapPropertyInfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button navigateBtn,
      TextView tvBuildingName,
      TextView tvPropertyName,
      TextView tvfloorName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigateBtn = navigateBtn;
    this.tvBuildingName = tvBuildingName;
    this.tvPropertyName = tvPropertyName;
    this.tvfloorName = tvfloorName;
  }

  @NonNull
  public static MapPropertyInfoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapPropertyInfoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MapPropertyInfoFragmentBinding>inflateInternal(inflater, R.layout.map_property_info_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MapPropertyInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapPropertyInfoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller adds the returned root to a
    // hierarchy itself.
    return ViewDataBinding.<MapPropertyInfoFragmentBinding>inflateInternal(inflater, R.layout.map_property_info_fragment, null, false, component);
  }

  public static MapPropertyInfoFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapPropertyInfoFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (MapPropertyInfoFragmentBinding)bind(component, view, R.layout.map_property_info_fragment);
  }
}
