/*
 * Provides a binding for the search_result_sample_recent_or_popular_item_view layout that exposes
 * no child views, only what ViewDataBinding itself offers, such as the root view. The static
 * inflate overloads inflate that layout and return its binding, and bind wraps a view already
 * inflated from it. Overloads without a component fill in DataBindingUtil.getDefaultComponent()
 * and delegate to the deprecated ones. The protected constructor forwards only the component, the
 * root and the local field count to the parent.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.ui.R;

public abstract class SearchResultSampleRecentOrPopularItemViewBinding extends ViewDataBinding {
  protected SearchResultSampleRecentOrPopularItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SearchResultSampleRecentOrPopularItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchResultSampleRecentOrPopularItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchResultSampleRecentOrPopularItemViewBinding>inflateInternal(inflater, R.layout.search_result_sample_recent_or_popular_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static SearchResultSampleRecentOrPopularItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchResultSampleRecentOrPopularItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment. The returned root view stays detached until the
    // caller adds it to a container.
    return ViewDataBinding.<SearchResultSampleRecentOrPopularItemViewBinding>inflateInternal(inflater, R.layout.search_result_sample_recent_or_popular_item_view, null, false, component);
  }

  public static SearchResultSampleRecentOrPopularItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchResultSampleRecentOrPopularItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (SearchResultSampleRecentOrPopularItemViewBinding)bind(component, view, R.layout.search_result_sample_recent_or_popular_item_view);
  }
}
