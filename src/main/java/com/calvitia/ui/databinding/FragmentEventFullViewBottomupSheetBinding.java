/*
 * Wraps the bottom-up sheet layout so callers reach its close button and list as typed fields.
 * Both inflate overloads end in bind. bind looks up each required id in turn and either builds the
 * holder or throws, naming the first id it could not find.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import com.calvitia.ui.R;

public final class FragmentEventFullViewBottomupSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final RecyclerView rvPoiList;

  /**
   * This constructor is private, so a holder exists only after bind has found every view. That is
   * why the fields can carry non-null annotations.
   */
  private FragmentEventFullViewBottomupSheetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton ibClose, @NonNull RecyclerView rvPoiList) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.rvPoiList = rvPoiList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventFullViewBottomupSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventFullViewBottomupSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false and added by hand afterwards, so the returned root
    // is always the layout's own top view and never the parent. Passing true with a null parent
    // fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_event_full_view_bottomup_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventFullViewBottomupSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step writes id before searching, so after a break id still holds the view that was
    // absent.
    missingId: {
      id = R.id.ibClose;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.rvPoiList;
      RecyclerView rvPoiList = ViewBindings.findChildViewById(rootView, id);
      if (rvPoiList == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a ConstraintLayout; any other type raises
      // ClassCastException here.
      return new FragmentEventFullViewBottomupSheetBinding((ConstraintLayout) rootView, ibClose, rvPoiList);
    }
    // getResourceName gives the package:type/entry form, for example com.calvitia.ui:id/rvPoiList
    // when the list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
