/*
 * Gives typed access to the building information panel: a close button, a description text and a
 * name text. It also holds one bindable variable, a BuildingInfo, which the subclass setter stores
 * and uses to refresh the panel; the getter returns whatever was last set. Instances come from the
 * inflate overloads, which build R.layout.map_building_info_fragment, or from bind on a view
 * already inflated from that layout. The short overloads add the default binding component and
 * forward to ViewDataBinding.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.positioning.coreObjects.BuildingInfo;
import com.calvitia.ui.R;

public abstract class MapBuildingInfoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final TextView tvBuildingDescription;

  @NonNull
  public final TextView tvBuildingName;

  /**
   * Written only by the subclass setter; it is null until a BuildingInfo has been set.
   */
  @Bindable
  protected BuildingInfo mBuildingInfo;

  /**
   * The view arguments are assigned by position, so the subclass must pass them in this order.
   */
  protected MapBuildingInfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnClose,
      TextView tvBuildingDescription,
      TextView tvBuildingName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.tvBuildingDescription = tvBuildingDescription;
    this.tvBuildingName = tvBuildingName;
  }

  /**
   * Implementations store the value, mark it dirty and schedule a refresh; null is accepted.
   */
  public abstract void setBuildingInfo(@Nullable BuildingInfo buildingInfo);

  @Nullable
  public BuildingInfo getBuildingInfo() {
    return mBuildingInfo;
  }

  /**
   * When root is non-null and attachToRoot is true, the panel is added to root; otherwise it is
   * only inflated.
   */
  @NonNull
  public static MapBuildingInfoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapBuildingInfoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MapBuildingInfoFragmentBinding>inflateInternal(inflater, R.layout.map_building_info_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MapBuildingInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapBuildingInfoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MapBuildingInfoFragmentBinding>inflateInternal(inflater, R.layout.map_building_info_fragment, null, false, component);
  }

  /**
   * The view must come from map_building_info_fragment, because the lookup uses that layout id.
   */
  public static MapBuildingInfoFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapBuildingInfoFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (MapBuildingInfoFragmentBinding)bind(component, view, R.layout.map_building_info_fragment);
  }
}
