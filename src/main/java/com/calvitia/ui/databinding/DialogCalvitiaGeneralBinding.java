/*
 * View binding for dialog_calvitia_general, a popup with a flag image, message text, positive and
 * negative buttons and two separator views. inflate builds the tree and delegates to bind, which
 * finds each child by id in a fixed order. bind throws NullPointerException naming the first id it
 * cannot find, so the constructor only ever receives non-null views.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvitia.ui.R;

/**
 * View binding for R.layout.dialog_calvitia_general, rooted at a RelativeLayout.
 */
public final class DialogCalvitiaGeneralBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnPopupNegative;

  @NonNull
  public final AppCompatButton btnPopupPositive;

  @NonNull
  public final ImageView ivDestFlag;

  /**
   * segHori and viewPopupMiddleActionSeparator are plain Views, so only View methods such as
   * setVisibility can be used on them without a cast.
   */
  @NonNull
  public final View segHori;

  @NonNull
  public final TextView tvPopupText;

  @NonNull
  public final View viewPopupMiddleActionSeparator;

  private DialogCalvitiaGeneralBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnPopupNegative, @NonNull AppCompatButton btnPopupPositive,
      @NonNull ImageView ivDestFlag, @NonNull View segHori, @NonNull TextView tvPopupText,
      @NonNull View viewPopupMiddleActionSeparator) {
    this.rootView = rootView;
    this.btnPopupNegative = btnPopupNegative;
    this.btnPopupPositive = btnPopupPositive;
    this.ivDestFlag = ivDestFlag;
    this.segHori = segHori;
    this.tvPopupText = tvPopupText;
    this.viewPopupMiddleActionSeparator = viewPopupMiddleActionSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCalvitiaGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCalvitiaGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from the parent
    // without being added to it. addView below attaches it only on request.
    View root = inflater.inflate(R.layout.dialog_calvitia_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCalvitiaGeneralBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The order of lookups decides which id is reported: with both buttons absent, the message
      // names btn_popup_negative.
      id = R.id.btn_popup_negative;
      AppCompatButton btnPopupNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnPopupNegative == null) {
        break missingId;
      }

      id = R.id.btn_popup_positive;
      AppCompatButton btnPopupPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPopupPositive == null) {
        break missingId;
      }

      id = R.id.iv_dest_flag;
      ImageView ivDestFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivDestFlag == null) {
        break missingId;
      }

      id = R.id.seg_hori;
      // ViewBindings.findChildViewById searches the root's descendants for this id and returns
      // null when none has it.
      View segHori = ViewBindings.findChildViewById(rootView, id);
      if (segHori == null) {
        break missingId;
      }

      id = R.id.tv_popup_text;
      TextView tvPopupText = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupText == null) {
        break missingId;
      }

      id = R.id.view_popup_middle_action_separator;
      View viewPopupMiddleActionSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewPopupMiddleActionSeparator == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root is cast to RelativeLayout here, which
      // throws ClassCastException for any other root type.
      return new DialogCalvitiaGeneralBinding((RelativeLayout) rootView, btnPopupNegative,
          btnPopupPositive, ivDestFlag, segHori, tvPopupText, viewPopupMiddleActionSeparator);
    }
    // id holds the failing lookup's id, for example R.id.tv_popup_text when the first four views
    // were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
