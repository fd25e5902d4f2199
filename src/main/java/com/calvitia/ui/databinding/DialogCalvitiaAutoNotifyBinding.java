/*
 * View binding for dialog_calvitia_auto_notify, holding the destination flag image and the popup
 * text. inflate creates the view tree and hands it to bind, which looks up both children by id.
 * bind throws NullPointerException naming the first missing view, so a constructed binding never
 * has a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvitia.ui.R;

/**
 * View binding for R.layout.dialog_calvitia_auto_notify. The root must be a RelativeLayout.
 */
public final class DialogCalvitiaAutoNotifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDestFlag;

  @NonNull
  public final TextView tvPopupText;

  private DialogCalvitiaAutoNotifyBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDestFlag, @NonNull TextView tvPopupText) {
    this.rootView = rootView;
    this.ivDestFlag = ivDestFlag;
    this.tvPopupText = tvPopupText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCalvitiaAutoNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCalvitiaAutoNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching happens separately when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_calvitia_auto_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCalvitiaAutoNotifyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order, so when both views are missing the reported id is
      // iv_dest_flag.
      id = R.id.iv_dest_flag;
      ImageView ivDestFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivDestFlag == null) {
        break missingId;
      }

      id = R.id.tv_popup_text;
      TextView tvPopupText = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout root is some other view type.
      return new DialogCalvitiaAutoNotifyBinding((RelativeLayout) rootView, ivDestFlag,
          tvPopupText);
    }
    // getResourceName turns the numeric id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
