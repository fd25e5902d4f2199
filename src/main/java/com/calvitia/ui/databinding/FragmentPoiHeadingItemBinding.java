/*
 * Binds the POI heading, which includes an alerts button, collapse and favorite icons, and the
 * property's name and opening-time text under a ConstraintLayout root. That root is also exposed
 * as poiItemContainer, so the field and getRoot return the same view. Both inflate overloads
 * inflate the layout detached, optionally attach it, and hand it to bind. bind looks up the five
 * child views in a fixed order, with the root cast placed between the second and third lookups,
 * and it builds the binding only if every lookup succeeds. The first missing id is reported by
 * resource name in a NullPointerException.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.calvitia.ui.R;

public final class FragmentPoiHeadingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAlerts;

  @NonNull
  public final ImageView poiCollapse;

  @NonNull
  public final ConstraintLayout poiItemContainer;

  @NonNull
  public final ImageView poiMarkFavorite;

  @NonNull
  public final TextView poiPropertyName;

  @NonNull
  public final TextView poiPropertyOpenTime;

  private FragmentPoiHeadingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAlerts, @NonNull ImageView poiCollapse,
      @NonNull ConstraintLayout poiItemContainer, @NonNull ImageView poiMarkFavorite,
      @NonNull TextView poiPropertyName, @NonNull TextView poiPropertyOpenTime) {
    this.rootView = rootView;
    this.btnAlerts = btnAlerts;
    this.poiCollapse = poiCollapse;
    this.poiItemContainer = poiItemContainer;
    this.poiMarkFavorite = poiMarkFavorite;
    this.poiPropertyName = poiPropertyName;
    this.poiPropertyOpenTime = poiPropertyOpenTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPoiHeadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPoiHeadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the heading root; passing true with a null parent throws
    // when the view is added.
    View root = inflater.inflate(R.layout.fragment_poi_heading_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPoiHeadingItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported by name.
    int id;
    // Lookups run in declaration order. For example, if poiMarkFavorite is missing, btnAlerts and
    // poiCollapse have already been found, the root cast has already run, and the error names
    // poiMarkFavorite.
    missingId: {
      id = R.id.btnAlerts;
      MaterialButton btnAlerts = ViewBindings.findChildViewById(rootView, id);
      if (btnAlerts == null) {
        break missingId;
      }

      id = R.id.poiCollapse;
      ImageView poiCollapse = ViewBindings.findChildViewById(rootView, id);
      if (poiCollapse == null) {
        break missingId;
      }

      // Sits between lookups, so a root that is not a ConstraintLayout only throws
      // ClassCastException after btnAlerts and poiCollapse were found; if either of those is
      // missing, it is reported first.
      ConstraintLayout poiItemContainer = (ConstraintLayout) rootView;

      id = R.id.poiMarkFavorite;
      ImageView poiMarkFavorite = ViewBindings.findChildViewById(rootView, id);
      if (poiMarkFavorite == null) {
        break missingId;
      }

      id = R.id.poiPropertyName;
      TextView poiPropertyName = ViewBindings.findChildViewById(rootView, id);
      if (poiPropertyName == null) {
        break missingId;
      }

      id = R.id.poiPropertyOpenTime;
      // This is the last lookup; reaching the return means all five views were found.
      TextView poiPropertyOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (poiPropertyOpenTime == null) {
        break missingId;
      }

      // Passes the root both as the binding root and as poiItemContainer.
      return new FragmentPoiHeadingItemBinding((ConstraintLayout) rootView, btnAlerts, poiCollapse,
          poiItemContainer, poiMarkFavorite, poiPropertyName, poiPropertyOpenTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
