/*
 * Gives typed access to the views of the fragment_recent_search layout: a SearchView, a
 * RecyclerView of recent searches and a TextView for the empty case. Callers get an instance in
 * one of two ways: by inflating the layout through an inflate overload, or by wrapping an already
 * inflated root view through bind. They then reach the three views through the final fields
 * instead of looking them up by id. Each overload without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and forwards to its deprecated twin, which does the
 * inflating or binding.
 */
package com.calvitia.app_template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import java.lang.Deprecated;
import java.lang.Object;

/**
 * This class only holds the views; FragmentRecentSearchBindingImpl finds them in the inflated tree
 * and passes them to the protected constructor.
 */
public abstract class FragmentRecentSearchBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView emptyRecentSearchesError;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvRecentSearches;

  @NonNull
  public final androidx.appcompat.widget.SearchView searchView;

  /**
   * The views are stored exactly as passed. _localFieldCount goes to ViewDataBinding as the number
   * of observable fields the subclass watches.
   */
  protected FragmentRecentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView emptyRecentSearchesError, androidx.recyclerview.widget.RecyclerView rvRecentSearches, androidx.appcompat.widget.SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyRecentSearchesError = emptyRecentSearchesError;
    this.rvRecentSearches = rvRecentSearches;
    this.searchView = searchView;
  }

  @NonNull
  public static FragmentRecentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRecentSearchBinding>inflateInternal(inflater, com.calvitia.app_template.R.layout.fragment_recent_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and no attaching, the returned root has no layout parameters from a parent,
    // and the caller must add it to a view group itself.
    return ViewDataBinding.<FragmentRecentSearchBinding>inflateInternal(inflater, com.calvitia.app_template.R.layout.fragment_recent_search, null, false, component);
  }

  public static FragmentRecentSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecentSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view under fragment_recent_search's layout id and casts the result
    // to this type.
    return (FragmentRecentSearchBinding)bind(component, view, com.calvitia.app_template.R.layout.fragment_recent_search);
  }
}
