/*
 * Holds the views of the fragment_rerouting_progress layout: a RelativeLayout root with a
 * ProgressBar and a TextView inside it. The inflate overloads build the hierarchy and pass it to
 * bind. bind looks up both children in turn and either builds the holder or throws, naming the
 * first ID it could not find.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvitia.ui.R;

public final class FragmentReroutingProgressBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to that class after both lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pbRecal;

  @NonNull
  public final TextView txtPbRecal;

  private FragmentReroutingProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar pbRecal, @NonNull TextView txtPbRecal) {
    this.rootView = rootView;
    this.pbRecal = pbRecal;
    this.txtPbRecal = txtPbRecal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReroutingProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the RelativeLayout root carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReroutingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params matching parent without
    // adding it; addView below does the attach and requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_rerouting_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReroutingProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // pb_recal is looked up before txt_pb_recal, so if both are missing only pb_recal is named
      // in the exception.
      id = R.id.pb_recal;
      ProgressBar pbRecal = ViewBindings.findChildViewById(rootView, id);
      if (pbRecal == null) {
        break missingId;
      }

      id = R.id.txt_pb_recal;
      TextView txtPbRecal = ViewBindings.findChildViewById(rootView, id);
      if (txtPbRecal == null) {
        break missingId;
      }

      // The root cast happens only here, after both lookups, so a non-RelativeLayout root that has
      // both children throws a ClassCastException.
      return new FragmentReroutingProgressBinding((RelativeLayout) rootView, pbRecal, txtPbRecal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
