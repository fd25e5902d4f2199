/*
 * Gives typed access to the nine views of the fragment_search layout. These are a SearchView, a
 * location ImageView, a ConstraintLayout container, a Flow helper, two RecyclerViews for recent
 * searches and search results, and three TextViews for their empty and no-results states. Callers
 * obtain an instance by inflating the layout through an inflate overload or by wrapping an
 * existing root through bind, then use the final fields in place of id lookups. Overloads lacking
 * a component argument pass DataBindingUtil.getDefaultComponent() on to the deprecated overload
 * that does the work.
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
 * Holds the views only; FragmentSearchBindingImpl locates them and supplies them to the protected
 * constructor in declaration order.
 */
public abstract class FragmentSearchBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView emptyRecentSearchesError;

  @NonNull
  public final android.widget.TextView emptySearchResultsError;

  @NonNull
  public final android.widget.ImageView myLocation;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout preSearchContainer;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvRecentSearches;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvSearchResults;

  @NonNull
  public final android.widget.TextView searchNoResults;

  @NonNull
  public final androidx.appcompat.widget.SearchView searchView;

  /**
   * Flow is a ConstraintLayout helper, not a view group; it arranges the views it references by
   * id.
   */
  @NonNull
  public final androidx.constraintlayout.helper.widget.Flow tagsContainer;

  /**
   * The nine view arguments are matched by position alone. Swapping two arguments of the same
   * type, such as the TextViews or the two RecyclerViews, would still compile but would wire the
   * wrong views to the fields.
   */
  protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView emptyRecentSearchesError, android.widget.TextView emptySearchResultsError, android.widget.ImageView myLocation, androidx.constraintlayout.widget.ConstraintLayout preSearchContainer, androidx.recyclerview.widget.RecyclerView rvRecentSearches, androidx.recyclerview.widget.RecyclerView rvSearchResults, android.widget.TextView searchNoResults, androidx.appcompat.widget.SearchView searchView, androidx.constraintlayout.helper.widget.Flow tagsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyRecentSearchesError = emptyRecentSearchesError;
    this.emptySearchResultsError = emptySearchResultsError;
    this.myLocation = myLocation;
    this.preSearchContainer = preSearchContainer;
    this.rvRecentSearches = rvRecentSearches;
    this.rvSearchResults = rvSearchResults;
    this.searchNoResults = searchNoResults;
    this.searchView = searchView;
    this.tagsContainer = tagsContainer;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root; false uses root only to size the layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, com.calvitia.app_template.R.layout.fragment_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is neither attached nor given a
    // parent's layout parameters.
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, com.calvitia.app_template.R.layout.fragment_search, null, false, component);
  }

  public static FragmentSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view under fragment_search's layout id and casts the result to this
    // type.
    return (FragmentSearchBinding)bind(component, view, com.calvitia.app_template.R.layout.fragment_search);
  }
}
