/*
 * Gives typed access to five views of the multi_locations_searchable_dialog_fragment layout: a
 * button, a logo image, a RecyclerView and two text views. The binding is created by inflating
 * that layout or by attaching to a view already inflated from it. Overloads without a component
 * use DataBindingUtil's default component and forward to the deprecated overloads, which pass the
 * layout id to ViewDataBinding. A subclass hands the five views to the protected constructor,
 * which stores them in final fields that never change afterwards.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.calvitia.ui.R;

public abstract class MultiLocationsSearchableDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNavigateClosestLocation;

  @NonNull
  public final ImageView ivExploreLocationOptionLogo;

  @NonNull
  public final RecyclerView rvExploreLocationOptionList;

  @NonNull
  public final TextView tvExploreLocationOptionNumLocations;

  @NonNull
  public final TextView tvExploreLocationPropertyName;

  /**
   * Parameters are in name order; the two TextView parameters share a type, so passing them
   * swapped would compile but put each view in the other's field.
   */
  protected MultiLocationsSearchableDialogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNavigateClosestLocation,
      ImageView ivExploreLocationOptionLogo,
      RecyclerView rvExploreLocationOptionList,
      TextView tvExploreLocationOptionNumLocations,
      TextView tvExploreLocationPropertyName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNavigateClosestLocation = btnNavigateClosestLocation;
    this.ivExploreLocationOptionLogo = ivExploreLocationOptionLogo;
    this.rvExploreLocationOptionList = rvExploreLocationOptionList;
    this.tvExploreLocationOptionNumLocations = tvExploreLocationOptionNumLocations;
    this.tvExploreLocationPropertyName = tvExploreLocationPropertyName;
  }

  @NonNull
  public static MultiLocationsSearchableDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the root view is added to root at once; with false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultiLocationsSearchableDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MultiLocationsSearchableDialogFragmentBinding>inflateInternal(inflater, R.layout.multi_locations_searchable_dialog_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MultiLocationsSearchableDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultiLocationsSearchableDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MultiLocationsSearchableDialogFragmentBinding>inflateInternal(inflater, R.layout.multi_locations_searchable_dialog_fragment, null, false, component);
  }

  public static MultiLocationsSearchableDialogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MultiLocationsSearchableDialogFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binding a view not inflated from this layout fails at the cast, since the layout id picks
    // which binding class is built.
    return (MultiLocationsSearchableDialogFragmentBinding)bind(component, view, R.layout.multi_locations_searchable_dialog_fragment);
  }
}
