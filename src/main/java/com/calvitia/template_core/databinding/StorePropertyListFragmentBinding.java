/*
 * Binding type for store_property_list_fragment. It exposes a RecyclerView, a filter container
 * with its included radius filter binding, a store TextView and a bindable PropertyListAdapter.
 * Instances come from the static inflate methods or from bind on an already inflated view, and all
 * of them go through ViewDataBinding with this layout id. The view fields are fixed at
 * construction, while mAdapter is mutable state set through the abstract setAdapter and read by
 * getAdapter.
 */
package com.calvitia.template_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.calvitia.template_core.R;
import com.calvitia.template_core.ui.properties.adapters.PropertyListAdapter;

public abstract class StorePropertyListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView propertyListRecycler;

  @NonNull
  public final ConstraintLayout radiusFilterContainer;

  /**
   * Nested binding for the included radius filter layout, so its views are reached through this
   * field rather than directly.
   */
  @NonNull
  public final RadiusFilterLayoutBinding radiusFilterLayout;

  @NonNull
  public final TextView tvStore;

  /**
   * Holds the adapter that the concrete subclass applies to propertyListRecycler when it runs its
   * bindings.
   */
  @Bindable
  protected PropertyListAdapter mAdapter;

  protected StorePropertyListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView propertyListRecycler,
      ConstraintLayout radiusFilterContainer,
      RadiusFilterLayoutBinding radiusFilterLayout,
      TextView tvStore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.propertyListRecycler = propertyListRecycler;
    this.radiusFilterContainer = radiusFilterContainer;
    this.radiusFilterLayout = radiusFilterLayout;
    this.tvStore = tvStore;
  }

  /**
   * Abstract here. The subclass stores the adapter, marks it dirty and schedules a rebind, so the
   * recycler's adapter changes only on the next binding pass.
   */
  public abstract void setAdapter(@Nullable PropertyListAdapter adapter);

  @Nullable
  public PropertyListAdapter getAdapter() {
    // Returns the last stored adapter, or null if none has been set.
    return mAdapter;
  }

  @NonNull
  public static StorePropertyListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StorePropertyListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StorePropertyListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StorePropertyListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and builds the binding, including the nested radius filter binding, in
    // one step.
    return ViewDataBinding.<StorePropertyListFragmentBinding>inflateInternal(inflater, R.layout.store_property_list_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static StorePropertyListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StorePropertyListFragmentBinding>inflateInternal(inflater, R.layout.store_property_list_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static StorePropertyListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Only valid for views inflated from store_property_list_fragment.
    return (StorePropertyListFragmentBinding)bind(component, view, R.layout.store_property_list_fragment);
  }
}
