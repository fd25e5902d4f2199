/*
 * Binds the POI image block, which is a single RecyclerView named rvPoiImages under a
 * ConstraintLayout root. Both inflate overloads inflate the layout detached, add it to the parent
 * only on request, and then call bind. bind makes one lookup, returns the binding if the
 * RecyclerView is found, and otherwise reports its resource name in a NullPointerException.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvitia.ui.R;

public final class FragmentPoiImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null once constructed, because bind only reaches the constructor after the lookup returns
   * a view.
   */
  @NonNull
  public final RecyclerView rvPoiImages;

  private FragmentPoiImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvPoiImages) {
    this.rootView = rootView;
    this.rvPoiImages = rvPoiImages;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPoiImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPoiImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root stays detached unless it is added below, so bind always receives this layout's
    // root.
    View root = inflater.inflate(R.layout.fragment_poi_image_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPoiImageItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported by name.
    int id;
    // With a single lookup, the only id that can be reported as missing is R.id.rvPoiImages.
    missingId: {
      id = R.id.rvPoiImages;
      RecyclerView rvPoiImages = ViewBindings.findChildViewById(rootView, id);
      if (rvPoiImages == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here instead of the
      // missing-view error.
      return new FragmentPoiImageItemBinding((ConstraintLayout) rootView, rvPoiImages);
    }
    // The message gives the full resource name of R.id.rvPoiImages rather than its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
