/*
 * Gives typed access to the root ConstraintLayout, image and text of the category_small_item
 * layout, and creates the binding either by inflating that layout or by attaching to a view tree
 * that is already inflated. The three public factories fill in DataBindingUtil's default component
 * and delegate to the deprecated overloads, which pass the layout id to ViewDataBinding and cast
 * the result to this type. The view fields are set once in the constructor and never change after
 * that.
 */
package com.calvitia.template_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.template_core.R;

public abstract class CategorySmallItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clParentCategory;

  @NonNull
  public final ImageView ivParentCategory;

  @NonNull
  public final TextView tvParentCategory;

  /**
   * Views arrive already located by a subclass; _localFieldCount tells ViewDataBinding how many
   * observable fields to watch, and the concrete subclass passes zero.
   */
  protected CategorySmallItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clParentCategory,
      ImageView ivParentCategory,
      TextView tvParentCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clParentCategory = clParentCategory;
    this.ivParentCategory = ivParentCategory;
    this.tvParentCategory = tvParentCategory;
  }

  @NonNull
  public static CategorySmallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters for the inflated view; with
    // true, the view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CategorySmallItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes stay unresolved until the caller
    // adds the view to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CategorySmallItemBinding bind(@NonNull View view) {
    // Expects the root view of an inflated category_small_item tree, because the deprecated bind
    // casts its result to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CategorySmallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CategorySmallItemBinding>inflateInternal(inflater, R.layout.category_small_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CategorySmallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CategorySmallItemBinding>inflateInternal(inflater, R.layout.category_small_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static CategorySmallItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (CategorySmallItemBinding)bind(component, view, R.layout.category_small_item);
  }
}
