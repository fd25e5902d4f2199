/*
 * Wraps the poi_slider_image_item layout, whose root is itself an ImageView, in a ViewBinding.
 * Both getRoot and poiViewImageContainer return that same view. inflate creates the view and then
 * calls bind, which checks the view and casts it.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;


import com.calvitia.ui.R;

public final class PoiSliderImageItemBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView poiViewImageContainer;

  private PoiSliderImageItemBinding(@NonNull ImageView rootView,
      @NonNull ImageView poiViewImageContainer) {
    this.rootView = rootView;
    this.poiViewImageContainer = poiViewImageContainer;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiSliderImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the image view gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoiSliderImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the parent can still provide layout params; attaching is done
    // separately through addView.
    View root = inflater.inflate(R.layout.poi_slider_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiSliderImageItemBinding bind(@NonNull View rootView) {
    // A null view is rejected with an exception that names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not an ImageView, because the root and the
    // container are one and the same view.
    ImageView poiViewImageContainer = (ImageView) rootView;

    return new PoiSliderImageItemBinding((ImageView) rootView, poiViewImageContainer);
  }
}
