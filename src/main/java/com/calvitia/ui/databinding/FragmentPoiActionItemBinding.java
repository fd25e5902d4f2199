/*
 * Holds the seven MaterialButtons of the POI action row layout together with its ConstraintLayout
 * root, each as a non-null field. Both inflate overloads inflate the layout and pass the result to
 * bind, which is also the way in for a view tree that has already been inflated. bind looks up
 * each button under the root in a fixed order, and it only calls the private constructor once all
 * seven have been found. The first id that cannot be found stops the lookups and is reported by
 * its resource name in a NullPointerException.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.calvitia.ui.R;

public final class FragmentPoiActionItemBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, so callers get the root through the ViewBinding
   * interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAddToItinerary;

  @NonNull
  public final MaterialButton btnCall;

  @NonNull
  public final MaterialButton btnDetails;

  @NonNull
  public final MaterialButton btnFeeds;

  @NonNull
  public final MaterialButton btnNavigate;

  @NonNull
  public final MaterialButton btnShare;

  @NonNull
  public final MaterialButton btnTag;

  private FragmentPoiActionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAddToItinerary, @NonNull MaterialButton btnCall,
      @NonNull MaterialButton btnDetails, @NonNull MaterialButton btnFeeds,
      @NonNull MaterialButton btnNavigate, @NonNull MaterialButton btnShare,
      @NonNull MaterialButton btnTag) {
    this.rootView = rootView;
    this.btnAddToItinerary = btnAddToItinerary;
    this.btnCall = btnCall;
    this.btnDetails = btnDetails;
    this.btnFeeds = btnFeeds;
    this.btnNavigate = btnNavigate;
    this.btnShare = btnShare;
    this.btnTag = btnTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPoiActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPoiActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the parent is used only to build layout
    // parameters and the root stays detached; bind therefore receives the layout's own root, not
    // the parent.
    View root = inflater.inflate(R.layout.fragment_poi_action_item, parent, false);
    if (attachToParent) {
      // Adding by hand keeps the returned root the layout root; passing true with a null parent
      // fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPoiActionItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported by name.
    int id;
    // The lookup order matters for reporting. If btnAddToItinerary is found but btnCall is not, id
    // still holds R.id.btnCall when the block breaks, so btnCall is the one named and the earlier
    // button is dropped.
    missingId: {
      id = R.id.btnAddToItinerary;
      // Searches the views below rootView for the id and returns null when none matches, which
      // sends control to the error path.
      MaterialButton btnAddToItinerary = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToItinerary == null) {
        break missingId;
      }

      id = R.id.btnCall;
      MaterialButton btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnDetails;
      MaterialButton btnDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnDetails == null) {
        break missingId;
      }

      id = R.id.btnFeeds;
      MaterialButton btnFeeds = ViewBindings.findChildViewById(rootView, id);
      if (btnFeeds == null) {
        break missingId;
      }

      id = R.id.btnNavigate;
      MaterialButton btnNavigate = ViewBindings.findChildViewById(rootView, id);
      if (btnNavigate == null) {
        break missingId;
      }

      id = R.id.btnShare;
      MaterialButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnTag;
      MaterialButton btnTag = ViewBindings.findChildViewById(rootView, id);
      if (btnTag == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a different root type fails here
      // with a ClassCastException rather than being reported as a missing view.
      return new FragmentPoiActionItemBinding((ConstraintLayout) rootView, btnAddToItinerary,
          btnCall, btnDetails, btnFeeds, btnNavigate, btnShare, btnTag);
    }
    // Turns the numeric id into its full resource name, so the message names the view instead of
    // giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
