/*
 * Typed access to the tags_list_fragment layout: the tags RecyclerView, a show-tags switch, a
 * create button, an error container, and the binding of an included empty-view layout. The static
 * factories inflate the layout or bind an existing root through ViewDataBinding.inflateInternal or
 * bind with R.layout.tags_list_fragment. TagsListFragmentBindingImpl fills the final fields.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.calvitia.ui.R;

public abstract class TagsListFragmentBinding extends ViewDataBinding {
  /**
   * Holds the binding object of the included empty_view_sdk_ui_layout, not a view. The subclass
   * registers it so that it rebinds together with this binding.
   */
  @NonNull
  public final EmptyViewSdkUiLayoutBinding emptyViewIncludeLayout;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final SwitchCompat switchShowTags;

  @NonNull
  public final Button tagsCreate;

  /**
   * Keeps the views and the included binding that the subclass resolved. The fields are never
   * reassigned.
   */
  protected TagsListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyViewSdkUiLayoutBinding emptyViewIncludeLayout,
      LinearLayout errorView,
      RecyclerView rvTags,
      SwitchCompat switchShowTags,
      Button tagsCreate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyViewIncludeLayout = emptyViewIncludeLayout;
    this.errorView = errorView;
    this.rvTags = rvTags;
    this.switchShowTags = switchShowTags;
    this.tagsCreate = tagsCreate;
  }

  /**
   * Uses the default component. With attachToRoot false, the root takes the parent's layout
   * parameters without being added to it.
   */
  @NonNull
  public static TagsListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TagsListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TagsListFragmentBinding>inflateInternal(inflater, R.layout.tags_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TagsListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TagsListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<TagsListFragmentBinding>inflateInternal(inflater, R.layout.tags_list_fragment, null, false, component);
  }

  /**
   * Wraps a tags_list_fragment root that is already inflated. The cast in the overload expects a
   * view from that layout.
   */
  public static TagsListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TagsListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (TagsListFragmentBinding)bind(component, view, R.layout.tags_list_fragment);
  }
}
