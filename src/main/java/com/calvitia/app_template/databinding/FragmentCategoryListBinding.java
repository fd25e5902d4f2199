/*
 * Typed access to the fragment_category_list layout: a search bar container, a label, an
 * empty-list text, a recycler and an included search-container binding. The inflate and bind
 * overloads resolve to ViewDataBinding with this layout id, and the undeprecated ones pass
 * DataBindingUtil's default component. The constructor stores the views found by the subclass and
 * registers the included binding as contained. This lets the subclass forward invalidation,
 * pending checks, the lifecycle owner and execution to it.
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

public abstract class FragmentCategoryListBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCategorySearchContainerBinding categoriesList;

  @NonNull
  public final android.widget.TextView categoryLabel;

  @NonNull
  public final android.widget.TextView categoryListNoItems;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView exploreRecycler;

  @NonNull
  public final android.widget.FrameLayout searchBar;

  protected FragmentCategoryListBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutCategorySearchContainerBinding categoriesList, android.widget.TextView categoryLabel, android.widget.TextView categoryListNoItems, androidx.recyclerview.widget.RecyclerView exploreRecycler, android.widget.FrameLayout searchBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryLabel = categoryLabel;
    this.categoryListNoItems = categoryListNoItems;
    this.exploreRecycler = exploreRecycler;
    this.searchBar = searchBar;
    this.categoriesList = categoriesList;
    // Registering the include makes this binding its container, so its rebind requests go through
    // this binding. It must run after the field is assigned.
    setContainedBinding(this.categoriesList);
  }

  @NonNull
  public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params, and the view is added to it only when attachToRoot is true.
    return ViewDataBinding.<FragmentCategoryListBinding>inflateInternal(inflater, com.calvitia.app_template.R.layout.fragment_category_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent; the caller must attach the view itself.
    return ViewDataBinding.<FragmentCategoryListBinding>inflateInternal(inflater, com.calvitia.app_template.R.layout.fragment_category_list, null, false, component);
  }

  public static FragmentCategoryListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCategoryListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_category_list.
    return (FragmentCategoryListBinding)bind(component, view, com.calvitia.app_template.R.layout.fragment_category_list);
  }
}
