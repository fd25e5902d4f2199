/*
 * Holds typed references to the four views of the sub-category child item layout, along with the
 * Category shown in them. Its static factories either inflate
 * R.layout.layout_sub_category_child_item or attach to a view tree that already exists. The
 * inflate and bind overloads that take no component pass DataBindingUtil's default component to
 * the overloads that take one. A concrete subclass implements setItem, which stores the Category
 * and schedules a rebind.
 */
package com.calvitia.app_template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.app_template.R;
import com.calvitia.positioning.core.network.property_metadata.model.Category;

public abstract class LayoutSubCategoryChildItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView categoryName;

  @NonNull
  public final ImageView ivCategory;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final RecyclerView rvSubcategory;

  /**
   * Holds the Category bound to the layout. getItem reads it, and setItem in the implementing
   * class writes it, so that the dirty flag is raised together with the change.
   */
  @Bindable
  protected Category mItem;

  /**
   * The view arguments must be the matching views of this layout. _localFieldCount is the number
   * of observable fields the binding watches, which is zero for the implementation.
   */
  protected LayoutSubCategoryChildItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView categoryName, ImageView ivCategory, ImageView ivExpand, RecyclerView rvSubcategory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryName = categoryName;
    this.ivCategory = ivCategory;
    this.ivExpand = ivExpand;
    this.rvSubcategory = rvSubcategory;
  }

  public abstract void setItem(@Nullable Category item);

  @Nullable
  public Category getItem() {
    return mItem;
  }

  @NonNull
  public static LayoutSubCategoryChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil.getDefaultComponent() so that callers without a component get the
    // same result as the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSubCategoryChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root. A null root with false gives
    // a detached view that the caller must place.
    return ViewDataBinding.<LayoutSubCategoryChildItemBinding>inflateInternal(inflater, R.layout.layout_sub_category_child_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSubCategoryChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSubCategoryChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates detached, with no parent for layout parameters.
    return ViewDataBinding.<LayoutSubCategoryChildItemBinding>inflateInternal(inflater, R.layout.layout_sub_category_child_item, null, false, component);
  }

  @NonNull
  public static LayoutSubCategoryChildItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSubCategoryChildItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of layout_sub_category_child_item, because the cast assumes that
    // layout's binding is returned.
    return (LayoutSubCategoryChildItemBinding)bind(component, view, R.layout.layout_sub_category_child_item);
  }
}
