/*
 * Gives typed access to the explore_fragment layout, exposing its title, progress bar, empty-state
 * text and recycler as final fields that the subclass constructor fills. Every static inflate and
 * bind overload leads to ViewDataBinding.inflateInternal or bind with the explore_fragment layout
 * id, passing DataBindingUtil's default component unless one is given. The overloads that take a
 * component are deprecated and pass it straight through.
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

public abstract class ExploreFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView exploreNoItems;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView exploreRecycler;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.TextView title;

  /**
   * _localFieldCount is the number of observable fields the binding tracks. The views arrive in
   * alphabetical field order and must already be looked up from the inflated tree.
   */
  protected ExploreFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView exploreNoItems, androidx.recyclerview.widget.RecyclerView exploreRecycler, android.widget.ProgressBar progressBar, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exploreNoItems = exploreNoItems;
    this.exploreRecycler = exploreRecycler;
    this.progressBar = progressBar;
    this.title = title;
  }

  @NonNull
  public static ExploreFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ExploreFragmentBinding>inflateInternal(inflater, com.calvitia.ui_components.R.layout.explore_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ExploreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExploreFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the XML root's layout_ attributes are not applied until the
    // view is added to a parent.
    return ViewDataBinding.<ExploreFragmentBinding>inflateInternal(inflater, com.calvitia.ui_components.R.layout.explore_fragment, null, false, component);
  }

  public static ExploreFragmentBinding bind(@NonNull View view) {
    // Binds an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExploreFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view is the root of an explore_fragment layout.
    return (ExploreFragmentBinding)bind(component, view, com.calvitia.ui_components.R.layout.explore_fragment);
  }
}
