/*
 * Binds the POI screen layout, exposing an expand button and the RecyclerView named rvPoi beneath
 * a ConstraintLayout root. The inflate overloads inflate the layout detached, attach it only if
 * the caller asks, and then bind the result. bind looks up btnExpand first and rv_poi second, and
 * it builds the binding only when both are present. Otherwise the first id it could not find is
 * reported by resource name in a NullPointerException.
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

import com.google.android.material.button.MaterialButton;
import com.calvitia.ui.R;

public final class FragmentPoiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnExpand;

  @NonNull
  public final RecyclerView rvPoi;

  private FragmentPoiBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnExpand,
      @NonNull RecyclerView rvPoi) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.rvPoi = rvPoi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPoiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand, so the returned root is the layout's own
    // root, while parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_poi, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPoiBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported by name.
    int id;
    // Because the lookups run in this order, a layout missing both views reports btnExpand, since
    // rv_poi is never searched for.
    missingId: {
      id = R.id.btnExpand;
      MaterialButton btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.rv_poi;
      // The Java field is rvPoi, but the lookup uses the id R.id.rv_poi.
      RecyclerView rvPoi = ViewBindings.findChildViewById(rootView, id);
      if (rvPoi == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; any other root type throws ClassCastException rather
      // than the missing-view error.
      return new FragmentPoiBinding((ConstraintLayout) rootView, btnExpand, rvPoi);
    }
    // The message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
