/*
 * Holds the views of the fragment_poi_social_media_item_cell layout: a FrameLayout root and one
 * ImageView found inside it. The inflate overloads create the view hierarchy and pass it to bind,
 * which does the single ID lookup. The root is exposed twice, as getRoot() and as
 * poiSocialMediaButtonContainer, and both point to the same instance.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvitia.ui.R;

public final class FragmentPoiSocialMediaItemCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same instance as rootView; bind reuses the cast root instead of searching for it.
   */
  @NonNull
  public final FrameLayout poiSocialMediaButtonContainer;

  @NonNull
  public final ImageView poiSocialMediaImageButton;

  private FragmentPoiSocialMediaItemCellBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout poiSocialMediaButtonContainer,
      @NonNull ImageView poiSocialMediaImageButton) {
    this.rootView = rootView;
    this.poiSocialMediaButtonContainer = poiSocialMediaButtonContainer;
    this.poiSocialMediaImageButton = poiSocialMediaImageButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPoiSocialMediaItemCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument overload with no parent, so no layout params are
    // taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPoiSocialMediaItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so the inflater only uses parent for layout params. The
    // explicit addView below does the attaching, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_poi_social_media_item_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPoiSocialMediaItemCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // Casting the root first means a root of the wrong type throws a ClassCastException before
      // the child lookup runs.
      FrameLayout poiSocialMediaButtonContainer = (FrameLayout) rootView;

      id = R.id.poiSocialMediaImageButton;
      // ViewBindings.findChildViewById searches beneath rootView. It returns null when the ID is
      // absent, which sends control out of the labelled block.
      ImageView poiSocialMediaImageButton = ViewBindings.findChildViewById(rootView, id);
      if (poiSocialMediaImageButton == null) {
        break missingId;
      }

      return new FragmentPoiSocialMediaItemCellBinding((FrameLayout) rootView,
          poiSocialMediaButtonContainer, poiSocialMediaImageButton);
    }
    // Runs only after a break, when id still holds the ID whose lookup returned null; the message
    // carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
