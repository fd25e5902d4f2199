/*
 * Holds typed references to the views of the search_fragment_ui layout: two RecyclerViews, three
 * ConstraintLayouts, two Flow helpers and two TextViews. An instance comes from one of the static
 * inflate overloads, which inflate R.layout.search_fragment_ui, or from bind, which wraps a view
 * already inflated from that layout. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). A concrete subclass creates the binding and passes the
 * located views to the protected constructor, which keeps them in final public fields for the
 * binding's lifetime.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.calvitia.ui.R;

public abstract class SearchFragmentUiBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout emptyRecentSearchesError;

  @NonNull
  public final ConstraintLayout emptySearchResultsError;

  @NonNull
  public final Flow filteredCategoriesFlow;

  @NonNull
  public final TextView myLocation;

  @NonNull
  public final ConstraintLayout preSearchContainer;

  @NonNull
  public final RecyclerView rvRecentSearches;

  @NonNull
  public final RecyclerView rvSearchResults;

  @NonNull
  public final Flow tagsContainer;

  @NonNull
  public final TextView tvTitleTags;

  /**
   * The nine view parameters follow the alphabetical order of the field names, not the order of
   * the layout. Each argument is stored in the field of the same name, so callers must pass the
   * views in exactly this order.
   */
  protected SearchFragmentUiBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout emptyRecentSearchesError, ConstraintLayout emptySearchResultsError, Flow filteredCategoriesFlow, TextView myLocation, ConstraintLayout preSearchContainer, RecyclerView rvRecentSearches, RecyclerView rvSearchResults, Flow tagsContainer, TextView tvTitleTags) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyRecentSearchesError = emptyRecentSearchesError;
    this.emptySearchResultsError = emptySearchResultsError;
    this.filteredCategoriesFlow = filteredCategoriesFlow;
    this.myLocation = myLocation;
    this.preSearchContainer = preSearchContainer;
    this.rvRecentSearches = rvRecentSearches;
    this.rvSearchResults = rvSearchResults;
    this.tagsContainer = tagsContainer;
    this.tvTitleTags = tvTitleTags;
  }

  @NonNull
  public static SearchFragmentUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchFragmentUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, root only supplies layout parameters to the
    // inflated view. With attachToRoot true, the view is also added to root.
    return ViewDataBinding.<SearchFragmentUiBinding>inflateInternal(inflater, R.layout.search_fragment_ui, root, attachToRoot, component);
  }

  @NonNull
  public static SearchFragmentUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchFragmentUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SearchFragmentUiBinding>inflateInternal(inflater, R.layout.search_fragment_ui, null, false, component);
  }

  public static SearchFragmentUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchFragmentUiBinding bind(@NonNull View view, @Nullable Object component) {
    return (SearchFragmentUiBinding)bind(component, view, R.layout.search_fragment_ui);
  }
}
