/*
 * Gives typed access to the explore_item_child layout, exposing its title text and action button.
 * Both are assigned once in the constructor from views the subclass has looked up. Every static
 * inflate and bind path leads to ViewDataBinding with the explore_item_child layout id, using
 * DataBindingUtil's default component unless one is passed, and the overloads that take a
 * component are deprecated.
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

public abstract class ExploreItemChildBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnAction;

  @NonNull
  public final android.widget.TextView exploreItemTitle;

  /**
   * Arguments come in alphabetical field order, button then title, and the subclass passes array
   * slots 2 and 1 to match.
   */
  protected ExploreItemChildBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnAction, android.widget.TextView exploreItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.exploreItemTitle = exploreItemTitle;
  }

  @NonNull
  public static ExploreItemChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreItemChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the caller adds the view, and root only supplies layout parameters.
    return ViewDataBinding.<ExploreItemChildBinding>inflateInternal(inflater, com.calvitia.ui_components.R.layout.explore_item_child, root, attachToRoot, component);
  }

  @NonNull
  public static ExploreItemChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreItemChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the XML root's layout_ attributes are not applied yet.
    return ViewDataBinding.<ExploreItemChildBinding>inflateInternal(inflater, com.calvitia.ui_components.R.layout.explore_item_child, null, false, component);
  }

  public static ExploreItemChildBinding bind(@NonNull View view) {
    // Binds an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExploreItemChildBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view is the root of an explore_item_child layout.
    return (ExploreItemChildBinding)bind(component, view, com.calvitia.ui_components.R.layout.explore_item_child);
  }
}
