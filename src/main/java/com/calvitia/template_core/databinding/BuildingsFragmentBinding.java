/*
 * Typed holder for the views of the buildings_fragment layout: a title, a recycler for the list, a
 * progress bar and a no-items text. It declares no bindable variables, so it only exposes views.
 * Every static inflate and bind method resolves through ViewDataBinding with this layout id and
 * casts the result to this type.
 */
package com.calvitia.template_core.databinding;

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

import com.calvitia.template_core.R;

public abstract class BuildingsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView buildingsNoItems;

  @NonNull
  public final RecyclerView buildingsRecycler;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView screenTitle;

  /**
   * Receives views already located by the concrete binding and stores them once in final fields.
   * The local field count is handed to the base class.
   */
  protected BuildingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buildingsNoItems, RecyclerView buildingsRecycler, ProgressBar progressBar,
      TextView screenTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buildingsNoItems = buildingsNoItems;
    this.buildingsRecycler = buildingsRecycler;
    this.progressBar = progressBar;
    this.screenTitle = screenTitle;
  }

  @NonNull
  public static BuildingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, then defers to the four-argument variant.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BuildingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BuildingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The attachToRoot flag decides whether the inflated root is added to root or only takes its
    // layout parameters.
    return ViewDataBinding.<BuildingsFragmentBinding>inflateInternal(inflater, R.layout.buildings_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BuildingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BuildingsFragmentBinding>inflateInternal(inflater, R.layout.buildings_fragment, null, false, component);
  }

  public static BuildingsFragmentBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BuildingsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from buildings_fragment.
    return (BuildingsFragmentBinding)bind(component, view, R.layout.buildings_fragment);
  }
}
