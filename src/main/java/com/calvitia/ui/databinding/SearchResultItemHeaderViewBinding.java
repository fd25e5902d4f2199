/*
 * Exposes the single tvTitle TextView of the search_result_item_header_view layout as a typed
 * field. The static inflate overloads inflate that layout, and the bind overloads wrap a view
 * already inflated from it. Overloads without a component delegate with
 * DataBindingUtil.getDefaultComponent(), so all entry points reach ViewDataBinding with the same
 * layout id. The subclass finds tvTitle and hands it to the protected constructor.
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

public abstract class SearchResultItemHeaderViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  protected SearchResultItemHeaderViewBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static SearchResultItemHeaderViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchResultItemHeaderViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchResultItemHeaderViewBinding>inflateInternal(inflater, R.layout.search_result_item_header_view, root, attachToRoot, component);
  }

  @NonNull
  public static SearchResultItemHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchResultItemHeaderViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false. The returned root view therefore has no parent
    // and no parent-derived layout parameters until the caller adds it to a container.
    return ViewDataBinding.<SearchResultItemHeaderViewBinding>inflateInternal(inflater, R.layout.search_result_item_header_view, null, false, component);
  }

  public static SearchResultItemHeaderViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchResultItemHeaderViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (SearchResultItemHeaderViewBinding)bind(component, view, R.layout.search_result_item_header_view);
  }
}
