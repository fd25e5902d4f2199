/*
 * Binds the POI feeds block, which has a promotions RecyclerView and its TextView under a
 * ConstraintLayout root. The inflate overloads inflate the layout detached, optionally add it to
 * the parent, and then call bind, which can also be given an existing view tree. bind first looks
 * up recyclerPromotions and then tvPromotions, and it returns a binding only if both are present.
 * A missing view is reported by resource name in a NullPointerException.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvitia.ui.R;

public final class FragmentPoiFeedsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null once construction succeeds, because bind never passes a null lookup result to the
   * constructor.
   */
  @NonNull
  public final RecyclerView recyclerPromotions;

  @NonNull
  public final TextView tvPromotions;

  private FragmentPoiFeedsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerPromotions, @NonNull TextView tvPromotions) {
    this.rootView = rootView;
    this.recyclerPromotions = recyclerPromotions;
    this.tvPromotions = tvPromotions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPoiFeedsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPoiFeedsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToParent false, so the returned root is this layout's own root
    // and not the parent.
    View root = inflater.inflate(R.layout.fragment_poi_feeds_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPoiFeedsItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported by name.
    int id;
    // recyclerPromotions is checked first, so it is the one reported when both views are absent.
    missingId: {
      id = R.id.recyclerPromotions;
      RecyclerView recyclerPromotions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPromotions == null) {
        break missingId;
      }

      id = R.id.tvPromotions;
      TextView tvPromotions = ViewBindings.findChildViewById(rootView, id);
      if (tvPromotions == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout throws ClassCastException for any other root type, which
      // is separate from the missing-id error.
      return new FragmentPoiFeedsItemBinding((ConstraintLayout) rootView, recyclerPromotions,
          tvPromotions);
    }
    // Resolves the id held at the break into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
