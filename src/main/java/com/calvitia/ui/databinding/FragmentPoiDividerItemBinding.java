/*
 * Binds a divider layout whose root is itself the ConstraintLayout exposed as poiDivider, so there
 * are no child views to look up. bind rejects a null root with a NullPointerException, casts it,
 * and stores that one view as both rootView and poiDivider. inflate builds the layout detached,
 * adds it only when asked, and then binds it.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calvitia.ui.R;

public final class FragmentPoiDividerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout poiDivider;

  private FragmentPoiDividerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout poiDivider) {
    this.rootView = rootView;
    this.poiDivider = poiDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPoiDividerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPoiDividerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the divider root itself; attaching with a null parent
    // throws.
    View root = inflater.inflate(R.layout.fragment_poi_divider_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPoiDividerItemBinding bind(@NonNull View rootView) {
    // The explicit check is the only failure path for a null root, because the layout has no child
    // ids to report.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    ConstraintLayout poiDivider = (ConstraintLayout) rootView;

    return new FragmentPoiDividerItemBinding((ConstraintLayout) rootView, poiDivider);
  }
}
