/*
 * Wraps the fragment_property_item layout: a MaterialCardView root holding the property's image,
 * its name and address texts, and an included download-status layout bound through
 * LayoutPropertyDownloadStatusBinding. inflate builds the tree and calls bind, which resolves each
 * child and stops at the first missing one, then throws a NullPointerException naming its id. The
 * card field and getRoot return the same view.
 */
package com.calvitia.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.calvitia.ui_components.R;

/**
 * The type Fragment property item binding.
 */
public final class FragmentPropertyItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The Card.
   */
  @NonNull
  public final MaterialCardView card;

  /**
   * The Property address.
   */
  @NonNull
  public final TextView propertyAddress;

  /**
   * The Property image.
   */
  @NonNull
  public final ImageView propertyImage;

  /**
   * The Property name.
   */
  @NonNull
  public final TextView propertyName;

  /**
   * The Update map.
   */
  @NonNull
  public final LayoutPropertyDownloadStatusBinding updateMap;

  private FragmentPropertyItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView card, @NonNull TextView propertyAddress,
      @NonNull ImageView propertyImage, @NonNull TextView propertyName,
      @NonNull LayoutPropertyDownloadStatusBinding updateMap) {
    this.rootView = rootView;
    this.card = card;
    this.propertyAddress = propertyAddress;
    this.propertyImage = propertyImage;
    this.propertyName = propertyName;
    this.updateMap = updateMap;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPropertyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPropertyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching is done by addView below when
    // requested, which throws if the parent is null.
    View root = inflater.inflate(R.layout.fragment_property_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPropertyItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as the card field, so it is cast, not searched for; a root that is not a
      // MaterialCardView fails here with ClassCastException.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.propertyAddress;
      TextView propertyAddress = ViewBindings.findChildViewById(rootView, id);
      if (propertyAddress == null) {
        break missingId;
      }

      id = R.id.propertyImage;
      ImageView propertyImage = ViewBindings.findChildViewById(rootView, id);
      if (propertyImage == null) {
        break missingId;
      }

      id = R.id.propertyName;
      TextView propertyName = ViewBindings.findChildViewById(rootView, id);
      if (propertyName == null) {
        break missingId;
      }

      id = R.id.updateMap;
      View updateMap = ViewBindings.findChildViewById(rootView, id);
      if (updateMap == null) {
        break missingId;
      }
      // The included view is wrapped in its own binding only after it is found, so its children
      // are reached through updateMap.
      LayoutPropertyDownloadStatusBinding binding_updateMap = LayoutPropertyDownloadStatusBinding.bind(updateMap);

      return new FragmentPropertyItemBinding((MaterialCardView) rootView, card, propertyAddress,
          propertyImage, propertyName, binding_updateMap);
    }
    // Example: if propertyName is missing, id holds R.id.propertyName at this point and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
