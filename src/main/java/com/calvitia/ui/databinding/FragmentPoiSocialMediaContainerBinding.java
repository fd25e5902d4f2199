/*
 * Holds the views of the fragment_poi_social_media_container layout: a ConstraintLayout root and
 * one RecyclerView inside it. Both inflate overloads end in bind. bind looks up the child by ID
 * and either builds the holder or throws, naming the missing ID. The root is stored twice, as
 * rootView and as poiSocialMediaItemContainer, so both always refer to the same object.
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

public final class FragmentPoiSocialMediaContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from the same cast root as rootView, not from a separate lookup.
   */
  @NonNull
  public final ConstraintLayout poiSocialMediaItemContainer;

  @NonNull
  public final RecyclerView rvPoiSocialMediaButtons;

  private FragmentPoiSocialMediaContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout poiSocialMediaItemContainer,
      @NonNull RecyclerView rvPoiSocialMediaButtons) {
    this.rootView = rootView;
    this.poiSocialMediaItemContainer = poiSocialMediaItemContainer;
    this.rvPoiSocialMediaButtons = rvPoiSocialMediaButtons;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static FragmentPoiSocialMediaContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPoiSocialMediaContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot forced to false lets the inflater build layout params from
    // parent without adding the view; the add happens separately below. When attachToParent is
    // true, parent must be non-null, otherwise addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_poi_social_media_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPoiSocialMediaContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with a
      // ClassCastException rather than the missing-view message.
      ConstraintLayout poiSocialMediaItemContainer = (ConstraintLayout) rootView;

      id = R.id.rvPoiSocialMediaButtons;
      RecyclerView rvPoiSocialMediaButtons = ViewBindings.findChildViewById(rootView, id);
      if (rvPoiSocialMediaButtons == null) {
        break missingId;
      }

      return new FragmentPoiSocialMediaContainerBinding((ConstraintLayout) rootView,
          poiSocialMediaItemContainer, rvPoiSocialMediaButtons);
    }
    // getResourceName turns the int ID into its full package:id/name form, so the message reads
    // "Missing required view with ID: ...:id/rvPoiSocialMediaButtons".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
