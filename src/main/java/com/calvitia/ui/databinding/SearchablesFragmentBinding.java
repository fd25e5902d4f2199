/*
 * Holds typed references to the views of the searchables_fragment layout: a RecyclerView, a
 * ProgressBar and two TextViews, one of them exploreNoItems. An instance is produced by the static
 * inflate overloads, which inflate R.layout.searchables_fragment, or by bind on a view already
 * inflated from it. Overloads without a component substitute
 * DataBindingUtil.getDefaultComponent(). A concrete subclass locates the four views and passes
 * them to the protected constructor, which keeps them in final public fields.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.calvitia.ui.R;

public abstract class SearchablesFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView exploreNoItems;

  @NonNull
  public final RecyclerView exploreRecycler;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  /**
   * Arguments are taken in alphabetical field order (exploreNoItems, exploreRecycler, progressBar,
   * title), and the subclass must pass them in that order.
   */
  protected SearchablesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView exploreNoItems, RecyclerView exploreRecycler, ProgressBar progressBar, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exploreNoItems = exploreNoItems;
    this.exploreRecycler = exploreRecycler;
    this.progressBar = progressBar;
    this.title = title;
  }

  @NonNull
  public static SearchablesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchablesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchablesFragmentBinding>inflateInternal(inflater, R.layout.searchables_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SearchablesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchablesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SearchablesFragmentBinding>inflateInternal(inflater, R.layout.searchables_fragment, null, false, component);
  }

  public static SearchablesFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchablesFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that ViewDataBinding returns for R.layout.searchables_fragment to this
    // type.
    return (SearchablesFragmentBinding)bind(component, view, R.layout.searchables_fragment);
  }
}
