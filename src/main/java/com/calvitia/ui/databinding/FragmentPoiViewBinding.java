/*
 * Holds the twenty child views of the fragment_poi_view layout under a ScrollView root, so callers
 * can reach them without their own findViewById calls. Both inflate overloads build the hierarchy
 * and hand it to bind. bind resolves every child by ID in a fixed order and stops at the first
 * that is not found. The fields come in five lettered sets of the same shape, A to E, each with a
 * Group, an ImageView and a TextView, plus a divider, a description label, a summary text, a
 * header image and a button.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvitia.ui.R;

public final class FragmentPoiViewBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the inflated root to that class; getRoot returns it
   * with that type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Held as a plain View, so any view class with this ID in the layout satisfies the lookup.
   */
  @NonNull
  public final View containerDivider;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final TextView poiAboutSummary;

  /**
   * A ConstraintLayout Group; changing its visibility applies the same visibility to the views it
   * references in the layout, so these five fields can show or hide whole sets at once.
   */
  @NonNull
  public final Group poiContainerA;

  @NonNull
  public final Group poiContainerB;

  @NonNull
  public final Group poiContainerC;

  @NonNull
  public final Group poiContainerD;

  @NonNull
  public final Group poiContainerE;

  /**
   * Resolved from R.id.poiImage_A; the underscore in the resource name is dropped in the field
   * name, and the same mapping applies to the other lettered images and labels.
   */
  @NonNull
  public final ImageView poiImageA;

  @NonNull
  public final ImageView poiImageB;

  @NonNull
  public final ImageView poiImageC;

  @NonNull
  public final ImageView poiImageD;

  @NonNull
  public final ImageView poiImageE;

  @NonNull
  public final TextView poiLabelA;

  @NonNull
  public final TextView poiLabelB;

  @NonNull
  public final TextView poiLabelC;

  @NonNull
  public final TextView poiLabelD;

  @NonNull
  public final TextView poiLabelE;

  @NonNull
  public final ImageView poiViewImageContainer;

  @NonNull
  public final AppCompatButton viewOnMap;

  /**
   * Private, so instances come only from bind, which guarantees that every argument is non-null.
   */
  private FragmentPoiViewBinding(@NonNull ScrollView rootView, @NonNull View containerDivider,
      @NonNull TextView descriptionLabel, @NonNull TextView poiAboutSummary,
      @NonNull Group poiContainerA, @NonNull Group poiContainerB, @NonNull Group poiContainerC,
      @NonNull Group poiContainerD, @NonNull Group poiContainerE, @NonNull ImageView poiImageA,
      @NonNull ImageView poiImageB, @NonNull ImageView poiImageC, @NonNull ImageView poiImageD,
      @NonNull ImageView poiImageE, @NonNull TextView poiLabelA, @NonNull TextView poiLabelB,
      @NonNull TextView poiLabelC, @NonNull TextView poiLabelD, @NonNull TextView poiLabelE,
      @NonNull ImageView poiViewImageContainer, @NonNull AppCompatButton viewOnMap) {
    this.rootView = rootView;
    this.containerDivider = containerDivider;
    this.descriptionLabel = descriptionLabel;
    this.poiAboutSummary = poiAboutSummary;
    this.poiContainerA = poiContainerA;
    this.poiContainerB = poiContainerB;
    this.poiContainerC = poiContainerC;
    this.poiContainerD = poiContainerD;
    this.poiContainerE = poiContainerE;
    this.poiImageA = poiImageA;
    this.poiImageB = poiImageB;
    this.poiImageC = poiImageC;
    this.poiImageD = poiImageD;
    this.poiImageE = poiImageE;
    this.poiLabelA = poiLabelA;
    this.poiLabelB = poiLabelB;
    this.poiLabelC = poiLabelC;
    this.poiLabelD = poiLabelD;
    this.poiLabelE = poiLabelE;
    this.poiViewImageContainer = poiViewImageContainer;
    this.viewOnMap = viewOnMap;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPoiViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the ScrollView root has no layout params from a
    // container until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPoiViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call; the parent is used only for layout params, and
    // attaching happens through addView below. If attachToParent is true while parent is null,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_poi_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPoiViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor parameters. For example, if the layout
      // lacks both poiLabel_B and viewOnMap, the loop stops at poiLabel_B and only that ID appears
      // in the exception.
      id = R.id.containerDivider;
      View containerDivider = ViewBindings.findChildViewById(rootView, id);
      if (containerDivider == null) {
        break missingId;
      }

      id = R.id.descriptionLabel;
      TextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.poiAboutSummary;
      TextView poiAboutSummary = ViewBindings.findChildViewById(rootView, id);
      if (poiAboutSummary == null) {
        break missingId;
      }

      // findChildViewById looks among rootView's descendants; each Group must carry its own ID in
      // the layout to be found here.
      id = R.id.poiContainerA;
      Group poiContainerA = ViewBindings.findChildViewById(rootView, id);
      if (poiContainerA == null) {
        break missingId;
      }

      id = R.id.poiContainerB;
      Group poiContainerB = ViewBindings.findChildViewById(rootView, id);
      if (poiContainerB == null) {
        break missingId;
      }

      id = R.id.poiContainerC;
      Group poiContainerC = ViewBindings.findChildViewById(rootView, id);
      if (poiContainerC == null) {
        break missingId;
      }

      id = R.id.poiContainerD;
      Group poiContainerD = ViewBindings.findChildViewById(rootView, id);
      if (poiContainerD == null) {
        break missingId;
      }

      id = R.id.poiContainerE;
      Group poiContainerE = ViewBindings.findChildViewById(rootView, id);
      if (poiContainerE == null) {
        break missingId;
      }

      // Image and label IDs use an underscore and letter suffix, unlike the container IDs above,
      // so the layout's IDs must match these exact spellings.
      id = R.id.poiImage_A;
      ImageView poiImageA = ViewBindings.findChildViewById(rootView, id);
      if (poiImageA == null) {
        break missingId;
      }

      id = R.id.poiImage_B;
      ImageView poiImageB = ViewBindings.findChildViewById(rootView, id);
      if (poiImageB == null) {
        break missingId;
      }

      id = R.id.poiImage_C;
      ImageView poiImageC = ViewBindings.findChildViewById(rootView, id);
      if (poiImageC == null) {
        break missingId;
      }

      id = R.id.poiImage_D;
      ImageView poiImageD = ViewBindings.findChildViewById(rootView, id);
      if (poiImageD == null) {
        break missingId;
      }

      id = R.id.poiImage_E;
      ImageView poiImageE = ViewBindings.findChildViewById(rootView, id);
      if (poiImageE == null) {
        break missingId;
      }

      id = R.id.poiLabel_A;
      TextView poiLabelA = ViewBindings.findChildViewById(rootView, id);
      if (poiLabelA == null) {
        break missingId;
      }

      id = R.id.poiLabel_B;
      TextView poiLabelB = ViewBindings.findChildViewById(rootView, id);
      if (poiLabelB == null) {
        break missingId;
      }

      id = R.id.poiLabel_C;
      TextView poiLabelC = ViewBindings.findChildViewById(rootView, id);
      if (poiLabelC == null) {
        break missingId;
      }

      id = R.id.poiLabel_D;
      TextView poiLabelD = ViewBindings.findChildViewById(rootView, id);
      if (poiLabelD == null) {
        break missingId;
      }

      id = R.id.poiLabel_E;
      TextView poiLabelE = ViewBindings.findChildViewById(rootView, id);
      if (poiLabelE == null) {
        break missingId;
      }

      // Typed as ImageView in both the field and the lookup; the view with this ID must actually
      // be an ImageView, or the assignment from the generic lookup fails with a
      // ClassCastException.
      id = R.id.poiViewImageContainer;
      ImageView poiViewImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (poiViewImageContainer == null) {
        break missingId;
      }

      id = R.id.viewOnMap;
      AppCompatButton viewOnMap = ViewBindings.findChildViewById(rootView, id);
      if (viewOnMap == null) {
        break missingId;
      }

      // The ScrollView cast happens only after all twenty lookups succeed, so a wrongly typed root
      // with every child present fails here with a ClassCastException, not with the missing-view
      // exception.
      return new FragmentPoiViewBinding((ScrollView) rootView, containerDivider, descriptionLabel,
          poiAboutSummary, poiContainerA, poiContainerB, poiContainerC, poiContainerD, poiContainerE,
          poiImageA, poiImageB, poiImageC, poiImageD, poiImageE, poiLabelA, poiLabelB, poiLabelC,
          poiLabelD, poiLabelE, poiViewImageContainer, viewOnMap);
    }
    // Reached only through a break; id still holds the last ID that was tried, which is the one
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
