/*
 * Binds the POI description block, which has a label, a summary TextView and an expand/collapse
 * text under a ConstraintLayout root. Both inflate overloads inflate the layout without attaching
 * it, optionally add it to the parent, and pass it to bind. bind looks the three views up in the
 * order descriptionLabel, poiAboutSummary, then txtExpandCollapse, and it builds the binding only
 * when all three are found. The first id that is not found ends the search and appears by resource
 * name in a NullPointerException.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvitia.ui.R;

public final class FragmentPoiDescriptionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView descriptionLabel;

  @NonNull
  public final TextView poiAboutSummary;

  @NonNull
  public final AppCompatTextView txtExpandCollapse;

  private FragmentPoiDescriptionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView descriptionLabel, @NonNull TextView poiAboutSummary,
      @NonNull AppCompatTextView txtExpandCollapse) {
    this.rootView = rootView;
    this.descriptionLabel = descriptionLabel;
    this.poiAboutSummary = poiAboutSummary;
    this.txtExpandCollapse = txtExpandCollapse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPoiDescriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPoiDescriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root stays detached unless it is added below, so the binding's root is always the layout
    // root.
    View root = inflater.inflate(R.layout.fragment_poi_description_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPoiDescriptionItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported by name.
    int id;
    // If only txtExpandCollapse is missing, the first two lookups succeed and their results are
    // discarded when the block breaks with id set to R.id.txtExpandCollapse.
    missingId: {
      id = R.id.descriptionLabel;
      // The found view is assigned to the declared type without a check, so a view of another
      // class under this id fails with a ClassCastException.
      AppCompatTextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.poiAboutSummary;
      TextView poiAboutSummary = ViewBindings.findChildViewById(rootView, id);
      if (poiAboutSummary == null) {
        break missingId;
      }

      id = R.id.txtExpandCollapse;
      AppCompatTextView txtExpandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (txtExpandCollapse == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all three
      // lookups have succeeded.
      return new FragmentPoiDescriptionItemBinding((ConstraintLayout) rootView, descriptionLabel,
          poiAboutSummary, txtExpandCollapse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
