/*
 * Gives typed access to the explore_item layout, which exposes no child views or variables. Every
 * inflate and bind overload leads to ViewDataBinding with the explore_item layout id, using
 * DataBindingUtil's default component when none is passed. The overloads that take only an
 * inflater create a view with no parent, and the ones that take a component are deprecated.
 */
package com.calvitia.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class ExploreItemBinding extends ViewDataBinding {
  protected ExploreItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ExploreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view.
    return ViewDataBinding.<ExploreItemBinding>inflateInternal(inflater, com.calvitia.ui_components.R.layout.explore_item, root, attachToRoot, component);
  }

  @NonNull
  public static ExploreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the XML root's layout_ attributes are not applied yet.
    return ViewDataBinding.<ExploreItemBinding>inflateInternal(inflater, com.calvitia.ui_components.R.layout.explore_item, null, false, component);
  }

  public static ExploreItemBinding bind(@NonNull View view) {
    // Binds an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExploreItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view is the root of an explore_item layout.
    return (ExploreItemBinding)bind(component, view, com.calvitia.ui_components.R.layout.explore_item);
  }
}
