/*
 * Gives typed access to an ImageView and three TextViews (tvTitle, tvSubtitle1, tvSubtitle2) in
 * the search_result_item_view layout. Instances are created through the static inflate overloads,
 * which inflate R.layout.search_result_item_view, or through bind on a view already inflated from
 * it. The overloads that omit a component use DataBindingUtil.getDefaultComponent(). The concrete
 * subclass looks up the views and passes them to the protected constructor, which fixes them in
 * final public fields.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.ui.R;

public abstract class SearchResultItemViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvSubtitle1;

  @NonNull
  public final TextView tvSubtitle2;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow the alphabetical order of the field names. tvTitle therefore comes last,
   * even though the subclass's id table lists it before the subtitles.
   */
  protected SearchResultItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, TextView tvSubtitle1, TextView tvSubtitle2, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.tvSubtitle1 = tvSubtitle1;
    this.tvSubtitle2 = tvSubtitle2;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static SearchResultItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchResultItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchResultItemViewBinding>inflateInternal(inflater, R.layout.search_result_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static SearchResultItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchResultItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SearchResultItemViewBinding>inflateInternal(inflater, R.layout.search_result_item_view, null, false, component);
  }

  public static SearchResultItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchResultItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding that ViewDataBinding produces for this layout id, cast to this type.
    return (SearchResultItemViewBinding)bind(component, view, R.layout.search_result_item_view);
  }
}
