/*
 * Abstract binding for the cover images item layout, exposing its single ImageView as a final
 * field filled in by the subclass constructor. The three non-deprecated entry points only fetch
 * the default binding component and delegate to the deprecated overloads. Those call
 * inflateInternal or the parent's bind with the layout's resource id, so every path ends in one of
 * two library calls keyed by R.layout.cover_images_item_view.
 */
package com.calvitia.template_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvitia.template_core.R;

public abstract class CoverImagesItemViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  protected CoverImagesItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  @NonNull
  public static CoverImagesItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CoverImagesItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CoverImagesItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CoverImagesItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root. With root null, no layout
    // parameters are taken from a parent.
    return ViewDataBinding.<CoverImagesItemViewBinding>inflateInternal(inflater, R.layout.cover_images_item_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CoverImagesItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CoverImagesItemViewBinding>inflateInternal(inflater, R.layout.cover_images_item_view, null, false, component);
  }

  @Deprecated
  @NonNull
  public static CoverImagesItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from this layout.
    return (CoverImagesItemViewBinding)bind(component, view, R.layout.cover_images_item_view);
  }
}
