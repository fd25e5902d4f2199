/*
 * Binds the four views of layout_sub_category_item and the Category shown in them. It has the same
 * view set as the child-item binding, but its factories inflate or bind this layout instead. The
 * inflate and bind overloads without a component fall back to DataBindingUtil's default component.
 * The implementing class supplies setItem, which stores the Category and requests a rebind.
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

public abstract class LayoutSubCategoryItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView categoryName;

  @NonNull
  public final ImageView ivCategory;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final RecyclerView rvSubcategory;

  /**
   * Written only through setItem in the implementing class, so that each change also raises the
   * dirty flag. getItem reads it back.
   */
  @Bindable
  protected Category mItem;

  /**
   * The view arguments must come from this layout. The implementation passes zero local fields,
   * because it observes none.
   */
  protected LayoutSubCategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static LayoutSubCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and otherwise behaves like the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSubCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view becomes a child of root. When it is false, root
    // only shapes the layout parameters, or is null.
    return ViewDataBinding.<LayoutSubCategoryItemBinding>inflateInternal(inflater, R.layout.layout_sub_category_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSubCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSubCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent.
    return ViewDataBinding.<LayoutSubCategoryItemBinding>inflateInternal(inflater, R.layout.layout_sub_category_item, null, false, component);
  }

  @NonNull
  public static LayoutSubCategoryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSubCategoryItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of layout_sub_category_item for the cast to hold.
    return (LayoutSubCategoryItemBinding)bind(component, view, R.layout.layout_sub_category_item);
  }
}
