/*
 * Gives typed, final references to the twelve views of the search_fragment layout, including two
 * RecyclerViews, their empty-state containers, a progress bar, guidelines and a Flow helper,
 * together with the static factories that produce them. The inflate overloads create a new view
 * tree from the layout, while bind attaches to a tree already inflated from it. Overloads without
 * a component use DataBindingUtil's default component and delegate to deprecated overloads, which
 * pass the layout id to ViewDataBinding. The constructor sets the fields once from the subclass's
 * arguments.
 */
package com.calvitia.template_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.template_core.R;

public abstract class SearchFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout emptyRecentSearchesError;

  @NonNull
  public final ConstraintLayout emptySearchResultsError;

  /**
   * Guidelines are zero-size ConstraintLayout anchors used for positioning other views, not
   * visible content.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final TextView myLocation;

  @NonNull
  public final ConstraintLayout preSearchContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvRecentSearches;

  @NonNull
  public final RecyclerView rvSearchResults;

  @NonNull
  public final TextView searchNoResults;

  /**
   * Flow is a ConstraintLayout helper that arranges the views it references rather than holding
   * them as its own children.
   */
  @NonNull
  public final Flow tagsContainer;

  @NonNull
  public final TextView tvTitleTags;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; each view argument is
   * stored in the field of the same name.
   */
  protected SearchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout emptyRecentSearchesError, ConstraintLayout emptySearchResultsError,
      Guideline guidelineEnd, Guideline guidelineStart, TextView myLocation,
      ConstraintLayout preSearchContainer, ProgressBar progressBar, RecyclerView rvRecentSearches,
      RecyclerView rvSearchResults, TextView searchNoResults, Flow tagsContainer,
      TextView tvTitleTags) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyRecentSearchesError = emptyRecentSearchesError;
    this.emptySearchResultsError = emptySearchResultsError;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.myLocation = myLocation;
    this.preSearchContainer = preSearchContainer;
    this.progressBar = progressBar;
    this.rvRecentSearches = rvRecentSearches;
    this.rvSearchResults = rvSearchResults;
    this.searchNoResults = searchNoResults;
    this.tagsContainer = tagsContainer;
    this.tvTitleTags = tvTitleTags;
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; it is passed through unchanged with attachToRoot, which decides whether
    // the new tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchFragmentBinding>inflateInternal(inflater, R.layout.search_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy.
    return ViewDataBinding.<SearchFragmentBinding>inflateInternal(inflater, R.layout.search_fragment, null, false, component);
  }

  public static SearchFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by the search_fragment layout id, so the view is expected to be the
    // root of a tree inflated from that layout.
    return (SearchFragmentBinding)bind(component, view, R.layout.search_fragment);
  }
}
