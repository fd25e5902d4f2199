/*
 * Gives typed access to the search_dialog_fragment layout: a SearchView, a no-results text and an
 * included search_fragment_ui layout exposed as its own SearchFragmentUiBinding. The constructor
 * registers that child as contained, so ViewDataBinding treats it as part of this binding. The
 * static inflate and bind methods resolve the fixed resource, and overloads without a component
 * delegate with DataBindingUtil's default one.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.ui.R;

public abstract class SearchDialogFragmentBinding extends ViewDataBinding {
  /**
   * This is a data-binding child, not a plain view. Its rebinds and lifecycle owner are driven by
   * this binding's Impl.
   */
  @NonNull
  public final SearchFragmentUiBinding layoutSearchFragment;

  @NonNull
  public final TextView searchNoResults;

  @NonNull
  public final SearchView searchView;

  /**
   * Parameter order is child binding, text, then SearchView. A subclass must pass its slots in
   * this order.
   */
  protected SearchDialogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, SearchFragmentUiBinding layoutSearchFragment, TextView searchNoResults, SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutSearchFragment = layoutSearchFragment;
    this.searchNoResults = searchNoResults;
    this.searchView = searchView;
    // Registering the child links it to this binding, so it is handled as part of this binding
    // rather than on its own.
    setContainedBinding(this.layoutSearchFragment);
  }

  @NonNull
  public static SearchDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The fixed resource id ties every overload to search_dialog_fragment.
    return ViewDataBinding.<SearchDialogFragmentBinding>inflateInternal(inflater, R.layout.search_dialog_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SearchDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and false, the root is returned detached.
    return ViewDataBinding.<SearchDialogFragmentBinding>inflateInternal(inflater, R.layout.search_dialog_fragment, null, false, component);
  }

  /**
   * The view must be the root of a search_dialog_fragment layout for the cast to hold.
   */
  public static SearchDialogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchDialogFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (SearchDialogFragmentBinding)bind(component, view, R.layout.search_dialog_fragment);
  }
}
