/*
 * Typed holder for the category_list_fragment layout. It exposes a search field, a filter row, a
 * separator, two guidelines, a motion container and an included category list whose own binding
 * sits in categoryList. Two bindable values, the category adapter and the selected category text,
 * are kept in fields. Abstract setters that the concrete binding implements fill those fields, and
 * the getters only return them. Static inflate and bind methods resolve through ViewDataBinding
 * with this layout id.
 */
package com.calvitia.template_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvitia.template_core.R;
import com.calvitia.template_core.ui.category.adapter.ExpandableCategoryAdapter;

public abstract class CategoryListFragmentBinding extends ViewDataBinding {
  /**
   * Adapter value held for the layout's bindings. It may be null.
   */
  @Bindable
  protected ExpandableCategoryAdapter mAdapter;

  /**
   * Selected category text held for the layout's bindings. It may be null.
   */
  @Bindable
  protected String mSelectedCategory;

  /**
   * Binding of an included layout, so its inner views are reached through this object rather than
   * as direct fields.
   */
  @NonNull
  public final LayoutCategoryListBinding categoryList;

  @NonNull
  public final View categoryListSeparator;

  @NonNull
  public final LinearLayout llCategoryFilters;

  /**
   * Guideline views exposed for layout positioning only. No data is bound to them.
   */
  @NonNull
  public final Guideline marginLeft;

  @NonNull
  public final Guideline marginRight;

  @NonNull
  public final MotionLayout mlSearchContainer;

  @NonNull
  public final SearchView svCategories;

  @NonNull
  public final TextView tvCategory;

  /**
   * Stores the views and the nested include binding handed over by the concrete binding.
   */
  protected CategoryListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutCategoryListBinding categoryList, View categoryListSeparator,
      LinearLayout llCategoryFilters, Guideline marginLeft, Guideline marginRight,
      MotionLayout mlSearchContainer, SearchView svCategories, TextView tvCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryList = categoryList;
    this.categoryListSeparator = categoryListSeparator;
    this.llCategoryFilters = llCategoryFilters;
    this.marginLeft = marginLeft;
    this.marginRight = marginRight;
    this.mlSearchContainer = mlSearchContainer;
    this.svCategories = svCategories;
    this.tvCategory = tvCategory;
  }

  /**
   * Implemented by the concrete binding. The annotation allows null.
   */
  public abstract void setAdapter(@Nullable ExpandableCategoryAdapter adapter);

  @Nullable
  public ExpandableCategoryAdapter getAdapter() {
    return mAdapter;
  }

  /**
   * Implemented by the concrete binding. The annotation allows null.
   */
  public abstract void setSelectedCategory(@Nullable String selectedCategory);

  @Nullable
  public String getSelectedCategory() {
    return mSelectedCategory;
  }

  @NonNull
  public static CategoryListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, then defers to the four-argument variant.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CategoryListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CategoryListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CategoryListFragmentBinding>inflateInternal(inflater, R.layout.category_list_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CategoryListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CategoryListFragmentBinding>inflateInternal(inflater, R.layout.category_list_fragment, null, false, component);
  }

  /**
   * Binds a view that is already inflated, using the default component.
   */
  public static CategoryListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CategoryListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from category_list_fragment.
    return (CategoryListFragmentBinding)bind(component, view, R.layout.category_list_fragment);
  }
}
