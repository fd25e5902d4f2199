/*
 * Exposes the tvTitle TextView of the search_result_sample_item_header_view layout as a typed
 * field. It has the same shape as the other header binding but is tied to its own layout id. The
 * static inflate overloads create the view tree and the binding together, and bind wraps an
 * existing view from that layout. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The subclass finds tvTitle and supplies it through the
 * protected constructor.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.ui.R;

public abstract class SearchResultSampleItemHeaderViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  protected SearchResultSampleItemHeaderViewBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static SearchResultSampleItemHeaderViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchResultSampleItemHeaderViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated view is added to root before the
    // binding is returned.
    return ViewDataBinding.<SearchResultSampleItemHeaderViewBinding>inflateInternal(inflater, R.layout.search_result_sample_item_header_view, root, attachToRoot, component);
  }

  @NonNull
  public static SearchResultSampleItemHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchResultSampleItemHeaderViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SearchResultSampleItemHeaderViewBinding>inflateInternal(inflater, R.layout.search_result_sample_item_header_view, null, false, component);
  }

  /**
   * A shortcut for the deprecated two-argument bind, using the default component.
   */
  public static SearchResultSampleItemHeaderViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchResultSampleItemHeaderViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (SearchResultSampleItemHeaderViewBinding)bind(component, view, R.layout.search_result_sample_item_header_view);
  }
}
