/*
 * Binds a single POI cell made of an image and a name under a ConstraintLayout root. The root is
 * also exposed as poiItemContainer, so that field and getRoot return the same view. inflate builds
 * the layout detached and then goes through bind, which casts the root and then looks up the image
 * and the name in that order. A missing child stops the lookups and is reported by its resource
 * name, while a root of the wrong type fails on the cast with a ClassCastException.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvitia.ui.R;

public final class FragmentPoiCellItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout poiItemContainer;

  @NonNull
  public final AppCompatImageView poiItemImage;

  @NonNull
  public final TextView poiItemName;

  private FragmentPoiCellItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout poiItemContainer, @NonNull AppCompatImageView poiItemImage,
      @NonNull TextView poiItemName) {
    this.rootView = rootView;
    this.poiItemContainer = poiItemContainer;
    this.poiItemImage = poiItemImage;
    this.poiItemName = poiItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPoiCellItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPoiCellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the cell's root; attaching with a null parent
    // would throw.
    View root = inflater.inflate(R.layout.fragment_poi_cell_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPoiCellItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported by name.
    int id;
    missingId: {
      // Assigned before any lookup and without a null check, so a non-ConstraintLayout root throws
      // ClassCastException here before any missing id can be reported.
      ConstraintLayout poiItemContainer = (ConstraintLayout) rootView;

      // Only the image and the name are searched for; if both are absent, poiItemImage is the one
      // reported because it is checked first.
      id = R.id.poiItemImage;
      AppCompatImageView poiItemImage = ViewBindings.findChildViewById(rootView, id);
      if (poiItemImage == null) {
        break missingId;
      }

      id = R.id.poiItemName;
      TextView poiItemName = ViewBindings.findChildViewById(rootView, id);
      if (poiItemName == null) {
        break missingId;
      }

      // Passes the root twice, once as the binding root and once as poiItemContainer.
      return new FragmentPoiCellItemBinding((ConstraintLayout) rootView, poiItemContainer,
          poiItemImage, poiItemName);
    }
    // Reached only through a break, at which point id holds the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
