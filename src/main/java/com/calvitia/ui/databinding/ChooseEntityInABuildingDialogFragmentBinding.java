/*
 * Holds typed references to four views of the choose_entity_in_a_building_dialog_fragment layout:
 * an ImageView, a RecyclerView and two TextViews. It also provides static inflate and bind
 * factories for that layout. The overloads without a component parameter fetch DataBindingUtil's
 * default component and forward to the @Deprecated overloads. Those overloads call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id. The concrete
 * subclass chosen for the layout resolves the views and passes them into the protected
 * constructor, which assigns each final field exactly once.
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
import androidx.recyclerview.widget.RecyclerView;
import com.calvitia.ui.R;

public abstract class ChooseEntityInABuildingDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivExploreLocationOptionLogo;

  @NonNull
  public final RecyclerView rvExploreLocationOptionList;

  @NonNull
  public final TextView tvExploreLocationOptionNumLocations;

  @NonNull
  public final TextView tvExploreLocationPropertyName;

  /**
   * The parameters follow the field order, not the order of the views in the layout. The subclass
   * is responsible for matching each found view to the right parameter.
   */
  protected ChooseEntityInABuildingDialogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivExploreLocationOptionLogo,
      RecyclerView rvExploreLocationOptionList,
      TextView tvExploreLocationOptionNumLocations,
      TextView tvExploreLocationPropertyName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivExploreLocationOptionLogo = ivExploreLocationOptionLogo;
    this.rvExploreLocationOptionList = rvExploreLocationOptionList;
    this.tvExploreLocationOptionNumLocations = tvExploreLocationOptionNumLocations;
    this.tvExploreLocationPropertyName = tvExploreLocationPropertyName;
  }

  @NonNull
  public static ChooseEntityInABuildingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards to the overload below, adding the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChooseEntityInABuildingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root may be null. In that case attachToRoot has no parent to attach to, and the inflated
    // root is returned alone.
    return ViewDataBinding.<ChooseEntityInABuildingDialogFragmentBinding>inflateInternal(inflater, R.layout.choose_entity_in_a_building_dialog_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ChooseEntityInABuildingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and false, but the default component is filled in
    // first.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChooseEntityInABuildingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent, LayoutInflater ignores the root's layout parameters, so the caller must
    // add the view somewhere itself.
    return ViewDataBinding.<ChooseEntityInABuildingDialogFragmentBinding>inflateInternal(inflater, R.layout.choose_entity_in_a_building_dialog_fragment, null, false, component);
  }

  public static ChooseEntityInABuildingDialogFragmentBinding bind(@NonNull View view) {
    // Use this when the layout was already inflated elsewhere; the view must be a root of this
    // layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChooseEntityInABuildingDialogFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by this layout's id, and the result is cast to this abstract type.
    return (ChooseEntityInABuildingDialogFragmentBinding)bind(component, view, R.layout.choose_entity_in_a_building_dialog_fragment);
  }
}
