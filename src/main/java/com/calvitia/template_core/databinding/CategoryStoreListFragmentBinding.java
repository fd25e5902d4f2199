/*
 * Exposes typed fields for the five views of the category_store_list_fragment layout: a
 * RecyclerView list, a progress bar and three text views. It creates the binding either by
 * inflating the layout or by wrapping an existing view tree. The public factories add
 * DataBindingUtil's default component and delegate to the deprecated overloads, which give the
 * layout id to ViewDataBinding and cast the binding it returns. Nothing here sets the views'
 * content or visibility, so callers drive them directly.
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

public abstract class CategoryStoreListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView noConnectionSign;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView storeListRecycler;

  @NonNull
  public final TextView tvEmptyView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Three of the five parameters are TextViews, so their order must match what the subclass
   * passes: noConnectionSign, then tvEmptyView, then tvTitle. A swap would compile but wire the
   * wrong view.
   */
  protected CategoryStoreListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView noConnectionSign,
      ProgressBar progressBar,
      RecyclerView storeListRecycler,
      TextView tvEmptyView,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noConnectionSign = noConnectionSign;
    this.progressBar = progressBar;
    this.storeListRecycler = storeListRecycler;
    this.tvEmptyView = tvEmptyView;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static CategoryStoreListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the container only supplies layout parameters and the caller
    // remains responsible for adding the returned root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CategoryStoreListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied until the view is
    // added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CategoryStoreListFragmentBinding bind(@NonNull View view) {
    // The view must be the root of a category_store_list_fragment tree; the deprecated bind casts
    // whatever it gets to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CategoryStoreListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CategoryStoreListFragmentBinding>inflateInternal(inflater, R.layout.category_store_list_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CategoryStoreListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CategoryStoreListFragmentBinding>inflateInternal(inflater, R.layout.category_store_list_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static CategoryStoreListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (CategoryStoreListFragmentBinding)bind(component, view, R.layout.category_store_list_fragment);
  }
}
