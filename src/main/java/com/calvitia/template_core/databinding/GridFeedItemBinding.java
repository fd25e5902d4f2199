/*
 * Abstract binding for the grid feed item layout, exposing its image and two text views as final
 * fields. The short static inflate and bind forms fill in DataBindingUtil's default component and
 * call the deprecated forms, which do the actual inflateInternal or bind call on the same layout
 * resource. The concrete subclass supplies the views through the protected constructor.
 */
package com.calvitia.template_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.template_core.R;

public abstract class GridFeedItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView homeFeedImageOne;

  @NonNull
  public final TextView homeFeedSubtitleOne;

  @NonNull
  public final TextView homeFeedTitleOne;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the implementation
   * passes 0.
   */
  protected GridFeedItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView homeFeedImageOne,
      TextView homeFeedSubtitleOne,
      TextView homeFeedTitleOne) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeFeedImageOne = homeFeedImageOne;
    this.homeFeedSubtitleOne = homeFeedSubtitleOne;
    this.homeFeedTitleOne = homeFeedTitleOne;
  }

  @NonNull
  public static GridFeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GridFeedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GridFeedItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GridFeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root still supplies layout parameters but the new view is not added
    // to it.
    return ViewDataBinding.<GridFeedItemBinding>inflateInternal(inflater, R.layout.grid_feed_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GridFeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GridFeedItemBinding>inflateInternal(inflater, R.layout.grid_feed_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static GridFeedItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view against the grid_feed_item layout id and casts the result to
    // this type.
    return (GridFeedItemBinding)bind(component, view, R.layout.grid_feed_item);
  }
}
